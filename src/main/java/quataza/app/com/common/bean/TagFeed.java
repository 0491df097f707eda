/*
 * Response wrapper carrying a list of tags; data stays null unless filled.
 */
package quataza.app.com.common.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 标签列表应答
 */
public class TagFeed extends BaseFeed {
    private List<TagBean> data;

    public List<TagBean> getData() {
        return data;
    }
}
