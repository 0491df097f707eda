/*
 * Shows charging stations around a destination chosen elsewhere, ten per page, with
 * pull-to-refresh and load-more. The intent carries two coordinate pairs: the destination, which
 * goes into every list request, and the user's own position, which is only passed on when a row is
 * opened. onRefresh and onLoadMore set pageNo and isPull, getData sends the request through
 * SiteListPresenter, and addData or showErrorMsg ends the loading state. addData either replaces
 * or appends rows depending on isPull. Opening a row needs a stored session id; without one the
 * stored id is blanked and login opens in a fresh task.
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
import business.com.lib_base.view.swipetoloadlayout.base.OnLoadMoreListener;
import business.com.lib_base.view.swipetoloadlayout.base.OnRefreshListener;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;
import business.com.lib_mvp.factory.CreatePresenter;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.adapter.SiteAdapter;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.util.SignUtils;

/**
 * 搜索结果：选中地点（destinationLat、destinationLng）周边的电站，近的在前，分页加载。
 * 点一行进入电站详情，详情按用户自己的位置（latitude、longitude）算距离
 */
@CreatePresenter(SiteListPresenter.class)
public class SearchSiteActivity extends BaseActivity<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView,
        OnRefreshListener, OnLoadMoreListener {
    private LinearLayout ll_titile_vive;
    private SwipeToLoadLayout mLoadLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_empty;
    private SiteAdapter mAdapter;
    /**
     * List handed to the adapter by reference; item clicks read rows back from it by adapter
     * position, so it must hold the same rows the adapter shows.
     */
    private List<SiteInfoBean> mData = new ArrayList<>();
    /**
     * One-based page asked for next; reset to 1 on refresh and advanced only when the previous
     * page came back full.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per request, and also the bar that totalPage must reach before load-more
     * sends another request.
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
     * The user's own position, only forwarded to the detail screen; the list itself is searched
     * around destinationLat and destinationLng.
     */
    private String latitude;
    private String longitude;
    private String destinationLat;
    private String destinationLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate because initImmersionBar and initView dereference
        // these fields, so they have to be set before either hook runs.
        setContentView(R.layout.activity_site_list);
        ll_titile_vive = (LinearLayout) findViewById(R.id.ll_titile_vive);
        mLoadLayout = (SwipeToLoadLayout) findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        // The title is the stationName extra as given; if the extra is missing the title is null.
        setTitle(getIntent().getStringExtra("stationName"));
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SiteAdapter(getApplicationContext(), mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SiteAdapter.onItemClickListener() {
            @Override
            public void onBtnClick(View v, int position) {
            }

            @Override
            public void onItemClick(View v, int position) {
                // Login is checked at click time, not on entry, so the list can be browsed without
                // a session.
                if (isLogin()) {
                    SiteInfoBean entity = mData.get(position);
                    Intent intent = new Intent(SearchSiteActivity.this, SiteDetailActivity.class);
                    // The user's coordinates, not the destination's, go to the detail screen.
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("operatorId", entity.getOperatorId());
                    intent.putExtra("stationId", entity.getStationId());
                    startActivity(intent);
                } else {
                    jumpToLoginActivity();
                }
            }

            @Override
            public void onLeftItemClick(View v, int position) {
            }

            @Override
            public void onRightItemClick(View v, int position) {
            }

            @Override
            public void onBtnCancelClick(View v, int position) {
            }
        });
        mLoadLayout.setOnRefreshListener(this);
        mLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // All four values stay strings; a missing extra leaves the field null, and getData then
        // puts that null into the request map.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        destinationLat = getIntent().getStringExtra("destinationLat");
        destinationLng = getIntent().getStringExtra("destinationLng");
    }

    @Override
    protected void setData() {
        // The first load goes through the refresh path so pageNo and isPull start as they would
        // for a pull; getData reads the destination fields, so initData must have run before this.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 with isPull true makes addData clear the adapter before adding the
        // new rows.
        pageNo = 1;
        isPull = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        isPull = false;
        // Only a full previous page allows another request. Example: the last response had 10
        // rows, so pageNo becomes 2 and page 2 is requested; with 7 rows the toast shows instead
        // and the load-more spinner is stopped here, because no response will arrive to stop it.
        if (totalPage >= pageSize) {
            pageNo++;
            getData();
        } else {
            ToastUtil.showShort(this, "暂无更多数据");
            mLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * 以目的地为中心查电站，服务器按到它的距离排序
     */
    private void getData() {
        HashMap<String, String> paramsData = new HashMap<>();
        // The map is string to string, so the numbers are turned into text.
        paramsData.put("pageNum", pageNo + "");
        paramsData.put("pageSize", pageSize + "");
        paramsData.put("longitude", destinationLng);
        paramsData.put("latitude", destinationLat);
        getMvpPresenter().getList("rest/app/v3/station/list", SignUtils.getParams(paramsData, ""));
    }

    @Override
    public void addData(SiteListFeed feed) {
        // Loading state is ended first, as in showErrorMsg, so every response stops the spinner
        // whatever it contains.
        onComplete(mLoadLayout);
        ll_empty.setVisibility(View.GONE);
        // A missing data list counts as zero rows, which also sets totalPage to 0 and blocks
        // further load-more.
        List<SiteInfoBean> list = feed.getData() == null ? new ArrayList<SiteInfoBean>() : feed.getData();
        totalPage = list.size();
        // On refresh old rows are dropped and the empty view appears only if page 1 is empty; on
        // load-more rows are appended, and an empty page leaves the list unchanged with the empty
        // view hidden.
        if (isPull) {
            mAdapter.clear();
            if (list.size() == 0) {
                ll_empty.setVisibility(View.VISIBLE);
            }
        }
        mAdapter.addAll(list);
    }

    @Override
    public void addCityData(CityFeed feed) {
    }

    private boolean isLogin() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        // Logged in means a non-empty stored sessionId; null and "" both count as logged out.
        return !TextUtils.isEmpty(dataManagementCenter.getDataString(DataType.sp, "sessionId"));
    }

    public void jumpToLoginActivity() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getApplicationContext());
        // The stored session id is blanked first, so isLogin returns false from here on.
        dataManagementCenter.addData(DataType.sp, "sessionId", "");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task, this screen included, before
        // login opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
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
        // The error code is ignored; a toast shows only when the message is non-empty.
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
    public void succeed(BaseFeed feed) {
    }

    @Override
    public void responseSucceed(Feed feed) {
    }
}
