/*
 * Main screen whose radio group switches between tab positions 0 to 4, each backed by a fragment
 * that is created lazily and afterwards only hidden or shown. initView wires the group to
 * switchTab, and setData recovers restored fragments by tag and opens the first tab. initData asks
 * the login presenter for version info; the reply arrives in responseSucceed and may open the
 * update dialog. An order presenter is attached in onCreate and detached in onDestroy, and most
 * view callbacks are left empty.
 */
package quataza.app.com.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import business.com.commonutils.ExitHelper;
import business.com.commonutils.Tools;
import business.com.commonutils.global.URLRoot;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import quataza.app.com.R;
import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.account.presenter.LoginPresenter;
import quataza.app.com.account.view.ILoginMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.bean.VersionBean;
import quataza.app.com.fragment.HomeFragment;
import quataza.app.com.fragment.HuodongFragment;
import quataza.app.com.fragment.MapNewFragment;
import quataza.app.com.fragment.MyFragment;
import quataza.app.com.fragment.ScanFragment;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.upgrade.UpdateManager;
import quataza.app.com.util.SignUtils;

/**
 * Names LoginPresenter as the MVP presenter that getMvpPresenter returns; it is a different object
 * from the OrderPresenter kept in mPresenter.
 */
@CreatePresenter(LoginPresenter.class)
public class MainNewActivity extends BaseActivity<ILoginMvpView, LoginPresenter> implements ILoginMvpView, IOrderMvpView, EasyPermissions.PermissionCallbacks {

    protected Context context;
    /**
     * These view fields are filled by MainNewActivity$$ViewBinder when ButterKnife.bind runs in
     * onCreate, so they are null before that.
     */
    @Bind(R.id.radioGroup)
    RadioGroup mRbGroup;
    @Bind(R.id.rb_home)
    RadioButton mRbHome;
    @Bind(R.id.rb_pond)
    RadioButton mRbPond;
    @Bind(R.id.rb_message)
    RadioButton mRbMsg;
    @Bind(R.id.rb_me)
    RadioButton mRbPerson;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private String apicode = "0";
    /**
     * Holds the last transaction begun by switchTab; each call starts a new one.
     */
    private FragmentTransaction transaction;
    /**首页*/
    private BaseFragment homeFragment;
    /**地图*/
    private BaseFragment mapFragment;
    /**扫码*/
    private BaseFragment scanFragment;
    /**活动*/
    private BaseFragment huodongFragment;
    /**我的*/
    private BaseFragment myFragment;

