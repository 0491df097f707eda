/*
 * Shows the charge details that the merchant screen passes in as a serialized ChargeInfoBean, and
 * lets the user confirm starting the charge. initData reads the bean from the intent extra and,
 * only when it is present, fills in the station, connector, status and fee views plus a computed
 * total. The confirm button first broadcasts the action that ChargeMerchantActivity listens for to
 * finish itself. It then opens ChargeWaitActivity with the operator and connector ids and finishes
 * this screen. Most IOrderMvpView callbacks are left empty, and isActive always returns false.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.BigDecimalUtil;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;

@CreatePresenter(OrderPresenter.class)
public class ChargeAffirmActivity extends BaseActivity<IOrderMvpView,
        OrderPresenter> implements IOrderMvpView {

	@Bind(R.id.title)
	TitleView title;
	@Bind(R.id.ll_titile_vive)
	LinearLayout ll_titile_vive;
    @Bind(R.id.tv_stationName)
    TextView tv_stationName;
    @Bind(R.id.tv_bianhao_value)
    TextView tv_bianhao_value;

    @Bind(R.id.tv_status_value)
    TextView tv_status_value;
    @Bind(R.id.tv_electricityFee)
    TextView tv_electricityFee;
    @Bind(R.id.tv_serviceFee)
    TextView tv_serviceFee;
    @Bind(R.id.tv_total)
    TextView tv_total;
    @Bind(R.id.tv_curFeeTimeSlot1)
    TextView tv_curFeeTimeSlot1;
    @Bind(R.id.tv_curFeeTimeSlot2)
    TextView tv_curFeeTimeSlot2;
    private ChargeInfoBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView and ButterKnife.bind run before super.onCreate, so the @Bind fields
		// already hold their views when the base class's onCreate runs.
		setContentView(R.layout.activity_chargeaffirm);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		// reset discards the bar settings applied by the base call, and titleBar offsets
		// ll_titile_vive so the title area sits below the status bar.
		ImmersionBar.with(this)
				.reset()
				.titleBar(ll_titile_vive)
				.init();
	}

	protected void initTitle() {
		setTitle("充电确认");
	}

	protected void initView() {

	}

	protected void initData() {
		// When the extra is missing, onRefreshView is skipped and every view keeps its layout
		// text.
		bean= (ChargeInfoBean) getIntent().getSerializableExtra("bean");
		if (bean!=null){
			onRefreshView();
		}
	}

	@Override
	protected void setData() {

	}
	private void onRefreshView() {
        tv_stationName.setText(bean.getStationName());
        tv_bianhao_value.setText(bean.getConnectorId());
        tv_status_value.setText(bean.getConnectorStatus());
        tv_electricityFee.setText(bean.getElectricityFee());
        tv_serviceFee.setText(bean.getServiceFee());
        // Both labels embed the same current time slot, so a slot value of X shows as 电费(X) here
        // and 服务费(X) on the next line.
        tv_curFeeTimeSlot1.setText("电费("+bean.getCurFeeTimeSlot()+")");
        tv_curFeeTimeSlot2.setText("服务费("+bean.getCurFeeTimeSlot()+")");
        try {
            // Double.parseDouble throws on a null or non-numeric fee, which sends control to the
            // catch block. For example, fees "1.2" and "0.5" parse to 1.2 and 0.5, and
            // BigDecimalUtil.add sums them rather than using plain +.
            double total = BigDecimalUtil.add(Double.parseDouble(bean.getElectricityFee()), Double.parseDouble(bean.getServiceFee()));
            tv_total.setText(""+BigDecimalUtil.strToBigDecimal(String.valueOf(total)));
        }catch (Exception e){
            // Reached when either fee is null or non-numeric: the total falls back to the
            // electricity fee alone, or to 0 when that is not a plain number either.
            if (!TextUtils.isEmpty(bean.getElectricityFee()) && bean.getElectricityFee().matches("\\d+(\\.\\d+)?")){
                // For example, an electricity fee of "3" with an unparseable service fee takes
                // this branch, and the total shown is 3 + 0. A signed value such as "-1" fails the
                // pattern and falls to the 0 branch.
                double total = BigDecimalUtil.add(Double.parseDouble(bean.getElectricityFee()), Double.parseDouble("0"));
                tv_total.setText(""+BigDecimalUtil.strToBigDecimal(String.valueOf(total)));
            }else {
                tv_total.setText(""+BigDecimalUtil.strToBigDecimal(String.valueOf(0)));
            }
        }
    }

	@Override
	public void addData(Feed<ChargeInfoBean> data) {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void showLoading(String msg) {

	}

	@Override
	public void showLoading(String msg, int max) {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showMsg(String msg) {

	}

	@Override
	public void showErrorMsg(String stateCode, String msg) {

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
	}

	@OnClick(R.id.cb_login)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cb_login:
			    // The action string equals ChargeMerchantActivity.MESSAGE_RECEIVED_ACTION. That
			    // screen's receiver calls finish on it, so the merchant-selection screen closes
			    // before the wait screen opens.
			    Intent msgIntent=new Intent("business.com.businessapp.receiverCode_toCloseScanActivity.intent.MESSAGE_RECEIVED");
                sendBroadcast(msgIntent);
				//充电等待
				Intent intent=new Intent(this,ChargeWaitActivity.class);
				// Only the operator and connector ids are passed on to the wait screen, and bean
				// must be non-null at this point.
				intent.putExtra("operatorId",bean.getOperatorId());
				intent.putExtra("connectorId",bean.getConnectorId());
				startActivity(intent);
				// finish removes this confirmation screen from the back stack, so leaving the wait
				// screen does not return here.
				finish();
				break;
			default:
				break;
		}
	}
}
