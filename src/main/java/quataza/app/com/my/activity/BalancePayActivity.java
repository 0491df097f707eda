/*
 * Recharges the account balance through one of three channels held in payType: Alipay (0), WeChat
 * (3) or a recharge card (7). The pay-type dialog calls back into onSelectType, which swaps the
 * visible input block and rewires the submit button. Submitting calls getPayInfo, and the
 * presenter's reply arrives in responseSucceed, which uses netType to tell a card-balance reply
 * from a pay-info reply. A card payment finishes on the server, while Alipay and WeChat order info
 * goes to the matching SDK on a background thread. The outcome is then reported with the saved
 * orderNo through getPayResult: Alipay's comes via mHandler, WeChat's via a broadcast.
 */
package quataza.app.com.my.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.Tool;
import business.com.commonutils.ZhengzeMatcherUtil;
import business.com.commonutils.global.Constant;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_base.view.TitleView;
import business.com.lib_base.view.recyclerview.OnItemClick;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonBean;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.my.adapter.MoneyAdapter;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.dialog.PayActionDialogFragment;

/**
 * The presenter is created from the annotation. Of the view callbacks, only responseSucceed,
 * succeed and showErrorMsg do any work; the rest are empty.
 */
@CreatePresenter(UserPresenter.class)
public class BalancePayActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView, PayActionDialogFragment.onClicMyListener {
    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.cb_login)
    CheckEditTextEmptyButton cbLogin;
    @Bind(R.id.filter_recyclerview)
    RecyclerView filter_recyclerview;
    @Bind(R.id.ll_weixinandali_pay)
    LinearLayout ll_weixinandali_pay;
    @Bind(R.id.ll_card_pay)
    LinearLayout ll_card_pay;
    @Bind(R.id.edt_weixinanli_money)
    EditText edt_weixinanli_money;
    @Bind(R.id.edt_card_no)
    EditText edt_card_no;
    @Bind(R.id.edt_card_pay_pwd)
    EditText edt_card_pay_pwd;
    @Bind(R.id.tv_card_pay_money)
    TextView tv_card_pay_money;
    @Bind(R.id.tv_pay_type)
    TextView tv_pay_type;
    /**
     * Created and registered in initView and unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;
    /**
     * Shared by reference with mAdapter, so items added here show after notifyDataSetChanged.
     */
    private List<CommonBean> mData = new ArrayList<CommonBean>();
    private MoneyAdapter mAdapter;
    private int payType = 0;//支付类型  0支付宝 ， 3微信支付,7根据卡充值(卡支付)
    /**
     * Set just before each request so the shared responseSucceed callback can route the reply.
     */
    private int netType = 0;//网络请求类型  0查询卡余额，1获取支付信息
    private String mOutTradeNo;//支付宝单号
    private String mTradeNo;//支付宝支付账单号
    private String mResult;//支付结果
    private String mResultStatus;//支付结果状态
    /**
     * Filled from the pay-info reply and sent back with every result report; it stays empty until
     * that reply arrives.
     */
    private String orderNo = "";
    /**
     * A broadcast must carry exactly this action to reach MessageReceiver.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "business.com.businessapp.receiverCode_toUpdateBalancePayActivity.intent.MESSAGE_RECEIVED";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and bound before super.onCreate, so the bound fields already hold
        // views when the base class's onCreate runs.
        setContentView(R.layout.activity_balancepay);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // titleBar pads the title container by the status-bar height so the title is not drawn
        // under the immersive status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume so the bar styling holds after returning from another
        // screen, such as a payment app.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();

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
        // Only a non-empty message is toasted; content is ignored.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        // Always reports the view as inactive.
        return false;
    }


    @Override
    public void succeed(BaseFeed feed) {
        // Any success passed through this callback closes the screen.
        finish();
    }


    @Override
    public void responseSucceed(Feed feed) {
        // The cast assumes every reply routed here carries a CommonFeed; a reply without data does
        // nothing.
        Feed<CommonFeed> feedFeed = (Feed<CommonFeed>) feed;
        if (feedFeed.getData()!=null) {
            switch (netType) {
            case 0:
                // The queried card balance is shown here, and getPayInfo later sends this text as
                // the card's payAmount.
                if (!TextUtils.isEmpty(feedFeed.getData().getAmount())) {
                    tv_card_pay_money.setText(feedFeed.getData().getAmount());
                }
                break;
            case 1:
                // Stored before branching so both the card path and the SDK paths report against
                // the same order.
                orderNo = feedFeed.getData().getOrderNo();
                if (payType == 7) {
                    // For the card channel the server does the charge itself, and orderInfo
                    // carries the literal "true" on success; any other value keeps the screen open
                    // with the server message.
                    if (feedFeed.getData().getOrderInfo().equals("true")) {
                        ToastUtil.showShort(this, feedFeed.getMsg());
                        finish();
                    } else {
                        ToastUtil.showShort(this, feedFeed.getMsg());
                    }
                } else {
                    // For Alipay and WeChat, orderInfo is the SDK payment payload.
                    pay(feedFeed.getData().getOrderInfo());
                }
                break;
            }
        }
    }

    @Override
    protected void initTitle() {
        setTitle("充值");
    }


    /**
     * 刷新视图
     */
    private void refreshView() {
        // Card mode makes the submit button watch both the card number and the password; the other
        // modes make it watch the amount. When the watched text is already filled,
        // AutoExecuteonTextChanged runs the button's check right away, because no text change will
        // fire for text that is already there.
        if (payType == 7) {
            if (!TextUtils.isEmpty(edt_card_no.getText()) && !TextUtils.isEmpty(edt_card_pay_pwd.getText().toString())   ) {
                cbLogin.setEditText(edt_card_no, edt_card_pay_pwd);
                cbLogin.AutoExecuteonTextChanged();
            } else {
                cbLogin.setEditText(edt_card_no, edt_card_pay_pwd);
            }
        } else {
            if (TextUtils.isEmpty(edt_weixinanli_money.getText())) {
                cbLogin.setEditText(edt_weixinanli_money);
            } else {
                cbLogin.setEditText(edt_weixinanli_money);
                cbLogin.AutoExecuteonTextChanged();
            }
        }
    }

    @Override
    protected void initView() {
        // Registered first so a WeChat result broadcast reaches this screen whenever a payment
        // started here completes.
        registerMessageReceiver();//注册支付结果广播
        refreshView();
        edt_card_no.   setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the card-number field queries its balance; for example, typing a number
                // and tapping the password field fires getCardBalance with netType 0.
                if (!hasFocus) {
                    getCardBalance();
                }
            }
        });
        filter_recyclerview = (RecyclerView) findViewById(R.id.filter_recyclerview);
        // The adapter keeps the same mData list that initMoneyData fills later.
        mAdapter = new MoneyAdapter(context, mData);
        // Three columns, so the six preset amounts form two rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        filter_recyclerview.setLayoutManager(gridLayoutManager);
        filter_recyclerview.setItemAnimator(new DefaultItemAnimator());
        filter_recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                CommonBean bean = mData.get(position);
                // The item name is the amount text; tapping the "50" item puts "50" in the amount
                // field.
                edt_weixinanli_money.setText(bean.getName());
            }
        });
        edt_weixinanli_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(edt_weixinanli_money.getText())) {
                    // Puts the caret after existing text when the field gains focus.
                    edt_weixinanli_money.setSelection(edt_weixinanli_money.getText().length());
                }
            }
        });
        edt_weixinanli_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the caret at the end after every change, including text set by a preset
                // tap.
                if (s.length() > 0) {
                    edt_weixinanli_money.setSelection(edt_weixinanli_money.getText().length());
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        initMoneyData();
    }

    /**
     * 充值金额按钮数据
     */
    private void initMoneyData() {
        // Adds six presets, 10, 20, 30, 50, 100 and 200, in display order; only the name is shown
        // and used as the amount.
        CommonBean bean;
        bean = new CommonBean();
        bean.setId("0");
        bean.setName("10");
        mData.add(bean);


        CommonBean bean2;
        bean2 = new CommonBean();
        bean2.setId("1");
        bean2.setName("20");
        mData.add(bean2);

        CommonBean bean3;
        bean3 = new CommonBean();
        bean3.setId("2");
        bean3.setName("30");
        mData.add(bean3);

        CommonBean bean4;
        bean4 = new CommonBean();
        bean4.setId("3");
        bean4.setName("50");
        mData.add(bean4);

        CommonBean bean5;
        bean5 = new CommonBean();
        bean5.setId("4");
        bean5.setName("100");
        mData.add(bean5);

        CommonBean bean6;
        bean6 = new CommonBean();
        bean6.setId("4");
        bean6.setName("200");
        mData.add(bean6);
        // One notify after all adds refreshes the grid once.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.cb_login, R.id.rl_pay_type})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.cb_login:
            // Tool.isFastDoubleClick guards against sending the pay request twice from repeated
            // taps.
            if (!Tool.isFastDoubleClick()) {
                getPayInfo();
            }
            break;
        case R.id.rl_pay_type://选择支付方式

            // This activity is the dialog's listener, so the user's choice comes back through
            // onSelectType.
            PayActionDialogFragment.newInStance().setClicTakePhotookListener(this).show(getSupportFragmentManager(), "");//自定义dialog
            break;
        }
    }

    @Override
    public void onSelectType(int type) {
        // payType is stored before the UI check, so a type other than 0, 3 or 7 changes payType
        // and rewires the button but leaves the labels and blocks as they were.
        payType = type;
        if (type == 7) {
            tv_pay_type.setText("充值卡");
            ll_weixinandali_pay.setVisibility(View.GONE);
            ll_card_pay.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            tv_pay_type.setText("支付宝");
            ll_weixinandali_pay.setVisibility(View.VISIBLE);
            ll_card_pay.setVisibility(View.GONE);
        } else if (type == 3) {
            tv_pay_type.setText("微信");
            ll_weixinandali_pay.setVisibility(View.VISIBLE);
            ll_card_pay.setVisibility(View.GONE);
        }
        refreshView();
    }

    @Override
    public void onClose() {

    }


    /**
     * 卡充值接口  查询卡充值余额
     */
    private void getCardBalance() {
        // Marks the reply as a balance query. The card number is sent as typed, signed with the
        // session token read from shared preferences.
        netType = 0;
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);//数据管理中心
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");//提交数据token
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("rechargeCardNo", edt_card_no.getText().toString());
        getMvpPresenter().getCardBalance("rest/app/v3/recharge/queryByCardNo", SignUtils.getParams(paramsData, token));
    }

    /**
     * 获取支付信息接口
     */
    private void getPayInfo() {
        // Marks the reply as pay info.
        netType = 1;
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);//数据管理中心
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");//提交数据token
        HashMap<String, String> paramsData = new HashMap<>();
        if (payType == 7) {
            // The card path sends the balance shown in tv_card_pay_money together with the card
            // number and password, with no local checks.
            paramsData.put("payAmount", tv_card_pay_money.getText().toString());
            paramsData.put("rechargeCardNo", edt_card_no.getText().toString());
            paramsData.put("rechargeCardPwd", edt_card_pay_pwd.getText().toString());
        } else {
            paramsData.put("payAmount", edt_weixinanli_money.getText().toString());
            // The amount is checked in order: it must not be empty, it must pass isMatcherMoney2,
            // and it must not be "0", "0.0" or "0.00". The first failing check shows a toast and
            // returns before any request is sent, even though payAmount is already in the map.
            if (TextUtils.isEmpty(edt_weixinanli_money.getText().toString().trim())) {
                ToastUtil.showShort(this, "充值金额不能为空!");
                return;
            }else if (!ZhengzeMatcherUtil.isMatcherMoney2(edt_weixinanli_money.getText().toString().trim())) {
                ToastUtil.showShort(this, "请输入正确充值金额，充值金额需大于0，小数点后2位!");
                return;
            } else if (edt_weixinanli_money.getText().toString().trim().equals("0")) {
                ToastUtil.showShort(this, "充值金额需大于0，请重新输入!");
                return;
            } else if (edt_weixinanli_money.getText().toString().trim().equals("0.0")) {
                ToastUtil.showShort(this, "充值金额需大于0，请重新输入!");
                return;
            }else if(edt_weixinanli_money.getText().toString().trim().equals("0.00")) {
                ToastUtil.showShort(this, "充值金额需大于0，请重新输入!");
                return;
            }
        }
        // The channel is payType as a decimal string, for example "3" for WeChat.
        paramsData.put("channel", String.valueOf(payType));
        getMvpPresenter().getPayInfo("rest/app/v3/recharge/pay", SignUtils.getParams(paramsData, token));
    }
    /**
     * 获取支付结果接口
     */
    private void getPayResult(String orderNo,String opResult){
        // Reports a payment outcome for orderNo. opResult is "0" after an Alipay success, "1"
        // after a failure, and the broadcast's code for WeChat; orderType is always "3".
        DataManagementCenter dataManagementCenter=new DataManagementCenter(this);//数据管理中心
        String token=dataManagementCenter.getDataString(DataType.sp,"sessionId");//提交数据token
        HashMap<String,String > paramsData=new HashMap<>();
        paramsData.put("orderNo",orderNo);
        paramsData.put("opResult",opResult);
        paramsData.put("orderType","3");
        paramsData.put("channel",String.valueOf(payType));
        getMvpPresenter().getPayResult("rest/app/v3/order/pay/result", SignUtils.getParams(paramsData,token));
    }
    /**
     * 支付接口调用
     */
    public void pay(String orderInfo) {
        // Only channels 0 and 3 start an SDK; any other payType does nothing here.
        if (payType == 0) {//支付宝支付
            alipay(orderInfo);
        } else if (payType == 3) {//微信支付
            Toast.makeText(this, "支付中...", Toast.LENGTH_SHORT).show();
            weiXinPay(orderInfo);
        }
    }

    private void weiXinPay(final String orderInfo) {
        final String appId = Constant.WXAPPID;
        final IWXAPI mWXAPI;
        mWXAPI = WXAPIFactory.createWXAPI(this, appId);
        mWXAPI.registerApp(appId);
        boolean sIsWXAppInstalledAndSupported;
        // 微信已安装且版本支持支付
        sIsWXAppInstalledAndSupported = mWXAPI.isWXAppInstalled()
                && mWXAPI.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;

        if (!sIsWXAppInstalledAndSupported) {
            Toast.makeText(this, "请确认已安装微信或者微信已升级至最新版本", Toast.LENGTH_SHORT).show();
        } else {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayReq request = new PayReq();
                    try {
                        // orderInfo must be a JSON object with the keys partnerid, prepayid,
                        // package, noncestr, timestamp and sign, which are copied into the PayReq.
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
                    }
                    // sendReq only hands the request to WeChat; the outcome comes back later
                    // through MessageReceiver.
                    mWXAPI.sendReq(request);

                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 支付宝支付接口
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BalancePayActivity.this);
                // payV2 blocks until the user finishes in Alipay, which is why this runs on its
                // own thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                // what carries payType, which is 0 on this path, so the handler's case 0 picks up
                // the result map.
                msg.what = payType;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (BalancePayActivity.this != null) {
                switch (msg.what) {
                case 0://支付宝支付
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;//将Object类型转换为Map类型

                    mResult = payResult.get("result"); // 获取result字段
                    mResultStatus = payResult.get("resultStatus"); //获取支付结果
                    // Only resultStatus "9000" counts as success. The result JSON's
                    // alipay_trade_app_pay_response supplies the trade numbers, and a success
                    // report with opResult "0" goes out only when that object is present.
                    if (TextUtils.equals(mResultStatus, "9000")) {//判断是否成功
                        try {
                            JSONObject resultJson = new JSONObject(mResult);
                            if (resultJson != null) {
                                JSONObject ali = resultJson.optJSONObject("alipay_trade_app_pay_response");
                                if (ali != null) {
                                    mTradeNo = ali.optString("trade_no");//支付宝账单号
                                    mOutTradeNo = ali.optString("out_trade_no");//商户自己定义的订单号
                                    getPayResult(orderNo,"0");
                                }
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        // Any other status shows a toast and reports opResult "1".
                        onFail("支付失败，请重新支付");
                    }
                    break;
                }

            }
        }
    };

    public void onFail(String msg) {
        // Shows the message and then tells the server the order failed.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        getPayResult(orderNo,"1");//提交服务器支付失败
    }
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();//广播接受者
        IntentFilter filter = new IntentFilter();//过滤器内部封装请求包
        // The priority only affects ordered broadcasts; the filter accepts just
        // MESSAGE_RECEIVED_ACTION.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);//用于注册广播action行为
        registerReceiver(mMessageReceiver, filter);//注册广播
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never ran, so there is no registered
        // receiver to remove.
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);//注销广播接收者
        }
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "code" extra is forwarded unchanged as opResult for the current orderNo; a
            // missing extra is forwarded as null.
            String code = intent.getStringExtra("code");
            getPayResult(orderNo,code);
        }
    }
}
