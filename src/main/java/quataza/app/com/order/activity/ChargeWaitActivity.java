/*
 * Screen shown while a charging start request is pending. initData shows the waiting hint and
 * reads the operator and connector ids from the launching Intent, and setData starts the on-screen
 * timer and sends those ids in a signed start request through OrderPresenter. The presenter
 * answers through the IOrderMvpView callbacks. responseSucceed opens ChargeingActivity with the
 * returned chargeSeq, or asks first in a dialog when the code is "-1002", and showErrorMsg toasts
 * and closes the screen. Back, by button or by key, detaches the presenter and restarts
 * MainNewActivity in a cleared task.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.sweetalert.SweetAlertDialog;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.main.MainNewActivity;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.Tasktimer;

@CreatePresenter(OrderPresenter.class)
public class ChargeWaitActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView {


    /**
     * Bound views are filled by ChargeWaitActivity$$ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;


    @Bind(R.id.tv_tishi)
    TextView tv_tishi;

    @Bind(R.id.task_timer_textview)
    Tasktimer mTasktimer;

    /**
     * initData overwrites both ids with getStringExtra, which gives null when an extra is missing,
     * and those values go straight into the request map.
     */
    private String operatorId = "";
    private String connectorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views bound before super.onCreate, so ll_titile_vive and the other
        // fields are already non-null if the base class's onCreate reaches them.
        setContentView(R.layout.activity_chargewait);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset drops earlier ImmersionBar settings, and titleBar keeps ll_titile_vive clear of
        // the status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume, so the status bar setup comes back after another screen
        // has changed it.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    public void addData(Feed<ChargeInfoBean> feed) {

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
    public void showErrorMsg(String msg, final String content) {

        // Only a non-empty message closes the screen. An empty one leaves it open but still stops
        // the timer below.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(ChargeWaitActivity.this, msg);
            if (getMvpPresenter() != null) {
                getMvpPresenter().detachView();
            }
            finish();
        }

        if (mTasktimer != null) {
            mTasktimer.stop();
        }


    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void succeed(BaseFeed feed) {

    }


    @Override
    public void responseSucceed(Feed feed) {
        // The raw Feed is viewed as Feed<CommonFeed> without a check, so getData must really hold
        // a CommonFeed.
        final Feed<CommonFeed> commonFeed = feed;
        if (commonFeed != null) {
            if (commonFeed.getCode().equals("-1002")) {
                // The dialog says an order is already charging and asks whether to go to it.
                // Confirm opens ChargeingActivity with that order's chargeSeq, and cancel only
                // closes this screen.
                new SweetAlertDialog(this)
                        .setTitleText(null).setContentText("你有一笔充电中的订单，是否前往")
                        .setSecondTitleText(null)
                        .setConfirmText("前往")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                Intent intent = new Intent(ChargeWaitActivity.this, ChargeingActivity.class);
                                intent.putExtra("chargeSeq", commonFeed.getData().getChargeSeq());
                                startActivity(intent);
                                finish();
                            }
                        })

                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                                finish();
                            }
                        })
                        .setCancelText("取消")
                        .show();
            } else {
                // Navigation happens only when the data has a non-empty chargeSeq. Otherwise the
                // screen stays open and the timer keeps running.
                if (commonFeed.getData() != null && !TextUtils.isEmpty(commonFeed.getData().getChargeSeq())) {
                    Intent intent = new Intent(ChargeWaitActivity.this, ChargeingActivity.class);
                    intent.putExtra("chargeSeq", commonFeed.getData().getChargeSeq());
                    startActivity(intent);
                    finish();
                }
            }
        }


    }


    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

        // Html.fromHtml turns the font tag into a span, so "60-180" is drawn in #5FAD4A inside the
        // hint.
        String string = "启动过程可能需要等待<font color='#5FAD4A'>60-180</font>秒，请耐心等待哦";
        tv_tishi.setText(Html.fromHtml(string));

        operatorId = getIntent().getStringExtra("operatorId");
        connectorId = getIntent().getStringExtra("connectorId");
    }

    @Override
    protected void setData() {
        // The counter starts from 600. It is stopped again in showErrorMsg and onDestroy.
        mTasktimer.initTime(600);
        mTasktimer.start();

        // The start request is sent once here. Its outcome arrives only through responseSucceed or
        // showErrorMsg.
        getCheckChargeWait();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTasktimer != null) {
            mTasktimer.stop();
        }
    }

    private void getCheckChargeWait() {
        // The session token is read from the shared-preferences store under "sessionId".
        // SignUtils.getParams then combines it with the ids into the parameter map the presenter
        // sends.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");

        HashMap<String, String> paramsData = new HashMap<>();

        paramsData.put("operatorId", operatorId);
        paramsData.put("connectorId", connectorId);


        getMvpPresenter().getCheckChargeWait("rest/app/v3/charging/start", SignUtils.getParams(paramsData, token));

    }

    @OnClick({ R.id.ll_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                getMvpPresenter().detachView();
                finish();

                // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK clears the current task, so
                // MainNewActivity becomes its only activity.
                Intent  intent=new Intent(ChargeWaitActivity.this, MainNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;


        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same handling as ll_back, and the event is still passed on to
        // super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键
            getMvpPresenter().detachView();
            finish();
            Intent  intent=new Intent(ChargeWaitActivity.this, MainNewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
