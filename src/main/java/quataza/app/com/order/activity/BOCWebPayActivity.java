/*
 * Opens a bank payment page inside a WebView by sending signed form data as a POST, and places the
 * title bar under an immersive status bar. The page address and the form data come from the intent
 * extras param_url and signData; nothing is requested from the app's own server here.
 */
package quataza.app.com.order.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.IBaseMvpView;

import com.gyf.immersionbar.ImmersionBar;

import java.nio.charset.Charset;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;

/**
 * 银行网页支付：把服务器给的 signData 提交到银行的支付页 param_url，在页内完成支付
 */
public class BOCWebPayActivity extends BaseActivity<IBaseMvpView, BaseMvpPresenter<IBaseMvpView>> {
    private LinearLayout ll_titile_vive;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content and views are set up before super.onCreate, so they already exist if the
        // base class runs the init hooks from there.
        setContentView(R.layout.activity_browser);
        ll_titile_vive = (LinearLayout) findViewById(R.id.ll_titile_vive);
        webView = (WebView) findViewById(R.id.web_view);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        setTitle("银行卡支付");
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
        String url = getIntent().getStringExtra("param_url");
        String signData = getIntent().getStringExtra("signData");
        // postUrl sends the bytes as the request body, so signData must already be form-encoded.
        // For example, "a=1&b=2" goes out as those seven UTF-8 bytes, and a missing extra becomes
        // an empty body.
        webView.postUrl(url, (signData == null ? "" : signData).getBytes(Charset.forName("UTF-8")));
    }
}
