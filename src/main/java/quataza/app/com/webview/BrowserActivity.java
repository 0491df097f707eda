/*
 * Activity that shows one web page. The title and the URL are read from the launching Intent's
 * "title" and "param_url" extras. setData loads the URL after initView has installed the
 * WebViewClient.
 */
package quataza.app.com.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.IBaseMvpView;

import com.gyf.immersionbar.ImmersionBar;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;

/**
 * 网页：在标题 title 下打开 param_url（如用户协议）
 */
public class BrowserActivity extends BaseActivity<IBaseMvpView, BaseMvpPresenter<IBaseMvpView>> {
    private LinearLayout ll_titile_vive;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before super.onCreate, so they are already set if the base class
        // calls the init hooks from there.
        setContentView(R.layout.activity_browser);
        ll_titile_vive = (LinearLayout) findViewById(R.id.ll_titile_vive);
        webView = (WebView) findViewById(R.id.web_view);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Resets any earlier bar settings and keeps the title bar clear of the status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView() {
        // 页面里的链接也在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
        // Runs after initView, so the client is already in place when the first page loads.
        webView.loadUrl(getIntent().getStringExtra("param_url"));
    }
}
