/*
 * Shows a charging order's bill and takes payment for it through account balance, Alipay, WeChat,
 * a web pay page or the UnionPay control. netType records which server request is in flight and
 * routes the shared callbacks. onCreate asks for the balance (0), and its reply triggers the
 * order-detail request (3), whose reply fills bean and the price views. Tapping cb_btn sends the
 * pay request (1), whose reply either finishes a balance-only payment or hands orderInfo to the
 * channel chosen by payType. Alipay and WeChat outcomes are then reported to the server (2), and
 * that reply can lead to PaySucceedActivity.
 */
package quataza.app.com.order.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.BigDecimalUtil;
import business.com.commonutils.ToastUtil;
import business.com.commonutils.global.Constant;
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

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.event.EventParam;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.dialog.PayTypeDialogFragment;

/**
 * OrderPresenter, named in the annotation and reached through getMvpPresenter, carries only the
 * order-detail request. The balance, pay and pay-result requests go through the separate
 * UserPresenter held in mPresenter. Both presenters deliver to this activity's view callbacks.
 */
@CreatePresenter(OrderPresenter.class)
public class OrderPayActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView, IUserMvpView, PayTypeDialogFragment.onClicMyListener {

    @Bind(R.id.title)
    TitleView title;

    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;

    @Bind(R.id.tv_stationName)
    TextView tv_stationName;
    @Bind(R.id.tv_bianhao_value)
    TextView tv_bianhao_value;

    @Bind(R.id.tv_order_no)
    TextView tv_order_no;

    @Bind(R.id.tv_dianfei)
    TextView tv_dianfei;
    @Bind(R.id.tv_fuwufei)
    TextView tv_fuwufei;
    @Bind(R.id.tv_totalPrice)
    TextView tv_totalPrice;
    @Bind(R.id.tv_reality_pay_value)
    TextView tv_reality_pay_value;
    @Bind(R.id.tv_accountbalance_value)
    TextView tv_accountbalance_value;
    @Bind(R.id.tv_pay_type_value)
    TextView tv_pay_type_value;
    @Bind(R.id.tv_dianliang)
    TextView tv_dianliang;
    @Bind(R.id.tv_coupons)
    TextView tv_coupons;

    @Bind(R.id.rl_butie)
    RelativeLayout rl_butie;
    @Bind(R.id.tv_butie)
    TextView tv_butie;

    @Bind(R.id.tv_butie_text)
    TextView tv_butie_text;
    @Bind(R.id.ck_set)
    CheckBox ck_set;
    @Bind(R.id.cb_btn)
    CheckEditTextEmptyButton cb_btn;


    /**
     * Account balance as the server sent it; the "0" default keeps Double.parseDouble in
     * getPayInfo working when the balance reply carried none.
     */
    private String balance = "0";
    /**
     * sum is a scratch amount rewritten by onRefreshView, the coupon event and getPayInfo.
     */
    private double sum = 0.0;
    /**
     * Amount still owed after the order discount and any coupon; getPayInfo starts from it.
     */
    private double shifuPayAmount = 0.0;
    /**
     * Mirrors ck_set. While true, getPayInfo takes the balance off the amount and sends
     * usingAccountBalance 1.
     */
    private boolean isCheckedBalance = true;


    /**
     * Pay channel code: 0 Alipay (the default until the dialog picks another), 3 WeChat, 8 the web
     * pay page and 9 UnionPay. getPayInfo sets 6 when nothing is left to pay.
     */
    private int payType = 0;
    /**
     * Which request was last sent: 0 balance, 3 order detail, 1 pay info, 2 pay result. succeed
     * and responseSucceed branch on it, so each request method sets it before sending.
     */
    private int netType = 0;
    private Intent intent;
    /**
     * Filled from the pay reply and sent back in getPayResult; it stays empty until cb_btn has
     * produced a pay reply.
     */
    private String orderNo = "";
    private CommonFeed commonFeed;
    /**
     * Read from the launching intent in initData. It keys the order-detail and pay requests and is
     * passed to PaySucceedActivity.
     */
    private String chargeSeq;

    /**
     * Set true on a reported success and false on a failure. succeed opens PaySucceedActivity for
     * Alipay or WeChat only while it is true.
     */
    private boolean isWxOrAlipayFail = true;

