/*
 * Live charging screen for the order named by the chargeSeq extra. From onStart, a Handler posts a
 * runnable that queries the order through getChargeingInfo and re-posts itself every 5000 ms.
 * responseSucceed either leaves for the pay, detail or order-list screen according to orderState,
 * or keeps the data in bean and redraws the readings in onRefreshView. The stop button asks for
 * confirmation, ends the polling and sends a stop request. handler and jumpRunnable are shared by
 * timedTask, the stop dialog, showErrorMsg and onDestroy, and iSRefreshViewTime decides when the
 * elapsed-time counter is reseeded from server data.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.BigDecimalUtil;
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
import quataza.app.com.main.MainNewActivity;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.ChargeingInfoBean;
import quataza.app.com.order.bean.OrderPayInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.TasktimerOld;

/**
 * 充电中
 */

@CreatePresenter(OrderPresenter.class)
public class ChargeingActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView {


    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;

    @Bind(R.id.tv_sum)
    TextView tv_sum;


    @Bind(R.id.tv_dianfei)
    TextView tv_dianfei;
    @Bind(R.id.task_timer_textview)
    TasktimerOld mTasktimer;

    @Bind(R.id.tv_dianchi)
    TextView tv_dianchi;


    @Bind(R.id.tv_dianya)
    TextView tv_dianya;


    @Bind(R.id.tv_dianliu)
    TextView tv_dianliu;

    @Bind(R.id.tv_gongl)
    TextView tv_gongl;

    @Bind(R.id.tv_connect)
    TextView tv_connect;


    /**
     * Filled from the launching Intent in initData and sent with every query and stop request.
     */
    private String chargeSeq = "";

    /**
     * jumpRunnable re-posts itself, so polling lasts until it is removed from handler.
     */
    private Runnable jumpRunnable;
    private Handler handler;

    /**
     * Latest polled data, written by responseSucceed and read by onRefreshView.
     */
    private ChargeingInfoBean bean;

    /**
     * True means the next onRefreshView reseeds mTasktimer from chargingTime. That call sets it to
     * false, and onResume and onPause set it back to true.
     */
    private  boolean iSRefreshViewTime =true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate for the same reason as in ChargeWaitActivity: the
        // base class may reach ll_titile_vive during its own onCreate.
        setContentView(R.layout.activity_chargeing);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();

        // After the screen returns to the foreground, the next poll resets the counter to the
        // server's elapsed time instead of the count kept while paused.
        iSRefreshViewTime =true;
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
    public void showErrorMsg(String msg, String content) {
        // An error stops polling and the counter but leaves the screen open, and nothing restarts
        // polling until the next onStart.
        ToastUtil.showShort(ChargeingActivity.this, msg);
        handler.removeCallbacks(jumpRunnable);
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
        // Routes on orderState in the same way as responseSucceed, but reads an OrderPayInfoBean.
        // States not listed here do nothing.
        final Feed<OrderPayInfoBean> payFeed = (Feed<OrderPayInfoBean>) feed;
        if (payFeed != null && payFeed.getData() != null) {
            //引导到支付
            if (payFeed.getData().getOrderState().equals("40")) {
                Intent intent = new Intent(ChargeingActivity.this, OrderPayActivity.class);
                // The whole data object travels as an extra, so it has to be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("bean", payFeed.getData());
                intent.putExtra("chargeSeq", payFeed.getData().getChargeSeq());
                startActivity(intent);
                finish();
                //订单详情
            } else if (payFeed.getData().getOrderState().equals("50")) {
                Intent intent = new Intent(ChargeingActivity.this, OrderDetailActivity.class);
                intent.putExtra("chargeSeq", payFeed.getData().getChargeSeq());
                startActivity(intent);
                finish();
            } else if (payFeed.getData().getOrderState().equals("30")) {
                Intent intent = new Intent(ChargeingActivity.this, OrderListActivity.class);
                intent.putExtra("chargeSeq", payFeed.getData().getChargeSeq());
                startActivity(intent);
                finish();
            } else if (payFeed.getData().getOrderState().equals("31")) {
                Intent intent = new Intent(ChargeingActivity.this, OrderListActivity.class);
                intent.putExtra("chargeSeq", payFeed.getData().getChargeSeq());
                startActivity(intent);
                finish();

            }
        }
    }


