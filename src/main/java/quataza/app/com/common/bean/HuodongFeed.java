/*
 * Response wrapper for activity items; data stays null unless the response fills it.
 */
package quataza.app.com.common.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 活动列表应答
 */
public class HuodongFeed extends BaseFeed {
    private List<HuodongBean> data;

    public List<HuodongBean> getData() {
        return data;
    }
}