    /**
     * Empty means no coupon, and getPayInfo then leaves couponId out of the request.
     */
    private String couponId = "";
    /**
     * Taken from any reply whose data is non-null and forwarded to PaySucceedActivity.
     */
    private String discount;

    private UserPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife binds the fields before super.onCreate runs.
        setContentView(R.layout.activity_orderpay);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        mPresenter = new UserPresenter();
        mPresenter.attachView(this);
        mPresenter.subscribe();
        // Registration lets EventParam events reach onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // getBalance needs mPresenter attached first. Its reply, routed by netType 0, starts the
        // chain that loads the order detail.
        getBalance();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The bar is reset and ll_titile_vive is given as the title bar, so the title row is laid
        // out below the status bar.
        ImmersionBar.with(this).reset()
                .titleBar(ll_titile_vive)
                .init();

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Only a non-empty msg is shown; content is not used.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(OrderPayActivity.this, msg);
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
        // netType 2 means this is the reply to getPayResult. For channels other than 0 and 3 the
        // success page opens on any reply. For Alipay and WeChat it opens only when
        // isWxOrAlipayFail is true, so a reported failure leaves the user here to pay again.
        if (netType == 2) {
            if (payType != 3 && payType != 0) {
                Intent intent = new Intent(OrderPayActivity.this, PaySucceedActivity.class);
                intent.putExtra("totalMoney", bean.getTotalMoney());
                intent.putExtra("chargeSeq", chargeSeq);
                intent.putExtra("discount", discount);
                startActivity(intent);
                finish();
            } else {
                if (isWxOrAlipayFail) {
                    Intent intent = new Intent(OrderPayActivity.this, PaySucceedActivity.class);
                    intent.putExtra("totalMoney", bean.getTotalMoney());
                    intent.putExtra("chargeSeq", chargeSeq);
                    intent.putExtra("discount", discount);
                    startActivity(intent);
                    finish();
                }

            }

        } else {
            // Any other netType is taken as the order-detail reply (netType 3), and the cast
            // assumes that reply type.
            Feed<OrderDetailInfoBean> feed1 = (Feed<OrderDetailInfoBean>) feed;
            bean = feed1.getData();
            onRefreshView();
        }
    }

    @Override
    public void responseSucceed(Feed feed) {
        // Handles the balance reply (netType 0) and the pay-info reply (netType 1).
        Feed<CommonFeed> feedFeed = feed;
        // discount keeps its old value when the reply has no data.
        discount = feedFeed.getData() != null ? feedFeed.getData().getDiscount() : discount;
        if (netType == 0) {
            // An empty balance leaves the "0" default and the balance text unchanged, but the
            // order detail is still requested.
            if (feedFeed.getData() != null && !TextUtils.isEmpty(feedFeed.getData().getBalance())) {
                balance = feedFeed.getData().getBalance();
                tv_accountbalance_value.setText(balance + "元");
            }
            getOrderDetail();
        } else if (netType == 1) {
            // orderNo is stored before pay runs because every later getPayResult report sends it.
            orderNo = feedFeed.getData().getOrderNo();

            // Whether or not balance is used, payType 6 goes straight to PaySucceedActivity with
            // no third-party payment. getPayInfo sets 6 when nothing is left to pay. Other
            // channels pass the reply's orderInfo to pay.
            if (isCheckedBalance) {
                if (payType == 6) {
                    Intent intent = new Intent(OrderPayActivity.this, PaySucceedActivity.class);
                    intent.putExtra("totalMoney", bean.getTotalMoney());
                    intent.putExtra("chargeSeq", chargeSeq);
                    intent.putExtra("discount", discount);
                    startActivity(intent);
                    finish();
                } else {
                    pay(feedFeed.getData().getOrderInfo());
                }
            } else {
                if (payType == 6) {
                    Intent intent = new Intent(OrderPayActivity.this, PaySucceedActivity.class);
                    intent.putExtra("totalMoney", bean.getTotalMoney());
                    intent.putExtra("chargeSeq", chargeSeq);
                    intent.putExtra("discount", discount);
                    startActivity(intent);
                    finish();
                } else {
                    pay(feedFeed.getData().getOrderInfo());
                }
            }

        }

    }

    public void pay(String orderInfo) {
        // Dispatches on payType. A payType with no branch here, such as 6, does nothing.
        if (payType == 0) {
            alipay(orderInfo);
        } else if (payType == 3) {
            Toast.makeText(this, "支付中...", Toast.LENGTH_SHORT).show();
            weiXinPay(orderInfo);
        } else if (payType == 8) {
            // Channel 8 opens BOCWebPayActivity with orderInfo as signData and the page address,
            // and this screen finishes.
            Intent intent = new Intent(OrderPayActivity.this, BOCWebPayActivity.class);
            intent.putExtra("signData", orderInfo);
            intent.putExtra("param_url", "http://pay.example/bocPay.html");
            startActivity(intent);
            finish();
        } else if (payType == 9) {
            upPay(orderInfo);
        }
    }

    private void upPay(String orderInfo) {
        // Hands orderInfo to the UnionPay control with this activity as caller; the control's
        // result comes back through onActivityResult.
        String serverMode = "00";
        UPPayAssistEx.startPay(OrderPayActivity.this, null, null, orderInfo, serverMode);
    }

    /**
     * 支付控件回调处理，根据data中的pay_result确认支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 支付控件返回字符串:success、fail、cancel
         * 分别代表支付成功，支付失败，支付取消。
         */
        if (data != null) {
            String payResult = data.getExtras().getString("pay_result");
            // A success opens OrderListActivity and closes this screen without a getPayResult
            // report. Fail and cancel only show a toast and leave the user here.
            if (payResult.equalsIgnoreCase("success")) {
                Toast.makeText(OrderPayActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(OrderPayActivity.this, OrderListActivity.class);
                startActivity(intent);
                finish();

            } else if (payResult.equalsIgnoreCase("fail")) {
                Toast.makeText(OrderPayActivity.this, "订单支付失败!", Toast.LENGTH_SHORT).show();
            } else if (payResult.equalsIgnoreCase("cancel")) {
                Toast.makeText(OrderPayActivity.this, "你已取消了本次订单的支付!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void weiXinPay(final String orderInfo) {
        // If WeChat is missing or too old for payment, the failure is marked and opResult 1 is
        // reported through onFail with an empty toast. Otherwise the PayReq is built from
        // orderInfo on a worker thread and sent. MessageReceiver takes up the outcome when its
        // broadcast comes.
        final String appId = Constant.WXAPPID;
        final IWXAPI mWXAPI = WXAPIFactory.createWXAPI(this, appId);
        // registerApp makes the app id known to WeChat before isWXAppInstalled and sendReq are
        // used.
        mWXAPI.registerApp(appId);
        boolean isPaySupported = mWXAPI.isWXAppInstalled() && mWXAPI.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupported) {
            Toast.makeText(OrderPayActivity.this, "请确认已安装微信或者微信已升级至最新版本", Toast.LENGTH_SHORT).show();
            isWxOrAlipayFail = false;
            onFail("");
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayReq request = new PayReq();
                try {
                    // orderInfo must be a JSON object carrying partnerid, prepayid, package,
                    // noncestr, timestamp and sign. Any missing key throws JSONException.
                    JSONObject jsonObject = new JSONObject(orderInfo);
                    request.appId = appId;
                    request.partnerId = jsonObject.getString("partnerid");
                    request.prepayId = jsonObject.getString("prepayid");
                    request.packageValue = jsonObject.getString("package");
                    request.nonceStr = jsonObject.getString("noncestr");
                    request.timeStamp = jsonObject.getString("timestamp");
                    request.sign = jsonObject.getString("sign");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An incomplete request would not open WeChat: the failure is reported instead.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag and onFail are set on the main thread because onFail shows
                            // a Toast.
                            isWxOrAlipayFail = false;
                            onFail("支付失败，请重新支付");
                        }
                    });
                    return;
                }
                mWXAPI.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    private void alipay(final String orderInfo) {
        // payV2 blocks until Alipay returns, so it runs on a new thread. The result map is posted
        // to mHandler with what set to payType, which is always 0 here, so handleMessage processes
        // it on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = payType;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Filled from the Alipay result in mHandler. The trade numbers are kept but not sent in
     * getPayResult.
     */
    private String mResult;
    private String mResultStatus;

    private String mTradeNo;
    private String mOutTradeNo;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (OrderPayActivity.this != null) {
                // Only what 0, the Alipay result, is handled.
                switch (msg.what) {
                    case 0: {
                        @SuppressWarnings("unchecked")
                        Map<String, String> payResult = (Map<String, String>) msg.obj;
                        mResult = payResult.get("result");
                        mResultStatus = payResult.get("resultStatus");
                        // resultStatus 9000 is the success path. The result JSON's
                        // alipay_trade_app_pay_response supplies the trade numbers, the flag turns
                        // true and opResult 0 is reported. Any other status marks a failure and
                        // reports 1 through onFail.
                        if (TextUtils.equals(mResultStatus, "9000")) {
                            try {
                                JSONObject resultJson = new JSONObject(mResult);
                                if (resultJson != null) {
                                    JSONObject ali = resultJson.optJSONObject("alipay_trade_app_pay_response");
                                    if (ali != null) {
                                        mTradeNo = ali.optString("trade_no");
                                        mOutTradeNo = ali.optString("out_trade_no");
                                        isWxOrAlipayFail = true;
                                        getPayResult(orderNo, "0");
                                    }
                                }
                            } catch (Exception e) {
                            }

                        } else {
                            isWxOrAlipayFail = false;
                            onFail("支付失败，请重新支付");
                        }
                        break;

                    }
                }
            }
        }
    };

    public void onFail(String msg) {
        // Alipay's non-success status and the WeChat setup failures end here. The toast shows msg,
        // which is empty for the WeChat install check, and opResult 1 is reported for orderNo.
        Toast.makeText(OrderPayActivity.this, msg, Toast.LENGTH_SHORT).show();

        getPayResult(orderNo, "1");
    }

    /**
     * Action the receiver listens for. A sender must use this exact string and put the outcome in
     * the "code" extra.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "business.com.businessapp.receiverCode_toUpdateBalancePayActivity.intent.MESSAGE_RECEIVED";

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // From Android 13 (TIRAMISU) a runtime receiver must state whether it is exported.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter);
        }
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");
            // Code "0" counts as success and any other code as failure. The code itself is sent on
            // as opResult, so the server gets the same value.
            if (code.equals("0")) {
                isWxOrAlipayFail = true;
            } else {
                isWxOrAlipayFail = false;
            }
            getPayResult(orderNo, code);
        }
    }

    private MessageReceiver mMessageReceiver;


    private void getPayResult(String orderNo, String opResult) {
        // Setting netType 2 makes succeed treat the reply as the payment outcome. The request
        // carries orderNo, opResult, orderType 0 and the current payType as channel, signed by
        // SignUtils.getParams with the sessionId token read from DataType.sp.
        netType = 2;
        DataManagementCenter dataManagementCenter = new DataManagementCenter(OrderPayActivity.this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("orderNo", orderNo);
        paramsData.put("opResult", opResult);
        paramsData.put("orderType", "0");
        paramsData.put("channel", String.valueOf(payType));
        mPresenter.getPayResult("rest/app/v3/order/pay/result", SignUtils.getParams(paramsData, token));
    }

    @Override
    protected void initTitle() {
        title.setTitle("订单支付");
        title.setTColor(Color.WHITE);
        title.setLeftImageButton(R.mipmap.back);
        title.getLeftTitleView().setVisibility(View.VISIBLE);
        // Back from the title opens OrderListActivity and closes this screen rather than returning
        // to the previous screen, the same as onKeyDown.
        title.getLeftTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderPayActivity.this, OrderListActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // The pay-outcome receiver is registered here and unregistered in onDestroy. The listener
        // keeps isCheckedBalance in step with ck_set.
        registerMessageReceiver();
        ck_set.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    isCheckedBalance = true;
                } else {
                    isCheckedBalance = false;
                }
            }

        });
    }


    @Override
    protected void initData() {
        // Must be set before the balance reply calls getOrderDetail, which sends it.
        chargeSeq = getIntent().getStringExtra("chargeSeq");
    }

    @Override
    protected void setData() {

    }

    private OrderDetailInfoBean bean;

    private void getOrderDetail() {
        // netType 3 routes the reply to the else branch of succeed. Unlike the other requests,
        // this one goes through getMvpPresenter, the OrderPresenter.
        netType = 3;
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("chargeSeq", chargeSeq);
        getMvpPresenter().getOrderDetailInfo("rest/app/v3/order/detail", SignUtils.getParams(paramsData, token));
    }


    private void getBalance() {
        netType = 0;
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        // Sends only the signed token, with null parameters. The reply comes to responseSucceed
        // under netType 0.
        mPresenter.getUserBalance("rest/app/v3/user/getBalance", SignUtils.getParams(null, token));
    }

    private void onRefreshView() {
        // Fills the bill from bean and sets shifuPayAmount. A taxi discount above zero takes
        // priority, then an operator discount above zero. With neither, the full total is owed and
        // the discount row is hidden.
        if (bean != null) {
            tv_stationName.setText(bean.getStationName());
            tv_bianhao_value.setText(bean.getEquipmentId());
            tv_order_no.setText(bean.getChargeSeq());

            tv_totalPrice.setText(bean.getTotalMoney());
            tv_dianfei.setText("¥ " + bean.getChargingFee());

            // Without an energy figure the label shows no quantity in parentheses.
            if (TextUtils.isEmpty(bean.getElect())) {
                tv_dianliang.setText("电费");
            } else {
                tv_dianliang.setText("电费(" + bean.getElect() + "度)");
            }
            tv_fuwufei.setText("¥ " + bean.getServiceMoney());

            if (TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && TextUtils.isEmpty(bean.getOperatorDiscountMoney())) {
                // Both discounts are empty, so the server's total text is shown as the amount
                // owed.
                sum = Double.parseDouble(bean.getTotalMoney());
                shifuPayAmount = sum;
                tv_reality_pay_value.setText(bean.getTotalMoney());
                rl_butie.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && Double.parseDouble(bean.getTaxiDiscountMoney()) > 0) {
                    // Example: total "50" with taxi discount "5" gives 45.0 through
                    // BigDecimalUtil.sub, shown as "45.0" with the label 补贴优惠.
                    sum = BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getTaxiDiscountMoney()));
                    shifuPayAmount = sum;
                    tv_reality_pay_value.setText(String.valueOf(shifuPayAmount));
                    rl_butie.setVisibility(View.VISIBLE);
                    tv_butie.setText(bean.getTaxiDiscountMoney());
                    tv_butie_text.setText("补贴优惠");
                } else {
                    if (Double.parseDouble(bean.getOperatorDiscountMoney()) > 0) {
                        // Example: total "50" with no taxi discount and operator discount "3"
                        // gives 47.0, labelled 充电奖励.
                        sum = BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getOperatorDiscountMoney()));
                        shifuPayAmount = sum;
                        tv_reality_pay_value.setText(String.valueOf(shifuPayAmount));
                        rl_butie.setVisibility(View.VISIBLE);
                        tv_butie.setText(bean.getOperatorDiscountMoney());
                        tv_butie_text.setText("充电奖励");
                    } else {
                        sum = Double.parseDouble(bean.getTotalMoney());
                        shifuPayAmount = sum;
                        rl_butie.setVisibility(View.GONE);
                        tv_reality_pay_value.setText(bean.getTotalMoney());
                    }
                }

            }

        }
    }

    private String consumeMoney = "";


    @OnClick({R.id.rl_coupons, R.id.rl_payType, R.id.cb_btn})
    public void onClick(View view) {
        // cb_btn starts payment. rl_coupons opens the coupon list with the amount after the order
        // discount but before any coupon. rl_payType opens the channel dialog, whose choice
        // returns through onSelectType.
        switch (view.getId()) {
            case R.id.cb_btn:
                getPayInfo();
                break;
            case R.id.rl_coupons:
                if (TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && TextUtils.isEmpty(bean.getOperatorDiscountMoney())) {
                    consumeMoney = bean.getTotalMoney();
                } else {
                    if (!TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && Double.parseDouble(bean.getTaxiDiscountMoney()) > 0) {
                        // Example: total 50 and taxi discount 5 send consumeMoney "45.0" to
                        // CouponsListActivity.
                        Double priceSum = BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getTaxiDiscountMoney()));
                        consumeMoney = String.valueOf(priceSum);
                    } else {
                        Double priceSum = BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getOperatorDiscountMoney()));
                        consumeMoney = String.valueOf(priceSum);
                    }
                }
                intent = new Intent(OrderPayActivity.this, CouponsListActivity.class);
                intent.putExtra("consumeMoney", consumeMoney);
                startActivity(intent);
                break;
            case R.id.rl_payType:
                PayTypeDialogFragment.newInStance().setClicTakePhotookListener(this).show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {

    }

    @Override
    public void getFilepath(String filepath) {

    }

    @Override
    public void logout(BaseFeed feed) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onSelectType(int type) {
        // payType changes for any type, but the label changes only for 3, 0, 8 and 9.
        payType = type;
        if (type == 3) {
            tv_pay_type_value.setText("微信支付");
        } else if (type == 0) {

            tv_pay_type_value.setText("支付宝");
        } else if (type == 8) {
            tv_pay_type_value.setText("交通银行");
        } else if (type == 9) {
            tv_pay_type_value.setText("云闪付");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the presenter subscription and EventBus registration from onCreate and the
        // receiver registration from initView.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    private void getPayInfo() {
        netType = 1;
        DataManagementCenter dataManagementCenter = new DataManagementCenter(OrderPayActivity.this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        // sum is reset from shifuPayAmount on each tap, so repeated taps do not subtract the
        // balance twice.
        sum = shifuPayAmount;
        if (isCheckedBalance) {

            sum = BigDecimalUtil.sub(shifuPayAmount, Double.parseDouble(balance));
        }
        // Example: 50.0 owed with balance "20" sends channel payType, usingAccountBalance 1 and
        // payAmount "30.0". With balance "60" the sum is -10.0, so payType becomes 6 and payAmount
        // is "0". Unchecked, the full 50.0 is sent.
        if (sum > 0) {
            paramsData.put("channel", String.valueOf(payType));
            if (isCheckedBalance) {
                paramsData.put("usingAccountBalance", "1");
            } else {
                paramsData.put("usingAccountBalance", "0");
            }
            if (!TextUtils.isEmpty(couponId)) {
                paramsData.put("couponId", couponId);
            }
            paramsData.put("payAmount", String.valueOf(sum));

        } else {
            // payType stays 6 after this, and responseSucceed uses it to skip third-party payment.
            payType = 6;
            if (isCheckedBalance) {
                paramsData.put("usingAccountBalance", "1");
            } else {
                paramsData.put("usingAccountBalance", "0");
            }
            if (!TextUtils.isEmpty(couponId)) {
                paramsData.put("couponId", couponId);
            }
            paramsData.put("channel", String.valueOf(payType));
            paramsData.put("payAmount", "0");

        }


        // chargeSeq is sent in both cases. The reply comes to responseSucceed under netType 1.
        paramsData.put("chargeSeq", chargeSeq);
        mPresenter.getPayInfo("rest/app/v3/order/pay", SignUtils.getParams(paramsData, token));
    }


    //红包选择成功后返回的数据
    public void onEventMainThread(EventParam event) {
        // EventBus calls this on the main thread. The event's id becomes couponId, and its name is
        // parsed as the coupon amount.
        couponId = event.getId();
        // The displayed deduction is capped at the order total: a coupon of 60 on a total of 50
        // shows "-¥ 50".
        if (Double.parseDouble(event.getName()) >= Double.parseDouble(bean.getTotalMoney())) {
            tv_coupons.setText("-¥ " + bean.getTotalMoney());

        } else {
            tv_coupons.setText("-¥ " + event.getName());
        }
        // The amount owed is rebuilt from bean each time, so a newly picked coupon replaces the
        // old one instead of adding to it. Example: total 50, taxi discount 5 and coupon 10 give
        // 35.0. A coupon larger than what remains gives a negative amount, which getPayInfo treats
        // as nothing left to pay.
        double sumtemp = 0.0;
        if (TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && TextUtils.isEmpty(bean.getOperatorDiscountMoney())) {
            sumtemp = BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(event.getName()));
        } else {

            if (!TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && Double.parseDouble(bean.getTaxiDiscountMoney()) > 0) {
                sumtemp = BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getTaxiDiscountMoney()));
                sumtemp = BigDecimalUtil.sub(sumtemp, Double.parseDouble(event.getName()));

            } else {
                sumtemp = BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getOperatorDiscountMoney()));
                sumtemp = BigDecimalUtil.sub(sumtemp, Double.parseDouble(event.getName()));
            }
        }
        sum = sumtemp;
        // shifuPayAmount now includes the coupon, so getPayInfo starts from the coupon-adjusted
        // amount.
        shifuPayAmount = sum;
        tv_reality_pay_value.setText(String.valueOf(sum));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens OrderListActivity and finishes this screen before the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(OrderPayActivity.this, OrderListActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
