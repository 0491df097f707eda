/*
 * Shows the scan screen with a link for entering a charger code by hand, open only to logged-in
 * users, and closes itself when a broadcast with MESSAGE_RECEIVED_ACTION arrives. The receiver is
 * registered in initView and removed in onDestroy, so the screen listens for as long as it exists,
 * not only while visible. Login is judged by a non-empty stored sessionId; without one, tapping
 * the link clears the session and restarts at the login screen in a fresh task.
 */
package quataza.app.com.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.IBaseMvpView;

import com.gyf.immersionbar.ImmersionBar;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.base.BaseActivity;

/**
 * 扫码充电：扫码区域下面可改为输入充电桩编码（ChargeMerchantActivity）；
 * 确认充电时 ChargeAffirmActivity 发广播，本页随之关闭
 */
public class ScanActivity extends BaseActivity<IBaseMvpView, BaseMvpPresenter<IBaseMvpView>> {
    /**
     * The sender must use exactly this action string, or the close broadcast never reaches the
     * receiver.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "business.com.businessapp.receiverCode_toCloseScanActivity.intent.MESSAGE_RECEIVED";
    private LinearLayout ll_titile_vive;
    private MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan);
        // Looked up before super.onCreate so the view exists when initImmersionBar uses it.
        ll_titile_vive = (LinearLayout) findViewById(R.id.ll_titile_vive);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        setTitle("扫码充电");
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_input_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap, so a login made elsewhere takes effect without reopening
                // this screen.
                if (isLogin()) {
                    startActivity(new Intent(ScanActivity.this, ChargeMerchantActivity.class));
                } else {
                    jumpToLoginActivity();
                }
            }
        });
        mMessageReceiver = new MessageReceiver();
        // Registered through the plain Context method, so onReceive runs on the main thread.
        registerReceiver(mMessageReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initView registered the receiver; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }

    private boolean isLogin() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        // TextUtils.isEmpty treats a missing sessionId and an empty one alike, so both count as
        // logged out.
        return !TextUtils.isEmpty(dataManagementCenter.getDataString(DataType.sp, "sessionId"));
    }

    public void jumpToLoginActivity() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getApplicationContext());
        // Overwrites sessionId so that isLogin reports logged out from now on.
        dataManagementCenter.addData(DataType.sp, "sessionId", "");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so pressing back
        // on the login screen cannot return here; finish() closes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 开始充电后关闭扫码页
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; any broadcast matching the filter closes the
            // page.
            finish();
        }
    }
}