    private FragmentManager fragmentManager;
    private ExitHelper.TwicePressHolder mExitHelper;
    private OrderPresenter mPresenter;
    private String chargeSeq = "";
    private DataManagementCenter dataManagementCenter;
    private String token;
    private UserInfoBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and the views bound first, so the radio fields are already
        // filled when super.onCreate runs.
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        context = this;
        DataManagementCenter dataManagementCenter = new DataManagementCenter(MainNewActivity.this);
        // fragmentManager is set before super.onCreate, so it is ready whenever switchTab or
        // setData run.
        fragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
        // The order presenter is created directly rather than through the annotation, and it is
        // attached and subscribed at once.
        mPresenter = new OrderPresenter();
        mPresenter.attachView(this);
        mPresenter.subscribe();
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        if(!TextUtils.isEmpty(token)) {
        }
    }

    @Override
    protected void onDestroy() {
        // The order presenter attached in onCreate is detached too, which ends its requests.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        /**首页*/
        Drawable dbHome = getResources().getDrawable(R.drawable.selector_home);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's own
        // bounds, so each icon is given a 60 by 60 pixel box before it is set.
        dbHome.setBounds(0, 0, 60, 60);
        mRbHome.setCompoundDrawables(null,dbHome,null,null);
        // Only the home button gets an explicit gap between icon and label: 0 dp converted to
        // pixels.
        mRbHome.setCompoundDrawablePadding(Tools.dp2px(this,0.0f));
        Drawable dbPond = getResources().getDrawable(R.drawable.selector_pond);
        dbPond.setBounds(0, 0, 60, 60);
        mRbPond.setCompoundDrawables(null,dbPond,null,null);
        Drawable dbMsg = getResources().getDrawable(R.drawable.selector_message);
        dbMsg.setBounds(0, 0, 60, 60);
        mRbMsg.setCompoundDrawables(null,dbMsg,null,null);
        /**我的*/
        Drawable dbMe = getResources().getDrawable(R.drawable.selector_person);
        dbMe.setBounds(0, 0, 60, 60);
        mRbPerson.setCompoundDrawables(null,dbMe,null,null);
        // The bottom buttons are in switchTab's order, so a button's index is its position.
        mRbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }


    /**
     * 隐藏全部的Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Every fragment already created is hidden, so only the one that switchTab then adds or
        // shows stays visible; the null checks skip tabs not yet visited.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (scanFragment != null) {
            transaction.hide(scanFragment);
        }
        if (huodongFragment != null) {
            transaction.hide(huodongFragment);
        }
        if (myFragment!=null){
            transaction.hide(myFragment);
        }

    }
    /**
     * Shows tab 0 to 4: home, map, scan, activities, me. Each fragment is created and added once
     * on its first visit, tagged with its position, and only shown afterwards, so it keeps its
     * state across switches.
     */
    public void switchTab(int position) {
        // The button of this position is the one shown checked.
        ((RadioButton) mRbGroup.getChildAt(position)).setChecked(true);
        // If the button was not checked yet, setChecked fires the group listener, which enters
        // switchTab again with the same position. That inner call adds the fragment, so this outer
        // call then finds the field set and only shows it.
        transaction = fragmentManager.beginTransaction();
        // 隐藏全部的fragment
        hideFragment(transaction);
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    // The tag is the position as text, and setData relies on exactly these tags to
                    // find the fragments again.
                    transaction.add(R.id.container, homeFragment, "0");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (mapFragment == null) {
                    mapFragment = new MapNewFragment();
                    transaction.add(R.id.container, mapFragment, "1");
                } else {
                    transaction.show(mapFragment);
                }
                break;
            case 2:
                if (scanFragment == null) {
                    scanFragment = new ScanFragment();
                    transaction.add(R.id.container, scanFragment, "2");
                } else {
                    transaction.show(scanFragment);
                }
                break;
            case 3:
                if (huodongFragment == null) {
                    huodongFragment = new HuodongFragment();
                    transaction.add(R.id.container, huodongFragment, "3");
                } else {
                    transaction.show(huodongFragment);
                }
                break;
            case 4:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.container, myFragment, "4");
                } else {
                    transaction.show(myFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // where commit would throw; a switch made then may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        // Asks for the newest version on each start; the answer comes to responseSucceed.
        getMvpPresenter().getVersionInfo(URLRoot.ACTION_getVersionInfo_URL, SignUtils.getParams(null, null));
    }

    @Override
    protected void setData() {
        // After a recreation the fragment manager has restored the tabs' fragments: they are
        // taken back by their tags (the tab's position), so switchTab adds none a second time.
        homeFragment = (BaseFragment) fragmentManager.findFragmentByTag("0");
        mapFragment = (BaseFragment) fragmentManager.findFragmentByTag("1");
        scanFragment = (BaseFragment) fragmentManager.findFragmentByTag("2");
        huodongFragment = (BaseFragment) fragmentManager.findFragmentByTag("3");
        myFragment = (BaseFragment) fragmentManager.findFragmentByTag("4");
        // Home is the tab shown after setData, even after a recreation.
        switchTab(0);
    }

    /**
     * Empty: order data that reaches this screen is dropped.
     */
    @Override
    public void addData(Feed<ChargeInfoBean> feed) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showLoading(String title, int progress) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showErrorMsg(String errorType, String msg) {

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
        // Offers the update when the server's versionCode is above this app's and the dialog was
        // not ignored since the start (App.onCreate writes update_dialog "1").
        VersionBean version = (VersionBean) feed.getData();
        try {
            // For example, a server versionCode "12" against an installed 11 with update_dialog
            // "1" shows the dialog, while "11", or a stored value other than "1", does not. A code
            // that is not numeric makes parseInt throw NumberFormatException, which this catch
            // does not take.
            if (Integer.parseInt(version.getVersionCode()) > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode
                    && "1".equals(new DataManagementCenter(this).getDataString(DataType.sp, "update_dialog"))) {
                // The loader is given the download URL and the version's content text, name and
                // size for the dialog before show is called.
                UpdateManager.createLoader(this).url(version.getApkUrl())
                        .content(version.getContent(), version.getVersionName(), version.getSize()).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If this package's own info can't be found, no dialog is shown and the trace is only
            // printed.
            e.printStackTrace();
        }
    }



    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Empty: a login reply arriving on this screen is ignored.
     */
    @Override
    public void login(Feed<LoginFeed> feed) {

    }

    @Override
    public void getAgreement(Feed<CommonFeed> feed) {

    }


}
