/*
 * Runs the phone-number registration screen: the user enters a phone number, an SMS code and a
 * password, ticks the agreement box and submits. Every server call goes through the presenter with
 * parameters built by SignUtils, and the presenter answers through the view callbacks here. A
 * phone check is sent on focus loss, on long enough input and before a code request. The shared
 * checkMobileType decides whether the answer only updates the error label or also starts the
 * 60-second countdown and requests the code. A successful registration logs in with the same
 * credentials, stores the session id and opens the main screen.
 */
package quataza.app.com.account.activity;

import android.content.Intent;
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

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

import quataza.app.com.R;
import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.account.presenter.RegisterPresenter;
import quataza.app.com.account.view.IRegisterMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.main.MainNewActivity;
import quataza.app.com.util.SignUtils;
import quataza.app.com.webview.BrowserActivity;

@CreatePresenter(RegisterPresenter.class)
public class RegistersActivity extends BaseActivity<IRegisterMvpView, RegisterPresenter> implements IRegisterMvpView {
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
     * True while no countdown runs; it blocks a second code request until onFinish sets it back.
     */
    private boolean timeFlag = true;
    /**
     * Mirrors the agreement box; onClick reads this flag, not the box itself.
     */
    private boolean isCheckedAgreement = false;
    /**
     * 0 means a phone check only reports whether the number exists, 1 means a free number should
     * also trigger the code request; it holds the mode of the most recent check sent.
     */
    private int checkMobileType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate so the view fields are already filled
        // when any base-class setup in that call reaches them.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // ImmersionBar takes ll_titile_vive as the title bar; onResume repeats the same reset and
        // setup when the screen comes back.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).
                reset().titleBar(ll_titile_vive).init();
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
     * Of the MVP feedback callbacks here, only errors reach the user, as a short toast.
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
    public void succeed(BaseFeed baseFeed) {

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    protected void onDestroy() {
        // 倒计时随页面一起结束
        if (countdownUtil != null) {
            countdownUtil.stopThread();
        }
        super.onDestroy();
    }

    @Override
    protected void initTitle() {
        setTitle("注册");
    }


    @Override
    protected void initView() {
        cbLogin.setEditText(edt_phone, edt_code, edt_pwd);
        // Keeps isCheckedAgreement equal to the box state on every change.
        ck_set.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheckedAgreement = true;
                } else {
                    isCheckedAgreement = false;
                }
            }
        });

        edt_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when the field loses focus holding non-blank text that
                // ValidateUtil accepts as a phone number; blank or invalid input is left for
                // isAllow to report at submit.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
                    } else {
                        //判断手机号是否存在
                        if (ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim()) == true) {
                            // Mode 0, so the answer only sets or clears the already-registered
                            // label.
                            checkMobileType = 0;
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
                // A check is sent for every edit once the text has 11 or more characters, in
                // mode 0 like the focus check, so an edit never requests a code.
                if (s.length() >= 11) {
                    checkMobileType = 0;
                    getcheckMobile();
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

    @OnClick({R.id.tv_code_btn, R.id.cb_login, R.id.tv_userxieyi})
    public void onClick(View view) {
        // All three clickable views share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.cb_login:
                // The field checks run first, then the agreement; registration is sent only when
                // both pass, and a toast names the step that failed.
                if (isAllow() == true) {
                    if (isCheckedAgreement == true) {
                        register();
                    } else {
                        ToastUtil.showShort(this, "请勾选联联充电服务协议!");
                    }
                }
                break;
            case R.id.tv_code_btn:
                // Clears the password error first; the phone is then checked locally and on the
                // server in mode 1, and checkMobile requests the code only if the number is free.
                tv_pwderror.setText("");
                if (isAllowCode() == true) {
                    checkMobileType = 1;
                    getcheckMobile();
                }
                break;
            case R.id.tv_userxieyi:
                getAgreement();
                break;
        }
    }


    /**
     * Returns false after toasting the first phone problem, empty or malformed; if reading the
     * field throws, the trace is printed and the method returns true.
     */
    public boolean isAllowCode() {
        boolean flag = true;
        try {
            if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }

            if (ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim()) != true) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Checks in order phone present, phone valid, code present, password present and password
     * format, stopping at the first failure with a toast. For example, a valid phone with an empty
     * code returns false without looking at the password. Only the format check writes
     * tv_pwderror, and passing it clears that label. Values are trimmed here, but the request
     * methods send the untrimmed text.
     */
    public boolean isAllow() {
        boolean flag = true;
        try {
            if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }

            if (ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim()) != true) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }

            if (TextUtils.isEmpty(edt_code.getText().toString().trim())) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }

            if (TextUtils.isEmpty(edt_pwd.getText().toString().trim())) {
                Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }
            if (ZhengzeMatcherUtil.verifyPassword(edt_pwd.getText().toString().trim()) == false) {
                tv_pwderror.setText("格式错误");
                Toast.makeText(this, "密码必须包含字母和数字，并且长度在6-16之间!", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            } else {
                tv_pwderror.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    //获取协议
    private void getAgreement() {
        // The reply arrives in getAgreement(Feed), which opens the returned URL.
        getMvpPresenter().getAgreement("rest/app/v3/agreementUrl", SignUtils.getParams(null, ""));
    }

    //验证手机号是否存在
    private void getcheckMobile() {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("mobile", edt_phone.getText().toString());
        // Sends the raw field text; the answer comes back in checkMobile(Feed) and is read
        // according to checkMobileType at the moment it arrives.
        getMvpPresenter().checkMobile("rest/app/v3/common/checkMobile", SignUtils.getParams(paramsData, ""));
    }

    //获取验证码
    private void getCode() {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("mobile", edt_phone.getText().toString());
        // Called only from checkMobile in mode 1, after the server reports the number as free.
        paramsData.put("validateCodeType", "1");
        getMvpPresenter().verificationCode("rest/app/v3/common/getValidateCode", SignUtils.getParams(paramsData, ""));
    }

    //注册
    private void register() {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("mobile", edt_phone.getText().toString());
        paramsData.put("password", edt_pwd.getText().toString());
        paramsData.put("validateCode", edt_code.getText().toString());
        // On success the presenter calls Register(BaseFeed), which logs in at once.
        getMvpPresenter().register("rest/app/v3/register", SignUtils.getParams(paramsData, ""));
    }

    //帐号密码登录
    private void loginWithPwd() {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("loginName", edt_phone.getText().toString());
        paramsData.put("password", edt_pwd.getText().toString());
        // Uses the registration phone number as loginName with the same password, so no separate
        // sign-in is needed; the reply reaches login(Feed).
        getMvpPresenter().Login("rest/app/v3/loginWithoutCaptcha", SignUtils.getParams(paramsData, ""));
    }


    @Override
    public void Register(BaseFeed baseFeed) {
        loginWithPwd();
    }

    @Override
    public void login(Feed<LoginFeed> loginFeedFeed) {
        startToActivity(loginFeedFeed);
    }

    @Override
    public void checkMobile(Feed<CommonFeed> commonFeedFeed) {
        // A null feed or null data is ignored, leaving the label and the countdown untouched.
        // ifExist equal to "1" is shown as already registered in both modes.
        if (commonFeedFeed != null && commonFeedFeed.getData() != null) {
            if (checkMobileType == 0) {
                if (commonFeedFeed.getData().getIfExist().equals("1")) {
                    tv_phone_error.setText("该手机号已注册");
                } else {
                    tv_phone_error.setText("");
                }
            } else if (checkMobileType == 1) {
                if (commonFeedFeed.getData().getIfExist().equals("1")) {
                    tv_phone_error.setText("该手机号已注册");
                } else {
                    tv_phone_error.setText("");
                    // Example: a code-button tap with a free number in mode 1 starts a 60000 ms
                    // countdown, sets timeFlag false and requests the code. Another tap within
                    // that minute still runs the phone check but sends no code until onFinish sets
                    // timeFlag back to true.
                    if (timeFlag == true) {
                        countdownUtil = new CountdownUtil(60000);
                        countdownUtil.countdown();
                        timeFlag = false;
                        getCode();
                    }
                }
            }
        }

    }

    @Override
    public void getAgreement(Feed<CommonFeed> commonFeedFeed) {
        // Nothing opens when data is null; otherwise the URL and a fixed title go to
        // BrowserActivity as extras.
        if (commonFeedFeed.getData() != null) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("param_url", commonFeedFeed.getData().getAgreementUrl());
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        }
    }

    /**
     * 登录成功后 跳转页面
     */
    private void startToActivity(Feed<LoginFeed> s) {
        // With a null feed or null data nothing is saved and no screen opens; otherwise the
        // session id is stored under the key sessionId before the main screen starts.
        DataManagementCenter dataCenter = new DataManagementCenter(this);
        if (s != null && s.getData() != null) {
            dataCenter.addData(DataType.sp, "sessionId", s.getData().getSessionId());
            Intent intent = new Intent(this, MainNewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Set only when a code countdown starts; onDestroy cancels it if it exists.
     */
    private CountdownUtil countdownUtil;

    //倒计时
    public class CountdownUtil {
        /**
         * countdown must run before stopThread, because thread is created there; checkMobile calls
         * it right after construction.
         */
        String hms;
        TextView counetdownView;
        SimpleDateFormat formatter;
        CountdownThread thread;
        private long time;

        /**
         * Constructor
         *
         * @param time ：毫秒
         */
        public CountdownUtil(long time) {
            this.time = time;
        }


        /**
         * 倒计时
         */
        public void countdown() {
            formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT +8:00"));

            // Ticks every 1000 ms over the given total. CountDownTimer delivers onTick and
            // onFinish on the thread that created it, here the UI thread, so they can change
            // tv_code_btn.
            thread = new CountdownThread(time, 1000);
            thread.start();
        }


        /**
         * 销毁当前线程
         */
        public void stopThread() {
            // Cancelling stops further ticks and the onFinish call, so a countdown cut short by
            // onDestroy never resets timeFlag.
            thread.cancel();
        }


        class CountdownThread extends CountDownTimer {


            /**
             * @param millisInFuture    总时长 【此处设置的是总倒计时时间】
             * @param countDownInterval 间隔时长 【设置的是间隔时间，即每执行你的操作的时间间隔】
             */

            public CountdownThread(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                //剩余总秒数
                int nowSS = Integer.parseInt("" + (millisUntilFinished / 1000));
                //天
                long sodays = nowSS / (60 * 60 * 24);
                //小时
                long soHours = (nowSS % (60 * 60 * 24)) / (60 * 60);
                //分钟
                long soMinutes = ((nowSS % (60 * 60 * 24)) % (60 * 60)) / 60;
                //秒
                long soMiao = ((nowSS % (60 * 60 * 24)) % (60 * 60)) % 60;
                tv_code_btn.setText(soMiao + "s后重新获取验证码");
            }

            @Override
            public void onFinish() {//计时完毕时触发
                // Re-enables code requests and restores the button label, so the next mode-1 check
                // with a free number can start a new countdown.
                timeFlag = true;
                tv_code_btn.setText("重新获取");
            }
        }

    }
}
