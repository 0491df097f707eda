/*
 * Shows one station's details and handles the actions offered on them. initData reads operatorId,
 * stationId and the caller's coordinates from the Intent, and every onResume asks the presenter
 * for the station preview. succeed then either redraws the whole page through onRefreshView and
 * switchTab(0), or only updates the favorite icon, depending on isRefreshViewAll. Taps reach
 * onClick, which can toggle the favorite, fetch an equipment list shown in a dialog, switch
 * between three info fragments kept in R.id.container, start map navigation through onSelectMap,
 * or open comments, images or the scanner. The fields bean, operatorId, stationId, operationType
 * and dianliuType carry state from a request to the succeed call that answers it.
 */
package quataza.app.com.home.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.GlideHelper;
import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.recyclerview.OnItemClick;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.adapter.CommentsAdapter;
import quataza.app.com.home.adapter.RecommendSiteAdapter;
import quataza.app.com.home.bean.CommentsBean;
import quataza.app.com.home.bean.DianliuBean;
import quataza.app.com.home.bean.DianliuFeed;
import quataza.app.com.home.bean.LablesBean;
import quataza.app.com.home.bean.RecommendSiteBean;
import quataza.app.com.home.bean.SiteDetailBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.fragment.FeiyongInfoFragment;
import quataza.app.com.home.fragment.ServiceInfoFragment;
import quataza.app.com.home.fragment.UseInfoFragment;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.image.ViewLargerImageActivity;
import quataza.app.com.image.bean.BillInfoBean;
import quataza.app.com.image.bean.BillInfoResult;
import quataza.app.com.order.activity.ScanActivity;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.StarLayout;
import quataza.app.com.view.dialog.DianliuDialogFragment;
import quataza.app.com.view.dialog.MapNaviDialogFragment;

/**
 * Station detail screen. One presenter serves three requests: station preview, equipment list and
 * favorite toggle. succeed() tells each response by its own type.
 */
