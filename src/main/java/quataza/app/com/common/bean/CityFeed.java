package quataza.app.com.common.bean;

import business.com.lib_base.base.BaseFeed;

/**
 * 城市列表应答：只作 ISiteListMvpView.addCityData 的参数，眼下没有请求会得到它
 */
public class CityFeed extends BaseFeed {
}
