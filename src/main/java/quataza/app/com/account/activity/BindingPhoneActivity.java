/*
 * A user arriving from a third-party sign-in links a phone number here. initData reads openId and
 * openType from the launching intent. The user requests a verification code, types it in and taps
 * bind, which sends all four values through the presenter. Each accepted code request starts a
 * 60-second CountDownTimer that blocks further requests through timeFlag until onFinish, while the
 * button shows the seconds left. Results come back through the ILoginMvpView callbacks: login
 * stores the session id and opens the main screen, and getAgreement opens the returned URL in a
 * browser activity.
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
import quataza.app.com.account.presenter.LoginPresenter;
import quataza.app.com.account.view.ILoginMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.main.MainNewActivity;
import quataza.app.com.util.SignUtils;
import quataza.app.com.webview.BrowserActivity;

/**
 * 第三方登录绑定手机号
 */
@CreatePresenter(LoginPresenter.class)
public class BindingPhoneActivity extends BaseActivity<ILoginMvpView, LoginPresenter>
        implements ILoginMvpView {
    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.edt_phone)
    EditText edt_phone;
    @Bind(R.id.edt_code)
    EditText edt_code;
    @Bind(R.id.tv_code_btn)
    TextView tv_code_btn;
    @Bind(R.id.ck_set)
    CheckBox ck_set;
    @Bind(R.id.cb_login)
    CheckEditTextEmptyButton cbLogin;
    /**
     * Replaced on each accepted code request and null until the first one, which is why onDestroy
     * checks it.
     */
    private CountdownUtil countdownUtil;
    /**
     * Cleared when a countdown starts and set back only in onFinish, so code taps during the 60
     * seconds are ignored.
     */
    private boolean timeFlag = true;//可点击发送验证码标志。
    /**
     * Mirrors ck_set through its change listener; it starts false, so binding is refused until the
     * box has been ticked.
     */
    private boolean isCheckedAgreement = false;//是否选中用户协议
    private int checkMobileType = 0;
    /**
     * Null when the launching intent lacks the extra, and then put into the bind request as null.
     */
    private String openId;
    private String openType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate runs, so base-class setup
        // that touches the bound fields finds them filled.
        setContentView(R.layout.activity_bindingphone);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Marks ll_titile_vive as the title bar for ImmersionBar so the title row is laid out
        // clear of the status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showLoading(String msg, int level) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showErrorMsg(String msg, String content) {
        // Only a non-empty msg is shown; content is not used.
        if(!TextUtils.isEmpty(msg))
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
    public void succeed(BaseFeed data) {

    }

    @Override
    public void responseSucceed(Feed data) {

    }

    @Override
    protected void onDestroy() {
        // 倒计时随页面一起结束
        if (countdownUtil != null) {
            // Cancelling stops further ticks, so the timer no longer writes into tv_code_btn once
            // the screen is gone.
            countdownUtil.stopThread();
        }
        super.onDestroy();
    }

    @Override
    protected void initTitle() {
        setTitle("绑定手机号");
    }

    @Override
    protected void initView() {
        cbLogin.setEditText(edt_phone, edt_code);
        ck_set.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Both branches copy isChecked, so the flag always equals the checkbox state.
                    isCheckedAgreement = true;
                } else {
                    isCheckedAgreement = false;
                }
            }
        });
        edt_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(edt_phone.getText().toString().trim()) && ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim())) {
                    } else {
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
                if (s.length() >= 11) {

                }
            }
        });
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for a missing extra.
        openId = getIntent().getStringExtra("openId");
        openType = getIntent().getStringExtra("openType");
    }

    @Override
    protected void setData() {

    }

    @Override
    public void login(Feed<LoginFeed> feed) {
        // The server message is shown even when no data came back, in which case startToActivity
        // leaves the user on this screen.
        ToastUtil.showShort(this, feed.getMsg());
        startToActivity(feed);
    }

    private void startToActivity(Feed<LoginFeed> feed) {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        // A null feed or a null payload skips everything, so no session is stored and no
        // navigation happens.
        if (feed != null && feed.getData() != null) {
            // The session id is saved before the main screen starts. finish then drops this screen
            // so Back does not return to it.
            dataManagementCenter.addData(DataType.sp, "sessionId", feed.getData().getSessionId());
            Intent intent = new Intent(this, MainNewActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void getAgreement(Feed<CommonFeed> feed) {
        // With no payload nothing opens; the title extra is the fixed label for the agreement
        // page.
        if (feed.getData() != null) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("param_url", feed.getData().getAgreementUrl());
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        }
    }

    @OnClick({R.id.cb_login, R.id.tv_code_btn, R.id.tv_userxieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_login://绑定
                // The field checks run first and show their own toasts; the agreement check only
                // runs once they pass.
                if (isAllow()) {
                    if (isCheckedAgreement) {//已勾选服务协议
                        bindThirdparty();
                    } else {
                        ToastUtil.showShort(this, "请勾选联联充电服务协议!");
                    }
                }
                break;
            case R.id.tv_code_btn://验证码
                // isAllowCode runs before timeFlag is checked, so a bad number still shows its
                // toast while a countdown is running. The countdown starts before the request is
                // sent. For example, a tap at 0 s locks the button until onFinish about 60 s
                // later, whatever the request returns.
                if (isAllowCode() && timeFlag) {
                    countdownUtil = new CountdownUtil(60000);
                    countdownUtil.countdown();
                    timeFlag = false;
                    getCode();
                }
                break;
            case R.id.tv_userxieyi://查看用户协议
                getAgreement();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false with a toast when the trimmed phone is empty or fails
     * ValidateUtil.checkPhoneNumber. An exception during these checks is only printed and leaves
     * allow true.
     */
    public boolean isAllowCode() {
        boolean allow = true;
        try {
            if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                allow = false;
                return allow;
            }

            if (!ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim())) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                allow = false;
                return allow;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allow;
    }

    /**
     * Same phone checks as isAllowCode, plus a non-empty code; the code's format is not checked
     * here.
     */
    public boolean isAllow() {
        boolean allow = true;
        try {
            if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                allow = false;
                return allow;
            }

            if (!ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim())) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                allow = false;
                return allow;
            }
            if (TextUtils.isEmpty(edt_code.getText().toString().trim())) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                allow = false;
                return allow;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allow;
    }

    /**
     * 第三方绑定
     */
    private void bindThirdparty(){
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("openId", openId);
        paramsData.put("openType", openType);
        paramsData.put("mobile", edt_phone.getText().toString());
        paramsData.put("validateCode", edt_code.getText().toString());
        // The parameter map is passed through SignUtils.getParams, and the presenter receives the
        // result together with the endpoint path.
        getMvpPresenter().bindThirdparty("rest/app/v3/bindThirdparty",  SignUtils.getParams(paramsData, ""));
    }

    private void getCode() {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("mobile", edt_phone.getText().toString());
        paramsData.put("validateCodeType", "6");
        getMvpPresenter().verificationCode("rest/app/v3/common/getValidateCode", SignUtils.getParams(paramsData, ""));
    }


    private void getAgreement() {
        // No parameters of its own: a null map goes to SignUtils.getParams.
        getMvpPresenter().getAgreement("rest/app/v3/agreementUrl", SignUtils.getParams(null, ""));
    }

    /**
     * 倒计时辅助类
     */
    public class CountdownUtil {

        SimpleDateFormat formatter;
        CountdownThread thread;
        String hms;
        TextView counetdownView;
        /**
         * Countdown length in milliseconds; the only caller passes 60000.
         */
        private long time;

        public CountdownUtil(long time) {
            this.time = time;
        }

        /**
         * 倒计时
         */
        public void countdown() {
            formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT +8:00"));
            // The 1000 ms interval gives one onTick per second over the full time passed to the
            // constructor.
            thread = new CountdownThread(time, 1000);
            thread.start();
        }


        public void stopThread() {
            thread.cancel();
        }

        class CountdownThread extends CountDownTimer {

            /**
             * @param millisInFuture    The number of millis in the future from the call
             *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
             *                          is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            public CountdownThread(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, e.g. 59987 ms gives s = 59 and second = 59
                // % 60 = 59, shown as "59s". Because the time never exceeds 60000 ms, second
                // always equals s. Of the four values computed, only second reaches the text.
                int s = Integer.parseInt("" + millisUntilFinished / 1000);
                long day = s / (24 * 60 * 60);
                long hour = (s % (24 * 60 * 60)) / 3600;
                long minute = (s % 3600) / 60;
                long second = s % 60;
                tv_code_btn.setText(second + "s"+"后重新获取验证码");
            }

            @Override
            public void onFinish() {
                // Re-enables code requests and replaces the seconds text with a retry label.
                timeFlag = true;
                tv_code_btn.setText("重新获取");
            }
        }
    }


}
