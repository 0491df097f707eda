package quataza.app.com.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.global.URLRoot;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.swipetoloadlayout.base.OnLoadMoreListener;
import business.com.lib_base.view.swipetoloadlayout.base.OnRefreshListener;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;
import business.com.lib_mvp.factory.CreatePresenter;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.my.adapter.BalanceDetailAdapter;
import quataza.app.com.my.bean.BalanceDetailBean;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 我的余额：账户余额、去充值和余额明细（每页 10 条，下拉刷新、上拉加载更多）；每次回到本页都重新查询
 */
@CreatePresenter(UserPresenter.class)
public class BalanceActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView, OnRefreshListener, OnLoadMoreListener {
    private LinearLayout ll_titile_vive;
    private TextView tv_balance;
    private SwipeToLoadLayout mLoadLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_empty;

    private boolean isPull = true;
    private int pageNo = 1;
    private int pageSize = 10;
    // 最近一页的条数，不足 10 条即为最后一页
    private int totalPage = 0;
    private BalanceDetailAdapter mAdapter;
    private List<BalanceDetailBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance);
        ll_titile_vive = findViewById(R.id.ll_titile_vive);
        tv_balance = findViewById(R.id.tv_balance);
        mLoadLayout = findViewById(R.id.refresh);
        mRecyclerView = findViewById(R.id.swipe_target);
        ll_empty = findViewById(R.id.ll_empty);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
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
                startActivity(new Intent(BalanceActivity.this, BalancePayActivity.class));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BalanceDetailAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        mLoadLayout.setOnRefreshListener(this);
        mLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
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
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        getMvpPresenter().getUserBalance(URLRoot.ACTION_getBalance_URL, SignUtils.getParams(null, token));
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        isPull = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        isPull = false;
        if (totalPage >= pageSize) {
            pageNo++;
            getData();
        } else {
            ToastUtil.showShort(context, "暂无更多数据");
            mLoadLayout.setLoadingMore(false);
        }
    }

    private void getData() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("pageNum", String.valueOf(pageNo));
        paramsData.put("pageSize", String.valueOf(pageSize));
        getMvpPresenter().getBalanceList(URLRoot.ACTION_getBalanceList_URL, SignUtils.getParams(paramsData, token));
    }

    /**
     * 刷新时替换列表，加载更多时追加；刷新得到空页时显示空视图
     */
    @SuppressWarnings("unchecked")
    @Override
    public void succeed(BaseFeed result) {
        List<BalanceDetailBean> list = ((Feed<List<BalanceDetailBean>>) result).getData();
        onComplete(mLoadLayout);
        ll_empty.setVisibility(View.GONE);
        totalPage = list == null ? 0 : list.size();
        if (isPull) {
            mAdapter.clear();
        }
        if (totalPage > 0) {
            mAdapter.addAll(list);
        } else if (isPull) {
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorMsg(String msg, String code) {
        onComplete(mLoadLayout);
        ToastUtil.showShort(this, msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void responseSucceed(Feed feed) {
        CommonFeed bean = ((Feed<CommonFeed>) feed).getData();
        if (bean != null) {
            tv_balance.setText(bean.getBalance());
        }
    }

    @Override
    public void getUser(Feed<UserInfoBean> data) {
    }

    @Override
    public void getFilepath(String path) {
    }

    @Override
    public void logout(BaseFeed baseFeed) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showLoading(String msg, int progress) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMsg(String msg) {
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
