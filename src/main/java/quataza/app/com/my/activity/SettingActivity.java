/*
 * Settings page with three entries: two open the change-phone and change-password pages, and the
 * third logs out. Logout takes two steps. onClick sends the stored session token to the server,
 * and the local SharedPreferences data is cleared and the login page started in a fresh task only
 * when the presenter reports success through logout. If the server call fails, showErrorMsg only
 * toasts, and the local session stays in place.
 */
package quataza.app.com.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.global.URLRoot;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import com.gyf.immersionbar.ImmersionBar;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 设置：修改手机号、修改密码、退出登录（服务器注销后清掉本地会话，回到登录页）
 */
@CreatePresenter(UserPresenter.class)
public class SettingActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView, View.OnClickListener {
    private LinearLayout ll_titile_vive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        // Only the title row is kept in a field; the three entries get their listeners by id in
        // initView.
        ll_titile_vive = findViewById(R.id.ll_titile_vive);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        setTitle("设置");
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_update_phone).setOnClickListener(this);
        findViewById(R.id.rl_update_pwd).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
    }

    @Override
    public void onClick(View view) {
        // Clicks from the three views registered in initView are routed by id; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.rl_update_phone:
                startActivity(new Intent(this, UpdatePhoneActivity.class));
                break;
            case R.id.rl_update_pwd:
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.tv_logout:
                DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
                String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
                // The map is null because logout sends only what getParams builds from the token;
                // the result comes back in logout or showErrorMsg.
                getMvpPresenter().logout(URLRoot.ACTION_logout_URL, SignUtils.getParams(null, token));
                break;
        }
    }

    /**
     * 已注销：清掉 SharedPreferences 里的会话，登录页成为任务里唯一的页面
     */
    @Override
    public void logout(BaseFeed baseFeed) {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getApplicationContext());
        // clearData is applied to the whole sp store rather than to the single sessionId key.
        dataManagementCenter.clearData(DataType.sp);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, this one
        // included, before LoginActivity starts. Back therefore cannot return to a signed-in page,
        // and no finish() call is needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showErrorMsg(String msg, String code) {
        // A failed logout leaves the stored session untouched, so the user stays signed in.
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void getUser(Feed<UserInfoBean> data) {
    }

    @Override
    public void getFilepath(String path) {
    }

    @Override
    public void succeed(BaseFeed feed) {
    }

    @Override
    public void responseSucceed(Feed feed) {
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
