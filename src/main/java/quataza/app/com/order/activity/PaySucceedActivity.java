/*
 * Shows the result screen after a charging payment. onCreate reads the discount extra and binds
 * the layout before handing control to the base activity. The overridden hooks size the order and
 * print buttons from that discount, read the charge sequence, and ask the presenter for the order
 * detail. succeed stores that detail and shows its total amount, while responseSucceed greys out
 * the print button when a response carries code "0". Clicks on the three bottom views and the back
 * key each leave this screen for another activity.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.Tools;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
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
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;

@CreatePresenter(OrderPresenter.class)
public class PaySucceedActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView {
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;

    @Bind(R.id.title)
    TitleView title;

    @Bind(R.id.tv_totalMoney)
    TextView tv_totalMoney;

    @Bind(R.id.ll_lookorder)
    TextView tv_lookorder;
    @Bind(R.id.ll_ticketPrint)
    TextView tv_ticketPrint;
    @Bind(R.id.ll_ticketFree)
    TextView tv_ticketFree;

    Intent intent;


    /**
     * Stays null until succeed stores a detail, and onRefreshView leaves the amount untouched
     * while it is null.
     */
    private OrderDetailInfoBean bean;

    private String totalMoney = "";
    /**
     * Identifies the charge in both outgoing requests and in the intent to the order detail
     * screen.
     */
    private String chargeSeq = "";

    //打印按钮显示
    private String discount="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first, because initView compares it against "1" and "2" to lay out the buttons.
        discount=getIntent().getStringExtra("discount");
        setContentView(R.layout.activity_paysucceed);
        ButterKnife.bind(this);
        // The layout is set and bound before super.onCreate, so the views already exist when the
        // base class takes over.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Resets earlier bar state and pads the title container so it sits below the status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }


    @Override
    public void addData(Feed<ChargeInfoBean> feed) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLoading(String loadingMsg) {
    }

    @Override
    public void showLoading(String loadingMsg, int style) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void showErrorMsg(String type, String msg) {
        // Only the type argument is shown to the user; msg is not displayed.
        ToastUtil.showShort(this, type);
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
        // Unchecked cast: this callback is treated as carrying the order detail requested by
        // getOrderDetail.
        Feed<OrderDetailInfoBean> orderFeed = (Feed<OrderDetailInfoBean>) feed;
        bean = orderFeed.getData();
        onRefreshView();
    }


    @Override
    public void responseSucceed(Feed feed) {
        Feed<CommonFeed> commonFeed = (Feed<CommonFeed>) feed;

        //如果code=0吧按钮去掉
        if (commonFeed.getCode().equals("0")) {
            // Turning off clicks and greying the background leaves the print button visible but
            // inactive.
            tv_ticketPrint.setTextColor(Color.parseColor("#FFFFFF"));
            tv_ticketPrint.setClickable(false);
            tv_ticketPrint.setBackgroundColor(Color.parseColor("#CCCCCC"));

        }

    }


    @Override
    protected void initTitle() {
        title.setTitle("支付成功");

    }

    @Override
    protected void initView() {

        // Looks up the same ids that ButterKnife already bound, so the fields keep pointing to the
        // same views.
        tv_lookorder=findViewById(R.id.ll_lookorder);
        tv_ticketPrint=findViewById(R.id.ll_ticketPrint);
        tv_ticketFree=findViewById(R.id.ll_ticketFree);
        // Both buttons must sit in a RelativeLayout, or these casts throw ClassCastException.
        RelativeLayout.LayoutParams tv_lookorderLayoutParams=(RelativeLayout.LayoutParams)tv_lookorder.getLayoutParams();
        RelativeLayout.LayoutParams tv_ticketPrintLayoutParams=(RelativeLayout.LayoutParams) tv_ticketPrint.getLayoutParams();
        // Discount "2" shows the free-ticket view; any other value hides it.
        if(discount.equals("2")){
            tv_ticketFree.setVisibility(View.VISIBLE);
        }else {
            tv_ticketFree.setVisibility(View.GONE);
        }

        if(discount.equals("1")){
            // Discount "1" splits the width between the two buttons. With a window width of 1080,
            // each gets (1080-90)/2 = 495, and the facing 15 margins keep them apart.
            tv_lookorderLayoutParams.width =(Tools.getWindowWith(this)-90)/2;
            tv_ticketPrintLayoutParams.width =(Tools.getWindowWith(this)-90)/2;
            tv_lookorderLayoutParams.rightMargin=15;
            tv_ticketPrintLayoutParams.leftMargin=15;
            tv_ticketPrint.setText("打印小票");
        }else {
            // For any other discount, the order button takes the width minus 30 (1050 for 1080).
            // The print button shrinks to width 0, so only the order button is seen.
            tv_lookorderLayoutParams.width=Tools.getWindowWith(this)-30;
            tv_lookorderLayoutParams.rightMargin=0;
            tv_ticketPrintLayoutParams.leftMargin=0;
            tv_ticketPrintLayoutParams.width=0;
        }

        // The edited params take effect only once they are set back on each view.
        tv_lookorder.setLayoutParams(tv_lookorderLayoutParams);
        tv_ticketPrint.setLayoutParams(tv_ticketPrintLayoutParams);


    }

    @Override
    protected void initData() {
        totalMoney = getIntent().getStringExtra("totalMoney");
        chargeSeq = getIntent().getStringExtra("chargeSeq");

    }

    @Override
    protected void setData() {
        getOrderDetail();

    }

    private void onRefreshView() {
        if (bean != null) {
            tv_totalMoney.setText(bean.getTotalMoney());

        }

    }


    @OnClick({R.id.ll_lookorder, R.id.ll_ticketPrint, R.id.ll_backhome})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_backhome:
                // Finishes this screen, then clears the task so the main screen starts as the only
                // activity.
                finish();
                intent = new Intent(this, MainNewActivity.class);
                //关闭后面其他活动 设立新任务栈
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ll_lookorder:
                finish();
                intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("chargeSeq", chargeSeq);
                startActivity(intent);
                break;
            case R.id.ll_ticketPrint:
                // With discount "2" the print click sends nothing. Otherwise chargeSeq and
                // discount are signed with the stored session id and sent to the print endpoint.
                if(!discount.equals("2")){
                    DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
                    String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
                    HashMap<String, String> paramsData = new HashMap<>();
                    paramsData.put("chargeSeq", chargeSeq);
                    paramsData.put("discount", discount);
                    getMvpPresenter().getPrintTicket("rest/app/v3/charging/printTicket", SignUtils.getParams(paramsData, token));
                }

                break;
        }
    }


    /**
     * Builds the signed detail request from chargeSeq and the session id stored under "sessionId"
     * in the sp store; the presenter performs the call.
     */
    private void getOrderDetail() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("chargeSeq", chargeSeq);
        getMvpPresenter().getOrderDetailInfo("rest/app/v3/order/detail", SignUtils.getParams(paramsData, token));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back opens the order list and finishes this screen instead of returning to the
            // previous one.
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(this, OrderListActivity.class);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }

        // The base handler still runs after the redirect, for back and for every other key.
        return super.onKeyDown(keyCode, event);

    }
}
