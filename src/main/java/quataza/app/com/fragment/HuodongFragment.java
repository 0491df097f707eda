/*
 * Fetches the activity list on each setData call and shows it in a RecyclerView, with an empty
 * panel when nothing comes back. setData reads the stored sessionId and asks UserPresenter,
 * created through CreatePresenter, for the list. The result returns through succeed, which refills
 * mData, the same list the adapter holds. Errors only show a toast, the other IUserMvpView
 * callbacks are empty, and isActive returns false.
 */
package quataza.app.com.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.global.URLRoot;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.common.adapter.HuodongAdapter;
import quataza.app.com.common.bean.HuodongBean;
import quataza.app.com.common.bean.HuodongFeed;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 活动页（底部第 4 个）：列出正在进行的活动，没有时显示“暂无活动”
 */
@CreatePresenter(UserPresenter.class)
public class HuodongFragment extends BaseFragment<IUserMvpView, UserPresenter> implements IUserMvpView {
    private LinearLayout ll_titile_vive;
    private TitleView title;
    private RecyclerView rv_huodong;
    private LinearLayout ll_empty;
    /**
     * Shared with HuodongAdapter by reference, so it is changed in place and never reassigned, or
     * the adapter would keep showing the old list.
     */
    private List<HuodongBean> mData = new ArrayList<>();
    private HuodongAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_huodong, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        ll_titile_vive = (LinearLayout) rootView.findViewById(R.id.ll_titile_vive);
        title = (TitleView) rootView.findViewById(R.id.title);
        rv_huodong = (RecyclerView) rootView.findViewById(R.id.rv_huodong);
        ll_empty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        return rootView;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        title.setTitle("活动");
        title.setTColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        rv_huodong.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HuodongAdapter(getActivity(), mData);
        rv_huodong.setAdapter(mAdapter);
    }

    @Override
    protected void setData() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getActivity());
        // Read again on every call, so a login or logout since the last request is picked up.
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        getMvpPresenter().getActivityList(URLRoot.ACTION_getActivity_URL, SignUtils.getParams(null, token));
    }

    @Override
    public void succeed(BaseFeed feed) {
        // Unchecked cast: each succeed call reaching this fragment must carry a HuodongFeed, or
        // this throws ClassCastException.
        HuodongFeed huodongFeed = (HuodongFeed) feed;
        // Clearing before adding replaces the list, so repeated requests do not stack duplicate
        // rows.
        mData.clear();
        // A missing data list is treated as no activities.
        if (huodongFeed.getData() != null) {
            mData.addAll(huodongFeed.getData());
        }
        mAdapter.notifyDataSetChanged();
        // The empty panel is visible exactly when nothing was loaded.
        ll_empty.setVisibility(mData.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showErrorMsg(String msg, String code) {
        // An empty message shows nothing, and the list and empty panel keep their previous state.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(getActivity(), msg);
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

    @Override
    public void responseSucceed(Feed feed) {
    }
}
