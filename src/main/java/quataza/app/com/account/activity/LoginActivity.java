/*
 * Password login page. BaseActivity builds a LoginPresenter from the annotation and then runs the
 * init hooks, which tie the login button to both input fields and wire up the register and
 * forgot-password links. Pressing login sends the trimmed phone number and the password through
 * the presenter. Only a reply with code "0" reaches login, which stores the session id and
 * replaces this page with the main page. Every other reply, and any network failure, ends as a
 * short toast from showErrorMsg.
 */
package quataza.app.com.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_mvp.factory.CreatePresenter;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.account.presenter.LoginPresenter;
import quataza.app.com.account.view.ILoginMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.main.MainNewActivity;
import quataza.app.com.util.SignUtils;

/**
 * 帐号密码登录：手机号和密码都填了才能点登录，成功后保存 sessionId 并进入首页
 */
@CreatePresenter(LoginPresenter.class)
public class LoginActivity extends BaseActivity<ILoginMvpView, LoginPresenter> implements ILoginMvpView, View.OnClickListener {
    private LinearLayout ll_titile_vive;
    private EditText edt_phone;
    private EditText edt_pwd;
    private CheckEditTextEmptyButton cbLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and fields are set before super.onCreate because BaseActivity.onCreate at
        // once calls initImmersionBar and initView, which use these fields. Reversing the order
        // would leave them null there.
        setContentView(R.layout.activity_login);
        ll_titile_vive = (LinearLayout) findViewById(R.id.ll_titile_vive);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_pwd = (EditText) findViewById(R.id.edt_pwd);
        cbLogin = (CheckEditTextEmptyButton) findViewById(R.id.cb_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset drops the base class's bar settings, then titleBar makes room for the status bar
        // above the title row.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        setTitle("登录");
    }

    @Override
    protected void initView() {
        // The button is given both input fields. Clicks from it and from the two text links all go
        // to onClick.
        cbLogin.setEditText(edt_phone, edt_pwd);
        cbLogin.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Ids not listed are ignored.
        switch (view.getId()) {
            case R.id.cb_login:
                loginWithPwd();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegistersActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    //帐号密码登录
    private void loginWithPwd() {
        HashMap<String, String> paramsData = new HashMap<>();
        // The phone number is trimmed, but the password is sent exactly as typed, so spaces in it
        // are kept.
        paramsData.put("loginName", edt_phone.getText().toString().trim());
        paramsData.put("password", edt_pwd.getText().toString());
        // The presenter turns this relative path into a full URL with RetrofitClient.url. No pass
        // codes are given, so only code "0" counts as a successful login.
        getMvpPresenter().login("rest/app/v3/loginWithoutCaptcha", SignUtils.getParams(paramsData, ""));
    }

    @Override
    public void login(Feed<LoginFeed> feed) {
        // A success reply without data does nothing, leaving the user on this page with no
        // message.
        if (feed != null && feed.getData() != null) {
            DataManagementCenter dataCenter = new DataManagementCenter(this);
            // The session id is saved in the sp store under the key sessionId.
            dataCenter.addData(DataType.sp, "sessionId", feed.getData().getSessionId());
            startActivity(new Intent(this, MainNewActivity.class));
            // finish removes the login page, so pressing back on the main page does not return
            // here.
            finish();
        }
    }

    @Override
    public void getAgreement(Feed<CommonFeed> feed) {
    }

    /**
     * The loading callbacks are empty, so this page shows no progress while a request runs.
     */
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

    /**
     * Receives both the server message for a non-success code and the fixed network failure text.
     */
    @Override
    public void showErrorMsg(String msg, String code) {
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
    public void succeed(BaseFeed feed) {
    }

    @Override
    public void responseSucceed(Feed feed) {
    }
}
