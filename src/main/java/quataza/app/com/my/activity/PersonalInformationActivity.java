/*
 * Shows the signed-in user's profile and saves an edited nickname. initData asks the presenter for
 * the profile with the stored session token, and getUser fills the name field, the phone text and
 * the round avatar from the reply. The save button posts the trimmed name with the same token.
 * succeed shows the server's message and closes the page, while showErrorMsg only toasts, so the
 * page stays open for another try.
 */
package quataza.app.com.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.GlideHelper;
import business.com.commonutils.ToastUtil;
import business.com.commonutils.global.URLRoot;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_mvp.factory.CreatePresenter;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 个人信息：显示头像、昵称、手机号，保存改过的昵称
 */
@CreatePresenter(UserPresenter.class)
public class PersonalInformationActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView {
    private LinearLayout ll_titile_vive;
    private ImageView iv_avatar;
    private EditText edt_name;
    private TextView tv_mobile;
    private CheckEditTextEmptyButton cb_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and its views are found before super.onCreate, so initImmersionBar and
        // initView, which use these fields, see them assigned.
        setContentView(R.layout.activity_personalinformation);
        ll_titile_vive = findViewById(R.id.ll_titile_vive);
        iv_avatar = findViewById(R.id.iv_avatar);
        edt_name = findViewById(R.id.edt_name);
        tv_mobile = findViewById(R.id.tv_mobile);
        cb_save = findViewById(R.id.cb_save);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset() drops earlier bar settings on this instance, and titleBar(ll_titile_vive) keeps
        // the title row clear of the status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        setTitle("个人信息");
    }

    @Override
    protected void initView() {
        // 昵称为空时不能保存
        cb_save.setEditText(edt_name);
        cb_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> paramsData = new HashMap<>();
                // The name is trimmed before sending, so "  abc " is saved as "abc".
                paramsData.put("userName", edt_name.getText().toString().trim());
                // The reply arrives in succeed on success or in showErrorMsg on failure.
                getMvpPresenter().post(URLRoot.ACTION_getPersonal_URL, SignUtils.getParams(paramsData, getToken()));
            }
        });
    }

    @Override
    protected void initData() {
        // The map is null because the profile query sends nothing beyond what getParams builds
        // from the token.
        getMvpPresenter().getUserInfo(URLRoot.ACTION_PersonalInfo_URL, SignUtils.getParams(null, getToken()));
    }

    @Override
    protected void setData() {
    }

    private String getToken() {
        // A new DataManagementCenter is made on each call, and the token is read from the
        // SharedPreferences store under the same "sessionId" key that the other pages here use.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        return dataManagementCenter.getDataString(DataType.sp, "sessionId");
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {
        UserInfoBean bean = feed.getData();
        // A reply without data changes nothing, so the fields keep what they already showed.
        if (bean != null) {
            edt_name.setText(bean.getUserName());
            tv_mobile.setText(bean.getMobile());
            GlideHelper.showCircleImageSkipMemoryCache(this, bean.getAvatarUrl(), R.mipmap.default_head_portrait, iv_avatar);
        }
    }

    /**
     * 保存成功：提示后回到我的页面（它在 onResume 里重新查询，显示新昵称）
     */
    @Override
    public void succeed(BaseFeed feed) {
        ToastUtil.showShort(this, feed.getMsg());
        finish();
    }

    @Override
    public void showErrorMsg(String msg, String code) {
        // The edited name stays in the field, so the user can press save again.
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void getFilepath(String path) {
    }

    @Override
    public void logout(BaseFeed baseFeed) {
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
