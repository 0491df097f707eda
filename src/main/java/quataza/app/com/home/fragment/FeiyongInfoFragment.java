/*
 * Shows a station's fee details and, when the current billing slot is tapped, a dialog listing
 * prices per slot. The operator and station ids come in through setParmData. getData and
 * getDianjiaData send them, signed with the stored session id, to the presenter on two different
 * paths, and both replies come back through succeed. succeed tells the replies apart by feed type:
 * it either fills the text views through onRefreshView or opens DianjiaDialogFragment. setData, a
 * BaseFragment hook, also calls getData, and a fetch made before setParmData sends null ids.
 */
package quataza.app.com.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.com.commonutils.BigDecimalUtil;
import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.bean.DianjiaBean;
import quataza.app.com.home.bean.DianjiaFeed;
import quataza.app.com.home.bean.FeiyongInfoBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.dialog.DianjiaDialogFragment;

/**
 * 电站费用信息
 */
@CreatePresenter(SiteListPresenter.class)
public class FeiyongInfoFragment extends BaseFragment<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView, DianjiaDialogFragment.onClicMyListener {

    @Bind(R.id.tv_current_jifei)
    TextView tv_current_jifei;
    @Bind(R.id.tv_dianfei)
    TextView tv_dianfei;
    @Bind(R.id.tv_service_value)
    TextView tv_service_value;
    @Bind(R.id.tv_total_value)
    TextView tv_total_value;
    @Bind(R.id.tv_parkFee)
    TextView tv_parkFee;
    @Bind(R.id.tv_parkFee_content)
    TextView tv_parkFee_content;
    @Bind(R.id.rl_parkFee)
    RelativeLayout rl_parkFee;
    /**
     * Holds the latest fee reply. It stays null until a Feed arrives, and onRefreshView writes
     * nothing while it is null.
     */
    private FeiyongInfoBean bean;
    private String stationId;
    private String operatorId;
    /**
     * Replaced by each price-list reply and handed to the dialog.
     */
    private ArrayList<DianjiaBean> dList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before super.onCreateView runs, and it is both the view ButterKnife
        // binds and the one returned.
        rootView = inflater.inflate(R.layout.fragment_feiyonginfo, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // After this the @Bind fields are set, which onRefreshView relies on when a fee reply
        // arrives.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The ids must be stored before getData, because that call sends them as request parameters.
     * Before the view exists (no presenter yet), setData fetches with them instead.
     */
    public void setParmData(String operatorId, String stationId) {
        this.operatorId = operatorId;
        this.stationId = stationId;
        if (getView() != null) {
            getData();
        }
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
    public void showErrorMsg(String flag, String msg) {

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
        // Each reply is told by its own type: a Feed is the fee info, a DianjiaFeed the price
        // list, whichever request went out last.
        if (feed instanceof Feed){
            // The cast is unchecked: any Feed reaching here has its data read as FeiyongInfoBean.
            Feed<FeiyongInfoBean> feed1= (Feed<FeiyongInfoBean>) feed;
            bean=feed1.getData();
            onRefreshView();
        }else if (feed instanceof DianjiaFeed){
            DianjiaFeed feed1= (DianjiaFeed) feed;
            // A null price list does nothing at all, not even the toast.
            if (feed1.getData()!=null){
                dList= (ArrayList<DianjiaBean>) feed1.getData();
                if (dList==null){
                    ToastUtil.showShort(getActivity(), "暂无数据!");
                    return;
                }
                // An empty list shows the toast instead of opening an empty dialog.
                if (dList.size()>0){
                    // This fragment is passed as the dialog's listener, but its onSelectType and
                    // onClose are empty.
                    DianjiaDialogFragment.newInStance(dList).setClicTakePhotookListener(this).show(getFragmentManager(), "");
                }else {
                    ToastUtil.showShort(getActivity(), "暂无数据!");
                }
            }
        }

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public void addData(SiteListFeed feed) {

    }

    @Override
    public void addCityData(CityFeed response) {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 获取数据
     */
    private void getData() {
        DataManagementCenter center = new DataManagementCenter(getActivity());
        // The session id is read under the key sessionId and passed to SignUtils.getParams along
        // with the request parameters.
        String seeionId = center.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> maps = new HashMap<>();
        // Ids that were never set go in as null values, which HashMap accepts.
        maps.put("operatorId", operatorId);
        maps.put("stationId", stationId);
        getMvpPresenter().getFeiyongInfo("rest/app/v3/station/fee", SignUtils.getParams(maps,seeionId));
    }

    /**
     * 获取电价
     */
    private void getDianjiaData() {
        DataManagementCenter center = new DataManagementCenter(getActivity());
        String seeionId = center.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> maps = new HashMap<>();
        maps.put("operatorId", operatorId);
        maps.put("stationId", stationId);
        // Uses the same parameters as getData but a different path, and the reply is expected as a
        // DianjiaFeed.
        getMvpPresenter().getDianjiaList("rest/app/v3/station/feeTimeSlot", SignUtils.getParams(maps,seeionId));
    }

    /**
     * 刷新
     */
    private void onRefreshView(){
        if (bean!=null){
            tv_current_jifei.setText(bean.getCurFeeTimeSlot());
            tv_dianfei.setText(bean.getElectricityFee());
            tv_service_value.setText(bean.getServiceFee());

            try {
                // Both fees arrive as strings and are parsed to double. For example, "0.8" and
                // "0.4" are added by BigDecimalUtil.add, and the sum is formatted through
                // strToBigDecimal. A null fee throws NullPointerException and a non-numeric one
                // throws NumberFormatException; either is caught and shows "-".
                double total= BigDecimalUtil.add(Double.parseDouble(bean.getElectricityFee()),Double.parseDouble(bean.getServiceFee()));
                tv_total_value.setText(""+BigDecimalUtil.strToBigDecimal(String.valueOf(total)));
            }catch (Exception e){
                tv_total_value.setText("-");
            }

            // TextUtils.isEmpty is true for both null and an empty string, so either one shows the
            // placeholder. tv_parkFee and rl_parkFee are never changed here.
            if (TextUtils.isEmpty(bean.getParkFee())){
                tv_parkFee_content.setText("暂无数据");
            }else {
                tv_parkFee_content.setText(bean.getParkFee());
            }

        }

    }

    @OnClick({R.id.tv_current_jifei})
    public void onClick(View v) {
        // The binder wires only tv_current_jifei to this method, so the single case is the only
        // path.
        switch (v.getId()) {
            case R.id.tv_current_jifei:
                getDianjiaData();
                break;
        }
    }

    @Override
    public void onSelectType(int type) {

    }

    @Override
    public void onClose() {
    }
}
