/*
 * Base for paged lists. onRefresh resets to page 1 and replaces the rows. onLoadMore asks for the
 * next page only when the last reply was a full page. getData puts pageNum and pageSize into a map
 * and hands it with the session token to the subclass's getList. The reply reaches succeed, which
 * reads the page through getPage and changes mData, the same list object the adapter displays.
 * isPull records whether the pending reply should replace or append.
 */
package quataza.app.com.my.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import quataza.app.com.base.BaseActivity;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;

/**
 * 我的页面里的分页列表：每页 10 条，下拉刷新、上拉加载更多，刷新得到空页时显示空视图。
 * 子类先 setContentView（布局里有 ll_titile_vive、refresh、swipe_target、ll_empty）再调 super.onCreate，
 * 在 initTitle 写标题，createAdapter 给出显示 mData 的适配器，getList 发出一页的请求
 */
@CreatePresenter(UserPresenter.class)
public abstract class UserListActivity<T> extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView, OnRefreshListener, OnLoadMoreListener {
    private LinearLayout ll_titile_vive;
    private SwipeToLoadLayout mLoadLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_empty;

    /**
     * True makes the next reply replace the list, and false makes it append. onRefresh and
     * onLoadMore set it before each request, and succeed reads it.
     */
    private boolean isPull = true;
    /**
     * 1-based page number, sent as "pageNum".
     */
    private int pageNo = 1;
    private int pageSize = 10;
    // 最近一页的条数，不足 10 条即为最后一页
    private int totalPage = 0;
    /**
     * Built once from mData and never replaced, so every change must be made to that same list
     * object and followed by notifyDataSetChanged.
     */
    private RecyclerView.Adapter mAdapter;
    private List<T> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ll_titile_vive = findViewById(R.id.ll_titile_vive);
        mLoadLayout = findViewById(R.id.refresh);
        mRecyclerView = findViewById(R.id.swipe_target);
        ll_empty = findViewById(R.id.ll_empty);
        super.onCreate(savedInstanceState);
    }

    /**
     * @param data 本页的列表；适配器保存它而不复制，刷新和加载更多时改的就是它
     */
    protected abstract RecyclerView.Adapter createAdapter(List<T> data);

    /**
     * 用 pageNum、pageSize 已填好的参数请求一页，结果回到 succeed
     */
    protected abstract void getList(HashMap<String, String> paramsData, String token);

    /**
     * 应答里的这一页
     */
    @SuppressWarnings("unchecked")
    protected List<T> getPage(BaseFeed result) {
        // The cast is unchecked. A reply that is not a Feed throws ClassCastException here, while
        // wrong element types only fail later, when items are read as T. Subclasses with a
        // different reply shape override this method.
        return ((Feed<List<T>>) result).getData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = createAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        mLoadLayout.setOnRefreshListener(this);
        mLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
        // The first page is loaded from here; initData stays empty.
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
        // Example with pageSize 10: replies of 10, 10 and then 3 items. After the third reply,
        // totalPage is 3, so the next pull toasts instead of asking for page 4. With exactly 20
        // items, page 3 comes back empty, totalPage becomes 0, and the pull after that stops.
        if (totalPage >= pageSize) {
            pageNo++;
            getData();
        } else {
            ToastUtil.showShort(context, "暂无更多数据");
            // No request is made in this branch, so succeed will not run; the loading indicator is
            // turned off here instead.
            mLoadLayout.setLoadingMore(false);
        }
    }

    private void getData() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("pageNum", String.valueOf(pageNo));
        paramsData.put("pageSize", String.valueOf(pageSize));
        getList(paramsData, token);
    }

    /**
     * 刷新时替换列表，加载更多时追加；刷新得到空页时显示空视图
     */
    @Override
    public void succeed(BaseFeed result) {
        List<T> list = getPage(result);
        // onComplete runs on success and on error alike, so the swipe layout leaves its refreshing
        // or loading state either way.
        onComplete(mLoadLayout);
        ll_empty.setVisibility(View.GONE);
        // A null page counts as zero items, which onLoadMore also reads as the last page.
        totalPage = list == null ? 0 : list.size();
        if (isPull) {
            // The list is cleared first, so a refresh that returns fewer rows leaves no stale ones
            // behind.
            mData.clear();
        }
        if (totalPage > 0) {
            mData.addAll(list);
        } else if (isPull) {
            ll_empty.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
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
