/*
 * Car model verification form. initData fetches any earlier submission, and responseSucceed fills
 * the fields and the server addresses of the two licence photos. Photo taps go through choosePhoto
 * in VerifyPhotoActivity, whose upload ends in setPhoto storing the returned address. The purchase
 * date comes from a DatePickerDialog. Submit runs isAllow and then posts all six values, and the
 * base class's succeed then toasts and closes the page. When the page opens as verified, the
 * inputs are disabled, submit is hidden and every click returns early.
 */
package quataza.app.com.my.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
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
import business.com.lib_base.view.TitleView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import quataza.app.com.R;
import quataza.app.com.my.bean.VerifyCarTypeBean;
import quataza.app.com.util.SignUtils;

/**
 * 车型认证：车型、车牌号、车架号、购车日期和行驶证正副页照片（拍照或相册 → 压缩 → 上传），一并提交。
 * authStatus 由我的页面传入，"1" 已认证时只显示已提交的信息
 */
public class VerifyCarTypeActivity extends VerifyPhotoActivity {
    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.ll_remark)
    LinearLayout ll_remark;
    @Bind(R.id.tv_remark)
    TextView tv_remark;
    @Bind(R.id.edt_cartype)
    EditText edt_cartype;
    @Bind(R.id.edt_card_no)
    EditText edt_card_no;
    @Bind(R.id.edt_chejiahao)
    EditText edt_chejiahao;
    @Bind(R.id.im_idcard01_bg)
    ImageView im_idcard01_bg;
    @Bind(R.id.im_idcard02_bg)
    ImageView im_idcard02_bg;
    @Bind(R.id.tv_buycar_date)
    TextView tv_buycar_date;
    @Bind(R.id.cb_login)
    CheckEditTextEmptyButton cbLogin;

    // 上传后服务器给的地址
    private String licenseImgFront;//行驶证正页
    private String licenseImgBack;//行驶证副页
    private boolean verified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verifycartype);
        // bind must follow setContentView, which creates the views it looks up, and must precede
        // super.onCreate, whose setup hooks use the bound fields.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        setTitle("车型认证");
    }

    @Override
    protected void initView() {
        // Decided once from the Intent extra. Any value other than "1", including a missing extra,
        // leaves the form editable.
        verified = "1".equals(getIntent().getStringExtra("authStatus"));
        if (verified) {
            edt_cartype.setEnabled(false);
            edt_card_no.setEnabled(false);
            edt_chejiahao.setEnabled(false);
            // The date row and photo views are not disabled; the verified check at the top of
            // onClick keeps them inert.
            cbLogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        DataManagementCenter center = new DataManagementCenter(this);
        String token = center.getDataString(DataType.sp, "sessionId");
        // The reply goes to responseSucceed.
        getMvpPresenter().getVerifyCarTypeInfo(URLRoot.ACTION_getVerifyCarTypeInfo_URL, SignUtils.getParams(null, token));
    }

    @Override
    protected void setData() {
    }

    /**
     * 填入已提交的信息；审核未通过（"2"）时显示原因
     */
    @Override
    public void responseSucceed(Feed feed) {
        // The cast expects the reply to this query to carry a VerifyCarTypeBean; any other data
        // type throws ClassCastException.
        VerifyCarTypeBean bean = (VerifyCarTypeBean) feed.getData();
        if (bean == null) {
            return;
        }
        // Any status other than "2" hides the remark row. The remark text is still set, so it is
        // ready whenever the row is shown.
        ll_remark.setVisibility("2".equals(bean.getAuditStatus()) ? View.VISIBLE : View.GONE);
        tv_remark.setText(bean.getRemark());
        edt_cartype.setText(bean.getCarType());
        edt_card_no.setText(bean.getCarNo());
        edt_chejiahao.setText(bean.getFrameNo());
        tv_buycar_date.setText(bean.getBuyDate());
        // An address is taken only when it is non-empty, so an empty server value does not wipe a
        // photo uploaded on this page. A restored address already satisfies isAllow without a new
        // upload.
        if (!TextUtils.isEmpty(bean.getLicenseImgFront())) {
            licenseImgFront = bean.getLicenseImgFront();
            GlideHelper.showImage(this, licenseImgFront, im_idcard01_bg, R.mipmap.idcard01_icon);
        }
        if (!TextUtils.isEmpty(bean.getLicenseImgBack())) {
            licenseImgBack = bean.getLicenseImgBack();
            GlideHelper.showImage(this, licenseImgBack, im_idcard02_bg, R.mipmap.idcard02_icon);
        }
    }

    @OnClick({R.id.im_idnumber_first, R.id.im_idnumber_second, R.id.rl_buycar_date, R.id.cb_login})
    public void onClick(View view) {
        if (verified) {
            return;
        }
        switch (view.getId()) {
            case R.id.im_idnumber_first://行驶证正页
                choosePhoto(0);
                break;
            case R.id.im_idnumber_second://行驶证副页
                choosePhoto(1);
                break;
            case R.id.rl_buycar_date:
                // The picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based, hence month + 1. %02d pads, so month
                        // index 2 and day 7 give "-03-07". The fixed Locale keeps ASCII digits
                        // whatever the device locale.
                        tv_buycar_date.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.cb_login:
                if (isAllow()) {
                    getVerifyCarType();
                }
                break;
        }
    }

    /**
     * 依次检查，只提示第一项没填的
     */
    private boolean isAllow() {
        if (TextUtils.isEmpty(edt_cartype.getText().toString().trim())) {
            ToastUtil.showShort(this, "车型不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(edt_card_no.getText().toString().trim())) {
            ToastUtil.showShort(this, "车牌号不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(edt_chejiahao.getText().toString().trim())) {
            ToastUtil.showShort(this, "车架号不能为空!");
            return false;
        }
        // The date is not trimmed because only the picker or the server reply writes it.
        if (TextUtils.isEmpty(tv_buycar_date.getText())) {
            ToastUtil.showShort(this, "请选择购车日期!");
            return false;
        }
        if (TextUtils.isEmpty(licenseImgFront)) {
            ToastUtil.showShort(this, "行驶证正页不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(licenseImgBack)) {
            ToastUtil.showShort(this, "行驶证副页不能为空!");
            return false;
        }
        return true;
    }

    private void getVerifyCarType() {
        DataManagementCenter center = new DataManagementCenter(this);
        String token = center.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("carType", edt_cartype.getText().toString().trim());
        paramsData.put("carNo", edt_card_no.getText().toString().trim());
        paramsData.put("frameNo", edt_chejiahao.getText().toString().trim());
        // Sent exactly as shown: the picker's yyyy-MM-dd text, or whatever the server returned
        // earlier.
        paramsData.put("buyDate", tv_buycar_date.getText().toString());
        paramsData.put("licenseImgFront", licenseImgFront);
        paramsData.put("licenseImgBack", licenseImgBack);
        // Success reaches succeed in VerifyPhotoActivity, which toasts and finishes; failure
        // reaches showErrorMsg.
        getMvpPresenter().post(URLRoot.ACTION_getVerifyCarType_URL, SignUtils.getParams(paramsData, token));
    }

    @Override
    protected void setPhoto(int side, String filepath) {
        // 0 is the front page; any other value is treated as the back page.
        if (side == 0) {
            licenseImgFront = filepath;
            GlideHelper.showImage(this, filepath, im_idcard01_bg, R.mipmap.idcard01_icon);
        } else {
            licenseImgBack = filepath;
            GlideHelper.showImage(this, filepath, im_idcard02_bg, R.mipmap.idcard02_icon);
        }
    }
}
