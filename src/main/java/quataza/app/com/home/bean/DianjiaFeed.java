/*
 * Response wrapper carrying the list of DianjiaBean price rows in data.
 */
package quataza.app.com.home.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 分时电价列表应答
 */
public class DianjiaFeed extends BaseFeed {
    private List<DianjiaBean> data;

    public List<DianjiaBean> getData() {
        return data;
    }
}
