/*
 * Points screen. The current total is taken from the `integral` intent extra and is not fetched
 * again. The points history is paged and refreshed by `UserListActivity`, through the signed
 * `getList` request.
 */
package quataza.app.com.my.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import business.com.commonutils.global.URLRoot;

import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.my.adapter.IntegralAdapter;
import quataza.app.com.my.bean.IntegralBean;
import quataza.app.com.util.SignUtils;

/**
 * 我的积分：当前积分（我的页面传入 integral）和积分明细，每页 10 条，下拉刷新、上拉加载更多
 */
public class IntegralActivity extends UserListActivity<IntegralBean> {
    private TextView tv_integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and `tv_integral` are set before `super.onCreate`, so `initView` can use the
        // view.
        setContentView(R.layout.activity_integral);
        tv_integral = findViewById(R.id.tv_integral);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        setTitle("我的积分");
    }

    @Override
    protected void initView() {
        // Without the extra, `getStringExtra` returns null and the `TextView` shows empty text.
        tv_integral.setText(getIntent().getStringExtra("integral"));
        super.initView();
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<IntegralBean> data) {
        return new IntegralAdapter(this, data);
    }

    @Override
    protected void getList(HashMap<String, String> paramsData, String token) {
        // The base paging params are signed with the token for the points history request.
        getMvpPresenter().getIntegralList(URLRoot.ACTION_getIntegralList_URL, SignUtils.getParams(paramsData, token));
    }
}