@CreatePresenter(SiteListPresenter.class)
public class SiteDetailActivity
        extends BaseActivity<ISiteListMvpView, SiteListPresenter>
        implements ISiteListMvpView,
        DianliuDialogFragment.onClicMyListener,
        MapNaviDialogFragment.onClicMyListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * The binder class writes these fields during ButterKnife.bind and clears them in unbind, so
     * they must stay non-private.
     */
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.tv_stationName)
    TextView tv_stationName;
    @Bind(R.id.tv_position)
    TextView tv_position;
    @Bind(R.id.ll_stars)
    StarLayout ll_stars;
    @Bind(R.id.tv_distance)
    TextView tv_distance;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.ll_busineHour)
    LinearLayout ll_busineHour;
    @Bind(R.id.tv_busineHour)
    TextView tv_busineHour;
    @Bind(R.id.tv_zhiliu_value)
    TextView tv_zhiliu_value;
    @Bind(R.id.tv_jiaoliu_value)
    TextView tv_jiaoliu_value;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.tv_demonstration)
    TextView tv_demonstration;
    @Bind(R.id.tv_operatorDiscount)
    TextView tv_operatorDiscount;
    @Bind(R.id.tv_vincode)
    TextView tv_vincode;
    @Bind(R.id.tv_isParkingFree)
    TextView tv_isParkingFree;
    @Bind(R.id.tv_feiyong)
    TextView tv_feiyong;
    @Bind(R.id.line_feiyong)
    View line_feiyong;
    @Bind(R.id.tv_useinfo)
    TextView tv_useinfo;
    @Bind(R.id.line_useinfo)
    View line_useinfo;
    @Bind(R.id.tv_serviceinfo)
    TextView tv_serviceinfo;
    @Bind(R.id.line_serviceinfo)
    View line_serviceinfo;
    @Bind(R.id.recommendsite_recyclerview)
    RecyclerView recommendsite_recyclerview;
    @Bind(R.id.ll_comments)
    RelativeLayout ll_comments;
    @Bind(R.id.tv_comments_title)
    TextView tv_comments_title;
    @Bind(R.id.tv_publishComment)
    TextView tv_publishComment;
    @Bind(R.id.rl_comments_more)
    RelativeLayout rl_comments_more;
    @Bind(R.id.comments_recyclerview)
    RecyclerView comments_recyclerview;
    @Bind(R.id.ll_recommendsite)
    LinearLayout ll_recommendsite;
    @Bind(R.id.iv_img)
    ImageView iv_img;
    @Bind(R.id.right_image_collect)
    ImageView right_image_collect;
    @Bind(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * Latest station preview. It stays null until the first Feed reaches succeed, and map
     * navigation and the comments-more tap read it.
     */
    private SiteDetailBean bean;
    private ArrayList<DianliuBean> dList = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Replaced by a new transaction on every switchTab call; it is kept in a field only between
     * beginTransaction and commit.
     */
    private FragmentTransaction transaction;
    private FeiyongInfoFragment feiyongfinoFragment;
    private UseInfoFragment useInfoFragment;
    private ServiceInfoFragment serviceInfoFragment;
    /**
     * Value sent to the favorite endpoint on the next toggle. It is "1" while the station is not a
     * favorite (favoriteFlag "0") and "0" otherwise, and it starts as "1" until the first detail
     * arrives.
     */
    private String operationType = "1";
    /**
     * Set only from the launching Intent and sent unchanged with every preview request, also after
     * a recommended station replaces operatorId and stationId.
     */
    private String latitude;
    private String longitude;
    private String operatorId;
    private String stationId;
    Intent intent;
    /**
     * When true, the next detail reply redraws the whole page and resets to tab 0; when false, it
     * only updates the favorite icon. The favorite tap sets it to false, while recommended-station
     * and equipment taps set it back to true.
     */
    private boolean isRefreshViewAll = true;

    private RecommendSiteAdapter mAdapter;
    private List<RecommendSiteBean> recommendSiteList = new ArrayList<>();
    private CommentsAdapter commentsAdapter;
    private List<CommentsBean> commentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and the fragment manager are set before super.onCreate, so any override that the
        // base class calls from there already finds the bound fields and fragmentManager filled.
        setContentView(R.layout.activity_sitedetail);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
        // Grows the favorite icon's tap area by 10 pixels on each side, because the icon itself is
        // small. The growth waits for a posted run once layout has given the icon real bounds.
        addDefaultScreenArea(right_image_collect, 10, 10, 10, 10);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset() discards the settings from the base class call, and the bar is then rebuilt with
        // ll_titile_vive as the title bar that ImmersionBar keeps clear of the status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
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
        // A Feed is the detail, a DianliuFeed the equipments and a plain BaseFeed the favorite
        // reply, whichever request went out last.
        if (feed instanceof Feed) {
            // The cast relies on the presenter handing a Feed only for the preview request, whose
            // data is a SiteDetailBean.
            Feed<SiteDetailBean> feed1 = (Feed<SiteDetailBean>) feed;
            bean = feed1.getData();
            if (isRefreshViewAll) {
                onRefreshView();
                switchTab(0);
            } else {
                // This is the favorite-only path. For example, a toggle answered by a reload with
                // favoriteFlag "1" shows the selected icon and primes operationType "0", so the
                // next tap removes the favorite.
                if (bean.getFavoriteFlag().equals("0")) {
                    right_image_collect.setImageResource(R.mipmap.collect_icon);
                    operationType = "1";
                } else {
                    right_image_collect.setImageResource(R.mipmap.selected_collect_icon);
                    operationType = "0";
                }
            }

        } else if (feed instanceof DianliuFeed) {
            DianliuFeed feed1 = (DianliuFeed) feed;
            if (feed1.getData() != null) {
                dList = (ArrayList<DianliuBean>) feed1.getData();
                if (dList == null) {
                    ToastUtil.showShort(this, "暂无数据!");
                } else {
                    if (dList.size() > 0) {
                        // dianliuType was set by the rl_zhiliu or rl_jiuliu tap before the
                        // request, so the dialog learns which of the two lists it shows. An empty
                        // list gives a toast instead of a dialog.
                        DianliuDialogFragment.newInStance(dList, dianliuType).setClicTakePhotookListener(this).show(getSupportFragmentManager(), "");
                    } else {
                        ToastUtil.showShort(this, "暂无数据!");
                    }
                }
            }
        } else {
            // This is the favorite reply. The detail is fetched again so that the icon and
            // operationType follow the server's state. isRefreshViewAll is still false from the
            // tap, so that reload only touches the icon, and the reply's own message is shown as a
            // toast.
            getDetailData();
            ToastUtil.showShort(this, feed.getMsg());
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
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // Recommended stations scroll sideways in one row. Adapter and screen share
        // recommendSiteList, which onRefreshView refills.
        mAdapter = new RecommendSiteAdapter(context, recommendSiteList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendsite_recyclerview.setLayoutManager(mLayoutManager);
        recommendsite_recyclerview.setItemAnimator(new DefaultItemAnimator());
        recommendsite_recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a recommended station reloads this same screen for it. Only the ids
                // change, while latitude and longitude stay those of the first launch, and the
                // full redraw is forced even after a favorite toggle.
                isRefreshViewAll = true;
                RecommendSiteBean bean = recommendSiteList.get(position);
                operatorId = bean.getOperatorId();
                stationId = bean.getStationId();
                getDetailData();
            }
        });
        commentsAdapter = new CommentsAdapter(context, commentList);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(context);
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        comments_recyclerview.setLayoutManager(mLayoutManager2);
        comments_recyclerview.setItemAnimator(new DefaultItemAnimator());
        comments_recyclerview.setAdapter(commentsAdapter);
        // Of the comment callbacks only the picture tap acts; it opens that comment's pictures in
        // the large-image viewer.
        commentsAdapter.setOnItemClickListener(new CommentsAdapter.onItemClickListener() {
            @Override
            public void onLeftItemClick(View v, int position) {

            }

            @Override
            public void onRightItemClick(View v, int position) {

            }

            @Override
            public void onBtnCancelClick(View v, int position) {

            }

            @Override
            public void onBtnClick(View v, int position) {

            }

            @Override
            public void lookBigImgOnClick(View v, int positionList, List<String> pics) {
                lookBigImg(pics);
            }

            @Override
            public void onItemClick(View v, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // Read once before the first onResume. A missing extra leaves the field null, and that
        // null goes into the request map as it is.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        operatorId = getIntent().getStringExtra("operatorId");
        stationId = getIntent().getStringExtra("stationId");
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is fetched on every resume, so returning from the comment, login or map
        // screens reloads the station.
        getDetailData();
    }

    @Override
    public void onSelectMap(int type) {
        // The type comes from MapNaviDialogFragment; 0, 1 and 2 choose the three map apps, and any
        // other value does nothing.
        if (type == 0) {
            goToGaodeMap();
        } else if (type == 1) {
            goToBaiduMap();
        } else if (type == 2) {
            goToTencentMap();
        }
    }

    private void goToGaodeMap() {
        if (!isInstalled("com.autonavi.minimap")) {
            Toast.makeText(this, "请先安装高德地图客户端", Toast.LENGTH_SHORT).show();
        } else {
            // Station coordinates arrive as strings. A non-numeric value makes parseDouble throw
            // NumberFormatException, and bean must already be set, which the ll_daohang tap
            // ensures.
            LatLng endPoint = new LatLng(Double.parseDouble(bean.getStationLat()), Double.parseDouble(bean.getStationLng()));
            StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("amap");
            // Latitude and longitude are appended after fixed source, dev and style parameters;
            // the keywords parameter is left empty.
            stringBuffer.append("&lat=").append(endPoint.latitude).append("&lon=").append(endPoint.longitude).append("&keywords=" + "&dev=").append(0).append("&style=").append(2);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            // setPackage sends the intent only to that installed app, which isInstalled has just
            // confirmed.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        }
    }

    private void goToBaiduMap() {
        if (!isInstalled("com.baidu.BaiduMap")) {
            Toast.makeText(this, "请先安装百度地图客户端", Toast.LENGTH_SHORT).show();
        } else {
            // Only this branch converts the coordinates before use; the other two pass them on as
            // the station gives them.
            LatLng endPoint = GCJ2BD(new LatLng(Double.parseDouble(bean.getStationLat()), Double.parseDouble(bean.getStationLng())));
            Intent intent = new Intent();
            // The destination is sent as "latitude,longitude", and the src parameter is this app's
            // process name.
            intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"
                    + endPoint.latitude + ","
                    + endPoint.longitude + "|name:"
                    + "&mode=driving&src=" + getAppProcessName(this)));
            startActivity(intent);
        }
    }

    private void goToTencentMap() {
        if (!isInstalled("com.tencent.map")) {
            Toast.makeText(this, "请先安装腾讯地图客户端", Toast.LENGTH_SHORT).show();
        } else {
            LatLng endPoint = new LatLng(Double.parseDouble(bean.getStationLat()), Double.parseDouble(bean.getStationLng()));
            // tocoord takes "latitude,longitude" and the "to" name is left empty.
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive").append("&tocoord=").append(endPoint.latitude).append(",").append(endPoint.longitude).append("&to=");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            startActivity(intent);
        }

    }

    /**
     * Finds the running process whose pid matches this one and returns its name, or "" when none
     * matches.
     */
    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    private boolean isInstalled(String packageName) {
        PackageManager pm = this.getApplicationContext().getPackageManager();
        // Scans the full installed-package list for an exact name match. A null list counts as not
        // installed.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        boolean result = false;
        if (installedPackages != null) {
            for (PackageInfo info : installedPackages) {
                if (info.packageName.equals(packageName)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    // Converts BD-09 (Baidu) coordinates to GCJ-02
    public static LatLng BD2GCJ(LatLng pt) {
        // Reverses GCJ2BD: it removes the fixed offsets first and then undoes the small radius and
        // angle terms in polar form.
        double x = pt.longitude - 0.0065, y = pt.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double lng = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        return new LatLng(lat, lng);
    }

    // Converts GCJ-02 coordinates to BD-09 (Baidu)
    public static LatLng GCJ2BD(LatLng point) {
        double x = point.longitude;
        double y = point.latitude;
        // Works in polar form. It perturbs the radius and the angle by small sine and cosine terms
        // of the point, then converts back and adds the fixed offsets.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);

        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        return new LatLng(tempLat, tempLon);
    }


    @Override
    public void onClose() {

    }

    @Override
    public void onSelectType(int index) {

    }

    /**
     * Fills every section of the page from bean. It does nothing while bean is null.
     */
    private void onRefreshView() {
        if (bean != null) {
            if (bean.getFavoriteFlag().equals("0")) {
                right_image_collect.setImageResource(R.mipmap.collect_icon);
                operationType = "1";
            } else {
                right_image_collect.setImageResource(R.mipmap.selected_collect_icon);
                operationType = "0";
            }
            tv_stationName.setText(bean.getStationName());
            if (TextUtils.isEmpty(bean.getCommentScore())) {
                ll_stars.setStarNumber("0", 100, false);
            } else {
                // The score must be an integer string. Half of it gives whole stars and an odd
                // remainder sets mixStar: for example, "7" gives setStarNumber("3", 100, true) and
                // "8" gives ("4", 100, false).
                int score = Integer.parseInt(bean.getCommentScore());
                int star = score / 2;
                int yushu = score % 2;
                boolean mixStar = false;
                if (yushu > 0) {
                    mixStar = true;
                }
                ll_stars.setStarNumber(String.valueOf(star), 100, mixStar);
            }
            List<LablesBean> lstLablesBean = bean.getLstLablesBean();
            for (int i = 0; i < lstLablesBean.size(); i++) {
                LablesBean labels = lstLablesBean.get(i);
                // Label codes not listed here are ignored. For each listed code, an empty name
                // hides that label.
                switch (labels.getLableCode()) {
                    case "position":
                        if (TextUtils.isEmpty(labels.getLableName())) {
                            tv_position.setVisibility(View.GONE);
                        } else {
                            tv_position.setVisibility(View.VISIBLE);
                            tv_position.setText(labels.getLableName());
                        }
                        break;
                    case "parkFeeType":
                        if (TextUtils.isEmpty(labels.getLableName())) {
                            // Parking-fee is the one label that is never hidden: an empty name
                            // shows fixed placeholder text, and its visibility is left as it was.
                            tv_isParkingFree.setText("暂无相关信息");
                        } else {
                            tv_isParkingFree.setText(labels.getLableName());
                            tv_isParkingFree.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "stationLevel":
                        if (TextUtils.isEmpty(labels.getLableName())) {
                            tv_level.setVisibility(View.GONE);
                        } else {
                            tv_level.setVisibility(View.VISIBLE);
                            tv_level.setText(labels.getLableName());
                        }
                        break;
                    case "demonstration":
                        if (TextUtils.isEmpty(labels.getLableName())) {
                            tv_demonstration.setVisibility(View.GONE);
                        } else {
                            tv_demonstration.setVisibility(View.VISIBLE);
                            tv_demonstration.setText(labels.getLableName());
                        }
                        break;
                    case "operatorDiscountFlag":
                        if (TextUtils.isEmpty(labels.getLableName())) {
                            tv_operatorDiscount.setVisibility(View.GONE);
                        } else {
                            tv_operatorDiscount.setVisibility(View.VISIBLE);
                            tv_operatorDiscount.setText(labels.getLableName());
                        }
                        break;
                }

            }
            tv_distance.setText(bean.getDistance());
            if (TextUtils.isEmpty(bean.getSiteGuide())) {
                tv_address.setText(bean.getAddress());
            } else {
                // The site guide is added in parentheses, so address "A Road" and guide "B1" give
                // "A Road(B1)".
                tv_address.setText(bean.getAddress() + "(" + bean.getSiteGuide() + ")");
            }
            if (TextUtils.isEmpty(bean.getBusineHour())) {
                ll_busineHour.setVisibility(View.GONE);
            } else {
                ll_busineHour.setVisibility(View.VISIBLE);
                tv_busineHour.setText(bean.getBusineHour());
            }
            // Shows the available count first and then the total, for example 3 and 10 free DC
            // points.
            tv_zhiliu_value.setText(bean.getDirectAvaliable() + " 空闲 / 共 " + bean.getDirectTotal());
            tv_jiaoliu_value.setText(bean.getAlternatingAvaliable() + " 空闲 / 共 " + bean.getAlternatingTotal());

            // Both the list shared with the adapter and the adapter are cleared before refilling,
            // so a reload replaces the recommendations instead of appending to them. A null or
            // empty list hides the whole section.
            if (bean.getSuggStations() != null) {
                if (bean.getSuggStations().size() > 0) {
                    ll_recommendsite.setVisibility(View.VISIBLE);
                    recommendSiteList.clear();
                    mAdapter.clear();
                    recommendSiteList.addAll(bean.getSuggStations());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ll_recommendsite.setVisibility(View.GONE);
                }
            } else {
                ll_recommendsite.setVisibility(View.GONE);
            }
            // A null or empty comment list also empties the adapter, so comments from a station
            // viewed earlier do not stay on screen.
            if (bean.getComments() != null) {
                if (bean.getComments().size() > 0) {
                    rl_comments_more.setVisibility(View.VISIBLE);
                    tv_comments_title.setText("电站评价");
                    commentList.clear();
                    commentsAdapter.clear();
                    commentList.addAll(bean.getComments());
                    commentsAdapter.notifyDataSetChanged();
                } else {
                    commentList.clear();
                    commentsAdapter.clear();
                    rl_comments_more.setVisibility(View.GONE);
                    tv_comments_title.setText("暂无评价");
                }
            } else {
                commentList.clear();
                commentsAdapter.clear();
                rl_comments_more.setVisibility(View.GONE);
                tv_comments_title.setText("暂无评价");
            }
            // Only a flag of exactly "1" shows the publish button; an empty flag or any other
            // value hides it.
            if (TextUtils.isEmpty(bean.getCommentableFlag())) {
                tv_publishComment.setVisibility(View.GONE);
            } else {
                if (bean.getCommentableFlag().equals("1")) {
                    tv_publishComment.setVisibility(View.VISIBLE);
                } else {
                    tv_publishComment.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(bean.getStationImg())) {
                pics.clear();
                // stationImg is a comma-separated list with spaces removed from each entry:
                // "a.jpg, b.jpg" gives ["a.jpg","b.jpg"], and the first entry is loaded into
                // iv_img. pics keeps the whole list for the large-image viewer.
                String[] arry = bean.getStationImg().split(",");
                for (int i = 0; i < arry.length; i++) {
                    pics.add(arry[i].replaceAll(" ", ""));
                }
                if (pics.size() > 0) {
                    String strimg = pics.get(0).replaceAll(" ", "");
                    GlideHelper.showImage(SiteDetailActivity.this, strimg, iv_img);
                }
            } else {
                pics.clear();
                iv_img.setImageResource(R.mipmap.default_img);
            }
            // Posted so it runs after the new content has been laid out; each full redraw returns
            // the scroll position to the top.
            scroll_view.post(new Runnable() {

                @Override
                public void run() {
                    scroll_view.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * The session token saved under "sessionId" goes to SignUtils together with the parameters.
     * The answer arrives in succeed as a Feed.
     */
    private void getDetailData() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("operatorId", operatorId);
        map.put("stationId", stationId);
        getMvpPresenter().getSiteDetailInfo("rest/app/v3/station/preview", SignUtils.getParams(map, token));
    }

    /**
     * Remembers which equipment type was requested last, so the DianliuFeed branch of succeed can
     * pass it to the dialog.
     */
    private String dianliuType = "";

    private void getEquipmentsList(String equipmentType) {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("operatorId", operatorId);
        params.put("stationId", stationId);
        params.put("equipmentType", equipmentType);
        // The answer arrives in succeed as a DianliuFeed; "1" is sent for the rl_zhiliu tap and
        // "2" for rl_jiuliu.
        getMvpPresenter().getEquipmentsList("rest/app/v3/station/equipments", SignUtils.getParams(params, token));
    }

    private void getSitCollect() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        map.put("operatorId", operatorId);
        map.put("stationId", stationId);
        // operationType was derived from the last detail. Its answer is a plain BaseFeed, which
        // succeed answers by fetching the detail again.
        map.put("operationType", operationType);
        getMvpPresenter().sitCollect("rest/app/v3/station/favorite", SignUtils.getParams(map, token));
    }

    @OnClick({R.id.cb_btn, R.id.title_left, R.id.ll_img, R.id.ll_daohang, R.id.rl_feiyong, R.id.ll_useinfo, R.id.ll_serviceinfo, R.id.rl_zhiliu, R.id.rl_jiuliu, R.id.right_image_collect, R.id.right_image_share, R.id.rl_comments_more, R.id.tv_publishComment})
    public void onClick(View view) {
        // Every id in the @OnClick list, and the matching listeners in the binder, lands here; ids
        // without a case are ignored.
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_publishComment:
                intent = new Intent(this, PublishCommentActivity.class);
                intent.putExtra("operatorId", operatorId);
                intent.putExtra("stationId", stationId);
                intent.putExtra("orderId", "");
                startActivity(intent);
                break;
            case R.id.rl_comments_more:
                String commentableFlag = "";
                // rl_comments_more is shown only after a detail with comments, so bean is set
                // here. A missing flag is passed on as "".
                if (TextUtils.isEmpty(bean.getCommentableFlag())) {
                    commentableFlag = "";
                } else {
                    commentableFlag = bean.getCommentableFlag();
                }
                intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("operatorId", operatorId);
                intent.putExtra("stationId", stationId);
                intent.putExtra("orderId", "");
                intent.putExtra("commentableFlag", commentableFlag);
                startActivity(intent);
                break;
            case R.id.ll_img:
                lookBigImg(pics);
                break;
            case R.id.right_image_collect:

                // Clears the full-redraw flag first, so that the reload triggered by the favorite
                // reply only updates the icon.
                isRefreshViewAll = false;
                getSitCollect();
                break;
            case R.id.ll_daohang:
                // The dialog reports the chosen map through onSelectMap, which reads the station's
                // coordinates from bean: before the detail came there is nothing to navigate to.
                if (bean == null) {
                    break;
                }
                MapNaviDialogFragment.newInStance().setClicTakePhotookListener(this).show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_feiyong:
                // The first colour marks the chosen tab label and the second the other two; only
                // the chosen tab shows its underline.
                switchTab(0);
                tv_feiyong.setTextColor(0xFF5FAD4A);
                line_feiyong.setVisibility(View.VISIBLE);
                tv_useinfo.setTextColor(0xFF333333);
                line_useinfo.setVisibility(View.GONE);
                tv_serviceinfo.setTextColor(0xFF333333);
                line_serviceinfo.setVisibility(View.GONE);

                break;
            case R.id.ll_useinfo:
                switchTab(1);
                tv_feiyong.setTextColor(0xFF333333);
                line_feiyong.setVisibility(View.GONE);
                tv_useinfo.setTextColor(0xFF5FAD4A);
                line_useinfo.setVisibility(View.VISIBLE);
                tv_serviceinfo.setTextColor(0xFF333333);
                line_serviceinfo.setVisibility(View.GONE);

                break;
            case R.id.ll_serviceinfo:
                switchTab(2);
                tv_feiyong.setTextColor(0xFF333333);
                line_feiyong.setVisibility(View.GONE);
                tv_useinfo.setTextColor(0xFF333333);
                line_useinfo.setVisibility(View.GONE);
                tv_serviceinfo.setTextColor(0xFF5FAD4A);
                line_serviceinfo.setVisibility(View.VISIBLE);

                break;
            case R.id.cb_btn:
                // A user without a stored session is sent to login first; otherwise the camera and
                // storage permissions are checked before the scanner opens.
                if (isLogin()) {
                    requestCodeQRCodePermissions();
                } else {
                    jumpToLoginActivity();
                }

                break;
            case R.id.rl_zhiliu:
                // The full-redraw flag is set again here, because a later detail reply, for
                // example on the next resume, should redraw the whole page.
                isRefreshViewAll = true;
                dianliuType = "1";
                getEquipmentsList("1");
                break;
            case R.id.rl_jiuliu:
                isRefreshViewAll = true;
                dianliuType = "2";
                getEquipmentsList("2");
                break;
        }
    }


    /**
     * Image URLs of the current station, filled by onRefreshView and read by the ll_img tap.
     */
    private List<String> pics = new ArrayList<>();

    private void lookBigImg(List<String> pics) {
        // With no images, nothing opens.
        if (pics == null || pics.size() == 0) {
            return;
        }
        // The viewer gets its own copy of the URLs rather than the list that onRefreshView
        // refills.
        ArrayList<String> imgArray = new ArrayList<>();
        for (String s : pics) {
            imgArray.add(s);
        }
        List<BillInfoBean> bills01 = new ArrayList<>();
        BillInfoBean billInfoBean = new BillInfoBean();
        // One bill holds all the images, and its count is the number of URLs, for example "3" for
        // three images. Only bills01 goes into the result passed on.
        billInfoBean.setBillCount(String.valueOf(imgArray.size()));
        billInfoBean.setImages(imgArray);
        billInfoBean.setBillName("图片浏览");
        bills01.add(billInfoBean);

        List<BillInfoBean> bills02 = new ArrayList<>();
        BillInfoBean billInfoBean02 = new BillInfoBean();
        billInfoBean02.setBillCount("2");
        billInfoBean02.setImages(imgArray);
        billInfoBean02.setBillName("test02");

        bills02.add(billInfoBean02);

        BillInfoResult billInfoResult = new BillInfoResult();

        List<BillInfoBean> bills = new ArrayList<>();
        bills.addAll(bills01);
        billInfoResult.setBills(bills);

        Intent intent = new Intent(SiteDetailActivity.this, ViewLargerImageActivity.class);
        intent.putExtra("imgType", 100);
        intent.putExtra("certificateType", "1");
        intent.putExtra("billInfoResult", billInfoResult);
        intent.putExtra("imgPath", "");
        // Position 0 opens the viewer on the first image.
        intent.putExtra("position", 0);
        startActivity(intent);
    }


    private void initTab() {

    }

    private void hideFragment(FragmentTransaction transaction) {
        // Hides every fragment created so far; a fragment that is still null has never been added,
        // so there is nothing to hide.
        if (feiyongfinoFragment != null) {
            transaction.hide(feiyongfinoFragment);
        }
        if (serviceInfoFragment != null) {
            transaction.hide(serviceInfoFragment);
        }
        if (useInfoFragment != null) {
            transaction.hide(useInfoFragment);
        }
    }

    /**
     * Each tab's fragment is created and added to R.id.container on first use and only shown after
     * that. The current operatorId and stationId are passed on every call, so an existing fragment
     * is given a newly chosen station's ids too.
     */
    public void switchTab(int index) {
        initTab();
        // A new transaction is needed for every call, since a FragmentTransaction can only be
        // committed once.
        transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (feiyongfinoFragment == null) {
                    feiyongfinoFragment = new FeiyongInfoFragment();
                    feiyongfinoFragment.setParmData(operatorId, stationId);
                    transaction.add(R.id.container, feiyongfinoFragment);
                } else {
                    feiyongfinoFragment.setParmData(operatorId, stationId);
                    transaction.show(feiyongfinoFragment);
                }

                // Only tab 0 recolours the headers here; for tabs 1 and 2 the onClick cases do it,
                // and succeed relies on this one when it resets the page to tab 0.
                tv_feiyong.setTextColor(0xFF5FAD4A);
                line_feiyong.setVisibility(View.VISIBLE);
                tv_useinfo.setTextColor(0xFF333333);
                line_useinfo.setVisibility(View.GONE);
                tv_serviceinfo.setTextColor(0xFF333333);
                line_serviceinfo.setVisibility(View.GONE);


                break;

            case 1:
                if (useInfoFragment == null) {
                    useInfoFragment = new UseInfoFragment();
                    useInfoFragment.setParmData(operatorId, stationId);
                    transaction.add(R.id.container, useInfoFragment);
                } else {
                    useInfoFragment.setParmData(operatorId, stationId);
                    transaction.show(useInfoFragment);

                }
                break;

            case 2:
                if (serviceInfoFragment == null) {
                    serviceInfoFragment = new ServiceInfoFragment();
                    serviceInfoFragment.setParmData(operatorId, stationId);
                    transaction.add(R.id.container, serviceInfoFragment);
                } else {
                    serviceInfoFragment.setParmData(operatorId, stationId);
                    transaction.show(serviceInfoFragment);
                }

                break;
        }

        transaction.commit();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The scanner opens from requestCodeQRCodePermissions, run again once all are granted.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial of the requested permissions leads to this toast; the scanner stays closed.
        Toast.makeText(this, "未获的相机和散光灯的权限", Toast.LENGTH_SHORT).show();
    }

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            Intent intent = new Intent(this, ScanActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A non-empty stored "sessionId" counts as logged in; nothing checks it with the server.
     */
    private boolean isLogin() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(this);
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        boolean flag = false;
        if (TextUtils.isEmpty(token)) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    public void jumpToLoginActivity() {
        // Clears all stored shared-preference data, the session included, before login. The flags
        // start login in a new task and remove this one, and finish() ends this screen as well.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getApplicationContext());
        dataManagementCenter.clearData(DataType.sp);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // Enlarges the touch area of the view by the given margins via a TouchDelegate on its parent
    public static void addDefaultScreenArea(final View view, final int top, final int bottom, final int left, final int right) {
        // The view must already have a parent when this is called, or the cast and post fail. The
        // post delays the measurement until layout has given the view its bounds.
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                // Top and left move out and bottom and right move in the opposite direction. For
                // example, hit rect (100,20,140,60) with 10 on each side becomes (90,10,150,70).
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // The parent gets a single TouchDelegate, so calling this for a second child of
                // the same parent replaces the first one's enlarged area.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
