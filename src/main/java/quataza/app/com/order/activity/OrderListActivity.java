/*
 * Lists orders page by page through OrderPresenter and routes each tap to the screen for the
 * order's state. Loading starts from onResume, which reapplies the immersion bar and calls
 * onRefresh. onRefresh reloads page 1 unless the value left by the comment screen says to skip,
 * and onLoadMore asks for the next page only while the last page held at least 10 rows. succeed
 * replaces rows on a reload and appends them on load-more, while showErrorMsg steps pageNo back
 * after a failed load-more. Leaving through the title's back arrow or the back key broadcasts code
 * 1000 before finishing.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import business.com.commonutils.ToastUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.home.activity.PublishCommentActivity;
import quataza.app.com.order.adapter.OrderListAdapter;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.OrderListBean;
import quataza.app.com.order.bean.OrderListFeed;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;

//充电桩订单
@CreatePresenter(OrderPresenter.class)
public class OrderListActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView,OnRefreshListener,OnLoadMoreListener {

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


    private boolean isLoadMore = false;
    /**
     * True for a reload of page 1, false for load-more; succeed uses it to replace or append, and
     * showErrorMsg uses it to undo a page step.
     */
    private boolean isPull = true;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Row count of the latest non-null response, set in succeed; onLoadMore asks for another page
     * only while it is at least 10.
     */
    private int totalPage = 0;

    private LinearLayoutManager mLayoutManager;
    private OrderListAdapter mAdapter;
    private List<OrderListBean> mData = new ArrayList<>();
    private String operatorId = "";
    /**
     * is_save extra from the comment screen, stored by onActivityResult for the refresh that
     * follows in onResume.
     */
    private String isrefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderlist);//Activity布局资源文件
        // Binding before super.onCreate lets the base class's setup already use title,
        // ll_titile_vive and the list views.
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
        ImmersionBar.with(this)
                .reset()
                .titleBar(ll_titile_vive)
                .init();
        // Because onActivityResult runs before onResume, the comment screen's result is already in
        // isrefresh when this refresh checks it; returns from other screens reload page 1.
        onRefresh();
    }

    @Override
    protected void initTitle() {
        title.setTitle("我的订单");
        title.setTColor(Color.WHITE);
        title.setLeftImageButton(R.mipmap.back);
        title.getLeftTitleView().setVisibility(View.VISIBLE);
        title.getLeftTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Broadcasts code 1000 and closes; the back key in onKeyDown sends the same
                    // broadcast.
                    Intent msgIntent = new Intent("business.com.businessapp.receiverCode_toUpdateMainActivity.intent.MESSAGE_RECEIVED");
                msgIntent.putExtra("code", "1000");
                sendBroadcast(msgIntent);
                finish();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode){
            case 5:
                // The if guards only the assignment, so on any other result code isrefresh keeps
                // its earlier value.
                if(resultCode==RESULT_OK)
                isrefresh = data.getStringExtra("is_save");
                break;
        }
    }
    @Override
    protected void initView() {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new OrderListAdapter(OrderListActivity.this, mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OrderListAdapter.onItemClickListener() {
            @Override
            public void onLeftItemClick(View v, int position) {

            }

            @Override
            public void onRightItemClick(View v, int position) {
                OrderListBean bean = mData.get(position);
                if(bean.getOrderState().equals("40")){//未支付，则跳转至到支付界面
                    Intent intent = new Intent(OrderListActivity.this, OrderPayActivity.class);
                    intent.putExtra("chargeSeq",bean.getChargeSeq());
                    startActivity(intent);
                }else{//调到评价界面
                    Intent intent = new Intent(OrderListActivity.this, PublishCommentActivity.class);
                    intent.putExtra("operatorId",bean.getOperatorId());
                    intent.putExtra("stationId",bean.getStationId());
                    intent.putExtra("orderId",bean.getChargeSeq());
                    // Request code 5 brings the comment screen's result back to onActivityResult.
                    startActivityForResult(intent, 5);
                }
            }

            @Override
            public void onBtnCancelClick(View v, int position) {

            }

            @Override
            public void onBtnClick(View v, int position) {

            }

            @Override
            public void onItemClick(View v, int position) {
                OrderListBean bean = mData.get(position);
                // equals is called on the state itself, so this handler and onRightItemClick
                // expect a non-null state from each bean. "20" opens ChargeingActivity and every
                // other state opens the detail screen.
                if(bean.getOrderState().equals("20")){
                    Intent intent = new Intent(OrderListActivity.this, ChargeingActivity.class);
                    intent.putExtra("chargeSeq",bean.getChargeSeq());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                    intent.putExtra("chargeSeq", bean.getChargeSeq());
                    startActivity(intent);
                }
            }
        });

        mLoadLayout.setOnRefreshListener(this);
        mLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * No request starts here; the first page loads from onRefresh in onResume.
     */
    @Override
    protected void setData() {

    }

    @Override
    public void addData(Feed<ChargeInfoBean> result) {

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
    public void showErrorMsg(String msg, String code) {
        // The page asked for is taken back, so the next load-more asks for it again.
        if (!isPull) {
            pageNo--;
        }
        // Example: a load-more that raised pageNo from 2 to 3 and failed leaves it at 2, and after
        // a failed refresh it stays 1. The swipe state then ends and msg shows as a short toast.
        onComplete(mLoadLayout);
        ToastUtil.showShort(this, msg);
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
        OrderListFeed detailFeed = (OrderListFeed) result;
        onComplete(mLoadLayout);

        ll_empty.setVisibility(View.GONE);
        if (detailFeed.getData() != null) {
            // Set before the size check, so an empty page makes totalPage 0 and blocks further
            // load-more until a refresh brings 10 or more rows.
            totalPage = detailFeed.getData().size();
            if (detailFeed.getData().size() > 0) {

                // Example: pages of 10, 10 and 4 rows give 24 rows shown and leave totalPage at 4.
                if (isPull) {
                    mAdapter.clear();
                    mAdapter.addAll(detailFeed.getData());
                } else {
                    mAdapter.addAll(detailFeed.getData());
                }
            } else {
                // Only a pull clears the list and shows ll_empty; an empty load-more page leaves
                // the shown rows in place.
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
    public void onRefresh() {
        // After returning from the comment page, reload only when it reported a save
        if(!TextUtils.isEmpty(isrefresh)){
            // While isrefresh is empty or null, every refresh reloads page 1. A value is used
            // once: only "1" reloads, and later refreshes, pull-to-refresh included, reload again.
            if(isrefresh.equals("1")){
                pageNo = 1;
                isPull = true;
                getData();
            }
            isrefresh = null;
        } else {
            pageNo = 1;
            isPull = true;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        // isPull turns false even when no request follows, so a later succeed appends unless a
        // refresh runs first.
        isPull = false;

            // Example: after a 4-row page totalPage is 4, so this only toasts and ends the
            // load-more state with setLoadingMore(false), since no response will arrive to end it.
            if(totalPage>=10){
                pageNo++;
                getData();
            }else{
                ToastUtil.showShort(context,"暂无更多数据");
                mLoadLayout.setLoadingMore(false);
            }

    }
    private void getData(){
        //获取sp管理中心
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        //获取存于SharedPreferences中的Token值
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");

        // Unlike the coupon request, only pageNum and pageSize go with the token through
        // SignUtils.getParams; succeed casts the result to OrderListFeed.
        HashMap<String, String> paramsData = new HashMap();
        paramsData.put("pageNum", String.valueOf(pageNo));
        paramsData.put("pageSize", String.valueOf(pageSize));

        getMvpPresenter().getOrderList("rest/app/v3/order/list", SignUtils.getParams(paramsData, token));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the same broadcast as the title arrow and finishes, then still passes
        // the event to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent msgIntent = new Intent("business.com.businessapp.receiverCode_toUpdateMainActivity.intent.MESSAGE_RECEIVED");
            msgIntent.putExtra("code", "1000");
            sendBroadcast(msgIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
