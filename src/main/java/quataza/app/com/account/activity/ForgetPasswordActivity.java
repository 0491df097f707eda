/*
 * Resets an account password from a phone number: the user enters the number, requests a
 * verification code, types the code and a new password, and submits. Field listeners check the
 * phone format, ask the presenter through getcheckMobile whether the number is registered, and
 * check the password format. Button taps arrive in onClick, which guards the code request with
 * timeFlag and a 60-second CountdownUtil, and guards the submit with isAllow. Each request is a
 * signed parameter map passed to the presenter, and results return through checkMobile,
 * getVerificationCode and succeed. onClick, checkMobile and the timer's onFinish all read or write
 * timeFlag, which decides whether a new code may be requested.
 */
package quataza.app.com.account.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.ValidateUtil;
import business.com.commonutils.ZhengzeMatcherUtil;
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

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

import quataza.app.com.R;
import quataza.app.com.account.presenter.ForgetPasswordPresenter;
import quataza.app.com.account.view.IForgetPasswordMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.event.EventParam;
import quataza.app.com.util.SignUtils;

@CreatePresenter(ForgetPasswordPresenter.class)
public class ForgetPasswordActivity extends BaseActivity<IForgetPasswordMvpView, ForgetPasswordPresenter> implements IForgetPasswordMvpView {

    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.edt_phone)
    EditText edt_phone;
    @Bind(R.id.edt_pwd)
    EditText edt_pwd;
    @Bind(R.id.edt_code)
    EditText edt_code;
    @Bind(R.id.tv_code_btn)
    TextView tv_code_btn;
    @Bind(R.id.tv_phone_error)
    TextView tv_phone_error;
    @Bind(R.id.tv_pwderror)
    TextView tv_pwderror;
    @Bind(R.id.ck_set)
    CheckBox ck_set;
    @Bind(R.id.cb_login)
    CheckEditTextEmptyButton cbLogin;

    /**
     * Non-null from the moment a countdown starts until its onFinish runs. checkMobile reads it to
     * avoid reopening the code button mid-countdown.
     */
    private CountdownUtil countdownUtil;
    /**
     * True when tapping the code button may start a countdown and send a code request.
     */
    private boolean timeFlag = true;
    private boolean isCheckedAgreement = false;
    /**
     * Replaced in initData by the intent extra, which may be null. succeed compares with
     * "1".equals, so null is handled.
     */
    private String fromType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the fields are
        // already bound when the base class's onCreate runs.
        setContentView(R.layout.activity_forgetpassword);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title-bar padding is applied again on every resume, not only at first creation.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showLoading(String msg, int progress) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMsg(String message) {

    }

    @Override
    public void showErrorMsg(String message, String content) {

        ToastUtil.showShort(this, message);
    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void succeed(BaseFeed data) {
        // Shows the server's message, optionally posts an event, then closes the screen.
        ToastUtil.showShort(this, data.getMsg());

        // Only a screen opened with fromType "1" posts the event. Any other value, including null,
        // just finishes.
        if("1".equals(fromType)){
            EventBus.getDefault().post(new EventParam("110", "666"));
        }
        finish();
    }

    @Override
    public void responseSucceed(Feed data) {

    }

    @Override
    protected void onDestroy() {
        // 倒计时随页面一起结束
        if (countdownUtil != null) {
            // Cancelling the timer stops onTick and onFinish from writing to this activity's views
            // after it is destroyed.
            countdownUtil.stopThread();
        }
        super.onDestroy();
    }

    @Override
    protected void initTitle() {
        setTitle("忘记密码");
    }

    @Override
    protected void initView() {
        cbLogin.setEditText(edt_phone, edt_code, edt_pwd);

        ck_set.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheckedAgreement = true;
                } else {
                    isCheckedAgreement  = false;
                }

            }
        });

        //手机号码校验
        edt_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs when the field loses focus, and only for a non-empty trimmed
                // number that passes checkPhoneNumber.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
                        if (ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim())) {
                            getcheckMobile();
                        }
                    }
                }
            }
        });

        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reaching 11 or more characters triggers a registration check without the local
                // format check. The 11th character sends one request, and each later change sends
                // another. Emptying the field clears the error. Lengths 1 to 10 leave the current
                // error text as it is.
                if(s.length() >= 11){
                    getcheckMobile();
                }else if(s.length() < 1){

                    tv_phone_error.setText("");
                }
            }
        });
        //输入框
        edt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only clearing the field resets the error. Other edits wait for the focus
                // listener or isAllow.
                if(s.length() < 1){

                    tv_pwderror.setText("");
                }
            }
        });

        //密码格式校验
        edt_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both branches apply the same rule: an empty field or a valid password clears the
                // error, and anything else shows the format error. The check therefore runs on
                // gaining and on losing focus.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_pwd.getText().toString())) {
                        if (ZhengzeMatcherUtil.verifyPassword(edt_pwd.getText().toString().trim())) {
                            tv_pwderror.setText("");
                        } else {
                            tv_pwderror.setText("格式错误");
                        }
                    } else {
                        tv_pwderror.setText("");
                    }
                } else {
                    if (!TextUtils.isEmpty(edt_pwd.getText().toString())) {
                        if (ZhengzeMatcherUtil.verifyPassword(edt_pwd.getText().toString().trim())) {
                            tv_pwderror.setText("");
                        } else {
                            tv_pwderror.setText("格式错误");
                        }
                    } else {
                        tv_pwderror.setText("");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The result is null when the extra is missing.
        fromType = getIntent().getStringExtra("fromType");
    }

    @Override
    protected void setData() {

    }

    @OnClick({R.id.tv_code_btn,  R.id.cb_login, R.id.tv_userxieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            // The password error is cleared on every tap. A countdown starts only when timeFlag is
            // true and the phone number is valid. The countdown starts and timeFlag closes before
            // the request is sent, so the button stays locked for the 60,000 ms whatever the
            // server replies.
            case R.id.tv_code_btn:
                tv_pwderror.setText("");
                if (timeFlag) {
                    if (isAllowCode()) {
                        countdownUtil = new ForgetPasswordActivity.CountdownUtil(60 * 1000);
                        countdownUtil.countdown();
                        timeFlag = false;
                        getCode();
                    }
                }
                break;

            case R.id.cb_login:
                // The reset request is sent only after every field check in isAllow passes.
                if (isAllow()) {
                    forgetPassword();
                }
                break;

        }
    }

    /**
     * The number is trimmed before checking. An empty number gives one toast and a malformed
     * number gives another, and each returns false. If an exception is thrown, it is printed and
     * the method returns true.
     */
    public boolean isAllowCode() {
        boolean flag = true;
        try {
            if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
                Toast.makeText(ForgetPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }
            if (!ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim())) {
                Toast.makeText(ForgetPasswordActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * The checks run in a fixed order: phone empty, phone format, code empty, password empty,
     * password format. The first one that fails shows its toast and returns false, and the later
     * checks are skipped. Only the password-format failure also sets the inline error. Passing
     * every check clears it.
     */
    public boolean isAllow() {
        boolean flag = true;
        try {
            if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
                Toast.makeText(ForgetPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }
            if (!ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim())) {
                Toast.makeText(ForgetPasswordActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }
            if (TextUtils.isEmpty(edt_code.getText().toString().trim())) {
                Toast.makeText(ForgetPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }

            if (TextUtils.isEmpty(edt_pwd.getText().toString().trim())) {
                Toast.makeText(ForgetPasswordActivity.this, "密码不能为空!", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }

            if (!ZhengzeMatcherUtil.verifyPassword(edt_pwd.getText().toString().trim())) {
                tv_pwderror.setText("格式错误");
                Toast.makeText(ForgetPasswordActivity.this, "密码必须包含字母和数字，并且长度在6-16之间!", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }
            tv_pwderror.setText("");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    private void getcheckMobile() {
        HashMap<String, String> paramsData = new HashMap<>();
        // The number is sent untrimmed, while the validators check the trimmed text.
        paramsData.put("mobile", edt_phone.getText().toString());
        getMvpPresenter().checkMobile("rest/app/v3/common/checkMobile", SignUtils.getParams(paramsData, ""));
    }


    /**
     * 获取验证码
     **/
    private void getCode() {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("mobile", edt_phone.getText().toString());
        // All three requests build a HashMap and pass it through SignUtils.getParams before it
        // reaches the presenter.
        paramsData.put("validateCodeType", "2");
        getMvpPresenter().verificationCode("rest/app/v3/common/getValidateCode", SignUtils.getParams(paramsData, ""));
    }

    /**
     * 忘记密码
     **/
    private void forgetPassword() {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("mobile", edt_phone.getText().toString());

        // Password and code are sent as typed, also untrimmed.
        paramsData.put("newPassword", edt_pwd.getText().toString());
        paramsData.put("validateCode", edt_code.getText().toString());
        getMvpPresenter().forgetPassword("rest/app/v3/forgetPassword", SignUtils.getParams(paramsData, ""));
    }

    //-----------------callback

    //校验手机号是否已注册
    @Override
    public void checkMobile(Feed<CommonFeed> data) {
        // Only "1" counts as registered. Any other value shows the unregistered message and sets
        // timeFlag false, so the code button stays blocked. A "1" response sets it true again
        // unless a countdown is running; onFinish opens it then.
        if (data != null && data.getData() != null) {
            if (data.getData().getIfExist().equals("1")) {
                tv_phone_error.setText("");

                timeFlag = countdownUtil == null;
            } else {
                tv_phone_error.setText("该手机号未注册");

                timeFlag = false;
            }
        }
    }

    @Override
    public void getVerificationCode(BaseFeed data) {
        // Only shows the server's message. The countdown and timeFlag are not changed.
        ToastUtil.showShort(this, data.getMsg());
    }


    //时间
    public class CountdownUtil {
        TextView counetdownView;
        String hms;
        SimpleDateFormat formatter;
        CountdownThread thread;
        private long time;
        /*
         获取验证码倒计时

         */

        public CountdownUtil(long time) {
            // Length of the countdown in milliseconds; onClick passes 60 * 1000.
            this.time = time;
        }

        /**
         * stopThread calls cancel on the timer created here, so countdown must run first. In this
         * activity onClick always calls it right after construction.
         */
        public void countdown() {
            formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT +8:00"));
            // The timer ticks every 1000 ms until time milliseconds have passed.
            thread = new CountdownThread(time, 1000);
            thread.start();
        }

        public void stopThread() {
            thread.cancel();
        }

        /**
         * Despite the name, this is an Android CountDownTimer, not a thread. Its callbacks run on
         * the looper of the thread that created it, here the UI thread, which is why they can call
         * setText.
         */
        class CountdownThread extends CountDownTimer {

            public CountdownThread(long millisInFuture,
                                   long countDownInterval) {
                super(millisInFuture, countDownInterval);

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // mss is the whole seconds left. Days, hours and minutes are computed, but only
                // seconds, mss % 60, is shown. For example, 59,400 ms left gives mss 59 and the
                // label "59s…". Because of the modulo, a value of exactly 60,000 would display 0.
                int mss = Integer.parseInt("" + millisUntilFinished / 1000);
                long days = mss / (60 * 60 * 24);
                long hours = (mss % (60 * 60 * 24)) / (60 * 60);
                long minutes = (mss % (60 * 60)) / 60;
                long seconds = mss % 60;

                //更新时间
                tv_code_btn.setText(seconds + "s后重新获取验证码");
            }

            @Override
            public void onFinish() {

                // Clearing countdownUtil and setting timeFlag to true reopens the code button. A
                // later checkMobile then also sees no countdown running.
                countdownUtil = null;
                timeFlag = true;
                tv_code_btn.setText("重新获取");
            }
        }
    }
}