    @Override
    public void responseSucceed(Feed feed) {
        final Feed<ChargeingInfoBean> chargeingFeed = feed;
        // bean is replaced on every response, including one without data, and onRefreshView
        // returns early when it is null.
        bean = chargeingFeed.getData();
        if (chargeingFeed != null && chargeingFeed.getData() != null) {
            //引导到支付
            if (chargeingFeed.getData().getOrderState().equals("40")) {
                Intent intent = new Intent(ChargeingActivity.this, OrderPayActivity.class);
                intent.putExtra("bean", chargeingFeed.getData());
                intent.putExtra("chargeSeq", chargeingFeed.getData().getChargeSeq());
                startActivity(intent);
                finish();
                //订单详情
            } else if (chargeingFeed.getData().getOrderState().equals("50")) {
                Intent intent = new Intent(ChargeingActivity.this, OrderDetailActivity.class);
                intent.putExtra("chargeSeq", chargeingFeed.getData().getChargeSeq());
                startActivity(intent);
                finish();
            } else if (chargeingFeed.getData().getOrderState().equals("30")) {
                Intent intent = new Intent(ChargeingActivity.this, OrderListActivity.class);
                intent.putExtra("chargeSeq", chargeingFeed.getData().getChargeSeq());
                startActivity(intent);
                finish();
            } else if (chargeingFeed.getData().getOrderState().equals("31")) {
                Intent intent = new Intent(ChargeingActivity.this, OrderListActivity.class);
                intent.putExtra("chargeSeq", chargeingFeed.getData().getChargeSeq());
                startActivity(intent);
                finish();
            } else {
                // Any orderState other than the four above counts as still charging, so only the
                // readings are redrawn.
                onRefreshView();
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

        chargeSeq = getIntent().getStringExtra("chargeSeq");
    }

    @Override
    protected void setData() {


    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart restarts polling each time the screen becomes visible. The first query is posted
        // at once, then one follows every 5000 ms.
        timedTask(5000);
    }
    @Override
    protected void onPause() {

        super.onPause();
        iSRefreshViewTime =true;
    }

    /**
     * Nothing in onStop removes the runnable, so polling goes on in the background until
     * onDestroy, an error, the stop dialog or the next onStart replaces it.
     */
    private void timedTask(final long delayMillis) {
        // stop any polling left over from an earlier onStart
        if (handler != null) {
            handler.removeCallbacks(jumpRunnable);
        }
        jumpRunnable = new Runnable() {
            @Override
            public void run() {
                getChargeingInfo();
                // The next query is scheduled right after the current request is sent and does not
                // wait for its reply, so a slow reply can arrive after a later query has gone out.
                handler.postDelayed(jumpRunnable, delayMillis);
            }
        };
        // The no-argument Handler uses the looper of the calling thread, here the main thread from
        // onStart, so every query and re-post runs there.
        handler = new Handler();
        handler.post(jumpRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable keeps queries from firing after the activity is destroyed.
        handler.removeCallbacks(jumpRunnable);
        if (mTasktimer != null) {
            mTasktimer.stop();
        }

        if (getMvpPresenter() != null) {
            getMvpPresenter().detachView();
        }
    }

    private void onRefreshView() {
        if (bean == null) {
            return;
        }
        tv_sum.setText(bean.getElect());
        try {
            // sumFee is parsed, turned back into text and formatted by BigDecimalUtil. For
            // example, "12.5" becomes 12.5, then "12.5", then strToBigDecimal. A null or
            // non-numeric fee falls into the catch and is shown unformatted.
            double sum = Double.parseDouble(bean.getSumFee());
            tv_dianfei.setText("" + BigDecimalUtil.strToBigDecimal(String.valueOf(sum)));
        } catch (Exception ex) {
            tv_dianfei.setText(bean.getSumFee());
        }

        // chargingTime must parse as a long here. Unlike sumFee it has no fallback, and an empty
        // value leaves the counter as it was.
        if(iSRefreshViewTime&&!TextUtils.isEmpty(bean.getChargingTime())){
            long miss = Long.parseLong(bean.getChargingTime());
            mTasktimer.initTime(miss);
            mTasktimer.start();
            iSRefreshViewTime=false;
        }


        // Each missing reading is shown as "--" so the view never keeps a value from an earlier
        // poll.
        if (TextUtils.isEmpty(bean.getSoc())) {
            tv_dianchi.setText("--");
        } else {
            tv_dianchi.setText(bean.getSoc());
        }


        if (TextUtils.isEmpty(bean.getVoltage())) {
            tv_dianya.setText("--");
        } else {
            tv_dianya.setText(bean.getVoltage());
        }

        if (TextUtils.isEmpty(bean.getCurrent())) {
            tv_dianliu.setText("--");
        } else {
            tv_dianliu.setText(bean.getCurrent());
        }

        if (TextUtils.isEmpty(bean.getPower())) {
            tv_gongl.setText("--");
        } else {
            tv_gongl.setText(bean.getPower());
        }

        // The label reads "connector number" and is followed by equipmentId, or by "--" when that
        // is empty.
        if (TextUtils.isEmpty(bean.getEquipmentId())) {
            tv_connect.setText("接口编号: --");
        } else {
            tv_connect.setText("接口编号:" + bean.getEquipmentId());
        }


    }

    /**
     * 查询充电信息
     */
    private void getChargeingInfo() {
        // The session token comes from the shared-preferences store under "sessionId", and
        // SignUtils.getParams merges it with chargeSeq into the signed map.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");

        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("chargeSeq", chargeSeq);


        getMvpPresenter().getChargeingInfo("rest/app/v3/charging/query", SignUtils.getParams(paramsData, token));

    }

    /**
     * 停止充电
     */
    private void getChargeingStop() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");

        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("chargeSeq", chargeSeq);
        // The stop request carries only chargeSeq plus the signed token.
        getMvpPresenter().getChargeingStop("rest/app/v3/charging/stop", SignUtils.getParams(paramsData, token));

    }


    @OnClick({ R.id.ll_back,R.id.cb_btn})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cb_btn:
                // The confirmation dialog asks whether to stop charging. Cancelling keeps the
                // polling running.
                new SweetAlertDialog(this)
                        .setTitleText(null).setContentText("确定要停止充电吗?")
                        .setSecondTitleText(null)
                        .setConfirmText("停止")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // Polling is removed before the stop request is sent, so no
                                // further query goes out while the order is being stopped.
                                handler.removeCallbacks(jumpRunnable);

                                getChargeingStop();

                            }
                        })

                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setCancelText("取消")
                        .show();

                break;
            case R.id.ll_back:

                // The presenter is not detached here. onDestroy does that once finish completes.
                finish();

                Intent  intent=new Intent(ChargeingActivity.this, MainNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);



                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键
            // Unlike ll_back, this branch does not call finish. FLAG_ACTIVITY_CLEAR_TASK removes
            // this activity together with the rest of the task, and super.onKeyDown still handles
            // the key.
            Intent  intent=new Intent(ChargeingActivity.this, MainNewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }


}
