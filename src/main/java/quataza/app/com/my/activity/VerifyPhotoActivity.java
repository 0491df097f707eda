/*
 * Base for verification forms that need a front and back photo. choosePhoto stores the side in
 * operate and opens PhotoDialogFragment. Its takePhoto and checkPhoto callbacks check permissions
 * and then start the camera, which writes to fileUri, or the gallery. onActivityResult passes the
 * chosen file to compressAndUpload, which shrinks it with Luban into getPath() and uploads it
 * through the presenter. getFilepath receives the server path and calls setPhoto with operate.
 * operate is read only when the upload answers, so it must not change between choosing and the
 * reply.
 */
package quataza.app.com.my.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import business.com.commonutils.PhotoUtils;
import business.com.commonutils.ToastUtil;
import business.com.commonutils.ToastUtils;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import quataza.app.com.base.BaseActivity;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.view.dialog.PhotoDialogFragment;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 认证页的证件照片：choosePhoto(0 正面 / 1 反面) → 拍照或相册 → 压缩 → 上传，上传后的地址交给 setPhoto。
 * 提交成功时提示并关闭本页，出错时提示原因
 */
@CreatePresenter(UserPresenter.class)
public abstract class VerifyPhotoActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView, PhotoDialogFragment.OnClicTakePhotookListener {
    // 从相册选取请求码
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    // 拍照请求码
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    /**
     * The camera's target file. takePhoto sets it each time, and the CODE_CAMERA_REQUEST result
     * reads it back.
     */
    private File fileUri = null;
    /**
     * 0：正在上传正面（正页），1：反面（副页）
     */
    private int operate = 0;
    /**
     * Rebuilt for each upload; it holds one entry keyed by the side.
     */
    private HashMap<String, String> params = null;
    private String filePath = "";

    /**
     * 上传完成：地址记到 side（0 正面，1 反面）那一张
     */
    protected abstract void setPhoto(int side, String filepath);

    protected void choosePhoto(int side) {
        operate = side;
        PhotoDialogFragment.newInStance().setClicTakePhotookListener(this).show(getSupportFragmentManager(), "PhotoDialogFragment");
    }

    /**
     * Reached when a subclass's final submission succeeds; photo uploads report through
     * getFilepath instead, so they never close the page.
     */
    @Override
    public void succeed(BaseFeed feed) {
        ToastUtil.showShort(this, feed.getMsg());
        finish();
    }

    @Override
    public void showErrorMsg(String msg, String code) {
        // Serves both upload failures and compression failures, closing the progress dialog that
        // compressAndUpload opened.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void getFilepath(String filepath) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtil.showShort(this, "上传成功");
        // The photo lands on the side that operate holds when this reply arrives.
        setPhoto(operate, filepath);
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
        // On a cancelled capture or pick nothing changes, and any earlier photo stays.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST://相册
                if (VerifyRealnameActivity.hasSdcard()) {
                    // The gallery Uri is turned into a file path before compression.
                    compressAndUpload(new File(PhotoUtils.getRealFilePath(this, data.getData())));
                } else {
                    ToastUtils.getInstance(this).show("设备没有SD卡！");
                }
                break;
            case CODE_CAMERA_REQUEST://拍照
                // The camera result carries no image; the picture is read from the fileUri given
                // at launch.
                compressAndUpload(fileUri);
                break;
        }
    }

    /**
     * 压缩到 getPath()，再上传压缩后的文件；上传结果回到 getFilepath
     */
    private void compressAndUpload(File file) {
        // The dialog opens before compression starts; getFilepath or showErrorMsg closes it.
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
                        // The key is "0" or "1" from operate, and the value is the compressed
                        // file's path. The other two arguments are passed as they stand.
                        params.put(String.valueOf(operate), filePath);
                        getMvpPresenter().submitCertifications("6666", "1", params);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Routed through showErrorMsg so that the progress dialog is dismissed.
                        showErrorMsg("图片处理失败，请重新选择", "");
                    }
                }).launch();
    }

    private void autoObtainCameraPermission() {
        // Built before the permission check, so it is set whenever the camera starts. The name has
        // month, day, hour, minute and second digits followed by milliseconds, and the file sits
        // in the external storage root.
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getNowTime() + ".jpg");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (VerifyRealnameActivity.hasSdcard()) {
                Uri imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, "quataza.app.com.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.getInstance(this).show("设备没有SD卡！");
            }
        } else {
            // The rationale is true only after an earlier denial. Either way a request is made and
            // the camera is not opened in this call.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.getInstance(this).show("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    private void autoObtainStoragePermission() {
        // Only read permission is checked, but all three are requested; when it is granted the
        // gallery opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    private String getNowTime() {
        // SS shows milliseconds with at least two digits: 5 ms becomes "05" and 123 ms becomes
        // "123".
        return new SimpleDateFormat("MMddHHmmssSS").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 压缩后文件的存储位置
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        // mkdirs creates any missing parents. It returns false when the folder already exists,
        // which is fine here, so the result is ignored.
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
