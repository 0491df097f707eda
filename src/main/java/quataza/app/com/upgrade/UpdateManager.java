/*
 * Static fluent setup for an update dialog. createLoader must run first: it makes the single
 * UpdateManager and a fresh UpdateDialog. url, content, callback and the other setters then
 * forward their values to that dialog and return the manager, and show displays it. While either
 * static is unset, every setter returns null and show does nothing. A network availability check
 * is also offered.
 */
package quataza.app.com.upgrade;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

public class UpdateManager {
    private static String TAG = UpdateManager.class.getName();
    /**
     * Shared static context. It is written by the constructor and by setmContext, and url uses it
     * for its toast.
     */
    private static Context mContext;
    /**
     * Replaced with a new dialog on every createLoader call, so settings made on an earlier dialog
     * are not carried over.
     */
    private static UpdateDialog mUpdateDialog;
    private UpdateCallback callback = UpdateCallback.DEFAULT;

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context mContext) {
        UpdateManager.mContext = mContext;
    }

    /**
     * Created once and never replaced. Together with mUpdateDialog it gates every static setter.
     */
    private static UpdateManager mUpdateManager;

    private UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * The manager is built only on the first call, so mContext keeps the first context unless
     * setmContext changes it. Each call still builds a new UpdateDialog from the context passed
     * in.
     */
    public static UpdateManager createLoader(Context context) {
        if (mUpdateManager == null) {
            mUpdateManager = new UpdateManager(context);
        }
        mUpdateDialog=new UpdateDialog(context);
        return mUpdateManager;
    }

    /**
     * A null or empty URL shows a toast and returns null without configuring the dialog. A
     * non-empty URL is handed to the dialog, and the manager is returned for chaining.
     */
    public static UpdateManager url(String apkUrl) {
        if (mUpdateManager == null||mUpdateDialog==null) {
            return null;
        }
        if(TextUtils.isEmpty(apkUrl)){
            Toast.makeText(mContext,"下载url不能为空",Toast.LENGTH_SHORT).show();
        }else {
            mUpdateDialog.configUrl(apkUrl);
            return mUpdateManager;
        }
        return null;
    }


    /**
     * Does nothing until createLoader has run, so the configured dialog is shown only after setup.
     */
    public static void show(){
        if (mUpdateManager==null||mUpdateDialog==null){
            return;
        }
            mUpdateDialog.show();
    }

    public static UpdateManager content(String content,String versionName,String size){
        if (mUpdateManager == null||mUpdateDialog==null) {
            return null;
        }
        mUpdateDialog.content(content, versionName, size);
        return mUpdateManager;
    }

    public static UpdateManager isContinue(boolean isContinue){
        if (mUpdateManager == null||mUpdateDialog==null) {
            return null;
        }
        mUpdateDialog.isContinue(isContinue);
        return mUpdateManager;
    }

    public static UpdateManager isNofityEnable(boolean isNotifyEnable){
        if (mUpdateManager == null||mUpdateDialog==null) {
            return null;
        }
        mUpdateDialog.isNotifyEnable(isNotifyEnable);
        return mUpdateManager;
    }

    public static UpdateManager openDebug(){
        if (mUpdateManager == null||mUpdateDialog==null) {
            return null;
        }
        mUpdateDialog.openDebug();
        return mUpdateManager;
    }

    public static UpdateManager openDebug(String tag){
        if (mUpdateManager == null||mUpdateDialog==null) {
            return null;
        }
        mUpdateDialog.openDebug(tag);
        return mUpdateManager;
    }

    /**
     * Passed straight to the dialog. The manager's own callback field is left unchanged.
     */
    public static UpdateManager callback(UpdateCallback callback){
        if (mUpdateManager == null||mUpdateDialog==null) {
            return null;
        }
        mUpdateDialog.setCallback(callback);
        return mUpdateManager;
    }

    public static UpdateManager isForceUpdate(boolean isForcceUpdate){
        if (mUpdateManager == null||mUpdateDialog==null){
            return null;
        }
        mUpdateDialog.isForceUpdate(isForcceUpdate);
        return mUpdateManager;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Stays false when the connectivity service or the active network is missing, so those
        // cases count as no network.
        boolean flag = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                // An active network that exists but is not connected also yields false.
                flag = ni.isConnected();
            }
        }

        return flag;
    }

}
