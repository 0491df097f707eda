/*
 * Base for pages paired with a presenter. onCreate builds the presenter named by the page's
 * @CreatePresenter, attaches the page as its view, and then runs the five init hooks in a fixed
 * order. onDestroy dismisses the page's dialog and detaches the presenter, which cancels its
 * requests. Helpers cover the back-arrow title, a progress dialog, hiding the keyboard, ending a
 * SwipeToLoadLayout busy state and forwarding permission results to EasyPermissions.
 */
package quataza.app.com.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import business.com.lib_base.view.TitleView;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;
import business.com.lib_mvp.factory.PresenterFactory;
import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.IBaseMvpView;

import com.gyf.immersionbar.ImmersionBar;

import pub.devrel.easypermissions.EasyPermissions;

import quataza.app.com.R;

/**
 * 页面基类：创建 @CreatePresenter 指定的 Presenter 并绑定本页，然后依次调用
 * initImmersionBar、initTitle、initView、initData、setData。
 * 子类在 super.onCreate 之前 setContentView 并 ButterKnife.bind，这些方法里就能用绑定的控件
 */
public abstract class BaseActivity<V extends IBaseMvpView, P extends BaseMvpPresenter<V>> extends AppCompatActivity {
    protected Context context;
    protected Activity activity;
    protected Dialog dialog;
    private P mvpPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Without the annotation, mvpPresenter stays null and getMvpPresenter returns null.
        mvpPresenter = PresenterFactory.createPresenter(getClass());
        if (mvpPresenter != null) {
            // Unchecked cast: the page class must itself implement V for the presenter's callbacks
            // to work.
            mvpPresenter.attachView((V) this);
        }
        // The hooks run after attachView, so initData may already start requests whose replies
        // reach this page.
        initImmersionBar();
        initTitle();
        initView();
        initData();
        setData();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing so it does not outlive the page's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mvpPresenter != null) {
            // Detaching cancels pending requests, so no reply callback runs on a destroyed page.
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    public P getMvpPresenter() {
        return mvpPresenter;
    }

    /**
     * 状态栏透明，页面画到状态栏下面；有标题栏的页面再用 ImmersionBar.titleBar 让出状态栏高度
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setData();

    /**
     * 标题写进 id 为 title 的 TitleView，并显示返回按钮（点了关闭本页）
     */
    protected void setTitle(String title) {
        // A String argument selects this overload over Activity.setTitle(CharSequence). Nothing
        // happens when no view has id title or that view is not a TitleView.
        View view = findViewById(R.id.title);
        if (view instanceof TitleView) {
            TitleView titleView = (TitleView) view;
            titleView.setTitle(title);
            titleView.setLeftImageButton(R.drawable.lib_title_back);
            titleView.getLeftTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected Dialog initProgressDialog(Context context, String msg) {
        // Only builds the dialog. The caller shows it, and onDestroy dismisses it only if it was
        // stored in dialog.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    protected void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skipped when the service or the view is missing. The view only supplies the window
        // token.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 数据回来后收起刷新和加载更多
     */
    protected void onComplete(SwipeToLoadLayout layout) {
        // A null layout is ignored. Each busy state is ended only when set, and the list snaps
        // back once neither remains.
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
        // Passing this lets EasyPermissions report results to the page's own permission callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
