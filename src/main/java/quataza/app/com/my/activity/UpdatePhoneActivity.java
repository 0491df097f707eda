/*
 * Lets the user replace the phone number on the account: it checks the typed number against the
 * server, requests a verification code, and submits the new number with that code using the stored
 * session id. Requests go through the RegisterPresenter named in the annotation, and results come
 * back through the IRegisterMvpView callbacks, mainly checkMobile and Register. A check starts
 * when the phone field loses focus, when it holds 11 or more characters, or when the code button
 * is tapped. The field checkMobileType, set just before each check, decides what checkMobile does
 * with the answer. A 60-second CountDownTimer labels the button and, through timeFlag, blocks
 * repeat code requests.
 */
package quataza.app.com.my.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import quataza.app.com.account.presenter.RegisterPresenter;
import quataza.app.com.account.view.IRegisterMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.util.SignUtils;

@CreatePresenter(RegisterPresenter.class)
public class UpdatePhoneActivity extends BaseActivity<IRegisterMvpView, RegisterPresenter> implements IRegisterMvpView {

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
    @Bind(R.id.tv_phone_error)
    TextView tv_phone_error;
    @Bind(R.id.cb_login)
    CheckEditTextEmptyButton cbLogin;
    /**
     * 是否可以获取验证码
     */
    private boolean timeFlag = true;
    private boolean isCheckedAgreement = false;
    /**
     * Null until a code request starts a countdown.
     */
    private CountdownUtil countdownUtil;
    /**
     * 0 仅检查手机号 1 检查手机号后获取验证码
     */
    private int checkMobileType = 0;

