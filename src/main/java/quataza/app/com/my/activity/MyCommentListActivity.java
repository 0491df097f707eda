/*
 * Screen listing the user's own comments. It supplies its layout, title, row adapter and request,
 * and `UserListActivity` handles paging and refresh. Each page is fetched with the base params
 * signed with the session token.
 */
package quataza.app.com.my.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import business.com.commonutils.global.URLRoot;

import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.home.bean.CommentsBean;
import quataza.app.com.my.adapter.MyCommentsAdapter;
import quataza.app.com.util.SignUtils;

/**
 * 我的评价：自己发表过的评价，每页 10 条，下拉刷新、上拉加载更多
 */
public class MyCommentListActivity extends UserListActivity<CommentsBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be in place before `super.onCreate` runs the base setup.
        setContentView(R.layout.activity_mycommentlist);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        setTitle("我的评价");
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<CommentsBean> data) {
        return new MyCommentsAdapter(this, data);
    }

    @Override
    protected void getList(HashMap<String, String> paramsData, String token) {
        // The base paging params are signed with the token for the user's comment list request.
        getMvpPresenter().getMyCommentList(URLRoot.ACTION_getUserCommentList_URL, SignUtils.getParams(paramsData, token));
    }
}
