/*
 * Fragment version of BaseActivity, tied to the view lifecycle rather than the fragment's. The
 * presenter is built and attached in onCreateView and detached in onDestroyView. As a result, each
 * new view gets a new presenter, and replies for an old view are dropped. The init hooks run in
 * onViewCreated, which has no initData step.
 */
package quataza.app.com.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;
import business.com.lib_mvp.factory.PresenterFactory;
import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.IBaseMvpView;

import com.gyf.immersionbar.ImmersionBar;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment 基类：onCreateView 里创建 @CreatePresenter 指定的 Presenter 并绑定本页（子类先把布局
 * 填进 rootView 再调 super.onCreateView，然后 ButterKnife.bind），onViewCreated 里依次调用
 * initImmersionBar、initTitle、initView、setData
 */
public abstract class BaseFragment<V extends IBaseMvpView, P extends BaseMvpPresenter<V>> extends Fragment {
    /**
     * Must be set by the subclass before it calls super.onCreateView, because this value is
     * returned as the fragment's view.
     */
    protected View rootView;
    protected Activity mActivity;
    protected Dialog dialog;
    private P mvpPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from attach onward so subclasses have the host activity.
        mActivity = getActivity();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mvpPresenter = PresenterFactory.createPresenter(getClass());
        if (mvpPresenter != null) {
            mvpPresenter.attachView((V) this);
        }
        // If rootView is still null, the fragment has no view, and onViewCreated with its init
        // hooks does not run.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the presenter is attached before initView or
        // setData can start requests.
        initImmersionBar();
        initTitle();
        initView();
        setData();
    }

    @Override
    public void onDestroyView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mvpPresenter != null) {
            // Cancels this view's requests. A later onCreateView builds a fresh presenter.
            mvpPresenter.detachView();
        }
        super.onDestroyView();
    }

    public P getMvpPresenter() {
        return mvpPresenter;
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void setData();

    protected Dialog initProgressDialog(Context context, String msg) {
        // Same as the activity version: the caller shows it, and onDestroyView dismisses it only
        // if it was stored in dialog.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * 数据回来后收起刷新和加载更多
     */
    protected void onComplete(SwipeToLoadLayout layout) {
        // A null layout is ignored. Each busy state is ended only when set, so the list snaps back
        // once neither remains.
        if (layout == null) {
            return;
        }
        if (layout.isRefreshing()) {
            layout.setRefreshing(false);
        }
        if (layout.isLoadingMore()) {
            layout.setLoadingMore(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this lets EasyPermissions report results to the fragment's own permission
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