    /**
     * The layout is set and the fields are bound before super.onCreate runs, so any base-class
     * setup inside it that reads these views finds them set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_datephone);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The title bar layout is handed to ImmersionBar so it sits clear of the status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume. reset() clears earlier builder settings before the title bar
        // is set again.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdownUtil exists only after a code was requested. Cancelling the timer keeps onTick
        // and onFinish from writing to tv_code_btn after the screen is destroyed.
        if (countdownUtil != null) {
            countdownUtil.stopThread();
        }
    }

    @Override
    protected void initTitle() {
        setTitle("修改手机号");
    }

    @Override
    protected void initView() {
        cbLogin.setEditText(edt_phone, edt_code);
        edt_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves a non-empty number that passes ValidateUtil, the number is
                // checked in display-only mode (type 0), which sets or clears the "already
                // registered" message.
                if (!hasFocus && !TextUtils.isEmpty(edt_phone.getText().toString().trim()) && ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim())) {
                    checkMobileType = 0;
                    getcheckMobile();
                }
            }
        });
        //监听手机号输入情况
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves 11 or more characters triggers a type-0 check, without a
                // format check. For example, typing the 11th digit sends one request and each
                // later edit sends another. Because type 0 is written here, an answer to an
                // earlier code-button check that arrives after this edit is handled as
                // display-only.
                if (s.length() >= 11) {
                    //账号
                    checkMobileType = 0;
                    getcheckMobile();
                } else if (s.length() < 1) {
                    // Clearing the field also clears a stale registration message.
                    tv_phone_error.setText("");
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
    public void showErrorMsg(String text,String code) {
        // Empty text shows no toast, and the code argument is not used.
        if(!TextUtils.isEmpty(text)) ToastUtil.showShort(this, text);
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
    public void responseSucceed(Feed response) {

    }

    @OnClick({R.id.tv_code_btn, R.id.cb_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code_btn:
                // A valid number starts a type-1 check. The code itself is requested only in
                // checkMobile, once the server reports the number as not registered.
                if (isAllowCode()) {
                    checkMobileType = 1;
                    getcheckMobile();
                }
                break;
            case R.id.cb_login:
                // Submitting needs a valid number and a non-empty code. Registration is not
                // checked again here.
                if (isAllow()) {
                    updatePhone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows one toast for the first rule that fails: empty number, then bad
     * format. The code field is not looked at.
     */
    public boolean isAllowCode() {
        boolean commit = true;
        try {
            if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                commit = false;
            } else if (!ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim())) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                commit = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commit;
    }

    /**
     * Runs the same checks as isAllowCode plus a non-empty code field, in that order, so only the
     * first problem is reported.
     */
    public boolean isAllow() {
        boolean commit = true;
        try {
            if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                commit = false;
            } else if (!ValidateUtil.checkPhoneNumber(edt_phone.getText().toString().trim())) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                commit = false;
            } else if (TextUtils.isEmpty(edt_code.getText().toString().trim())) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                commit = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commit;
    }


    /**
     * 检查手机号是否注册
     */
    private void getcheckMobile() {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("mobile", edt_phone.getText().toString());
        // Signed with an empty token, unlike updatePhone, which passes the session id.
        getMvpPresenter().checkMobile("rest/app/v3/common/checkMobile", SignUtils.getParams(paramsData, ""));

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Called only from checkMobile, right after timeFlag was cleared, so at most one code
        // request is made per countdown.
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("mobile", edt_phone.getText().toString());
        paramsData.put("validateCodeType",  "3");
        getMvpPresenter().verificationCode("rest/app/v3/common/getValidateCode", SignUtils.getParams(paramsData, ""));

    }

    /**
     * 修改手机号
     */
    private void updatePhone() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        // The session id kept in shared preferences is the token used to sign the change request.
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("newMobile", edt_phone.getText().toString());
        paramsData.put("validateCode", edt_code.getText().toString());
        // The presenter's register call is used for this endpoint, so its result arrives in
        // Register.
        getMvpPresenter().register("rest/app/v3/user/setMobile", SignUtils.getParams(paramsData, token));
    }

    @Override
    public void login(Feed<LoginFeed> feed) {

    }

    @Override
    public void Register(BaseFeed feed) {
        // Shows the server message and closes the screen; this is the only place the activity
        // calls finish.
        ToastUtil.showShort(this,feed.getMsg());
        finish();
    }

    @Override
    public void checkMobile(Feed<CommonFeed> feed) {
        // A null feed or null data is ignored. An ifExist of "1" marks the number as taken and
        // shows the error for both check types; any other value clears the error.
        if (feed != null && feed.getData() != null) {
            if (checkMobileType == 0) {
                if (feed.getData().getIfExist().equals("1")) {
                    tv_phone_error.setText("该手机号已注册");
                } else {
                    tv_phone_error.setText("");
                }
            } else if (checkMobileType == 1) {
                if (feed.getData().getIfExist().equals("1")) {
                    tv_phone_error.setText("该手机号已注册");
                } else {
                    tv_phone_error.setText("");
                    // Only when no countdown is running: start a 60 000 ms timer that ticks every
                    // 1000 ms, clear timeFlag, then request the code. Taps during the countdown
                    // still run the check but send no new code.
                    if (timeFlag) {
                        // 验证码倒计时显示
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
    public void getAgreement(Feed<CommonFeed> feed) {

    }

    /**
     * Wraps one CountDownTimer for the code button. countdown must run before stopThread, because
     * stopThread cancels the timer that countdown creates.
     */
    public class CountdownUtil {
        private long time = 0;

        public CountdownUtil(long time) {
            this.time = time;

        }

        //设置显示计时的TextView
        TextView counetdownView;
        CountdownThread thread;
        SimpleDateFormat formatter;
        String hms;

        public void countdown() {
            formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT +8:00"));
            // Ticks once a second for the given length, starting at once.
            thread = new CountdownThread(time, 1000L);
            thread.start();


        }

        public void stopThread() {
            // A cancelled CountDownTimer skips onFinish, so timeFlag is not set back to true here.
            thread.cancel();
        }

        class CountdownThread extends CountDownTimer {
            public CountdownThread(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            public void onFinish() {
                // Allows code requests again once the full period has passed.
                timeFlag = true;
                tv_code_btn.setText("重新获取");
            }

            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 45 500 ms gives rest 45 and the label
                // "45s后重新获取验证码". Only the seconds part is shown, so with a 60 000 ms timer the
                // first tick, just under 60 000 ms, shows 59.
                int rest = Integer.parseInt("" + millisUntilFinished / 1000);
                long day = rest / (24 * 60 * 60);
                long hour = (rest % (24 * 60 * 60)) / (60 * 60);
                long minute = (rest % (60 * 60)) / 60;
                long second = rest % 60;
                tv_code_btn.setText(second + "s后重新获取验证码");
            }
        }
    }


    private void startToActivity(Feed<LoginFeed> feed) {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        LoginFeed loginFeed = null;
        if (feed != null && feed.getData() != null) {
            loginFeed = feed.getData();

        }
    }

}
