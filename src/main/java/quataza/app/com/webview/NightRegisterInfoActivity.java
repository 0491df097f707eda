/*
 * Form screen for night charging registration. initData loads the saved entry through the
 * presenter, and getInfo fills the fields from it. The submit button validates the mobile number,
 * collects the four fields, signs them with SignUtils and the stored sessionId, and sends them.
 * getResult shows the server message and the new registration time. The other view callbacks do
 * nothing.
 */
package quataza.app.com.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.ValidateUtil;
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
import quataza.app.com.my.bean.NightRegisterInfoBean;
import quataza.app.com.my.bean.NightSubmitRegisterInfoFeed;
import quataza.app.com.util.SignUtils;

/**
 * 夜间充电需求登记：标题由调用方传入（title），显示已登记的姓名、手机号、地址、备注，修改后提交
 */
@CreatePresenter(NightInfosPresenter.class)
public class NightRegisterInfoActivity extends BaseActivity<NightInfosMvpView, NightInfosPresenter> implements NightInfosMvpView {
    private LinearLayout ll_titile_vive;
    private EditText edt_name;
    private EditText edt_mobile;
    private EditText edt_address;
    private EditText edt_remark;
    private TextView tv_cretime;
    private CheckEditTextEmptyButton cbLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All views are bound before super.onCreate, so they are already set if the base class
        // runs the init hooks from there.
        setContentView(R.layout.activity_nightregisterinfo);
        ll_titile_vive = findViewById(R.id.ll_titile_vive);
        edt_name = findViewById(R.id.edt_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_address = findViewById(R.id.edt_address);
        edt_remark = findViewById(R.id.edt_remark);
        tv_cretime = findViewById(R.id.tv_cretime);
        cbLogin = findViewById(R.id.cb_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView() {
        // 备注选填，其余三项都填了才能提交
        cbLogin.setEditText(edt_name, edt_mobile, edt_address);
        cbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the trimmed text, the same value that is sent below.
                if (!ValidateUtil.checkPhoneNumber(edt_mobile.getText().toString().trim())) {
                    ToastUtil.showShort(NightRegisterInfoActivity.this, "请输入正确的手机号码");
                    return;
                }
                HashMap<String, String> paramsData = new HashMap<>();
                paramsData.put("name", edt_name.getText().toString().trim());
                paramsData.put("mobile", edt_mobile.getText().toString().trim());
                paramsData.put("address", edt_address.getText().toString().trim());
                // The remark is always sent, as an empty string when left blank, and that empty
                // value is included in the signed string.
                paramsData.put("remark", edt_remark.getText().toString().trim());
                // SignUtils adds sessionId, timestamp and sign to a copy, so paramsData itself is
                // not changed.
                getMvpPresenter().savePersonalStationRegister(URLRoot.ACTION_submitNightInfo_URL, SignUtils.getParams(paramsData, getToken()));
            }
        });
    }

    @Override
    protected void initData() {
        // With null params, the request carries only the sessionId (when one is stored), the
        // timestamp and the sign.
        getMvpPresenter().getPersonalStationRegister(URLRoot.ACTION_getNightInfo_URL, SignUtils.getParams(null, getToken()));
    }

    @Override
    protected void setData() {
    }

    private String getToken() {
        // Creates a new DataManagementCenter on each call and reads "sessionId" from the sp store.
        // If the value is empty or null, SignUtils leaves sessionId out.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        return dataManagementCenter.getDataString(DataType.sp, "sessionId");
    }

    /**
     * 登记过时填入上次的内容和登记时间；没登记过时各项为空
     */
    @Override
    public void getInfo(Feed<NightRegisterInfoBean> feed) {
        NightRegisterInfoBean bean = feed.getData();
        // With no saved entry, the fields keep whatever they already contain.
        if (bean != null) {
            edt_name.setText(bean.getName());
            edt_mobile.setText(bean.getMobile());
            edt_address.setText(bean.getAddress());
            edt_remark.setText(bean.getRemark());
            showCreTime(bean.getCreTime());
        }
    }

    @Override
    public void getResult(Feed<NightSubmitRegisterInfoFeed> feed) {
        // The server message is shown first. The time is updated only when data is present.
        ToastUtil.showShort(this, feed.getMsg());
        if (feed.getData() != null) {
            showCreTime(feed.getData().getCreTime());
        }
    }

    private void showCreTime(String creTime) {
        // An empty or null time leaves the label's visibility unchanged, and this method never
        // hides it.
        if (!TextUtils.isEmpty(creTime)) {
            tv_cretime.setText("登记时间：" + creTime);
            tv_cretime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorMsg(String msg, String code) {
        ToastUtil.showShort(this, msg);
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
