/*
 * Runs process-wide setup once at start. It keeps itself in a static field, then initialises
 * Umeng, the data repository, shared preferences, the database helper, Bugly crash reporting,
 * LeakCanary and the Gloading loading view. It also registers WeChat and QQ keys with the Umeng
 * social config and finally registers with WeChat. Static fields hold the screen size and shared
 * image and title lists for other code to read.
 */
package quataza.app.com.main;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import business.com.datarepository.dbhelper.BaseDBHelper;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.sphelper.SharedPreferencesHelper;
import business.com.lib_base.loadingadapter.GlobalAdapter;

import com.billy.android.loading.Gloading;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Application基类配置
 */


public class App extends MultiDexApplication {
    /**
     * Set in onCreate, so it is non-null only after the application has been created.
     */
    public static App app;
    /**
     * 微信API
     */
    public static IWXAPI api;
    /**
     * 微信AppID
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";

    public static List<?> images  = new ArrayList<>();
    public static List<String> titles  = new ArrayList<>();
    /**
     * Only getScreen fills H and W, so both stay 0 until it has been called.
     */
    public static int H;
    public static int W;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        DataManagementCenter.initDataRepository(this, "");
        SharedPreferencesHelper.getInstance(this);
        // Writing "1" on every start re-arms the update dialog, because MainNewActivity offers an
        // update only while this value is "1".
        SharedPreferencesHelper.put("update_dialog", "1");
        initThirdLibrary();
        registerToWx();
    }

    public final void stop(){
    }
    private void initThirdLibrary() {
        BaseDBHelper.getInstance().init(getApplicationContext());
        //Bugly崩溃上报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        LeakCanary.install(this);
        //加载动画
        Gloading.initDefault(new GlobalAdapter());
        // 友盟初始化
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","umeng",UMConfigure.DEVICE_TYPE_PHONE,"");
        //微信
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
    /**
     * 获取屏幕宽高
     * @param context
     */
    public void getScreen(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        H=dm.heightPixels;
        W=dm.widthPixels;
    }
    /**
     * 注册到微信
     */
    private void registerToWx() {
        // The static api is assigned before registerApp is called, so other code can use it once
        // onCreate has returned.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
    }
}
