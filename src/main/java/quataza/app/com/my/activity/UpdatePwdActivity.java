/*
 * Screen where the user enters the old and new password and submits a change. Each field is
 * format-checked when it gains or loses focus and reset when emptied, then checked again on submit
 * by isAllow and isAllowOldPwd. Only when both pass does updatePassword send a signed request
 * through UserPresenter. Of the presenter callbacks, only succeed (shows the server message and
 * closes) and showErrorMsg (toasts) act. Views are bound in onCreate before anything uses them,
 * and the EventBus registration made there is removed in onDestroy; an EventParam posted in
 * between also closes the screen.
 */
package quataza.app.com.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.ZhengzeMatcherUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.account.activity.ForgetPasswordActivity;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.event.EventParam;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

@CreatePresenter(UserPresenter.class)
public class UpdatePwdActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView {

    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.edt_pwd)
    EditText edt_pwd;

    @Bind(R.id.edt_oldpwd)
    EditText edt_oldpwd;

    private int checkMobileType = 0;

    @Bind(R.id.tv_oldpwderror)
    TextView tv_oldpwderror;
    @Bind(R.id.tv_pwderror)
    TextView tv_pwderror;
    /**
     * Shared hint label recoloured by the checks on both fields, so its colour reflects whichever
     * field was validated most recently.
     */
    @Bind(R.id.tv_pwd_geshi_xinxin)
    TextView tv_pwd_geshi_xinxin;
    @Bind(R.id.cb_login)
    CheckEditTextEmptyButton cbLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_updatepwd);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset drops any earlier bar settings, and titleBar offsets the given header so it sits
        // below the status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the same bar setup as initImmersionBar each time the screen returns to the
        // foreground.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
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

    /**
     * The content argument is ignored; only msg is shown.
     */
    @Override
    public void showErrorMsg(String msg, String content) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Called with the server's reply to a successful update: its message is toasted and the screen
     * closes.
     */
    @Override
    public void succeed(BaseFeed feed) {
        ToastUtil.showShort(this, feed.getMsg());
        finish();
    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    protected void initTitle() {
        title.setTitle("修改密码");
        title.setTColor(Color.WHITE);
        title.setLeftImageButton(R.mipmap.back);
        title.getLeftTitleView().setVisibility(View.VISIBLE);
        title.setRightTextButton("忘记密码");
        title.setRightTextCorlr(0xFF5FAD4A);
        title.getRightTitleView().setVisibility(View.VISIBLE);
        // Opens password recovery with fromType set to "1"; this screen stays on the back stack
        // beneath it.
        title.getRightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UpdatePwdActivity.this, ForgetPasswordActivity.class);
                intent.putExtra("fromType", "1");
                startActivity(intent);
            }
        });
        title.getLeftTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // Hands both password fields to the submit button; how it uses them is decided inside
        // CheckEditTextEmptyButton.
        cbLogin.setEditText(edt_oldpwd, edt_pwd);
        // Both focus branches run the same check, so gaining and losing focus give the same
        // result. Empty text clears the error and restores the neutral label colour, and so does
        // text that passes verifyPassword. Text that fails sets the format-error message and the
        // warning colour. Only the trimmed value is checked, so "  abc  " is tested as "abc".
        edt_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_pwd.getText().toString())) {
                        boolean isRight = ZhengzeMatcherUtil.verifyPassword(edt_pwd.getText().toString().trim());//密码

                        if (isRight) {
                            tv_pwderror.setText("");
                            tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
                        } else {
                            tv_pwderror.setText("格式错误");
                            tv_pwd_geshi_xinxin.setTextColor(0xFFF54511);
                        }
                    } else {
                        tv_pwderror.setText("");
                        tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
                    }
                } else {
                    if (!TextUtils.isEmpty(edt_pwd.getText().toString())) {
                        boolean isRight = ZhengzeMatcherUtil.verifyPassword(edt_pwd.getText().toString().trim());//密码

                        if (isRight) {
                            tv_pwderror.setText("");
                            tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
                        } else {
                            tv_pwderror.setText("格式错误");
                            tv_pwd_geshi_xinxin.setTextColor(0xFFF54511);
                        }
                    } else {
                        tv_pwderror.setText("");
                        tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
                    }
                }
            }
        });
        // Only clearing the field to zero characters resets the error. Any other edit leaves the
        // previous verdict showing until the next focus change or submit.
        edt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 1) {
                    tv_pwderror.setText("");
                    tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
                }
            }
        });
        // Mirrors the new-password listener but writes to tv_oldpwderror. Since both listeners
        // recolour the same shared label, the field checked last decides its colour.
        edt_oldpwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_oldpwd.getText().toString())) {
                        boolean isRight = ZhengzeMatcherUtil.verifyPassword(edt_oldpwd.getText().toString().trim());//密码
                        if (isRight) {
                            tv_oldpwderror.setText("");
                            tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
                        } else {
                            tv_oldpwderror.setText("格式错误");
                            tv_pwd_geshi_xinxin.setTextColor(0xFFF54511);
                        }
                    } else {
                        tv_oldpwderror.setText("");
                        tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
                    }
                } else {
                    if (!TextUtils.isEmpty(edt_oldpwd.getText().toString())) {
                        boolean isRight = ZhengzeMatcherUtil.verifyPassword(edt_oldpwd.getText().toString().trim());//密码
                        if (isRight) {
                            tv_oldpwderror.setText("");
                            tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
                        } else {
                            tv_oldpwderror.setText("格式错误");
                            tv_pwd_geshi_xinxin.setTextColor(0xFFF54511);
                        }
                    } else {
                        tv_oldpwderror.setText("");
                        tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
                    }
                }
            }
        });
        edt_oldpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same reset-on-empty as the new-password watcher, applied to the old-password error.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 1) {
                    tv_oldpwderror.setText("");
                    tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {

    }

    /**
     * Reached through the binder's debounced listener. Because of the short-circuit &&, an invalid
     * new password stops before the old password is checked, so only the new password's problem is
     * reported.
     */
    @OnClick(R.id.cb_login)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cb_login:

                if (isAllow()&&isAllowOldPwd()) {
                    updatePassword();
                }
                break;
        }
    }
    /**
     * Returns true when the trimmed new password is non-empty and passes verifyPassword. An empty
     * value shows a toast and leaves the inline error unchanged, while a format failure sets the
     * inline error instead of toasting.
     */
    public boolean isAllow() {


        boolean allow = false;

        try {



            // Whitespace-only input counts as empty because of the trim; for example, "   "
            // triggers the toast here.
            if (TextUtils.isEmpty(edt_pwd.getText().toString().trim())) {
                Toast.makeText(UpdatePwdActivity.this, "新密码不能为空!", Toast.LENGTH_SHORT).show();
                return allow;
            }
            if (!ZhengzeMatcherUtil.verifyPassword(edt_pwd.getText().toString().trim())) {
                tv_pwderror.setText("格式错误");
                tv_pwd_geshi_xinxin.setTextColor(0xFFF54511);
                return allow;
            } else {
                tv_pwderror.setText("");
                tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        allow = true;
        return allow;

    }
    /**
     * Same checks as isAllow applied to the old-password field, writing to tv_oldpwderror and
     * toasting its own empty-field message.
     */
    public boolean isAllowOldPwd() {


        boolean allow = false;

        try {



            if (TextUtils.isEmpty(edt_oldpwd.getText().toString().trim())) {
                Toast.makeText(UpdatePwdActivity.this, "旧密码不能为空!", Toast.LENGTH_SHORT).show();
                return allow;
            }
            if (!ZhengzeMatcherUtil.verifyPassword(edt_oldpwd.getText().toString().trim())) {
                tv_oldpwderror.setText("格式错误");
                tv_pwd_geshi_xinxin.setTextColor(0xFFF54511);
                return allow;
            } else {
                tv_oldpwderror.setText("");
                tv_pwd_geshi_xinxin.setTextColor(0xFF999999);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        allow = true;
        return allow;

    }
    private void updatePassword() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        // The value stored under "sessionId" becomes the token that SignUtils.getParams uses
        // together with both passwords.
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");

        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("oldPassword", edt_oldpwd.getText().toString());
        paramsData.put("newPassword", edt_pwd.getText().toString());


        // The endpoint path and the signed parameter map go to the presenter that @CreatePresenter
        // attaches to this screen.
        getMvpPresenter().updatePassword("rest/app/v3/user/setPassword", SignUtils.getParams(paramsData, token));
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {

    }

    @Override
    public void getFilepath(String filepath) {

    }

    @Override
    public void logout(BaseFeed feed) {

    }
    /**
     * EventBus calls a method with this name on the main thread for each posted EventParam. The
     * event's contents are never read, so any such event closes the screen.
     */
    public void onEventMainThread(EventParam event) {

        finish();

    }


    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate, so the bus keeps no reference to the
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
