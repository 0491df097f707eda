/*
 * Taxi driver verification form. initData fetches any earlier submission, and responseSucceed
 * fills the name, certificate number, company and the server addresses of the two certificate
 * photos. Photo taps go through choosePhoto in VerifyPhotoActivity, whose upload ends in setPhoto
 * storing the returned address. Submit runs isAllow and then posts the five values, and the base
 * class's succeed toasts and closes the page. When the page opens as verified, the inputs are
 * disabled, submit is hidden and onClick ignores every tap.
 */
package quataza.app.com.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.CheckEditTextEmptyButton;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.my.bean.VerifyTaxiBean;
import quataza.app.com.util.SignUtils;

/**
 * 出租车司机认证：姓名、从业资格证号、所属公司和资格证正反面照片（拍照或相册 → 压缩 → 上传），一并提交。
 * authStatus 由我的页面传入，"1" 已认证时只显示已提交的信息
 */
public class VerifyTaxiActivity extends VerifyPhotoActivity implements View.OnClickListener {
    private LinearLayout ll_titile_vive;
    private LinearLayout ll_remark;
    private TextView tv_remark;
    private EditText edt_name;
    private EditText edt_cert_no;
    private EditText edt_company;
    private ImageView im_idcard01_bg;
    private ImageView im_idcard02_bg;
    private CheckEditTextEmptyButton cbLogin;

    // 上传后服务器给的地址
    private String certImgFront;//资格证正面
    private String certImgBack;//资格证反面
    private boolean verified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verifytaxi);
        ll_titile_vive = findViewById(R.id.ll_titile_vive);
        ll_remark = findViewById(R.id.ll_remark);
        tv_remark = findViewById(R.id.tv_remark);
        edt_name = findViewById(R.id.edt_name);
        edt_cert_no = findViewById(R.id.edt_cert_no);
        edt_company = findViewById(R.id.edt_company);
        im_idcard01_bg = findViewById(R.id.im_idcard01_bg);
        im_idcard02_bg = findViewById(R.id.im_idcard02_bg);
        cbLogin = findViewById(R.id.cb_login);
        // Views are found before super.onCreate so that initImmersionBar and initView, which use
        // them, see them assigned.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        setTitle("出租车司机认证");
    }

    @Override
    protected void initView() {
        // Any authStatus other than "1", including a missing extra, leaves the form editable.
        verified = "1".equals(getIntent().getStringExtra("authStatus"));
        if (verified) {
            edt_name.setEnabled(false);
            edt_cert_no.setEnabled(false);
            edt_company.setEnabled(false);
            cbLogin.setVisibility(View.GONE);
        }
        // Listeners are attached in both modes; the verified check at the top of onClick keeps the
        // photo views inert when locked.
        findViewById(R.id.im_idnumber_first).setOnClickListener(this);
        findViewById(R.id.im_idnumber_second).setOnClickListener(this);
        cbLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        DataManagementCenter center = new DataManagementCenter(this);
        String token = center.getDataString(DataType.sp, "sessionId");
        // The reply goes to responseSucceed.
        getMvpPresenter().getVerifyTaxiInfo(URLRoot.ACTION_getVerifyTaxiInfo_URL, SignUtils.getParams(null, token));
    }

    @Override
    protected void setData() {
    }

    /**
     * 填入已提交的信息；审核未通过（"2"）时显示原因
     */
    @Override
    public void responseSucceed(Feed feed) {
        // The cast expects a VerifyTaxiBean in the reply to this query; any other data type throws
        // ClassCastException.
        VerifyTaxiBean bean = (VerifyTaxiBean) feed.getData();
        if (bean == null) {
            return;
        }
        // Any status other than "2" hides the remark row, while its text is still filled in.
        ll_remark.setVisibility("2".equals(bean.getAuditStatus()) ? View.VISIBLE : View.GONE);
        tv_remark.setText(bean.getRemark());
        edt_name.setText(bean.getName());
        edt_cert_no.setText(bean.getCertNo());
        edt_company.setText(bean.getCompany());
        // An address is kept only when non-empty, so an empty server value does not erase a photo
        // uploaded here. A restored address already passes isAllow.
        if (!TextUtils.isEmpty(bean.getCertImgFront())) {
            certImgFront = bean.getCertImgFront();
            GlideHelper.showImage(this, certImgFront, im_idcard01_bg, R.mipmap.idcard01_icon);
        }
        if (!TextUtils.isEmpty(bean.getCertImgBack())) {
            certImgBack = bean.getCertImgBack();
            GlideHelper.showImage(this, certImgBack, im_idcard02_bg, R.mipmap.idcard02_icon);
        }
    }

    @Override
    public void onClick(View view) {
        if (verified) {
            return;
        }
        switch (view.getId()) {
            case R.id.im_idnumber_first://资格证正面
                choosePhoto(0);
                break;
            case R.id.im_idnumber_second://资格证反面
                choosePhoto(1);
                break;
            case R.id.cb_login:
                if (isAllow()) {
                    getVerifyTaxi();
                }
                break;
        }
    }

    /**
     * 依次检查，只提示第一项没填的
     */
    private boolean isAllow() {
        // Text fields are trimmed, so a name of only spaces counts as empty.
        if (TextUtils.isEmpty(edt_name.getText().toString().trim())) {
            ToastUtil.showShort(this, "名字不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(edt_cert_no.getText().toString().trim())) {
            ToastUtil.showShort(this, "从业资格证号不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(edt_company.getText().toString().trim())) {
            ToastUtil.showShort(this, "所属公司不能为空!");
            return false;
        }
        // Satisfied by either a fresh upload address or one restored by responseSucceed.
        if (TextUtils.isEmpty(certImgFront)) {
            ToastUtil.showShort(this, "资格证正面不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(certImgBack)) {
            ToastUtil.showShort(this, "资格证反面不能为空!");
            return false;
        }
        return true;
    }

    private void getVerifyTaxi() {
        DataManagementCenter center = new DataManagementCenter(this);
        String token = center.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("name", edt_name.getText().toString().trim());
        paramsData.put("certNo", edt_cert_no.getText().toString().trim());
        paramsData.put("company", edt_company.getText().toString().trim());
        paramsData.put("certImgFront", certImgFront);
        paramsData.put("certImgBack", certImgBack);
        // Success reaches succeed in VerifyPhotoActivity, which toasts and finishes; failure
        // reaches showErrorMsg.
        getMvpPresenter().post(URLRoot.ACTION_getVerifyTaxi_URL, SignUtils.getParams(paramsData, token));
    }

    @Override
    protected void setPhoto(int side, String filepath) {
        // 0 is the front side; any other value is stored as the back side.
        if (side == 0) {
            certImgFront = filepath;
            GlideHelper.showImage(this, filepath, im_idcard01_bg, R.mipmap.idcard01_icon);
        } else {
            certImgBack = filepath;
            GlideHelper.showImage(this, filepath, im_idcard02_bg, R.mipmap.idcard02_icon);
        }
    }
}
