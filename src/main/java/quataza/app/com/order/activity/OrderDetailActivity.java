/*
 * Shows the details of one charging order, named by the chargeSeq intent extra. onResume sends a
 * signed detail request through the presenter. succeed stores the returned bean, and onRefreshView
 * fills the labels and uses the order state and discount code to decide which payment rows and
 * bottom buttons appear. The bottom row's left button either opens payment or opens the comment
 * screen. The print button asks for a receipt, and a "0" response starts a ten-second countdown on
 * that button. The back arrow and the back key both return to the order list.
 */
package quataza.app.com.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.com.commonutils.DateStyle;
import business.com.commonutils.DateUtil;
import business.com.commonutils.ToastUtil;
import business.com.commonutils.Tools;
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

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.home.activity.PublishCommentActivity;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;

/**
 * The annotation names OrderPresenter as the presenter type; getMvpPresenter() returns that type
 * for the detail and print requests.
 */
@CreatePresenter(OrderPresenter.class)
public class OrderDetailActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView {
    @Bind(R.id.title)
    TitleView title;
    /**
     * Holds the most recently loaded order. It stays null until the first succeed call, and
     * onClick reads it without a null check, so the buttons assume a detail has already arrived.
     */
    private OrderDetailInfoBean bean;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.tv_stationName)
    TextView tv_stationName;
    @Bind(R.id.tv_order_no)
    TextView tv_order_no;
    @Bind(R.id.tv_shebei_type_value)
    TextView tv_shebei_type_value;
    @Bind(R.id.tv_shebei_no_value)
    TextView tv_shebei_no_value;
    @Bind(R.id.tv_status_value)
    TextView tv_status_value;
    @Bind(R.id.tv_chongdianshijian)
    TextView tv_chongdianshijian;
    @Bind(R.id.tv_shichang)
    TextView tv_shichang;
    @Bind(R.id.tv_dianliang)
    TextView tv_dianliang;
    @Bind(R.id.tv_dianfei)
    TextView tv_dianfei;
    @Bind(R.id.tv_fuwufei)
    TextView tv_fuwufei;
    @Bind(R.id.tv_orderprice)
    TextView tv_orderprice;
    @Bind(R.id.tv_shifuprice)
    TextView tv_shifuprice;
    @Bind(R.id.ll_bottom_btn)
    LinearLayout ll_bottom_btn;
    @Bind(R.id.ll_printTips)
    LinearLayout ll_printTips;
    @Bind(R.id.cb_btn)
    CheckEditTextEmptyButton cb_btn;
    @Bind(R.id.print_btn)
    CheckEditTextEmptyButton print_btn;
    @Bind(R.id.tv_coupon_value)
    TextView tv_coupon_value;
    @Bind(R.id.rl_butie)
    RelativeLayout rl_butie;
    @Bind(R.id.tv_butie)
    TextView tv_butie;
    @Bind(R.id.tv_butie_text)
    TextView tv_butie_text;
    @Bind(R.id.tv_balance_value)
    TextView tv_balance_value;
    @Bind(R.id.rl_thirdPay)
    RelativeLayout rl_thirdPay;
    @Bind(R.id.tv_thirdPay)
    TextView tv_thirdPay;
    @Bind(R.id.tv_thirdPay_value)
    TextView tv_thirdPay_value;

    private int screenWidth;
    /**
     * Set only after a successful print response, and cancelled in onDestroy.
     */
    private CountdownUtil countdownUtil;
    /**
     * Read from the launching intent. Both the detail request and the print request send this
     * value, not bean's copy.
     */
    private String chargeSeq;
    Intent intent;
    @Bind(R.id.ll_payinfo)
    LinearLayout ll_payinfo;

    /**
     * The layout is set and the views bound before super.onCreate runs, so the base class's setup
     * already sees populated fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderdetail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        chargeSeq = getIntent().getStringExtra("chargeSeq");

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Clears any bar settings carried over, then treats ll_titile_vive as the title bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();

    }

    @Override
    public void addData(Feed<ChargeInfoBean> feed) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void showLoading(String s, int i) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMsg(String s) {

    }

    @Override
    public void showErrorMsg(String s, String errorcode) {
        ToastUtil.showShort(this, s);

    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * The response is taken to carry an OrderDetailInfoBean. Each new response replaces bean
     * entirely and redraws the whole screen.
     */
    @Override
    public void succeed(BaseFeed feed) {
        Feed<OrderDetailInfoBean> feed1 = (Feed) feed;
        bean = feed1.getData();
        onRefreshView();

    }

    /**
     * Redraws every field from bean and does nothing while bean is null. It is called again on
     * every succeed, so each branch must set visibility explicitly rather than rely on earlier
     * state.
     */
    private void onRefreshView() {
        if (bean != null) {
            // The subsidy row is hidden when both amounts are empty. Otherwise the taxi amount
            // wins if it is above 0. For example, taxi "0" with operator "5" falls through to the
            // operator branch and shows "5". Non-empty text must parse as a number, because
            // Double.parseDouble throws on anything else.
            if (TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && TextUtils.isEmpty(bean.getOperatorDiscountMoney())) {
                rl_butie.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && Double.parseDouble(bean.getTaxiDiscountMoney()) > 0) {
                    rl_butie.setVisibility(View.VISIBLE);
                    tv_butie.setText(bean.getTaxiDiscountMoney());
                    tv_butie_text.setText("补贴优惠");

                } else if (!TextUtils.isEmpty(bean.getOperatorDiscountMoney()) && Double.parseDouble(bean.getOperatorDiscountMoney()) > 0) {
                    rl_butie.setVisibility(View.VISIBLE);
                    tv_butie.setText(bean.getOperatorDiscountMoney());
                    tv_butie_text.setText("充电奖励");
                } else {
                    rl_butie.setVisibility(View.GONE);
                }
            }

            tv_coupon_value.setText(bean.getDiscountMoney());
            tv_stationName.setText(bean.getStationName());
            tv_order_no.setText(bean.getChargeSeq());
            tv_shebei_type_value.setText(bean.getEquipmentType());
            tv_shebei_no_value.setText(bean.getEquipmentId());
            tv_dianliang.setText(bean.getElect());
            // chargingTime must be an integer string of seconds; for example, "3725" is displayed
            // as "01:02:05" by getTime.
            String chargingTime = getTime(Integer.parseInt(bean.getChargingTime()));
            tv_shichang.setText(chargingTime);
            if (TextUtils.isEmpty(bean.getStartTime())) {
                tv_chongdianshijian.setText("");
            } else {
                // An empty start time shows a blank label rather than being passed to DateUtil for
                // reformatting.
                tv_chongdianshijian.setText(DateUtil.StringToString(bean.getStartTime(), DateStyle.YYYY_MM_DD_HH_MM_SS_EN));
            }
            tv_dianfei.setText(bean.getChargingFee());
            tv_fuwufei.setText(bean.getServiceMoney());
            tv_orderprice.setText(bean.getTotalMoney());
            tv_shifuprice.setText(bean.getPayMoney());
            tv_balance_value.setText(bean.getAccountPayMoney());
            // The third-party payment row appears only when a payment method name is present; it
            // then shows the name and its amount.
            if (!TextUtils.isEmpty(bean.getOtherPayWay())) {
                rl_thirdPay.setVisibility(View.VISIBLE);
                tv_thirdPay.setText(bean.getOtherPayWay());
                tv_thirdPay_value.setText(bean.getOtherPayMoneyStr());
            } else {
                rl_thirdPay.setVisibility(View.GONE);
            }
            // Order states: 10 created, 20 charging, 30 stop charging, 31 stop pending, 40
            // awaiting payment, 41 payment confirming, 50 paid, 60 completed, -1 cancelled, -2
            // fault. Any other value leaves the status text as it was. Bottom buttons are only
            // made visible for 40, and for 50 or 60 depending on discount; a refresh to any other
            // state hides them again.
            ll_bottom_btn.setVisibility(View.GONE);
            if (bean.getOrderState().equals("10")) {
                tv_status_value.setText("已创建");
            } else if (bean.getOrderState().equals("20")) {
                tv_status_value.setText("充电中");
            } else if (bean.getOrderState().equals("40")) {
                tv_status_value.setText("待支付");
                ll_bottom_btn.setVisibility(View.VISIBLE);
                cb_btn.setText("订单支付");
                // Both buttons must sit in a RelativeLayout for these casts to work. With a 1080
                // px window, the pay button gets 1050 px and no right margin, while the print
                // button gets width 0, so only the pay button shows.
                RelativeLayout.LayoutParams cb_btnLayoutParams = (RelativeLayout.LayoutParams) cb_btn.getLayoutParams();
                RelativeLayout.LayoutParams print_btnLayoutParams = (RelativeLayout.LayoutParams) print_btn.getLayoutParams();
                cb_btnLayoutParams.width = Tools.getWindowWith(this) - 30;
                cb_btnLayoutParams.rightMargin = 0;
                print_btnLayoutParams.width = 0;
                print_btnLayoutParams.leftMargin = 0;
                cb_btn.setLayoutParams(cb_btnLayoutParams);
                print_btn.setLayoutParams(print_btnLayoutParams);

            } else if (bean.getOrderState().equals("41")) {
                tv_status_value.setText("收款确认中");
            } else if (bean.getOrderState().equals("50") || bean.getOrderState().equals("60")) {
                ll_payinfo.setVisibility(View.VISIBLE);
                if (bean.getOrderState().equals("50")) {
                    tv_status_value.setText("已支付");
                    ll_bottom_btn.setVisibility(View.VISIBLE);
                    cb_btn.setText("评价订单");
                    RelativeLayout.LayoutParams cb_btnLayoutParams = (RelativeLayout.LayoutParams) cb_btn.getLayoutParams();
                    RelativeLayout.LayoutParams print_btnLayoutParams = (RelativeLayout.LayoutParams) print_btn.getLayoutParams();
                    // Discount "1" splits the row. With a 1080 px window, each button is (1080 −
                    // 90) / 2 = 495 px, with 15 px margins between them, and the print button is
                    // active.
                    if (bean.getDiscount().equals("1")) {
                        cb_btnLayoutParams.width = (Tools.getWindowWith(this) - 90) / 2;
                        print_btnLayoutParams.width = (Tools.getWindowWith(this) - 90) / 2;
                        cb_btnLayoutParams.rightMargin = 15;
                        print_btnLayoutParams.leftMargin = 15;
                        print_btn.setText("打印小票");
                    } else if (bean.getDiscount().equals("3")) {
                        cb_btnLayoutParams.width = Tools.getWindowWith(this) / 2 - 60;
                        print_btnLayoutParams.width = Tools.getWindowWith(this) / 2 - 15;
                        print_btn.setTextColor(Color.parseColor("#FFFFFF"));
                        print_btn.setClickable(false);
                        print_btn.setBackgroundColor(Color.parseColor("#CCCCCC"));
                        print_btn.setText("小票已打印");
                    } else {
                        cb_btnLayoutParams.width = Tools.getWindowWith(this) - 30;
                        cb_btnLayoutParams.rightMargin = 0;
                        print_btnLayoutParams.width = 0;
                        print_btnLayoutParams.leftMargin = 0;
                    }
                    cb_btn.setLayoutParams(cb_btnLayoutParams);
                    print_btn.setLayoutParams(print_btnLayoutParams);
                } else {
                    tv_status_value.setText("已完成");
                    RelativeLayout.LayoutParams cb_btnLayoutParams = (RelativeLayout.LayoutParams) cb_btn.getLayoutParams();
                    RelativeLayout.LayoutParams print_btnLayoutParams = (RelativeLayout.LayoutParams) print_btn.getLayoutParams();
                    // Completed orders have no comment button: discount "1" shows a full-width
                    // print button, "3" a greyed printed one. Other discounts leave the bottom row
                    // hidden.
                    if (bean.getDiscount().equals("1")) {
                        ll_bottom_btn.setVisibility(View.VISIBLE);
                        cb_btnLayoutParams.width = 0;
                        cb_btnLayoutParams.rightMargin = 0;
                        print_btnLayoutParams.width = Tools.getWindowWith(this) - 30;
                        print_btnLayoutParams.leftMargin = 0;
                        print_btn.setText("打印小票");
                        cb_btn.setLayoutParams(cb_btnLayoutParams);
                        print_btn.setLayoutParams(print_btnLayoutParams);
                    } else if (bean.getDiscount().equals("3")) {
                        ll_bottom_btn.setVisibility(View.VISIBLE);
                        cb_btnLayoutParams.width = 0;
                        print_btnLayoutParams.width = Tools.getWindowWith(this) - 30;
                        print_btn.setTextColor(Color.parseColor("#FFFFFF"));
                        print_btn.setClickable(false);
                        print_btn.setBackgroundColor(Color.parseColor("#CCCCCC"));
                        print_btn.setText("小票已打印");
                        cb_btn.setLayoutParams(cb_btnLayoutParams);
                        print_btn.setLayoutParams(print_btnLayoutParams);

                    }
                }


                // Discount "2" adds the print tips block, and this check applies to both state 50
                // and state 60.
                if (bean.getDiscount().equals("2")) {
                    ll_printTips.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrderState().equals("30")) {
                tv_status_value.setText("停止充电");
            } else if (bean.getOrderState().equals("31")) {
                tv_status_value.setText("停止充电确认中");
            } else if (bean.getOrderState().equals("-1")) {
                tv_status_value.setText("取消");
            } else if (bean.getOrderState().equals("-2")) {
                tv_status_value.setText("故障");
            }
        }


    }

    /**
     * Only a response code of "0" starts the countdown; any other code leaves the print button as
     * it is.
     */
    @Override
    public void responseSucceed(Feed feed) {
        Feed<CommonFeed> feedFeed = feed;
        if (feedFeed.getCode().equals("0")) {
            countdownUtil = new CountdownUtil(10 * 1000);
            countdownUtil.countdown();
        }
    }

    /**
     * The title's back arrow opens the order list and finishes this screen, which is the same
     * route the back key takes.
     */
    @Override
    protected void initTitle() {
        title.setTitle("订单详情");
        title.setTColor(Color.WHITE);
        title.setLeftImageButton(R.mipmap.back);
        title.getLeftTitleView().setVisibility(View.VISIBLE);
        title.getLeftTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailActivity.this, OrderListActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownUtil != null) {
            countdownUtil.stopThread();
        }
    }

    /**
     * Refetching on every resume means that returning from the payment screen, which this screen
     * stays under, shows the order's new state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetail();
    }

    /**
     * The session id from shared storage and the chargeSeq parameter are passed to
     * SignUtils.getParams. Its result is the request body for the detail endpoint.
     */
    private void getOrderDetail() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("chargeSeq", chargeSeq);
        getMvpPresenter().getOrderDetailInfo("rest/app/v3/order/detail", SignUtils.getParams(paramsData, token));
    }

    /**
     * Both bound buttons land here, and the view id picks the action.
     */
    @OnClick({R.id.cb_btn, R.id.print_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_btn:
                // State 40 opens payment and keeps this screen open. Any other state reaching this
                // button, which in practice means state 50, opens the comment screen with the
                // operator, station and order ids, then finishes this screen.
                if (bean.getOrderState().equals("40")) {
                    intent = new Intent(this, OrderPayActivity.class);
                    intent.putExtra("chargeSeq", bean.getChargeSeq());
                    startActivity(intent);
                } else {
                    intent = new Intent(this, PublishCommentActivity.class);
                    intent.putExtra("operatorId", bean.getOperatorId());
                    intent.putExtra("stationId", bean.getStationId());
                    intent.putExtra("orderId", bean.getChargeSeq());
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.print_btn:
                // The receipt request is signed the same way as the detail request, with discount
                // fixed at "1". A "0" reply is handled in responseSucceed.
                DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
                String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
                HashMap<String, String> paramsData = new HashMap<>();
                paramsData.put("chargeSeq", chargeSeq);
                paramsData.put("discount", "1");
                getMvpPresenter().getPrintTicket("rest/app/v3/charging/printTicket", SignUtils.getParams(paramsData, token));
                break;
        }
    }

    /**
     * 拦截返回键，回到订单列表
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the order list and finishes this screen; every key, including back,
        // is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, OrderListActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Formats a number of seconds as HH:MM:SS. For example, 45 gives "00:00:45" and 125 gives
     * "00:02:05". Hours are not capped, so 360000 gives "100:00:00".
     */
    public static String getTime(int seconds) {
        String timeStr;
        if (seconds < 60) {
            timeStr = String.format("00:00:%02d", seconds % 60);
        } else if (seconds < 3600) {
            timeStr = String.format("00:%02d:%02d", seconds / 60, seconds % 60);
        } else {
            // 3725 gives 3725 / 3600 = 1 hour, 3725 % 3600 / 60 = 2 minutes and 3725 % 60 = 5
            // seconds, so the result is "01:02:05".
            timeStr = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return timeStr;
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by the screen density and adds 0.5 before truncating, which rounds positive
        // values. For example, 100 px at density 3.0 gives 33.83, which becomes 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * An inner (non-static) class, so its timer callbacks can reach print_btn on the enclosing
     * activity.
     */
    public class CountdownUtil {
        String hms;
        private long time; // 总共要执行的时间（毫秒）
        SimpleDateFormat formatter;
        TextView counetdownView;
        CountdownThread thread;//倒计时线程

        /**
         * time is the total countdown length in milliseconds; responseSucceed passes 10 × 1000.
         */
        public CountdownUtil(long time) {
            this.time = time;
        }

        /**
         * 倒计时
         */
        public void countdown() {
            // Must run before stopThread, since it creates the timer that stopThread cancels.
            formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT +8:00"));
            //每隔1秒回调一次onTick()
            thread = new CountdownThread(time, 1000);
            thread.start();
        }

        //终止倒计时线程
        public void stopThread() {
            // Cancelling stops further onTick and onFinish calls. It is used when the activity is
            // destroyed, so the timer no longer updates the button.
            thread.cancel();
        }

        /**
         * Despite the name, this is Android's CountDownTimer, which posts its callbacks through a
         * Handler rather than running its own thread.
         */
        class CountdownThread extends CountDownTimer {


            public CountdownThread(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                //根据毫秒算出相差的天数
                int countTime = Integer.parseInt(millisUntilFinished / 1000 + "");
                // For example, 9950 ms left gives countTime 9, day 0, tHour 0, tMinute 0 and
                // tSecond 9. Only tSecond is displayed, which is enough for a ten-second
                // countdown.
                long day = countTime / (24 * 60 * 60);
                long count = countTime % (24 * 60 * 60);
                //计算小时
                long tHour = count / (60 * 60);
                long count2 = count % (60 * 60);
                //计算分
                long tMinute = count2 / 60;
                //计算秒
                long tSecond = count2 % 60;

                // The button is disabled and greyed on every tick, so it cannot send another print
                // request until onFinish.
                print_btn.setTextColor(Color.parseColor("#FFFFFF"));
                print_btn.setEnabled(false);
                print_btn.setBackgroundColor(Color.parseColor("#CCCCCC"));
                print_btn.setText(tSecond + "s");
            }


            /**
             * Restores the print button to enabled, with the green background and the print label.
             */
            @Override
            public void onFinish() {
                print_btn.setEnabled(true);
                print_btn.setTextColor(Color.parseColor("#FFFFFF"));
                print_btn.setBackgroundColor(Color.parseColor("#5FAD4A"));
                print_btn.setText("打印小票");

            }

        }
    }
}
