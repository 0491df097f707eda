/*
 * Shows the signed-in user's account page and routes taps on its rows to other screens. The page
 * holds balance, points, coupon count, name, grade, avatar and three verification statuses. Views
 * are bound in onCreateView. onResume, and onHiddenChanged when the page is shown, call
 * getUserInfo, which reads the stored sessionId, builds signed parameters and asks UserPresenter
 * for the user preview. getUser, the IUserMvpView callback for that reply, fills the views and
 * keeps the data in bean. onClick reads bean for the points row and the three verification rows,
 * so those taps do nothing until a reply with data has arrived. The hotline row goes through a
 * confirm dialog, then a runtime permission check, then a call intent.
 */
package quataza.app.com.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.GlideHelper;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.my.activity.BalanceActivity;
import quataza.app.com.my.activity.FeedbackListActivity;
import quataza.app.com.my.activity.IntegralActivity;
import quataza.app.com.my.activity.MyCommentListActivity;
import quataza.app.com.my.activity.PersonalInformationActivity;
import quataza.app.com.my.activity.SettingActivity;
import quataza.app.com.my.activity.VerifyCarTypeActivity;
import quataza.app.com.my.activity.VerifyRealnameActivity;
import quataza.app.com.my.activity.VerifyTaxiActivity;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.order.activity.CouponsActivity;
import quataza.app.com.order.activity.OrderListActivity;
import quataza.app.com.util.SignUtils;
import quataza.app.com.webview.NightRegisterInfoActivity;

/**
 * CreatePresenter names UserPresenter as the presenter the base class supplies through
 * getMvpPresenter. The fragment acts as its own IUserMvpView, but most view callbacks are empty;
 * only getUser and showErrorMsg act on what they receive.
 */
@CreatePresenter(UserPresenter.class)
public class MyFragment extends BaseFragment<IUserMvpView, UserPresenter> implements IUserMvpView {
    /**
     * Shared by the onClick branches. Each branch assigns a fresh Intent before starting it, so no
     * extras carry over from an earlier tap.
     */
    private Intent intent;

