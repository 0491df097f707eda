/*
 * Lists a station's comments from the server page by page, with pull to refresh and load more.
 * onRefresh and onLoadMore set pageNo and isPull, getData sends the request through
 * SiteListPresenter, and succeed replaces or extends the adapter's items depending on isPull.
 * Tapping a comment image opens ViewLargerImageActivity. operatorId, stationId and orderId come
 * from the launching intent and are passed on to the request and to PublishCommentActivity.
 */
package quataza.app.com.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.adapter.CommentsAdapter;
import quataza.app.com.home.bean.CommentListFeed;
import quataza.app.com.home.bean.CommentsBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.image.ViewLargerImageActivity;
import quataza.app.com.image.bean.BillInfoBean;
import quataza.app.com.image.bean.BillInfoResult;
import quataza.app.com.util.SignUtils;

/**
 * 电站的全部评价，分页加载；commentableFlag 为 "1" 时标题栏右边可发表评价
 */
@CreatePresenter(SiteListPresenter.class)
public class CommentListActivity extends BaseActivity<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView,
        OnRefreshListener, OnLoadMoreListener {
    private LinearLayout ll_titile_vive;
    private SwipeToLoadLayout mLoadLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_empty;
    private CommentsAdapter mAdapter;
    private List<CommentsBean> mData = new ArrayList<>();
    /**
     * Page number sent as pageNum; 1 is the first page.
     */
    private int pageNo = 1;
    /**
     * Items requested per page, and also the full-page size that decides whether another page may
     * exist.
     */
    private int pageSize = 10;
    /**
     * 上一次返回的条数，满一页才继续加载
     */
    private int totalPage = 0;
    /**
     * true 为从第 1 页刷新，false 为加载更多
     */
    private boolean isPull = true;
    /**
     * Read from the launching intent in initData; null when the extra is absent.
     */
    private String operatorId;
    private String stationId;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_site_list);
        ll_titile_vive = (LinearLayout) findViewById(R.id.ll_titile_vive);
        mLoadLayout = (SwipeToLoadLayout) findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        // The views are found before super.onCreate, so they are already set if the base class
        // runs the init hooks that use them there.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        setTitle("全部评价");
        // Only the exact string 1 adds the button; null or any other value leaves the title bar
        // without it.
        if ("1".equals(getIntent().getStringExtra("commentableFlag"))) {
            TitleView title = (TitleView) findViewById(R.id.title);
            title.setRightTextButton("发表评价");
            title.getRightTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids are read when the button is tapped, not when the listener is set.
                    Intent intent = new Intent(CommentListActivity.this, PublishCommentActivity.class);
                    intent.putExtra("operatorId", operatorId);
                    intent.putExtra("stationId", stationId);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentsAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        // Only image taps do anything; the other callbacks are left empty.
        mAdapter.setOnItemClickListener(new CommentsAdapter.onItemClickListener() {
            @Override
            public void onLeftItemClick(View view, int position) {
            }

            @Override
            public void onRightItemClick(View view, int position) {
            }

            @Override
            public void onBtnCancelClick(View view, int position) {
            }

            @Override
            public void onBtnClick(View view, int position) {
            }

            @Override
            public void lookBigImgOnClick(View v, int pos, List<String> list) {
                lookBigImg(pos, list);
            }

            @Override
            public void onItemClick(View view, int position) {
            }
        });
        // Both gestures are handled by this activity's own onRefresh and onLoadMore.
        mLoadLayout.setOnRefreshListener(this);
        mLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        operatorId = getIntent().getStringExtra("operatorId");
        stationId = getIntent().getStringExtra("stationId");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void setData() {
    }

    /**
     * Runs on first display too, and because setData requests nothing, this is where the first
     * page gets loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都从第 1 页取，发表评价回来后能看到新评价
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Back to page 1, and the answer will replace the items rather than be appended.
        pageNo = 1;
        isPull = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        isPull = false;
        // Asks for the next page only if the last answer was full. Example: with pageSize 10, an
        // answer of 10 items leads to a request for page 2; if page 2 returns 4, the next load
        // more ends with a toast. If the total is an exact multiple of 10, one extra request
        // returns 0 and stops further loading.
        if (totalPage >= pageSize) {
            pageNo++;
            getData();
        } else {
            ToastUtil.showShort(this, "暂无更多数据");
            // Stops the load-more indicator here, since no request is sent and so neither result
            // callback will run.
            mLoadLayout.setLoadingMore(false);
        }
    }

    private void getData() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        // Read on every request, so the current session is used.
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("operatorId", operatorId);
        paramsData.put("stationId", stationId);
        // Numbers are sent as strings because the parameter map holds only strings.
        paramsData.put("pageNum", pageNo + "");
        paramsData.put("pageSize", pageSize + "");
        getMvpPresenter().getCommentList("rest/app/v3/station/getCommentList", SignUtils.getParams(paramsData, token));
    }

    @Override
    public void succeed(BaseFeed feed) {
        // Ends the refresh or load-more animation before the list changes.
        onComplete(mLoadLayout);
        ll_empty.setVisibility(View.GONE);
        CommentListFeed listFeed = (CommentListFeed) feed;
        // A null data list is treated as an empty page.
        List<CommentsBean> list = listFeed.getData() == null ? new ArrayList<CommentsBean>() : listFeed.getData();
        // Kept for onLoadMore's full-page check.
        totalPage = list.size();
        // A refresh replaces the items and shows the empty panel only when page 1 is empty; a load
        // more keeps the existing items and leaves the panel hidden.
        if (isPull) {
            mAdapter.clear();
            if (list.size() == 0) {
                ll_empty.setVisibility(View.VISIBLE);
            }
        }
        mAdapter.addAll(list);
    }

    /**
     * 评价里的图片看大图，从点的那张开始
     */
    private void lookBigImg(int position, List<String> pics) {
        // Wraps all of the comment's pictures as one bill, so ViewLargerImageActivity shows them
        // as a single set.
        BillInfoBean billInfoBean = new BillInfoBean();
        billInfoBean.setBillCount(String.valueOf(pics.size()));
        // Copies the list, so the extra does not share the caller's list.
        billInfoBean.setImages(new ArrayList<>(pics));
        billInfoBean.setBillName("图片浏览");
        List<BillInfoBean> bills = new ArrayList<>();
        bills.add(billInfoBean);
        BillInfoResult billInfoResult = new BillInfoResult();
        billInfoResult.setBills(bills);

        Intent intent = new Intent(this, ViewLargerImageActivity.class);
        intent.putExtra("billInfoResult", billInfoResult);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * This page only requests the comment list, so the site and city callbacks have nothing to do.
     */
    @Override
    public void addData(SiteListFeed feed) {
    }

    @Override
    public void addCityData(CityFeed feed) {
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
        // Stops the indicator on failure too, so it does not keep spinning; the items already on
        // screen stay as they were.
        onComplete(mLoadLayout);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void responseSucceed(Feed feed) {
    }
}
