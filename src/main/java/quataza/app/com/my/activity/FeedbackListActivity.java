/*
 * Feedback history screen. It supplies its layout, title, row adapter and list request, and the
 * paging and refresh come from `UserListActivity`. Each page is requested through `getList` with
 * the base-provided params, signed with the token.
 */
package quataza.app.com.my.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import business.com.commonutils.global.URLRoot;

import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.my.adapter.MyFeedbackAdapter;
import quataza.app.com.my.bean.FeedbackBean;
import quataza.app.com.util.SignUtils;

/**
 * 我的反馈：提交过的问题反馈及回复，每页 10 条，下拉刷新、上拉加载更多
 */
public class FeedbackListActivity extends UserListActivity<FeedbackBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be in place before `super.onCreate` runs the base setup.
        setContentView(R.layout.activity_feedbacklist);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        setTitle("我的反馈");
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<FeedbackBean> data) {
        return new MyFeedbackAdapter(this, data);
    }

    @Override
    protected void getList(HashMap<String, String> paramsData, String token) {
        // The paging params from the base class are signed with the token before the feedback list
        // request.
        getMvpPresenter().getFeedbackList(URLRoot.ACTION_getUserFeedbackList_URL, SignUtils.getParams(paramsData, token));
    }
}
