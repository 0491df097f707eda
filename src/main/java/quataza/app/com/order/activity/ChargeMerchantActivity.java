/*
 * Lets the user pick a charging operator from a list and enter a charger code, then requests that
 * charger's details and opens ChargeAffirmActivity with them. setData asks OrderPresenter for the
 * operator list, and the reply arrives in succeed, which fills both mData and the adapter. Tapping
 * a row records its operatorId and updates the selection flags. The submit button checks that a
 * code and an operator are present before sending the scan request, whose reply comes back in
 * addData. A receiver registered in initView finishes this screen when the confirmation screen
 * broadcasts its close action, and onDestroy unregisters it and detaches the presenter.
 */
package quataza.app.com.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.Tool;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_base.view.TitleView;
import business.com.lib_base.view.sweetalert.SweetAlertDialog;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.my.activity.BalancePayActivity;
import quataza.app.com.order.adapter.ChargeMerchantAdapter;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.OperatorBean;
import quataza.app.com.order.bean.OperatorFeed;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;

@CreatePresenter(OrderPresenter.class)
public class ChargeMerchantActivity extends BaseActivity<IOrderMvpView,
        OrderPresenter> implements IOrderMvpView {

	@Bind(R.id.title)
	TitleView title;
	@Bind(R.id.swipe_target)
	RecyclerView mRecyclerView;
	@Bind(R.id.ll_titile_vive)
	LinearLayout ll_titile_vive;
	@Bind(R.id.ll_empty)
	LinearLayout ll_empty;
    @Bind(R.id.cb_btn)
    CheckEditTextEmptyButton cb_btn;
    @Bind(R.id.edt_keyword)
    EditText edt_keyword;
    private LinearLayoutManager mLayoutManager;
	private ChargeMerchantAdapter mAdapter;
	private boolean isLoadMore = false;
	/**
	 * When this flag is true, succeed replaces the list, and a null reply shows ll_empty. When it
	 * is false, succeed appends the page and a null reply changes nothing.
	 */
	private boolean isPull = true;
	private int pageNo = 1;
	private int pageSize = 10;
	private int totalPage = 0;
	/**
	 * This list is passed to the adapter's constructor and also updated directly in succeed, which
	 * separately calls clear and addAll on the adapter. Item clicks read from it by position, so
	 * the two must stay in the same order.
	 */
	private List<OperatorBean> mData = new ArrayList<>();
    /**
     * This stays empty until an operator row is tapped, and isAllow blocks the scan request while
     * it is empty.
     */
    private String operatorId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view is inflated and bound before super.onCreate, as in ChargeAffirmActivity, so the
		// bound fields exist when the base class's onCreate runs.
		setContentView(R.layout.activity_chargemerchant);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		ImmersionBar.with(this)
				.reset()
				.titleBar(ll_titile_vive)
				.init();
	}

	protected void initTitle() {
		setTitle("联联充电");
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMessageReceiver is only assigned in registerMessageReceiver, which initView calls. The
        // null check skips unregistering when that has not happened.
        if (mMessageReceiver!=null){
            unregisterReceiver(mMessageReceiver);
        }
        if (getMvpPresenter() != null) {
            getMvpPresenter().detachView();
        }
    }
    protected void initView() {
        registerMessageReceiver();
        cb_btn.setEditText(edt_keyword);
		mRecyclerView.setHasFixedSize(true);
		//创建线性布局
		mLayoutManager = new LinearLayoutManager(this);
		//设置线性布局
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		//将数据与适配器关联
		mAdapter = new ChargeMerchantAdapter(this, mData);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new ChargeMerchantAdapter.onItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
			    //选择充电商
                OperatorBean bean = mData.get(position);
                // The id kept here is the one onClick sends to getChargeInfo together with the
                // typed code.
                operatorId=bean.getOperatorId();
                for (OperatorBean operatorBean : mData) {
                    // Rows whose operatorId compares == to the tapped one are marked selected, and
                    // all others are cleared. notifyDataSetChanged then redraws every row so the
                    // earlier selection disappears.
                    if (bean.getOperatorId()==operatorBean.getOperatorId()){
                        operatorBean.setSelected(true);
                    }else {
                        operatorBean.setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
			}
			@Override
			public void onLeftItemClick(View v, int position) {
			}

			@Override
			public void onRightItemClick(View v, int position) {
			}
            @Override
            public void onBtnClick(View v, int position) {
            }

            @Override
            public void onBtnCancelClick(View v, int position) {
            }
        });
	}
	protected void initData() {
	}
	protected void setData() {
		getChargeMerchantList();
	}
	private void getChargeMerchantList(){
		DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
		String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
		// Only the sessionId token read through DataManagementCenter goes into SignUtils.getParams
		// here; no request fields are added. The operator list reply is delivered to succeed.
		getMvpPresenter().getChargeMerchantList("rest/app/v3/common/getOperators", SignUtils.getParams(null,
				token));
    }
    private void getChargeInfo(String operatorId,String qrCode){
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<String, String>();
        paramsData.put("operatorId", operatorId);
        paramsData.put("qrCode", qrCode);
        // The operator id and the raw code from the input box are signed with the sessionId token,
        // and the reply is delivered to addData.
        getMvpPresenter().getChargeInfo("rest/app/v3/charging/scan", SignUtils.getParams(paramsData, token));
    }

	@Override
	public void addData(Feed<ChargeInfoBean> data) {
	    // Code "-2001" is the low-balance case, matching the dialog text. It shows a dialog
	    // offering a top-up in BalancePayActivity instead of opening the confirmation screen.
	    // getCode must be non-null for this comparison.
	    if (data.getCode().equals("-2001")){
            //余额小于10，跳转充值
            new SweetAlertDialog(this)
                    .setTitleText(null)
                    .setContentText("您的账户余额不足10元\n无法启动充电")
                    .setSecondTitleText(null)
                    .setConfirmText("去充值")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            Intent intent=new Intent(ChargeMerchantActivity.this,BalancePayActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    }).setCancelText("取消").show();
        }else {
            // Any other code opens the confirmation screen only when the reply carries data. That
            // data goes into the "bean" extra, which ChargeAffirmActivity.initData reads back.
            if (data.getData() != null) {
                //充电确认
                Intent intent = new Intent(this, ChargeAffirmActivity.class);
                intent.putExtra("bean", data.getData());
                startActivity(intent);
            }
        }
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
	public void showErrorMsg(String msg, String content) {
		// Only the first argument is shown, as a short toast; the second is not used.
		ToastUtil.showShort(this,msg);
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
        // The cast requires this reply to be an OperatorFeed; any other BaseFeed subtype arriving
        // here would throw ClassCastException.
        OperatorFeed detailFeed= (OperatorFeed) feed;
        // ll_empty is hidden first and shown again only for a null reply on a pull. A non-null but
        // empty list leaves it hidden and the current rows untouched.
        ll_empty.setVisibility(View.GONE);
        if (detailFeed.getData() != null) {
            if (detailFeed.getData().size()>0) {
                if (isPull) {
                    mData.clear();
                    mData.addAll(detailFeed.getData());
                    mAdapter.clear();
                    mAdapter.addAll(detailFeed.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On the append path the page is added to both mData and the adapter, so that
                    // positions in the two stay aligned.
                    mData.addAll(detailFeed.getData());
                    mAdapter.addAll(detailFeed.getData());
                }
            }
        } else {
            //空布局
            if (isPull) {
                ll_empty.setVisibility(View.VISIBLE);
                mData.clear();
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

	@Override
	public void responseSucceed(Feed feed) {
	}

    @OnClick(R.id.cb_btn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_btn:
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                if (!isAllow()) {
                    return;
                }
                // The code is sent exactly as typed, including spaces, even though isAllow checks
                // only the trimmed text. For example, " A1 " passes the check and is sent with its
                // spaces.
                getChargeInfo(operatorId,edt_keyword.getText().toString());
                break;
            default:
                break;
        }
    }
    public boolean isAllow() {
        boolean isAllow = true;
        try {
            // The code is checked before the operator, so when both are missing only the code
            // prompt appears. Input that is only whitespace counts as empty.
            if (TextUtils.isEmpty(edt_keyword.getText().toString().trim())) {
                Toast.makeText(ChargeMerchantActivity.this, "请录入充电桩编码", Toast.LENGTH_SHORT).show();
                isAllow = false;
            }else if (TextUtils.isEmpty(operatorId)) {
                Toast.makeText(ChargeMerchantActivity.this, "请先选择运营商", Toast.LENGTH_SHORT).show();
                isAllow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAllow;
    }

    private MessageReceiver mMessageReceiver;
    /**
     * This is the same action string that ChargeAffirmActivity broadcasts from its confirm button.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "business.com.businessapp.receiverCode_toCloseScanActivity.intent.MESSAGE_RECEIVED";

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * This receiver finishes its enclosing activity on any intent that matches the filter, without
     * looking at extras.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
