/*
 * Loads coupons page by page through UserPresenter, sending the session token and the consumeMoney
 * amount taken from the intent. initData stores consumeMoney and setData issues the first request,
 * so the amount must be read before setData runs. Pull-to-refresh resets to page 1 and load-more
 * moves to the next page. Both results reach succeed, which replaces the rows after a pull and
 * appends them otherwise. Tapping a coupon posts its id and discount money over EventBus and
 * closes the screen.
 */
package quataza.app.com.order.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_base.view.swipetoloadlayout.base.OnLoadMoreListener;
import business.com.lib_base.view.swipetoloadlayout.base.OnRefreshListener;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.event.EventParam;
import quataza.app.com.my.adapter.CouponsAdapter;
import quataza.app.com.my.bean.CouponBean;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

@CreatePresenter(UserPresenter.class)
public class CouponsListActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView,OnRefreshListener,OnLoadMoreListener {

    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;

    @Bind(R.id.refresh)
    SwipeToLoadLayout mLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;


    private String fromType = "0";
    private String couponType = "1";
    private String mTitle;

    private boolean isLoadMore = false;
    /**
     * True when the next succeed should replace the rows (start or pull-to-refresh), false when it
     * should append a load-more page.
     */
    private boolean isPull = true;
    /**
     * Sent as pageNum; starts at 1, set back to 1 by onRefresh and raised by one per onLoadMore.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalPage = 0;

    private LinearLayoutManager mLayoutManager;
    private CouponsAdapter mAdapter;
    /**
     * Passed to the adapter when it is built; onItemClick reads the tapped coupon from it by
     * position.
     */
    private List<CouponBean> mData = new ArrayList<>();
    /**
     * Replaced in initData by the consumeMoney intent extra, which is null when the caller did not
     * set it, and sent with every coupon request.
     */
    private String consumeMoney = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderlist);//Activity布局资源文件
        // Views are bound before super.onCreate, so any base-class setup run from there already
        // sees the bound fields, including ll_titile_vive used by initImmersionBar.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .reset()
                .titleBar(ll_titile_vive)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the same immersion bar setup as initImmersionBar each time the screen comes
        // back to the foreground.
        ImmersionBar.with(this)
                .reset()
                .titleBar(ll_titile_vive)
                .init();
    }

    @Override
    public void getUser(Feed<UserInfoBean> result) {

    }

    @Override
    public void getFilepath(String result) {

    }

    @Override
    public void logout(BaseFeed result) {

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
    public void showErrorMsg(String errorCode, String msg) {

    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void succeed(BaseFeed result) {

        // The presenter's success result must be a CouponBeanFeed; any other feed type throws
        // ClassCastException here.
        CouponBeanFeed detailFeed = (CouponBeanFeed) result;
        onComplete(mLoadLayout);

        // Hidden first, and shown again only when a pull gets no rows back.
        ll_empty.setVisibility(View.GONE);
        if (detailFeed.getData() != null) {
            if (detailFeed.getData().size() > 0) {
                // Example: a refresh returning 10 rows replaces whatever was shown, while a
                // load-more returning 10 after the first 10 leaves 20 rows.
                if (isPull) {
                    mAdapter.clear();
                    mAdapter.addAll(detailFeed.getData());
                } else {
                    mAdapter.addAll(detailFeed.getData());
                }
            } else {
                // On load-more an empty or null page changes nothing, so the rows already shown
                // stay.
                if (isPull) {
                    ll_empty.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (isPull) {
                ll_empty.setVisibility(View.VISIBLE);
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void responseSucceed(Feed result) {

    }

    @Override
    protected void initTitle() {
        setTitle("抵用券");
    }

    @Override
    protected void initView() {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CouponsAdapter(CouponsListActivity.this, mData, 1, "1");
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CouponsAdapter.onItemClickListener() {
            // Only onItemClick acts; left, right and button taps fall into these empty callbacks
            // and do nothing here.
            @Override
            public void onLeftItemClick(View v, int position) {

            }

            @Override
            public void onRightItemClick(View v, int position) {

            }

            @Override
            public void onBtnCancelClick(View v, int position) {

            }

            @Override
            public void onBtnClick(View v, int position) {

            }

            @Override
            public void onItemClick(View v, int position) {
                // The position indexes mData directly, and the coupon's id and discount money
                // travel to EventBus subscribers as one EventParam before this screen closes.
                CouponBean bean = mData.get(position);

                    EventBus.getDefault().post(new EventParam(bean.getCouponId(),bean.getDiscountMoney() ));
                    finish();

            }
        });

        mLoadLayout.setOnRefreshListener(this);
        mLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        consumeMoney = getIntent().getStringExtra("consumeMoney");
    }

    @Override
    protected void setData() {
        getCouponList();
    }


    @Override
    public void onRefresh() {
        pageNo = 1;
        isPull = true;
        getCouponList();

    }

    @Override
    public void onLoadMore() {
        // With isPull false, succeed appends. From the first page, three load-mores ask for pages
        // 2, 3 and 4.
        isPull = false;

            pageNo++;
            getCouponList();

    }


    private void getCouponList(){
        //获取sp管理中心
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        //获取存于SharedPreferences中的Token值
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");

        // Each request reads the token from SharedPreferences afresh, and passes pageNum, pageSize
        // and consumeMoney with it through SignUtils.getParams before handing them to the
        // presenter.
        HashMap<String, String> paramsData = new HashMap();
        paramsData.put("pageNum", String.valueOf(pageNo));
        paramsData.put("pageSize", String.valueOf(pageSize));
        paramsData.put("consumeMoney", consumeMoney);
        getMvpPresenter().getCouponList("rest/app/v3/coupon/avaliable", SignUtils.getParams(paramsData, token));
    }
}
