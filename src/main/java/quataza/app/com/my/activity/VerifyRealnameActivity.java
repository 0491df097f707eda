/*
 * Collects a user's name, ID number and photos of both ID-card sides, and submits them for
 * real-name verification. Tapping either card image sets operate and opens PhotoDialogFragment,
 * whose takePhoto and checkPhoto callbacks get permission and start the camera or the gallery.
 * onActivityResult compresses the chosen image with Luban and hands it to the presenter, and
 * getFilepath stores the path it receives in cardImgFront or cardImgBack and shows it. The submit
 * button runs isAllow, then sends all four values with the session id. The operate field is shared
 * state: it must be set before the picture result arrives, because both the compression callback
 * and getFilepath read it to pick the side.
 */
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
import business.com.commonutils.IdCardUtil;
import business.com.commonutils.PhotoUtils;
import business.com.commonutils.ToastUtil;
import business.com.commonutils.ToastUtils;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.bean.VerifyRealnameBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.dialog.PhotoDialogFragment;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements IUserMvpView to receive the presenter's results, and the photo dialog's listener to
 * receive its take, pick and close choices.
 */
@CreatePresenter(UserPresenter.class)
public class VerifyRealnameActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView, PhotoDialogFragment.OnClicTakePhotookListener {
    private static final String TAG = "PhotoDialogFragment";
    // 请求码
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;//读取内存卡请求码
    // 选择照片请求码
    private static final int CODE_GALLERY_REQUEST = 0xa0;//从相册选取请求码
    // 相机权限请求码
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;//相机请求码
    // 拍照请求码
    private static final int CODE_CAMERA_REQUEST = 0xa1;//拍摄返回请求码
    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.ll_remark)
    LinearLayout ll_remark;
    @Bind(R.id.tv_remark)
    TextView tv_remark;
    @Bind(R.id.edt_name)
    EditText edt_name;
    @Bind(R.id.edt_idnumber)
    EditText edt_idnumber;
    @Bind(R.id.im_idcard01_bg)
    ImageView im_idcard01_bg;
    @Bind(R.id.im_idcard02_bg)
    ImageView im_idcard02_bg;
    @Bind(R.id.cb_login)
    CheckEditTextEmptyButton cbLogin;

    /**
     * Empty until getFilepath stores a path; isAllow refuses to submit while either side is empty,
     * and getVerifyRealname sends both.
     */
    private String cardImgFront;//身份证正面
    private String cardImgBack;//身份证反面
    private int checkMobileType = 0;
    private int TAKE_PHOTO_TYPE = 0;
    /**
     * Set by autoObtainCameraPermission before the camera starts and read again when
     * CODE_CAMERA_REQUEST returns, so the camera writes to the same file that compression later
     * reads.
     */
    private File fileUri = null;
    // 保存图片Uri
    private Uri imageUri;
    /**
     * onClick sets 0 for the front and 1 for the back; getFilepath treats 0 as front and any other
     * value as back.
     */
    private int operate = 0;//0：身份证正面
    /**
     * Both are reassigned for each picture result and filled later inside the compression
     * callback.
     */
    HashMap<String, String> params = null;
    String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the bound fields are already
        // non-null by the time the base class's onCreate runs.
        setContentView(R.layout.activity_verifyrealname);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset() drops earlier bar settings before titleBar positions ll_titile_vive relative to
        // the status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, including the return from camera or gallery, and the auth info
        // is reloaded so the status and remark reflect the server each time.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
        getVerifyRealnameInfo();
    }

    @Override
    protected void initTitle() {
        setTitle("实名认证");
    }

    @Override
    protected void initView() {
        // Moves the cursor to the end of any existing text when the field gains focus; empty text
        // is skipped.
        edt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(edt_name.getText())) {
                    edt_name.setSelection(edt_name.getText().length());
                }
            }
        });
        edt_idnumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(edt_idnumber.getText())) {
                    edt_idnumber.setSelection(edt_idnumber.getText().length());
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
    public void showErrorMsg(String msg, String content) {
        // The progress dialog is dismissed only while the activity is alive and the dialog is
        // showing.
        if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // An empty message leaves the screen open; any other message is shown and the screen
        // closes.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(VerifyRealnameActivity.this, msg);
            finish();
        }
    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    VerifyRealnameBean bean;

    @Override
    public void succeed(BaseFeed feed) {
        // Shows the server's message and closes the screen.
        ToastUtil.showShort(VerifyRealnameActivity.this, feed.getMsg());
        finish();
    }

    @Override
    public void responseSucceed(Feed feed) {
        // The raw Feed is assigned without a check; the cast happens when getData's result is
        // stored in bean, which throws ClassCastException if the feed carries another type.
        Feed<VerifyRealnameBean> data = feed;
        bean = data.getData();
        onRefreshView();
    }

    private void onRefreshView() {
        // A null bean changes nothing. An empty status hides the remark row. Status "2" shows it.
        // Any other status leaves its visibility as it was. The remark text is replaced only when
        // non-empty, so earlier text otherwise stays.
        if (null != bean) {
            if (TextUtils.isEmpty(bean.getAuditStatus())) {
                ll_remark.setVisibility(View.GONE);
            } else {
                if (bean.getAuditStatus().equals("2")) {
                    ll_remark.setVisibility(View.VISIBLE);
                    //未通过
                    if (!TextUtils.isEmpty(bean.getRemark())) {
                        tv_remark.setText(bean.getRemark());
                    }
                }
            }
        }
    }

    @OnClick({R.id.im_idnumber_first, R.id.im_idnumber_second, R.id.cb_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_idnumber_first://身份证正面
                operate = 0;
                // A fresh dialog is created for each tap with this activity as its listener;
                // operate, set just above, decides which side the resulting picture fills.
                PhotoDialogFragment.newInStance().setClicTakePhotookListener(VerifyRealnameActivity.this).show(getSupportFragmentManager(), "PhotoDialogFragment");
                break;
            case R.id.im_idnumber_second://身份证反面
                operate = 1;
                PhotoDialogFragment.newInStance().setClicTakePhotookListener(VerifyRealnameActivity.this).show(getSupportFragmentManager(), "PhotoDialogFragment");
                break;
            case R.id.cb_login:
                // Submission is sent only when every check in isAllow passes.
                if (isAllow()) {
                    getVerifyRealname();
                }
                break;

        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast: name, ID
     * number present, ID number valid by IdCardUtil on the trimmed text, then front image and back
     * image.
     */
    public boolean isAllow() {
        try {
            if (TextUtils.isEmpty(edt_name.getText().toString().trim())) {
                ToastUtil.showShort(VerifyRealnameActivity.this, "名字不能为空!");
                return false;
            }
            if (TextUtils.isEmpty(edt_idnumber.getText().toString().trim())) {
                ToastUtil.showShort(VerifyRealnameActivity.this, "身份证不能为空!");
                return false;
            }
            if (!IdCardUtil.IDCardValidate(edt_idnumber.getText().toString().trim())) {
                ToastUtil.showShort(VerifyRealnameActivity.this, "请输入正确的身份证号!");
                return false;
            }
            if (TextUtils.isEmpty(cardImgFront)) {
                ToastUtil.showShort(VerifyRealnameActivity.this, "身份证人像面不能为空!");
                return false;
            }
            if (TextUtils.isEmpty(cardImgBack)) {
                ToastUtil.showShort(VerifyRealnameActivity.this, "身份证国徽面不能为空!");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void getVerifyRealnameInfo() {
        DataManagementCenter center = new DataManagementCenter(this);
        // The session id is read from storage under key sessionId and passed with no extra params
        // to SignUtils.getParams to build the request.
        String token = center.getDataString(DataType.sp, "sessionId");
        getMvpPresenter().getVerifyRealnameInfo("rest/app/v3/auth/getUserAuthInfo", SignUtils.getParams(null, token));
    }

    private void getVerifyRealname() {
        DataManagementCenter center = new DataManagementCenter(this);
        String token = center.getDataString(DataType.sp, "sessionId");
        // The keys name, cardNum, cardImgFront and cardImgBack carry the two text fields and the
        // two stored image paths.
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("name", edt_name.getText().toString());
        paramsData.put("cardNum", edt_idnumber.getText().toString());
        paramsData.put("cardImgFront", cardImgFront);
        paramsData.put("cardImgBack", cardImgBack);
        getMvpPresenter().getVerifyRealname("rest/app/v3/auth/saveUserAuthInfo", SignUtils.getParams(paramsData, token));
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {
    }

    @Override
    public void getFilepath(String filepath) {
        // Closes the "uploading" dialog opened in onActivityResult before reporting success.
        if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtil.showShort(VerifyRealnameActivity.this, "上传成功");
        // operate chooses the side: 0 fills the front field and image, anything else the back; the
        // mipmap is used as the placeholder image.
        if (operate == 0) {
            cardImgFront = filepath;
            GlideHelper.showImage(this, filepath, im_idcard01_bg, R.mipmap.idcard01_icon);
        } else {
            cardImgBack = filepath;
            GlideHelper.showImage(this, filepath, im_idcard02_bg, R.mipmap.idcard02_icon);
        }
    }

    @Override
    public void logout(BaseFeed feed) {

    }

    /**
     * Called from the photo dialog; the camera flow continues in autoObtainCameraPermission and
     * ends in onActivityResult with CODE_CAMERA_REQUEST.
     */
    @Override
    public void takePhoto() {
        TAKE_PHOTO_TYPE = 0;//拍照
        autoObtainCameraPermission();
    }

    /**
     * Called from the photo dialog; the gallery flow continues in autoObtainStoragePermission and
     * ends with CODE_GALLERY_REQUEST.
     */
    @Override
    public void checkPhoto() {
        TAKE_PHOTO_TYPE = 2;//从相册选择
        autoObtainStoragePermission();
    }

    @Override
    public void takeClose() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera or gallery leaves every field as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://读取内存卡照片
                    // The gallery path is used only when external storage is mounted read-write;
                    // otherwise a toast is shown and nothing is uploaded.
                    if (hasSdcard()) {//判断设备有没有sd卡，有的话也就是有存储卡
                        dialog = initProgressDialog(activity, "正在上传...");
                        dialog.show();
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this,"quataza.app.com.fileprovider",new File(newUri.getPath()));
                        }
                        // The file path is resolved from the gallery's content URI and wrapped in
                        // a File for Luban.
                        filePath = PhotoUtils.getRealFilePath(this, data.getData());
                        params = new HashMap<>();
                        File file = new File(filePath);
                        // ignoreBy(100) is in kilobytes: files of 100 KB or less are passed
                        // through uncompressed, and larger ones are written under getPath().
                        Luban.with(this)
                                .load(file)//传入要压缩的图片
                                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                                .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // A fresh map is made for each result, so it holds one
                                        // entry, keyed "0" for the front or "1" for the back from
                                        // operate, before being handed to submitCertifications.
                                        filePath = file.getAbsolutePath();
                                        if (operate == 0) {
                                            params.put("0", filePath);
                                        } else {
                                            if (operate == 1) {
                                                params.put("1", filePath);
                                            }
                                        }
                                        getMvpPresenter().submitCertifications("6666", "1", params);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On a compression failure the progress dialog is closed
                                        // and the user is asked to choose again; nothing is
                                        // uploaded.
                                        dialog.dismiss();
                                        ToastUtil.showShort(VerifyRealnameActivity.this, "图片处理失败，请重新选择");
                                    }
                                }).launch();
                    } else {
                        ToastUtils.getInstance(this).show("设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST://拍摄照片
                    // Compresses fileUri, the file the camera was told to write in
                    // autoObtainCameraPermission, then uploads it the same way as the gallery
                    // case.
                    params = new HashMap<>();
                    dialog = initProgressDialog(activity, "正在上传...");
                    dialog.show();
                    Luban.with(this)
                            .load(fileUri)//传入要压缩的图片
                            .ignoreBy(100)                                  // 忽略不压缩图片的大小
                            .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    filePath = file.getAbsolutePath();
                                    if (operate == 0) {
                                        params.put("0", filePath);
                                    } else {
                                        if (operate == 1) {
                                            params.put("1", filePath);
                                        }
                                    }
                                    getMvpPresenter().submitCertifications("6666", "1", params);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dialog.dismiss();
                                    ToastUtil.showShort(VerifyRealnameActivity.this, "图片处理失败，请重新选择");
                                }
                            }).launch();
                    break;
            }
        }
    }

    private void autoObtainCameraPermission() {
        // The target file sits at the external storage root and is named from getNowTime, so each
        // photo gets a new name.
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getNowTime() + ".jpg");
        // The camera starts only when both CAMERA and READ_EXTERNAL_STORAGE are already granted.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED)&& (ContextCompat
                .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager
                .PERMISSION_GRANTED)) {//有权限，调起相机拍照。
            if (hasSdcard()) {//判断设备有没有sd卡，有的话也就是有存储卡
                imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, "quataza.app.com.fileprovider", fileUri);
                }

                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.getInstance(this).show("设备没有SD卡！");
            }
        } else {
            // Without the permissions, a toast is shown if the user refused before, and CAMERA
            // plus both storage permissions are requested under CAMERA_PERMISSIONS_REQUEST_CODE.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                //提示用户已拒绝过权限
                ToastUtils.getInstance(this).show("您已经拒绝过一次");
            }

            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);

        }
    }

    private void autoObtainStoragePermission() {
        // Only READ_EXTERNAL_STORAGE decides whether the gallery opens, though all three
        // permissions are requested when it is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    private String getNowTime() {
        Date currentTime = new Date(System.currentTimeMillis());

        // Fields are two-digit month, day, hour, minute and second, then milliseconds padded to at
        // least two digits, so 5 ms gives "05" and 123 ms gives "123".
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmssSS");

        return formatter.format(currentTime);
    }

    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount or no storage returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 设置压缩后文件的存储位置
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        // mkdirs returns false both when the folder already exists and when creation fails, so the
        // same path is returned either way.
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }
}