    /**
     * These fields are assigned by MyFragment$$ViewBinder during ButterKnife.bind in onCreateView
     * and nulled by its unbind. They must stay package-visible so that binder can write them.
     */
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.tv_my_integral)
    TextView tv_my_integral;
    @Bind(R.id.tv_my_coupon)
    TextView tv_my_coupon;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_userGrade)
    TextView tv_userGrade;
    @Bind(R.id.iv_portrait)
    ImageView iv_portrait;
    @Bind(R.id.tv_version)
    TextView tv_version;
    /**
     * Each verification row has two status texts and an unread badge. getUser shows one of the two
     * texts at a time, and shows the badge only for the failure states (and, for the driver row,
     * also for status "3").
     */
    @Bind(R.id.tv_my_account_shimingrenzheng)
    TextView tv_my_account_shimingrenzheng;
    @Bind(R.id.tv_my_account_shimingrenzheng2)
    TextView tv_my_account_shimingrenzheng2;
    @Bind(R.id.unread_shimingrenzheng_number)
    TextView unread_shimingrenzheng_number;
    @Bind(R.id.tv_chexingrenzheng)
    TextView tv_chexingrenzheng;
    @Bind(R.id.tv_chexingrenzheng2)
    TextView tv_chexingrenzheng2;
    @Bind(R.id.unread_chexingrenzheng_number)
    TextView unread_chexingrenzheng_number;
    @Bind(R.id.tv_carshimingrenzheng2)
    TextView tv_carshimingrenzheng2;
    @Bind(R.id.unread_carshimingrenzheng_number)
    TextView unread_carshimingrenzheng_number;
    @Bind(R.id.tv_carshimingrenzheng)
    TextView tv_carshimingrenzheng;
    /**
     * Set only in getUser when the feed carries data. The click branches that read it ignore the
     * tap until such a response has arrived (none before its reply, or when it failed).
     */
    private UserInfoBean bean;
    private String userAuthStatus;

    //积分
    private String integral = "0";
    /**
     * Tags the permission request so onRequestPermissionsResult can pick out its own answer from
     * others reaching this fragment.
     */
    private final static int PERMISSON_REQUESTCODE = 0x6e;
    /**
     * Both permissions are requested together, and the call proceeds only when every one of them
     * is granted.
     */
    protected String[] needPermissions = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
    };
    private boolean isNeedCheck = true;
    //客服电话
    private String PHONE = "4001234567";

    /**
     * The order matters. ButterKnife.bind needs the inflated rootView, and the immersion bar setup
     * needs ll_titile_vive, which only bind assigns. attachToRoot is false because the fragment
     * manager adds the returned view to container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
        return rootView;
    }

    /**
     * Show and hide through a FragmentTransaction do not rerun onResume. When the page becomes
     * visible again, this reapplies the bar styling for this page and refetches the user so the
     * figures are current.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
            getUserInfo();
        }
    }

    /**
     * reset() clears settings left by another page before titleBar(ll_titile_vive) lays this
     * header out under the status bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // getVersion falls back to "1.0.0" when the package lookup throws. For example, a
        // versionName of 2.3.1 shows as "V2.3.1".
        tv_version.setText("V" + getVersion());
    }

    /**
     * Refetching on every resume means that coming back from any screen started by onClick shows
     * the updated balance and statuses.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }

    @Override
    protected void setData() {

    }

    /**
     * Handles every id in the annotation's list, reached through the listeners
     * MyFragment$$ViewBinder attaches. Branches that depend on the user read bean and break when
     * it is null, which is the case before the first getUser reply that carries data.
     */
    @OnClick({R.id.rl_personalinformation, R.id.iv_portrait, R.id.rl_my_order,
            R.id.rl_my_shimingrenzheng, R.id.rl_my_carshimingrenzheng, R.id.rl_my_kefu, R.id.my_balance_card, R.id.rl_my_integral,
            R.id.rl_my_coupon, R.id.rl_my_chexingrenzheng, R.id.rl_my_pingjia, R.id.rl_my_nightinfo, R.id.rl_my_fankuai})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_balance_card:
                intent = new Intent(getActivity(), BalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_personalinformation:
                //个人信息
                intent = new Intent(getActivity(), PersonalInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_order:
                intent = new Intent(getActivity(), OrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_fankuai:
                intent = new Intent(getActivity(), FeedbackListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_kefu:
                //拨打客服电话
                new SweetAlertDialog(getActivity()).setTitleText(null).
                        setContentText("4001234567").
                                setSecondTitleText(null).
                        setConfirmText("呼叫").
                        setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // API 23 and later grant CALL_PHONE at runtime, so the check must
                                // run first. Earlier versions grant it at install, so the call
                                // starts directly.
                                if (Build.VERSION.SDK_INT > 22) {
                                    checkPermissions(needPermissions);
                                } else {
                                    callPhone(PHONE);
                                }
                            }
                        }).
                        setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setCancelText("取消")
                        .show();
                break;
            case R.id.rl_my_pingjia:
                intent = new Intent(getActivity(), MyCommentListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_coupon:
                intent = new Intent(getActivity(), CouponsActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.rl_my_integral:
                if (bean == null) {
                    break;
                }
                intent = new Intent(getActivity(), IntegralActivity.class);
                // Passes the points value from the last reply, not the text shown in
                // tv_my_integral.
                intent.putExtra("integral", bean.getIntegral());
                startActivity(intent);
                break;
            case R.id.rl_my_nightinfo:
                intent = new Intent(getActivity(), NightRegisterInfoActivity.class);
                intent.putExtra("param_url", "http://register.example/infoRegister.html");
                intent.putExtra("title", "夜间充电需求信息登记");
                startActivity(intent);
                break;
            case R.id.rl_my_shimingrenzheng:
                if (bean == null) {
                    break;
                }
                // Opens VerifyRealnameActivity only for an empty status or "2". Status "0", "1"
                // and any other value leave the tap with no effect.
                if (TextUtils.isEmpty((bean.getUserAuthStatus()))) {
                    //未认证状态
                    intent = new Intent(getActivity(), VerifyRealnameActivity.class);
                    startActivity(intent);
                } else if (bean.getUserAuthStatus().equals("2")) {
                    //失败状态

                    intent = new Intent(getActivity(), VerifyRealnameActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_my_chexingrenzheng:
                //车型认证
                if (bean == null) {
                    break;
                }
                // Opens VerifyCarTypeActivity for an empty status, "1" or "2", passing the status
                // as authStatus (null or empty in the first case). Status "0" and unknown values
                // do nothing.
                if (TextUtils.isEmpty((bean.getCarAuthStatus()))) {
                    //未认证状态
                    intent = new Intent(getActivity(), VerifyCarTypeActivity.class);
                    intent.putExtra("authStatus", bean.getCarAuthStatus());
                    startActivity(intent);
                } else if (bean.getCarAuthStatus().equals("2") || bean.getCarAuthStatus().equals("1")) {
                    //失败/已认证状态
                    intent = new Intent(getActivity(), VerifyCarTypeActivity.class);
                    intent.putExtra("authStatus", bean.getCarAuthStatus());
                    startActivity(intent);

                }
                break;
            case R.id.rl_my_carshimingrenzheng:
                //车主实名认证
                if (bean == null) {
                    break;
                }
                // Opens VerifyTaxiActivity for an empty status, "1", "2" or "3", passing the
                // status along as authStatus. Status "0" and any other value do nothing.
                if (TextUtils.isEmpty((bean.getDriverAuthStatus()))) {
                    //未认证状态
                    intent = new Intent(getActivity(), VerifyTaxiActivity.class);
                    intent.putExtra("authStatus", bean.getDriverAuthStatus());
                    startActivity(intent);
                } else if (bean.getDriverAuthStatus().equals("2") || bean.getDriverAuthStatus().equals("1") || bean.getDriverAuthStatus().equals("3")) {
                    //失败/已认证状态
                    intent = new Intent(getActivity(), VerifyTaxiActivity.class);
                    intent.putExtra("authStatus", bean.getDriverAuthStatus());
                    startActivity(intent);

                }
                break;
            case R.id.iv_portrait:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;

            default:
                break;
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
    public void showErrorMsg(String msg, String content) {
        // Only msg is shown; content is not used.
        ToastUtil.showShort(getActivity(),msg);
    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void succeed(BaseFeed basefeed) {

    }

    @Override
    public void responseSucceed(Feed basefeed) {

    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {
        // A reply without data leaves bean and every view unchanged, so the page keeps the last
        // values it showed. Each status is tested with TextUtils.isEmpty before equals, so a null
        // status takes the unverified branch instead of throwing. A status outside the listed
        // codes leaves that row as it was last set.
        if (feed.getData() != null) {
            bean = feed.getData();
            tv_balance.setText(bean.getBalance());
            tv_my_integral.setText(bean.getIntegral());
            tv_my_coupon.setText(bean.getCouponNum());
            tv_nickname.setText(bean.getUserName());
            // The grade is wrapped between "L" and the member suffix. For example, a grade of 3
            // shows as "L3" followed by that suffix.
            tv_userGrade.setText("L" + bean.getUserGrade() + "会员");
            //实名认证
            if (TextUtils.isEmpty(bean.getUserAuthStatus())) {
                //未认证状态
                tv_my_account_shimingrenzheng.setVisibility(View.GONE);
                tv_my_account_shimingrenzheng2.setVisibility(View.VISIBLE);
                unread_shimingrenzheng_number.setVisibility(View.GONE);
                tv_my_account_shimingrenzheng2.setText("未认证");
                tv_my_account_shimingrenzheng2.setTextColor(0xff999999);
            } else if (bean.getUserAuthStatus().equals("0")) {
                //待审核状态
                tv_my_account_shimingrenzheng.setText("待审核");
                tv_my_account_shimingrenzheng.setVisibility(View.VISIBLE);
                tv_my_account_shimingrenzheng2.setVisibility(View.GONE);
                unread_shimingrenzheng_number.setVisibility(View.GONE);
            }else if (bean.getUserAuthStatus().equals("1")) {
                //已认证状态
                tv_my_account_shimingrenzheng.setText("已认证");
                tv_my_account_shimingrenzheng.setVisibility(View.VISIBLE);
                tv_my_account_shimingrenzheng2.setVisibility(View.GONE);
                unread_shimingrenzheng_number.setVisibility(View.GONE);
            } else if (bean.getUserAuthStatus().equals("2")) {
                //失败状态
                tv_my_account_shimingrenzheng2.setText("认证失败");
                tv_my_account_shimingrenzheng2.setTextColor(0xfff54511);
                tv_my_account_shimingrenzheng.setVisibility(View.GONE);
                tv_my_account_shimingrenzheng2.setVisibility(View.VISIBLE);
                unread_shimingrenzheng_number.setVisibility(View.VISIBLE);
            }
            //车型认证
            if (TextUtils.isEmpty((bean.getCarAuthStatus()))) {
                //未认证状态
                tv_chexingrenzheng.setVisibility(View.GONE);
                tv_chexingrenzheng2.setVisibility(View.VISIBLE);
                unread_chexingrenzheng_number.setVisibility(View.GONE);
                tv_chexingrenzheng2.setText("未认证");
                tv_chexingrenzheng2.setTextColor(0xff999999);
            } else if (bean.getCarAuthStatus().equals("0")) {
                //待审核状态
                tv_chexingrenzheng.setText("待审核");
                tv_chexingrenzheng.setVisibility(View.VISIBLE);
                tv_chexingrenzheng2.setVisibility(View.GONE);
                unread_chexingrenzheng_number.setVisibility(View.GONE);
            } else if (bean.getCarAuthStatus().equals("1")) {
                //已认证状态
                tv_chexingrenzheng.setVisibility(View.GONE);
                tv_chexingrenzheng2.setVisibility(View.VISIBLE);
                unread_chexingrenzheng_number.setVisibility(View.GONE);
                tv_chexingrenzheng2.setText("已认证");
                tv_chexingrenzheng2.setTextColor(0xff999999);
            } else if (bean.getCarAuthStatus().equals("2")) {
                //失败状态
                tv_chexingrenzheng2.setText("认证失败");
                tv_chexingrenzheng2.setTextColor(0xfff54511);
                tv_chexingrenzheng.setVisibility(View.GONE);
                tv_chexingrenzheng2.setVisibility(View.VISIBLE);
                unread_chexingrenzheng_number.setVisibility(View.VISIBLE);
            }
            //车主实名认证
            if (TextUtils.isEmpty((bean.getDriverAuthStatus()))) {
                //未认证状态
                tv_carshimingrenzheng.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setVisibility(View.VISIBLE);
                unread_carshimingrenzheng_number.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setTextColor(0xff999999);
                tv_carshimingrenzheng2.setText("未认证");
            } else if (bean.getDriverAuthStatus().equals("0")) {
                //待审核
                tv_carshimingrenzheng.setText("待审核");
                tv_carshimingrenzheng.setVisibility(View.VISIBLE);
                tv_carshimingrenzheng2.setVisibility(View.GONE);
                unread_carshimingrenzheng_number.setVisibility(View.GONE);
            } else if (bean.getDriverAuthStatus().equals("1")) {
                //已认证状态
                tv_carshimingrenzheng.setVisibility(View.GONE);
                tv_carshimingrenzheng.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setVisibility(View.VISIBLE);
                unread_carshimingrenzheng_number.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setTextColor(0xff999999);
                tv_carshimingrenzheng2.setText("已认证");
            } else if (bean.getDriverAuthStatus().equals("2")) {
                //失败状态
                tv_carshimingrenzheng2.setText("认证失败");
                tv_carshimingrenzheng2.setTextColor(0xfff54511);
                tv_carshimingrenzheng.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setVisibility(View.VISIBLE);
                unread_carshimingrenzheng_number.setVisibility(View.VISIBLE);
            } else if (bean.getDriverAuthStatus().equals("3")) {
                //失效认证
                tv_carshimingrenzheng2.setText("失效认证");
                tv_carshimingrenzheng2.setTextColor(0xfff54511);
                tv_carshimingrenzheng.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setVisibility(View.VISIBLE);
                unread_carshimingrenzheng_number.setVisibility(View.VISIBLE);
            }
            userAuthStatus = bean.getUserAuthStatus();
            GlideHelper.showCircleImageSkipMemoryCache(getActivity(), bean.getAvatarUrl(), R.mipmap.default_head_portrait, iv_portrait);
        }
    }

    @Override
    public void getFilepath(String filepath) {

    }

    @Override
    public void logout(BaseFeed bean) {

    }

    /**
     * 查询用户信息接口
     */
    private void getUserInfo() {
        // The sessionId is read from DataType.sp under the key "sessionId". SignUtils.getParams
        // builds the parameter map from it with null as its first argument, and the presenter
        // sends that map to the user preview path.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getActivity());
        String sessionId = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> parm = SignUtils.getParams(null, sessionId);
        getMvpPresenter().getUserInfo("rest/app/v3/user/preview", parm);
    }

    private void checkPermissions(String... permissions) {
        // Only permissions reported by findDeniedPermissions are requested, tagged with
        // PERMISSON_REQUESTCODE. An empty list means both are held, so the call starts at once.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            // Asked through the fragment, so the answer reaches its onRequestPermissionsResult below.
            requestPermissions(
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        } else {
            //说明已经获取到该组权限，继续操作
            callPhone(PHONE);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // A permission is listed when it is not granted, or when
        // shouldShowRequestPermissionRationale returns true for it. When both permissions are
        // held, the result is empty.
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array would return true, since no entry fails the check, so
        // onRequestPermissionsResult never passes one.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results with any other request code are ignored, and so are the empty results of an
        // interrupted request: nothing was granted.
        if (requestCode == PERMISSON_REQUESTCODE && grantResults.length > 0) {
            // A single denial among the results opens the settings prompt instead of placing the
            // call.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
            } else {
                //权限都已经通过，继续操作
                callPhone(PHONE);
            }
        }
    }

    /**
     * 显示提示对话框
     */
    private void showMissingPermissionDialog() {
        // The dialog cannot be cancelled, so the user must pick a button. The negative button only
        // closes it; the positive one opens this app's system settings page, where the phone
        // permission can be granted by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("权限提示");
        builder.setMessage("请到应用设置里为该应用设置拨打电话权限!");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置界面
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI is built from the running process name, which equals the package name
        // when the process uses its default name.
        intent.setData(Uri.parse("package:" + getAppProcessName(getActivity())));
        startActivity(intent);
    }


    /**
     * Scans the running processes for the one whose pid matches this process and returns its name.
     * With no match it returns an empty string, and startAppSettings then builds a bare "package:"
     * URI.
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }

    private void callPhone(String Phone) {
        // ACTION_CALL places the call without the dialer asking for confirmation, so it requires
        // CALL_PHONE to be granted first.
        Intent intentTel = new Intent(Intent.ACTION_CALL);
        intentTel.setData(Uri.parse("tel:" + Phone));
        startActivity(intentTel);
    }

    // 获取版本号
    public String getVersionCode() {
        // Returns versionCode as a decimal string, for example "42" for code 42. If the lookup
        // throws, including when getActivity() is null after detach, it returns "0".
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(),
                    0);
            int version = info.versionCode;
            return version + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    // 获取版本名称
    public String getVersion() {
        // Returns versionName, or "1.0.0" whenever the package lookup throws. initView is its
        // caller.
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(),
                    0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }
}
