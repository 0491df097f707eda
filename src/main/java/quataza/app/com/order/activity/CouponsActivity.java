package quataza.app.com.order.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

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
import quataza.app.com.my.adapter.CouponsAdapter;
import quataza.app.com.my.bean.CouponBean;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 我的优惠券：按调用方传入的 type（"0" 为可用的）列出优惠券，每页 10 条，下拉刷新、上拉加载更多；只看不选
 */
@CreatePresenter(UserPresenter.class)
public class CouponsActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView, OnRefreshListener, OnLoadMoreListener {
    private LinearLayout ll_titile_vive;
    private SwipeToLoadLayout mLoadLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_empty;

    private String type;
    private boolean isPull = true;
    private int pageNo = 1;
    private int pageSize = 10;
    // 最近一页的条数，不足 10 条即为最后一页
    private int totalPage = 0;
    private CouponsAdapter mAdapter;
    private List<CouponBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupons);
        ll_titile_vive = findViewById(R.id.ll_titile_vive);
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
        setTitle("我的优惠券");
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CouponsAdapter(this, mData, 0, "1");
        mRecyclerView.setAdapter(mAdapter);
        mLoadLayout.setOnRefreshListener(this);
        mLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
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
        paramsData.put("type", type);
        getMvpPresenter().getCouponList(URLRoot.ACTION_getCouponList_URL, SignUtils.getParams(paramsData, token));
    }

    /**
     * 刷新时替换列表，加载更多时追加；刷新得到空页时显示空视图
     */
    @Override
    public void succeed(BaseFeed result) {
        List<CouponBean> list = ((CouponBeanFeed) result).getData();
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

    @Override
    public void responseSucceed(Feed feed) {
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
