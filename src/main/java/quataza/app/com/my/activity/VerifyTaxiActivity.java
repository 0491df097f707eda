package quataza.app.com.my.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.GlideHelper;
import business.com.commonutils.PhotoUtils;
import business.com.commonutils.ToastUtil;
import business.com.commonutils.ToastUtils;
import business.com.commonutils.global.URLRoot;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_mvp.factory.CreatePresenter;

import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.bean.VerifyTaxiBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.dialog.PhotoDialogFragment;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 出租车司机认证：姓名、从业资格证号、所属公司和资格证正反面照片（拍照或相册 → 压缩 → 上传），一并提交。
 * authStatus 由我的页面传入，"1" 已认证时只显示已提交的信息
 */
@CreatePresenter(UserPresenter.class)
public class VerifyTaxiActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView, PhotoDialogFragment.OnClicTakePhotookListener, View.OnClickListener {
    // 从相册选取请求码
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    // 拍照请求码
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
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
    private File fileUri = null;
    /**
     * 0：正在上传资格证正面，1：反面
     */
    private int operate = 0;
    private HashMap<String, String> params = null;
    private String filePath = "";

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
        verified = "1".equals(getIntent().getStringExtra("authStatus"));
        if (verified) {
            edt_name.setEnabled(false);
            edt_cert_no.setEnabled(false);
            edt_company.setEnabled(false);
            cbLogin.setVisibility(View.GONE);
        }
        findViewById(R.id.im_idnumber_first).setOnClickListener(this);
        findViewById(R.id.im_idnumber_second).setOnClickListener(this);
        cbLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        DataManagementCenter center = new DataManagementCenter(this);
        String token = center.getDataString(DataType.sp, "sessionId");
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
        VerifyTaxiBean bean = (VerifyTaxiBean) feed.getData();
        if (bean == null) {
            return;
        }
        ll_remark.setVisibility("2".equals(bean.getAuditStatus()) ? View.VISIBLE : View.GONE);
        tv_remark.setText(bean.getRemark());
        edt_name.setText(bean.getName());
        edt_cert_no.setText(bean.getCertNo());
        edt_company.setText(bean.getCompany());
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
                operate = 0;
                PhotoDialogFragment.newInStance().setClicTakePhotookListener(VerifyTaxiActivity.this).show(getSupportFragmentManager(), "PhotoDialogFragment");
                break;
            case R.id.im_idnumber_second://资格证反面
                operate = 1;
                PhotoDialogFragment.newInStance().setClicTakePhotookListener(VerifyTaxiActivity.this).show(getSupportFragmentManager(), "PhotoDialogFragment");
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
        getMvpPresenter().post(URLRoot.ACTION_getVerifyTaxi_URL, SignUtils.getParams(paramsData, token));
    }

    @Override
    public void succeed(BaseFeed feed) {
        ToastUtil.showShort(this, feed.getMsg());
        finish();
    }

    @Override
    public void showErrorMsg(String msg, String code) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtil.showShort(this, msg);
    }

    /**
     * 上传完成：地址记到 operate 所指的那一页
     */
    @Override
    public void getFilepath(String filepath) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtil.showShort(this, "上传成功");
        if (operate == 0) {
            certImgFront = filepath;
            GlideHelper.showImage(this, filepath, im_idcard01_bg, R.mipmap.idcard01_icon);
        } else {
            certImgBack = filepath;
            GlideHelper.showImage(this, filepath, im_idcard02_bg, R.mipmap.idcard02_icon);
        }
    }

    @Override
    public void takePhoto() {
        autoObtainCameraPermission();
    }

    @Override
    public void checkPhoto() {
        autoObtainStoragePermission();
    }

    @Override
    public void takeClose() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST://相册
                if (VerifyRealnameActivity.hasSdcard()) {
                    compressAndUpload(new File(PhotoUtils.getRealFilePath(this, data.getData())));
                } else {
                    ToastUtils.getInstance(this).show("设备没有SD卡！");
                }
                break;
            case CODE_CAMERA_REQUEST://拍照
                compressAndUpload(fileUri);
                break;
        }
    }

    /**
     * 压缩到 getPath()，再上传压缩后的文件；上传结果回到 getFilepath
     */
    private void compressAndUpload(File file) {
        dialog = initProgressDialog(activity, "正在上传...");
        dialog.show();
        params = new HashMap<>();
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        filePath = file.getAbsolutePath();
                        params.put(String.valueOf(operate), filePath);
                        getMvpPresenter().submitCertifications("6666", "1", params);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorMsg("图片处理失败，请重新选择", "");
                    }
                }).launch();
    }

    private void autoObtainCameraPermission() {
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getNowTime() + ".jpg");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (VerifyRealnameActivity.hasSdcard()) {
                Uri imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(this, "quataza.app.com.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.getInstance(this).show("设备没有SD卡！");
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.getInstance(this).show("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    private String getNowTime() {
        return new SimpleDateFormat("MMddHHmmssSS").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 压缩后文件的存储位置
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        new File(path).mkdirs();
        return path;
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {
    }

    @Override
    public void logout(BaseFeed feed) {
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
