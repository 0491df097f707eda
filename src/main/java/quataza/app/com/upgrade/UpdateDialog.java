/*
 * A modal update prompt that downloads a new APK over HTTP on a worker thread and then hands it to
 * the system package installer. Callers set the description, URL and flags before the dialog is
 * first shown, because onCreate reads them once to fill and lay out the prompt. A button tap
 * starts a DownloadRunnable, which can resume a partial file with a Range header and reports
 * through sendMsg to mHandler. The handler updates the views, sets status and forwards events to
 * UpdateCallback, and a status of DOWN_OVER turns the same buttons into install buttons. The
 * worker thread and the UI share status, apkUri, isContinue and the notification builder.
 */
package quataza.app.com.upgrade;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.Util;
import business.com.datarepository.sphelper.SharedPreferencesHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;

import quataza.app.com.R;
import quataza.app.com.event.EventUpdateUrl;
import quataza.app.com.main.App;

/**
 * Acts as its own click listener for every button and both background views, routing them by view
 * id in onClick.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener{

    /**
     * Both keys are looked up through UpdateTools.getStringById in checkStrs, which passes the
     * current field text as the third argument.
     */
    public static final String DOWNLOAD_SUCCESS = "download_success";
    public static final String DOWNLOAD_PROCESS = "download_process";
    private static String TAG = UpdateDialog.class.getName();
    private TextView title;
    private TextView content;
    private TextView text_igoner, text_down_already
            , text_down_percent, tv_force_update;
    private TextView text_down_compare;
    private TextView text_update;
    private TextView tv_update_version;
    private View bg_up;
    private View bg_down;
    private LinearLayout update_ll_prompt;
    private Context mContext;
    private LinearLayout ll_not_force_update;

    private LinearLayout update_ll_progress;
    private boolean isDebug ;
    private String debugTag = "UPDATE";

    private String description = "";
    private String apkUrl = "";
    /**
     * Holds the caller's resume request until a download starts, when run() replaces it with
     * whether the target file already has bytes.
     */
    private boolean isContinue ;
    /**
     * notifyManager and builder are only created in initNotify when this is true, so each use of
     * them sits behind a check of this flag.
     */
    private boolean isNotifyEnable = true;
    /**
     * When true, the dialog can't be dismissed: the back key is swallowed, the background views
     * don't close it, and the ignore button ends the process.
     */
    private boolean isForceUpdate;
    private String versionNew = "";
    private String size = "";

    private String downloadSuccess = "下载完成";
    private String downloadProcess = "正在下载";
    private ProgressBar update_progressBar;
    //notification相关
    private NotificationManager notifyManager;
    private NotificationCompat.Builder builder ;
    private String appName = "";
    private int appNameRes ;
    private int icon ;
    /**
     * Set by DOWN_START from the total bytes; while it is 0 the REFRESH branch skips the percent
     * and ratio text.
     */
    private int totalSize;
    /**
     * Starts as UpdateCallback.DEFAULT; the handler checks for null before every call, so
     * setCallback(null) only silences events.
     */
    private UpdateCallback callback = UpdateCallback.DEFAULT;
    /**
     * Holds the last handler state; onClick compares it with DOWN_OVER to choose between
     * installing and starting a download.
     */
    private int status ;
    private static final int BUFFER_SIZE = 1024;

    public UpdateDialog(Context context) {
        super(context, R.style.update_dialog_style);
        mContext = context;
    }

    /**
     * Description and size are stored only when content is non-empty. versionNew is stored
     * only when it is non-empty itself.
     */
    public void content(String content , String versionNew , String size){
        if (!TextUtils.isEmpty(versionNew)){
            this.versionNew = versionNew;
        }
        if (!TextUtils.isEmpty(content)) {
            this.description = content;
            this.size = size;
        }

    }

    /**
     * Read by startDownload when a download button is tapped, so it only has to be set before that
     * tap, not before show().
     */
    public void configUrl(String url){
        apkUrl = url;
    }

    /**
     * Only asks for a resume; run() keeps it only if the existing file is non-empty.
     */
    public void isContinue(boolean isContinue){
        this.isContinue = isContinue;
    }

    /**
     * Read both in initNotify and throughout the download thread, so it should be set before a
     * download starts.
     */
    public void isNotifyEnable(boolean enable){
        this.isNotifyEnable = enable ;
    }

    /**
     * Enables log(), which writes at error level under debugTag.
     */
    public void openDebug(){
        isDebug = true;
    }

    public void openDebug(String tag){
        isDebug = true;
        debugTag = tag;
    }

    /**
     * Read by init during onCreate, so it must be set before the dialog is first shown for the
     * layout to match.
     */
    public void isForceUpdate(boolean forceUpdate){
        this.isForceUpdate = forceUpdate;
    }

    public void setCallback(UpdateCallback callback){
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView must find the views before init fills them and initEvent
        // attaches their listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_new3);
        initView();
        init();
        initEvent();
    }

    /**
     * Looks up the title, prompt and progress groups of views; none of them are filled here.
     */
    private void initView(){
        initTitle();
        initPromptView();
        initProgressView();
    }

    private void initTitle(){
        title = (TextView) findViewById(R.id.dialog_version_title);
        tv_update_version = (TextView) findViewById(R.id.tv_update_version);
        bg_up = findViewById(R.id.update_bg_up);
        bg_down = findViewById(R.id.update_bg_down);
    }
    /**
     * 查看本地版本号
     */
    public String getVersion(){
        // If the package lookup throws, "1.0.0" is returned instead.
        String versionName = "1.0.0" ;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(),0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    private void initPromptView(){
        update_ll_prompt = (LinearLayout) findViewById(R.id.update_ll_prompt);
        content = (TextView) findViewById(R.id.dialog_version_content);
        text_igoner = (TextView) findViewById(R.id.text_igoner);
        ll_not_force_update = (LinearLayout) findViewById(R.id.ll_not_force_update);
        tv_force_update = (TextView) findViewById(R.id.tv_force_update);
        text_update = (TextView) findViewById(R.id.text_update);
        // Only the force button gets its listener here; the other clickable views get theirs in
        // initEvent.
        tv_force_update.setOnClickListener(this);
    }

    private void initProgressView(){
        update_ll_progress = (LinearLayout) findViewById(R.id.update_ll_progress);
        text_down_already = (TextView) findViewById(R.id.text_down_already);
        update_progressBar = (ProgressBar) findViewById(R.id.update_progressBar);
        text_down_percent = (TextView) findViewById(R.id.text_down_percent);
        text_down_compare = (TextView) findViewById(R.id.text_down_compare);
    }

    private void init(){
        // HTML-style breaks become real line breaks, so "a<br>b" shows as two lines in the plain
        // TextView.
        if (!TextUtils.isEmpty(description)){
            description = description.replaceAll("<br>", "\n");
        }
        content.setText(TextUtils.isEmpty(description)?"请升级版本":description);
        // The version label depends on the description, not on versionNew: an empty description
        // leaves it blank even when a version was given.
        tv_update_version.setText(TextUtils.isEmpty(description)?"":"V"+versionNew);
        // In force mode the ignore button and the optional button row are hidden, and the single
        // force button takes their place.
        if (isForceUpdate){
            text_igoner.setText("退出");
            text_igoner.setVisibility(View.GONE);
            ll_not_force_update.setVisibility(View.GONE);
            tv_force_update.setVisibility(View.VISIBLE);
        } else {
            text_igoner.setText("残忍拒绝");
        }
        content.setMovementMethod(new ScrollingMovementMethod());
        // 解决滚动条与子控件的触摸事件冲突
        content.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    // The parent is asked not to intercept on every touch so that the text can
                    // scroll. The request is released on ACTION_UP, and returning false lets the
                    // movement method still handle the event.
                    v.getParent ().requestDisallowInterceptTouchEvent (true);
                switch (event.getAction ()) {
                    case MotionEvent.ACTION_UP:
                        v.getParent ().requestDisallowInterceptTouchEvent (false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * bg_up and bg_down have no case of their own in onClick, so they reach the default branch and
     * close the dialog unless it is a forced update.
     */
    private void initEvent(){
        text_update.setOnClickListener(this);
        text_igoner.setOnClickListener(this);
        bg_up.setOnClickListener(this);
        bg_down.setOnClickListener(this);
    }

    /**
     * Created without a Looper argument, so it runs on the thread that built the dialog; the
     * worker thread reaches the views only through sendMsg.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UpdateConstants.DOWN_START:
                    text_update.setEnabled(false);
                    tv_force_update.setEnabled(false);
                    tv_force_update.setText("下载中...");
                    text_update.setText("下载中...");
                    if(update_progressBar!=null){
                        // obj is the whole file size in bytes: the content length plus any bytes
                        // already on disk from a resume.
                        totalSize = (int) msg.obj;
                        update_progressBar.setMax(totalSize);
                        log("正在下载，总共  "+(totalSize / 1024)+"kb");
                        text_down_percent.setText("0%");
                        text_down_compare.setText("0/"+totalSize);
                        update_ll_progress.setVisibility(View.VISIBLE);
                        update_ll_prompt.setVisibility(View.GONE);
                        status = UpdateConstants.DOWN_START;
                        if (callback!=null)
                            callback.start(totalSize);
                    }

                    break;
                case UpdateConstants.DOWN_REFRESH:
                    text_update.setEnabled(false);
                    tv_force_update.setEnabled(false);
                    if (update_progressBar != null) {
                        // obj is the current on-disk file length in bytes, so a resumed download
                        // starts partway along the bar.
                        int currentProgress = (int) msg.obj;

                        log("已下载" + currentProgress / 1024 + "kb");
                        text_down_already.setText("已下载" + currentProgress / 1024 + "kb");
                        text_down_percent.setText("");
                        update_progressBar.setProgress(currentProgress);

                        if (totalSize != 0) {
                            // For example, 512000 of 1024000 bytes gives (int)(0.5 * 100), shown
                            // as 50%.
                            text_down_percent.setText((int) ((currentProgress / (float) totalSize) * 100) + "%");
                            text_down_compare.setText(currentProgress + "/" + totalSize);
                        }
                        update_ll_progress.setVisibility(View.VISIBLE);
                        update_ll_prompt.setVisibility(View.GONE);
                        status = UpdateConstants.DOWN_REFRESH;
                        if (callback!=null)
                            callback.refresh(currentProgress);
                    }
                    break;
                // Shows the optional row again with text_update set to install, and status
                // DOWN_OVER makes the next tap call openAPKFile.
                case UpdateConstants.DOWN_OVER:
                    text_update.setEnabled(true);
                    tv_force_update.setEnabled(true);
                    log("已成功下载");
                    content.setText("已成功下载");
                    content.setVisibility(View.GONE);
                    text_igoner.setVisibility(View.GONE);
                    text_update.setText("点击安装");
                    tv_force_update.setVisibility(View.GONE);
                    ll_not_force_update.setVisibility(View.VISIBLE);
                    update_ll_progress.setVisibility(View.GONE);
                    update_ll_prompt.setVisibility(View.VISIBLE);
                    status = UpdateConstants.DOWN_OVER;
                    if (callback!=null)
                        callback.over();
                    break;
                case UpdateConstants.DOWN_ERROR:
                    text_update.setEnabled(true);
                    tv_force_update.setEnabled(true);
                    tv_force_update.setText("立即更新");
                    text_update.setText("立即更新");
                    // The error code is always an int that run() passes as obj.
                    int errorCode = (int) msg.obj;
                    String errorMsg = msg.getData().getString("error");
                    if(callback!=null)
                        callback.error(errorCode);
                    // A connect failure only shows a toast and keeps the status and layout; other
                    // errors restore the prompt view and set status to DOWN_ERROR.
                    if(errorCode==UpdateCallback.ERROR_CONNECT){
                        log("更新连接失败");
                        Toast.makeText(mContext, "更新请求失败，请确认网络状况", Toast.LENGTH_SHORT).show();
                    } else {
                        log("其他更新错误");
                        content.setText("更新失败，请重新更新");
                        update_ll_progress.setVisibility(View.GONE);
                        update_ll_prompt.setVisibility(View.VISIBLE);
                        status = UpdateConstants.DOWN_ERROR;
                    }
                    break;
                // Sent before any connection is made, so only the buttons are reset and no status
                // is recorded.
                case UpdateConstants.FILE_SPACE_DISENABLE:
                    text_update.setEnabled(true);
                    tv_force_update.setEnabled(true);
                    tv_force_update.setText("立即更新");
                    text_update.setText("立即更新");
                    log("手机内存不足");
                    Toast.makeText(mContext, "手机内存不足，请先清理冗余文件", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void log(String msg){
        if (isDebug){
            Log.e(debugTag , msg);
        }
    }

    private Uri apkUri ;
    @Override
    public void onClick(View v) {
        // A true result from Util.checkQuickClick drops the click entirely.
        if (Util.checkQuickClick(v)) {
            return;
        }
        switch (v.getId()){
            case R.id.text_update :
                // Once a download has finished, this button installs instead of downloading again.
                if (status == UpdateConstants.DOWN_OVER){
                    text_update.setEnabled(true);
                    tv_force_update.setEnabled(true);
                    openAPKFile();
                    break;
                }
                // checkStrs and initNotify must run before startDownload, because the thread reads
                // downloadProcess and downloadSuccess and uses the builder.
                checkStrs();
                initNotify();
                startDownload();
                text_update.setEnabled(false);
                tv_force_update.setEnabled(false);
                break;
            case R.id.tv_force_update :
                if (status == UpdateConstants.DOWN_OVER){
                    tv_force_update.setEnabled(true);
                    openAPKFile();
                    break;
                }
                checkStrs();
                initNotify();
                startDownload();
                tv_force_update.setEnabled(false);
                break;
            case R.id.text_igoner :
                // Forced mode has no decline: leaving kills the process.
                if (isForceUpdate){
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }else{
                    // The helper instance is fetched before the static put, which stores "0" under
                    // "update_dialog" when the user declines.
                    SharedPreferencesHelper.getInstance(mContext);
                    SharedPreferencesHelper.put("update_dialog","0");
                    UpdateDialog.this.dismiss();
                }
                break;
                default:
                    // Reached by bg_up and bg_down.
                    if (!isForceUpdate){
                        UpdateDialog.this.dismiss();
                    }
        }
    }

    public void openAPKFile(){
        // apkUri is only set by the download thread after the signature check passes, so taps
        // before that do nothing.
        if (apkUri != null){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //安卓8.0及以上需要单独处理
                        // From Android 8.0, installing needs the install-unknown-apps permission.
                        // Without it, an EventUpdateUrl carrying the Uri is posted and the
                        // installer is not started here.
                        boolean hasInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                        if (!hasInstallPermission){ //没有安装权限时发送事件，由接收方去申请权限
                            EventBus.getDefault().post(new EventUpdateUrl(apkUri));
                            return;
                        }
                    }
                } else {
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The activity is started only if something resolves the intent, which avoids
                // ActivityNotFoundException.
                if (mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    mContext.startActivity(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Consuming the back key keeps a forced update dialog on screen.
            if (isForceUpdate){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initNotify(){
        //未开启通知时不设置Notification
        if (isNotifyEnable){
            // The icon and app label are set once here; later calls change only the text, progress
            // and content intent on this builder.
            log("初始化notify");
            notifyManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(mContext);

            // The label resource id from the application info is turned into the app name used in
            // the notification texts.
            appName = mContext.getString(mContext.getApplicationInfo().labelRes);
            appNameRes = mContext.getApplicationInfo().labelRes;
            icon = R.mipmap.app_icon;

            builder.setContentTitle(appName).setSmallIcon(icon);
        }
    }

    /**
     * 后台进行下载操作
     */
    private void startDownload(){
        // Each call starts a new thread; the only guard against overlapping downloads is that the
        // buttons are disabled.
        new DownloadRunnable(apkUrl).start();
    }

    /**
     * Runs the whole download, verification and install launch off the UI thread, and reports each
     * stage back with sendMsg.
     */
    private class DownloadRunnable extends Thread{

        private String apkUrl ;

        public DownloadRunnable(String apkUrl){
            this.apkUrl = apkUrl;
        }

        @Override
        public void run() {
            log("开启下载线程");

            File apkFile ;

            HttpURLConnection urlConnection = null;

            FileOutputStream out = null;

            InputStream in = null;

            try {
                //检查是否有足够内存
                int fileSpaceStatus = UpdateTools.isSpaceEnable();
                // A result of -1 from UpdateTools.isSpaceEnable stops the download before any file
                // or connection is touched.
                if (fileSpaceStatus == -1){
                    sendMsg(UpdateConstants.FILE_SPACE_DISENABLE, null);
                    return;
                }
                URL url = new URL(this.apkUrl);
                apkFile = createFile(apkUrl,fileSpaceStatus);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(false);
                urlConnection.setUseCaches(false);
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestProperty("Charset", "UTF-8");
                // The bytes are written to the package file as they come, so none may be compressed.
                urlConnection.setRequestProperty("Accept-Encoding","identity");
                //判断是否开启断点续传
                if (isContinue){
                    // A resume only happens if the file already has bytes; a missing or
                    // zero-length file starts a fresh download.
                    isContinue = isContinue(apkFile);
                }

                // Stays 0 unless resuming, in which case it becomes the byte length of the file on
                // disk.
                long startPosition = 0;
                // When resuming, the Range start is the bytes already on disk, and the file is
                // opened in append mode below if the server answers with that part (206).
                if (isContinue){
                    // 获取即将下载的文件的起始位置
                    startPosition = apkFile.length();
                }

                // 设置从什么位置进行读取数据
                urlConnection.setRequestProperty("Range", "bytes="+ startPosition + "-");
                // A Range header is sent even from 0 ("bytes=0-"), so the server may answer with
                // either 200 or 206.
                urlConnection.connect();
                int code = urlConnection.getResponseCode();

                log("code = "+ code);

                // 206 is the partial-content answer to a Range request; 200 is a full response,
                // which is written from the start of the file.
                if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                    // On a 200 the server sends the whole file, so the offset is dropped and the
                    // file is overwritten instead of appended to.
                    if (code == HttpURLConnection.HTTP_OK) {
                        startPosition = 0;
                    }
                    // The bar counts the whole file, as the in-dialog progress is the file's length.
                    sendMsg(UpdateConstants.DOWN_START, (int) (urlConnection.getContentLength() + startPosition));
                    //写入到文件中
                    showNotify(startPosition > 0?"继续"+appName+"最新版本下载！":("开启"+appName+"最新版本后台下载！"));
                    // For example, 300000 bytes on disk plus a content length of 700000 gives a
                    // total of 1000000, and bytesum starts at 300000.
                    long bytetotal = urlConnection.getContentLength() + startPosition;
                    long bytesum = startPosition;


                    int byteread = 0;
                    in = urlConnection.getInputStream();
                    // Appending keeps the bytes already on disk so that the server's partial body
                    // continues them.
                    if(startPosition > 0){
                        out = new FileOutputStream(apkFile, true);
                    } else {
                        out = new FileOutputStream(apkFile);
                    }
                    int oldProgress = 0;
                    byte[] buffer = new byte[BUFFER_SIZE];
                    while ((byteread = in.read(buffer)) != -1) {
                        bytesum += byteread;
                        out.write(buffer, 0, byteread);
                        // The long arithmetic avoids overflow for large files; for example, 250000
                        // of 1000000 bytes gives 25, and only changes of whole percents update the
                        // notification.
                        int progress = (int) (bytesum * 100L / bytetotal);
                        // 如果进度与之前进度相等，则不更新，如果更新太频繁，否则会造成界面卡顿
                        if (progress != oldProgress){
                            updateProgress(progress);
                        }
                        oldProgress = progress;
                        // The dialog gets the file's on-disk length after every buffer, even when
                        // the notification percent hasn't changed.
                        sendMsg(UpdateConstants.DOWN_REFRESH, (int) apkFile.length());
                    }
                    out.flush();

                    // The archive must carry the same signatures as the installed app. On a
                    // mismatch or an unreadable archive the file is deleted and ERROR_OTHER is
                    // reported.
                    if (!hasAppSignature(apkFile)) {
                        apkFile.delete();
                        if (isNotifyEnable){
                            showNotify("文件下载出错，下载失败");
                            notifyManager.cancel(0);
                        }
                        sendMsg(UpdateConstants.DOWN_ERROR, UpdateCallback.ERROR_OTHER);
                        return;
                    }

                    //保存安装包Uri，供点击安装时使用
                    // It is kept before the finished message, so a tap on install finds it.
                    apkUri = getFileUri(apkFile);
                    sendMsg(UpdateConstants.DOWN_OVER, null);
                    if (isNotifyEnable)
                        builder.setContentText(downloadSuccess).setProgress(0, 0, false);

                    // 自动安装方法：
                    // 共通做法：设置intent
                    Intent installAPKIntent = new Intent(Intent.ACTION_VIEW);
                    //地址
                    Uri mOriginUri;
                    //7.0版本
                    //对于面向 Android 7.0 的应用，Android 框架执行的 StrictMode API 政策禁止在您的应用外公开 file:// URI。如果一项包含文件 URI 的 intent 离开您的应用，则应用会出现故障，并出现 FileUriExposedException 异常。
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority must match a FileProvider declared in the app manifest, or
                        // getUriForFile throws and the general Exception branch reports
                        // ERROR_OTHER.
                        mOriginUri = FileProvider.getUriForFile(App.app, "quataza.app.com.fileprovider", apkFile);
                        //响应
                        installAPKIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        installAPKIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    }else{
                        String[] command = {"chmod", "644", apkFile.toString()};
                        ProcessBuilder builder = new ProcessBuilder(command);
                        builder.start();
                        mOriginUri = Uri.fromFile(apkFile);
                    }
                    installAPKIntent.setDataAndType(mOriginUri, "application/vnd.android.package-archive");

                    if (isNotifyEnable){
                        //设置Action(动作)
                        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, installAPKIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // The finished notification opens the installer when tapped; it shares
                        // request code 0 and FLAG_UPDATE_CURRENT with the progress intent, so it
                        // replaces that intent.
                        builder.setContentIntent(pendingIntent);
                        showNotify("下载完毕");
                    }
                    // The installer is launched straight from the worker thread, besides the
                    // notification and the dialog's install button.
                    mContext.startActivity(installAPKIntent);


                }else{
                    // Any status other than 200 or 206 is reported as a connect error, which the
                    // handler shows only as a toast.
                    if (isNotifyEnable) {
                        showNotify("下载请求失败！");
                        notifyManager.cancel(0);
                    }
                    sendMsg(UpdateConstants.DOWN_ERROR, UpdateCallback.ERROR_CONNECT);
                }

            } catch (SocketTimeoutException e) {

                // SocketTimeoutException is a subclass of IOException, so this catch has to come
                // before the IOException one to report ERROR_OUTTIME.
                if (isNotifyEnable){
                    showNotify("下载连接超时,下载失败！");
                    notifyManager.cancel(0);
                }
                sendMsg(UpdateConstants.DOWN_ERROR, UpdateCallback.ERROR_OUTTIME);

            } catch (IOException e) {

                if (isNotifyEnable){
                    showNotify("下载连接断开，下载失败，等待下一次重新连接!");
                    notifyManager.cancel(0);
                }
                sendMsg(UpdateConstants.DOWN_ERROR, UpdateCallback.ERROR_IO);

            } catch (Exception e){

                e.printStackTrace();
                if (isNotifyEnable){
                    showNotify("文件下载出错，下载失败");
                    notifyManager.cancel(0);
                }
                sendMsg(UpdateConstants.DOWN_ERROR, UpdateCallback.ERROR_OTHER);
            } finally {
                // The stream, connection and file are each released on every path, including the
                // early returns for low space and a bad signature.
                if (in != null){
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (urlConnection != null){
                    urlConnection.disconnect();
                }

                if (out != null){
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        /**
         * Takes a pooled message from mHandler and delivers it to that handler's thread.
         */
        private void sendMsg(int what, Object obj){

            Message msg = mHandler.obtainMessage();
            msg.what = what;
            // A null obj leaves msg.obj unset; only FILE_SPACE_DISENABLE and DOWN_OVER are sent
            // this way, and their cases never read obj.
            if (obj!=null){
                msg.obj = obj;
            }
            msg.sendToTarget();
        }

        /**
         * Uses the same version split and provider authority as the install intent in run(), so
         * the dialog's install button and the automatic launch point at the same file.
         */
        private Uri getFileUri(File apkFile){
            Uri apkUri ;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                apkUri = Uri.fromFile(apkFile);
            }else {
                //兼容7.0
                apkUri = FileProvider.getUriForFile(mContext,
                        "quataza.app.com.fileprovider", apkFile);
            }
            return apkUri ;
        }

    }

    /**
     * Passes -1 as the status argument.
     */
    private File createFile(String apkUrl){
        return createFile(apkUrl , -1);
    }

    /**
     * Every download and resume uses this one fixed path in the app's external files directory, so
     * a resume continues whatever was left there.
     */
    private File createFile(String apkUrl , int status){
        //创建文件的存储路径（这里是在app内私有存储空间与应用同时消失）
        String fileName = "pmsj.apk";
        File file = new File(mContext.getExternalFilesDir(null), fileName);

        return file;
    }

    /**
     * Every notification uses id 0, so each call replaces the one before it.
     */
    private void showNotify(String text) {
        if (isNotifyEnable){
            Notification noti = builder.build();
            // FLAG_AUTO_CANCEL removes the notification when the user taps it.
            noti.flags = Notification.FLAG_AUTO_CANCEL;

            noti.tickerText = text;
            notifyManager.notify(0, noti);
        }
    }

    /**
     * Shows a 0–100 bar; run() calls this only when the whole percent changes, to keep notify
     * calls rare.
     */
    protected void updateProgress(int progress) {
        if (isNotifyEnable){
            builder.setContentText(downloadProcess)
                    .setProgress(100, progress, false);

            PendingIntent  pendingintent = null;
            // An empty Intent is set so that tapping the notification during the download opens
            // nothing in particular.
            pendingintent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingintent);

            Notification noti = builder.build();
            notifyManager.notify(0, noti);
        }
    }

    /**
     * Any existing non-empty file counts as resumable; its contents are not checked until the
     * signature check after the download.
     */
    private boolean isContinue(File file){
        boolean  isContinue = file.length()>0;
        return isContinue ;
    }

    /**
     * Compares the downloaded archive's signing certificates with those of the running app's
     * installed package.
     */
    private boolean hasAppSignature(File apkFile){
        PackageManager manager = mContext.getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        // An unparsable archive, or one without signatures, fails the check.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the arrays element by element, so the signatures must also be
            // in the same order.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Replaces the notification texts with values from UpdateTools.getStringById, passing the
     * current texts along as defaults.
     */
    private void checkStrs(){
        downloadSuccess = UpdateTools.getStringById(mContext.getApplicationContext() , DOWNLOAD_SUCCESS , downloadSuccess);
        downloadProcess = UpdateTools.getStringById(mContext.getApplicationContext() , DOWNLOAD_PROCESS , downloadProcess);
    }
}
