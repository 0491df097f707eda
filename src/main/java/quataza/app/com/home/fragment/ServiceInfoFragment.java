/*
 * Shows a station operator's name and hotline and which nearby amenities exist, and lets the user
 * open feedback or call the hotline. setParmData or the base class's setData call getData, which
 * passes operatorId and stationId, with the stored session id, through SignUtils and then to the
 * presenter. The presenter's answer reaches succeed, which keeps it in bean, and onRefreshView
 * fills the texts and toggles the amenity rows. Tapping the hotline opens a confirm dialog; on API
 * 23 and up the call first passes a runtime permission check, and onRequestPermissionsResult then
 * either dials or offers the app settings screen. bean is the shared state read by both the view
 * refresh and every dialling path.
 */
package quataza.app.com.home.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.sweetalert.SweetAlertDialog;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.activity.FeedbackActivity;
import quataza.app.com.home.bean.ServiceInfoBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.util.SignUtils;

/**
 * Names SiteListPresenter as the presenter class whose getServiceInfo this fragment calls through
 * getMvpPresenter.
 */
@CreatePresenter(SiteListPresenter.class)
public class ServiceInfoFragment extends BaseFragment<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView {
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_tell_value)
    TextView tv_tell_value;
    @Bind(R.id.rl_weishengjian)
    RelativeLayout rl_weishengjian;
    @Bind(R.id.rl_cangting)
    RelativeLayout rl_cangting;
    @Bind(R.id.rl_bianlidain)
    RelativeLayout rl_bianlidain;
    @Bind(R.id.rl_xiuxishi)
    RelativeLayout rl_xiuxishi;
    @Bind(R.id.rl_yupeng)
    RelativeLayout rl_yupeng;
    @Bind(R.id.ll_headmemu)
    LinearLayout ll_headmemu;
    @Bind(R.id.tv_null)
    TextView tv_null;
    /**
     * Selects which response succeed acts on; getData resets it to 0 before each request, and only
     * 0 is handled here.
     */
    private int netType = 0;
    private String operatorId;
    private String stationId;
    /**
     * Last service info received; null until the first successful response. onRefreshView and
     * every dialling path read it.
     */
    private ServiceInfoBean bean;
    /**
     * Matched against the code in onRequestPermissionsResult, so only this fragment's phone
     * request is acted on.
     */
    private final static int PERMISSON_REQUESTCODE = 0; //权限请求码（拨打电话）
    //所需的权限（拨打电话）
    protected String[] needPermissions = {
            Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE
    };
    private boolean isNeedCheck = true;
    private String PHONE="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the base onCreateView runs, and the @Bind fields stay null
        // until ButterKnife.bind fills them on the next lines.
        rootView = inflater.inflate(R.layout.fragment_serviceinfo, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs ServiceInfoFragment$$ViewBinder, which also wires onClick to the hotline text and
        // the feedback row.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Replaces both ids and refetches at once, or from setData once the view exists; a null id goes
     * into the request map unchanged.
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
    protected void initTitle() {

    }

    @Override
    protected void initView() {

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
        // Feed<ServiceInfoBean> is only checked as Feed at runtime, so a feed of another class
        // throws ClassCastException here.
        if (netType == 0) {
            Feed<ServiceInfoBean> feed1 = (Feed<ServiceInfoBean>) feed;
            bean = feed1.getData();
            // Called even when getData returned null; onRefreshView then leaves the views
            // unchanged.
            onRefreshView();
        }
    }



    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public void addData(SiteListFeed feed) {

    }

    @Override
    public void addCityData(CityFeed feed) {

    }

    @Override
    protected void setData() {
        // Uses whatever ids are held at this point; if setParmData has not run yet, both go out as
        // null.
        getData();
    }

    private void getData() {
        netType = 0;
        // The session id is read again from the data center for every request, under the key
        // sessionId.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getActivity());
        String sessionId = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("operatorId", operatorId);
        paramsData.put("stationId", stationId);
        // The endpoint path and the signed parameter map go to the presenter, whose result comes
        // back through succeed.
        getMvpPresenter().getServiceInfo("rest/app/v3/station/serviceInfo", SignUtils.getParams(paramsData, sessionId));

    }

    /**
     * Does nothing while bean is null. Each amenity flag shows its row only when it equals "1"; an
     * empty, null or any other value hides it. For example, toilet "1" and the rest "0" or empty
     * shows only rl_weishengjian, shows the header and hides tv_null.
     */
    private void onRefreshView() {
        if(bean!=null){
            // A null operator name or hotline leaves the TextView empty.
            tv_name.setText(bean.getOperatorName());
            tv_tell_value.setText(bean.getHotline());
            boolean b_otherservice=false;
            // TextUtils.isEmpty also covers null, so equals is never called on a null flag.
            if(TextUtils.isEmpty(bean.getIsNearToilet())){
                rl_weishengjian.setVisibility(View.GONE);
            }else{
                if(bean.getIsNearToilet().equals("1")){
                    rl_weishengjian.setVisibility(View.VISIBLE);
                     b_otherservice=true;
                }else{
                    rl_weishengjian.setVisibility(View.GONE);
                }
                }
            if(TextUtils.isEmpty(bean.getIsNearRestaurant())){
                rl_cangting.setVisibility(View.GONE);
            }else{
                if(bean.getIsNearRestaurant().equals("1")){
                    rl_cangting.setVisibility(View.VISIBLE);
                    b_otherservice=true;
                }else{
                    rl_cangting.setVisibility(View.GONE);
                }
            }
            if(TextUtils.isEmpty(bean.getIsNearStore())){
                rl_bianlidain.setVisibility(View.GONE);
            }else{
                if(bean.getIsNearStore().equals("1")){
                    rl_bianlidain.setVisibility(View.VISIBLE);
                    b_otherservice=true;
                }else{
                    rl_bianlidain.setVisibility(View.GONE);
                }
            }
            if(TextUtils.isEmpty(bean.getIsNearLounge())){
                rl_xiuxishi.setVisibility(View.GONE);
            }else{
                if(bean.getIsNearLounge().equals("1")){
                    rl_xiuxishi.setVisibility(View.VISIBLE);
                    b_otherservice=true;
                }else{
                    rl_xiuxishi.setVisibility(View.GONE);
                }
            }
            if(TextUtils.isEmpty(bean.getIsNearCanopy())){
                rl_yupeng.setVisibility(View.GONE);
            }else{
                if(bean.getIsNearCanopy().equals("1")){
                    rl_yupeng.setVisibility(View.VISIBLE);
                    b_otherservice=true;
                }else{
                    rl_yupeng.setVisibility(View.GONE);
                }
            }
            // When none of the five flags is "1", the amenity header is hidden and the empty-state
            // text is shown; otherwise the other way round.
            if(!b_otherservice){
                ll_headmemu.setVisibility(View.GONE);
                tv_null.setVisibility(View.VISIBLE);
            }else{
                ll_headmemu.setVisibility(View.VISIBLE);
                tv_null.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.rl_fankui, R.id.tv_tell_value})
    public void onClick(View view) {
        // Only the two ids wired by the binder reach this method.
        switch (view.getId()) {
            case R.id.rl_fankui:
                // The feedback screen gets the ids currently held, which may be null if none were
                // set.
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                intent.putExtra("operatorId", operatorId);
                intent.putExtra("stationId", stationId);
                startActivity(intent);
                break;
            case R.id.tv_tell_value:
                // The dialog shows the hotline before dialling, and it reads it from bean, so a tap
                // before the service info arrived (or after it failed) does nothing.
                if (bean == null) {
                    break;
                }
                // The dialog has no title and shows the hotline as its content; the confirm button
                // starts the call path and the cancel button only closes it.
                new SweetAlertDialog(getActivity())
                        .setTitleText(null)
                        .setContentText(bean.getHotline())
                        .setSecondTitleText(null)
                        .setConfirmText("呼叫")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                PHONE=bean.getHotline();
                                // SDK_INT above 22 means Android 6.0 or later, where CALL_PHONE
                                // must be granted at runtime; below that it is granted at install,
                                // so the call goes straight out.
                                if(Build.VERSION.SDK_INT>22){
                                    checkPermissions(needPermissions);
                                }else{
                                    callPhone(bean.getHotline());
                                }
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
            default:
                break;
        }
    }
    /**
     * android 6.0 以上需要动态申请权限
     */
    private void checkPermissions(String... permissions) {
        // If nothing is missing the call is placed at once; otherwise only the missing permissions
        // are requested, and the result arrives in onRequestPermissionsResult.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            // Fragment.requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult rather than to the activity's.
            requestPermissions(needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
        } else {
            callPhone(bean.getHotline());
        }
    }
    /**
     * 获取权限集合
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is counted as needed when it is not granted, or when the system says a
            // rationale should be shown. Both CALL_PHONE and READ_PHONE_STATE are checked, so
            // dialling here waits for both.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否有权限被拒绝
     */
    private boolean verifyPermissions(int[] grantResults) {
        // One denial among the results is enough to fail. An empty array would return true, but
        // the caller only calls this when there is at least one result.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the phone-permission request code is handled; any other code is ignored, and so
        // is an interrupted request (no results), as a cancel.
        if (requestCode == PERMISSON_REQUESTCODE && grantResults.length > 0) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
            }else{
            // bean cannot be null here, because the dialog that starts this request opens only
            // when bean is set.
            callPhone(bean.getHotline());
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("权限提示");
        builder.setMessage("请到应用设置里为该应用设置拨打电话权限!");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        // Not cancelable, so the user must choose either Cancel or Settings to dismiss it.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings screen is chosen by the process name; if no matching process is found, the
        // URI is just "package:" with no name.
        intent.setData(Uri.parse("package:" + getAppProcessName(getActivity())));
        startActivity(intent);
    }
    /**
     * 获取当前应用的进程名
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有运行中的进程
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        // Looks for the running process whose pid is this one's; if none matches, the method
        // returns the empty string.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }
    private void callPhone(String Phone) {
        // ACTION_CALL dials without the dialer's own confirmation and needs CALL_PHONE; a null
        // number becomes "tel:null".
        Intent intentTel = new Intent(Intent.ACTION_CALL);
        intentTel.setData(Uri.parse("tel:" + Phone));
        startActivity(intentTel);
    }
}
