/*
 * Balance screen built on `UserListActivity`. `onResume` requests the balance and refreshes the
 * detail list each time the page shows, and `setData` does nothing, so nothing is loaded earlier.
 * The balance reply arrives in `responseSucceed`. Detail pages are requested through `getList`,
 * signed with the session token.
 */
package quataza.app.com.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import business.com.commonutils.global.URLRoot;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.Feed;

import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.my.adapter.BalanceDetailAdapter;
import quataza.app.com.my.bean.BalanceDetailBean;
import quataza.app.com.util.SignUtils;

/**
 * 我的余额：账户余额、去充值和余额明细（每页 10 条，下拉刷新、上拉加载更多）；每次回到本页都重新查询
 */
public class BalanceActivity extends UserListActivity<BalanceDetailBean> {
    private TextView tv_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and `tv_balance` are set before `super.onCreate`, so the view exists before
        // the base setup runs.
        setContentView(R.layout.activity_balance);
        tv_balance = findViewById(R.id.tv_balance);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        setTitle("我的余额");
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the top-up page needs no result handling, because `onResume` queries
                // again on return.
                startActivity(new Intent(BalanceActivity.this, BalancePayActivity.class));
            }
        });
        // The click handler is attached first, then the base list setup runs.
        super.initView();
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<BalanceDetailBean> data) {
        return new BalanceDetailAdapter(this, data);
    }

    @Override
    protected void setData() {
    }

    /**
     * 充值回来后余额和明细都已变化，所以每次显示本页都查询一次
     */
    @Override
    protected void onResume() {
        super.onResume();
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        // The `sessionId` read from shared storage is the token both requests are signed with.
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        // The balance request carries no extra params, only the signed token.
        getMvpPresenter().getUserBalance(URLRoot.ACTION_getBalance_URL, SignUtils.getParams(null, token));
        // Reloads the detail list from its first page alongside the balance.
        onRefresh();
    }

    @Override
    protected void getList(HashMap<String, String> paramsData, String token) {
        // `paramsData` comes from `UserListActivity` and is signed together with the token.
        getMvpPresenter().getBalanceList(URLRoot.ACTION_getBalanceList_URL, SignUtils.getParams(paramsData, token));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void responseSucceed(Feed feed) {
        // Assumes the `Feed` reaching here wraps a `CommonFeed`, as the balance reply does. Null
        // data leaves the previous balance text in place.
        CommonFeed bean = ((Feed<CommonFeed>) feed).getData();
        if (bean != null) {
            tv_balance.setText(bean.getBalance());
        }
    }
}
