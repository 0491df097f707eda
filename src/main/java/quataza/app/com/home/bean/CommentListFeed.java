/*
 * Response wrapper: the BaseFeed fields plus the parsed list of CommentsBean in data.
 */
package quataza.app.com.home.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 电站评价列表应答
 */
public class CommentListFeed extends BaseFeed {
    private List<CommentsBean> data;

    public List<CommentsBean> getData() {
        return data;
    }
}
