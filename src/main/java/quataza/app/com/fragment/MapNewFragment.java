/*
 * Shows stations on an AMap map around the user's position, plus a summary panel for a tapped
 * station. Location starts in onResume after runtime permission checks. The map calls activate,
 * which creates the location client, and each good fix in onLocationChanged records
 * gpspointLatLng. When a camera move ends, the rounded zoom and a view radius go to the presenter,
 * which returns stations to addData; addMarkersToMap then draws one marker per bean, titled with
 * the bean's index in list. A marker tap either zooms into a cluster or selects a station and
 * fetches its summary for addSiteInfoData, and a broadcast can preselect a station for the next
 * list load.
 */
package quataza.app.com.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.Tool;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_base.view.swipetoloadlayout.base.OnLoadMoreListener;
import business.com.lib_base.view.swipetoloadlayout.base.OnRefreshListener;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.home.activity.SiteDetailActivity;
import quataza.app.com.home.bean.LablesBean;
import quataza.app.com.map.activity.SearchMapActivity;
import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.MapInfoBean;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;
import quataza.app.com.map.presenter.MapListPresenter;
import quataza.app.com.map.view.IMapListMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.StarLayout;
import quataza.app.com.view.dialog.MapNaviDialogFragment;

/**
 * The annotated presenter is reached through getMvpPresenter. The fragment is also that
 * presenter's view and gets results back through addData, addSiteInfoData and showErrorMsg.
 */
@CreatePresenter(MapListPresenter.class)
public class MapNewFragment extends BaseFragment<IMapListMvpView, MapListPresenter>
implements IMapListMvpView, OnRefreshListener, OnLoadMoreListener, AMap.OnMarkerClickListener, LocationSource, AMapLocationListener, AMap.OnMapTouchListener, AMap.OnMapClickListener, MapNaviDialogFragment.onClicMyListener {
    /**
     * Action that MessageReceiver listens for. It reads the latitude, longitude, operatorId and
     * stationId extras from the intent.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "quataza.app.com.toRefreshMap.intent.MESSAGE_RECEIVED";
    @Bind(R.id.title)
    TitleView title;

    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;

    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;

    /**
     * mapView.onCreate must run before init asks the view for its AMap. It receives the saved
     * state so the map can restore itself.
     */
    private void initMapView(Bundle savedInstanceState, View view) {
        mapView = (MapView) view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(quataza.app.com.R.layout.fragment_map, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before the ImmersionBar call below, which needs ll_titile_vive to
        // be bound.
        ButterKnife.bind(this, rootView);
        initMapView(savedInstanceState, rootView);
        // The same chain runs again in onHiddenChanged and initImmersionBar, so the status bar
        // follows this fragment's title view each time the fragment is shown.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible. Hiding it leaves the bar to whatever is
        // shown next.
        if (!hidden) {
            ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化沉浸式。
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult. Results that carry
     * any other code are ignored.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * Requests only the permissions still missing; when none are missing, location starts at once.
     * After a request goes out, location starts later from onRequestPermissionsResult, and only if
     * every permission was granted.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (needRequestPermissonList != null &&
                needRequestPermissonList.size() > 0) {
            requestPermissions(needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
        } else {
            startLocation();
        }
    }

    /**
     * A permission needs a request if it is not granted or if the system says a rationale should
     * be shown. The returned list is never null and is empty when nothing is needed.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * An empty result array would count as all granted, so onRequestPermissionsResult never passes
     * one.
     */
    private boolean verifyPermissions(int[] grantResults) {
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
        // Android delivers empty results when the request is interrupted: nothing was granted, and
        // the next onResume asks again.
        if (requestCode == PERMISSON_REQUESTCODE && grantResults.length > 0) {
            // On any denial, the dialog points the user to the app settings. isNeedCheck is turned
            // off, so later onResume calls skip the request and call startLocation directly.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                startLocation();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or by tapping outside, so the user has to pick a
     * button. The negative button only closes it.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("权限提示");
        builder.setMessage("请到应用设置里为该应用设置定位权限!");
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
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Opens this app's detail page in system settings. The package part of the URI is the process
     * name returned by getAppProcessName.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getAppProcessName(getActivity())));
        startActivity(intent);
    }

    /**
     * The null guard means the map is fetched and its location setup and listeners are attached
     * only once per fragment instance.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMapLocation();
            setUpMap();
        }
    }

    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        // Each finished camera move may reload stations for the area now in view.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The server gets an integer zoom level: 14.6 rounds to 15 and 14.4 rounds to 14.
                zoom = Math.round(cameraPosition.zoom);
                // The radius is the distance in metres from the far-left corner of the visible
                // region to the map centre, so a wider view asks for a larger area.
                aggregationRadius = jisuanRadius();
                // isGetListData is false while a tapped station's summary is loading, so the move
                // to that station does not reload and replace the markers being restyled.
                if (isGetListData) {
                    getMapData(cameraPosition.target.longitude, cameraPosition.target.latitude, zoom, aggregationRadius);
                }
            }
        });
    }

    private int jisuanJuheRadius() {
        VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
        LatLng start = visibleRegion.farLeft;
        LatLng end = new LatLng(Double.parseDouble(currentClickMapInfoBean.getStationLat()), Double.parseDouble(currentClickMapInfoBean.getStationLng()));
        int Radius = (int) AMapUtils.calculateLineDistance(start, end);
        return Radius;
    }

    /**
     * Example: if the far-left corner is 3 km from the centre, calculateLineDistance gives about
     * 3000.0 and the int cast truncates it to 3000.
     */
    private int jisuanRadius() {
        VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
        LatLng start = visibleRegion.farLeft;
        LatLng end = getMapCenterPoint();
        int Radius = (int) AMapUtils.calculateLineDistance(start, end);
        return Radius;
    }


    /**
     * Reapplies the option and starts updates. It relies on activate having already created
     * mlocationClient and mLocationOption.
     */
    private void startLocation() {
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    private void setUpMapLocation() {
        // The map's own location button is off because btn_location does that job in onClick.
        // Setting this fragment as the LocationSource makes the map call activate and deactivate,
        // which start and stop the location client.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapTouchListener(this);
    }

    private void setupLocationStyle() {
        {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));
            myLocationStyle.strokeColor(STROKE_COLOR);
            myLocationStyle.strokeWidth(5);
            myLocationStyle.radiusFillColor(FILL_COLOR);
            aMap.setMyLocationStyle(myLocationStyle);
        }
    }

    @Override
    protected void initTitle() {
        title.setTitle("充电地图");
        title.setTColor(Color.WHITE);
        title.setRightImageButton(R.mipmap.icon_search);
        title.setRightTextCorlr(0xff5fad4a);
        title.getRightTitleView().setVisibility(View.VISIBLE);
        // Opens the search screen and passes the last fix as strings when there is one.
        title.getRightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchMapActivity.class);
                // gpspointLatLng is set only after the first successful fix in onLocationChanged.
                // Before it, the search opens without a position.
                if (gpspointLatLng != null) {
                    intent.putExtra("latitude", String.valueOf(gpspointLatLng.latitude));
                    intent.putExtra("longitude", String.valueOf(gpspointLatLng.longitude));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        // The receiver is registered each time the view is set up and unregistered only in
        // onDestroy.
        registerMessageReceiver();
    }

    /**
     * 用于显示当前的位置
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        useMoveToLocationWithMapMode = true;
        // Runtime permission checks apply only from Android M on; on earlier versions location
        // starts straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            if (isNeedCheck) {
                // 如果没有授予该权限，就去提示用户请求
                checkPermissions(needPermissions);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    /**
     * 停止地图更新
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // Location updates stop while the fragment is paused and restart through startLocation in
        // onResume.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        useMoveToLocationWithMapMode = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        // Pairs with registerMessageReceiver in initView, and unregisters on the same activity.
        if (null != mMessageReceiver) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
    }

    @Override
    protected void setData() {

    }

    /**
     * One handler serves the three views wired in the binder; the view ID picks the action.
     */
    @OnClick({R.id.btn_location, R.id.ll_daohang, R.id.rl_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_location:
                // locationMarker exists only after the first good fix, so gpspointLatLng is set
                // whenever this branch runs. Before that, the button restarts location instead of
                // moving the camera.
                if (locationMarker != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpspointLatLng, 15));
                } else {
                    startLocation();
                }
                break;
            case R.id.ll_daohang:
                // naviMapInfoBean is set only by a single-station tap. The dialog reports the
                // user's choice back through onSelectMap.
                if (naviMapInfoBean != null) {
                    MapNaviDialogFragment.newInStance().setClicTakePhotookListener(this).show(getFragmentManager(), "");
                }
                break;
            case R.id.rl_bottom:
                // A stored session is required, and without one the user is sent to login.
                // siteInfoBean comes from the last addSiteInfoData, which is also what made this
                // panel visible.
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                    // The panel can show before the first fix; the position then goes as "".
                    intent.putExtra("latitude", gpspointLatLng == null ? "" : String.valueOf(gpspointLatLng.latitude));
                    intent.putExtra("longitude", gpspointLatLng == null ? "" : String.valueOf(gpspointLatLng.longitude));
                    intent.putExtra("operatorId", siteInfoBean.getOperatorId());
                    intent.putExtra("stationId", siteInfoBean.getStationId());
                    startActivity(intent);
                } else {
                    jumpToLoginActivity();
                }
                break;
            default:
                break;
        }
    }

    //跳转高德地图
    private void goToGaodeMap() {
        // The intent is pinned to the checked package with setPackage. The station coordinates are
        // sent unconverted, unlike goToBaiduMap, which runs them through GCJ2BD first.
        if (!isInstalled("com.autonavi.minimap")) {
            Toast.makeText(mActivity, "请先安装高德地图客户端", Toast.LENGTH_SHORT).show();
        } else {
            // The coordinates are parsed from the bean's strings, so a non-numeric value throws
            // NumberFormatException here.
            LatLng endPoint = new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng()));
            StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("amap");
            stringBuffer.append("&lat=").append(endPoint.latitude).append("&lon=").append(endPoint.longitude)
                    .append("&keywords=").append("&dev=").append(0).append("&style=").append(2);
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        }

    }


    //跳转百度地图
    private void goToBaiduMap() {
        if (!isInstalled("com.baidu.BaiduMap")) {
            Toast.makeText(mActivity, "请先安装百度地图客户端", Toast.LENGTH_SHORT).show();
        } else {
            LatLng endPoint = new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng()));
            // The destination is converted from GCJ-02 to BD-09 before it goes into the URI. The
            // src parameter is this app's process name.
            endPoint = GCJ2BD(endPoint);
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + endPoint.latitude + "," + endPoint.longitude + "|name:&mode=driving&src=" + getAppProcessName(getActivity())));
            startActivity(intent); // 启动调用
        }
    }

    //跳转腾讯地图
    private void goToTencentMap() {
        // There is no setPackage here, so the system resolves the URI's scheme to whichever
        // installed app handles it.
        if (!isInstalled("com.tencent.map")) {
            Toast.makeText(mActivity, "请先安装腾讯地图客户端", Toast.LENGTH_SHORT).show();
        } else {
            LatLng endPoint = new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng()));
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive").append("&tocoord=").append(endPoint.latitude)
                    .append(",").append(endPoint.longitude).append("&to=");
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
            startActivity(intent);
        }
    }

    /**
     * 获取app进程名称
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        // Matches each running process against this process's pid and returns the first match's
        // name, or "" when none match.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }

    /**
     * Scans every installed package for an exact name match. The flag 0 asks for no extra package
     * details.
     */
    private boolean isInstalled(String packageName) {
        PackageManager packageManager = getActivity().getApplicationContext().getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        if (null != packageInfoList) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo packageInfo = packageInfoList.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * π * 3000 / 180, the scale the GCJ-02 / BD-09 conversions take their sine and cosine at.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Undoes GCJ2BD. It removes the fixed offsets first, then takes off the small distance and
     * angle terms GCJ2BD added, which gives a close but not exact inverse.
     */
    public static LatLng BD2GCJ(LatLng bd) {
        double x = bd.longitude - 0.0065, y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double lng = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        return new LatLng(lat, lng);
    }

    public static LatLng GCJ2BD(LatLng point) {
        double x = point.longitude, y = point.latitude;
        // Example: lat 31, lng 121 gives sin(31 * X_PI)=0.866 and cos(121 * X_PI)=-0.5. The point
        // turns by -0.0000015 rad, giving about lat 31.005823, lng 121.006563.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // The fixed offsets are added after the turn; these same 0.0065 and 0.006 are what BD2GCJ
        // subtracts first.
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        return new LatLng(tempLat, tempLon);
    }

    /**
     * The loading and message hooks of the view interface do nothing here; of the error and
     * loading hooks, only showErrorMsg acts.
     */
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

    /**
     * Runs when a request fails. It clears isLoading and turns isGetListData back on, the flag a
     * single-station tap clears until the summary arrives.
     */
    @Override
    public void showErrorMsg(String msg, String content) {
        isLoading = false;
        isGetListData = true;
        ToastUtil.showShort(getActivity(), msg);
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

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }


    /**
     * Restores the previously selected station's marker to the unselected style, finding it in
     * markerAllList by exact coordinate equality. It then records the current bean's position as
     * selectedLatLng. The free count it writes comes from the marker's object, which
     * addMarkersToMap sets.
     */
    private void resetselectedLatLngMarker() {
        if (selectedLatLng != null) {
            for (Marker m : markerAllList) {
                if (m.getPosition().latitude == selectedLatLng.latitude && m.getPosition().longitude == selectedLatLng.longitude) {
                    MarkerOptions options = m.getOptions();
                    // The old icon bitmap is recycled and the marker removed, then a replacement
                    // is added with the same options. Each restyle therefore puts a new Marker
                    // object on the map.
                    options.getIcon().recycle();
                    m.remove();
                    View marker_View = LayoutInflater.from(getActivity()).inflate(R.layout.marker_bg_layout, null);
                    TextView tv_num = (TextView) marker_View.findViewById(R.id.tv_num);
                    TextPaint tp = tv_num.getPaint();
                    tp.setFakeBoldText(true);
                    tv_num.setText("空闲 " + m.getObject().toString());
                    tv_num.setTextColor(0xff5fad4a);
                    RelativeLayout rl_bg = (RelativeLayout) marker_View.findViewById(R.id.rl_bg);
                    rl_bg.setBackgroundResource(R.mipmap.mark_unselected);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(marker_View);
                    options.icon(bitmapDescriptor);
                    m.setMarkerOptions(options);
                    aMap.addMarker(options);
                }
            }
        }
        // Parsed from currentClickMapInfoBean, so onMarkerClick has to set that bean before
        // calling this method.
        selectedLatLng = new LatLng(Double.parseDouble(currentClickMapInfoBean.getStationLat()), Double.parseDouble(currentClickMapInfoBean.getStationLng()));
    }

    /**
     * Redraws lastClickMarker in the unselected style using lastClickMapInfoBean's free count. Any
     * exception ends the restyle and is printed.
     */
    private void resetMarker() {
        try {
            MarkerOptions options = lastClickMarker.getOptions();
            options.getIcon().recycle();
            lastClickMarker.remove();
            View marker_View = LayoutInflater.from(getActivity()).inflate(R.layout.marker_bg_layout, null);
            TextView tv_num = (TextView) marker_View.findViewById(R.id.tv_num);
            TextPaint tp = tv_num.getPaint();
            tp.setFakeBoldText(true);
            tv_num.setText("空闲 " + lastClickMapInfoBean.getConnectorAvaliable());
            tv_num.setTextColor(0xff5fad4a);
            RelativeLayout rl_bg = (RelativeLayout) marker_View.findViewById(R.id.rl_bg);
            rl_bg.setBackgroundResource(R.mipmap.mark_unselected);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(marker_View);
            options.icon(bitmapDescriptor);
            lastClickMarker.setMarkerOptions(options);
            aMap.addMarker(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the marker in the selected style with white, non-bold text. currentClickMapInfoBean
     * must already be the bean for this marker. The marker drawn replaces the tapped one as
     * currentClickMarker and is returned.
     */
    private Marker changeMarkerImg(Marker marker) {
        MarkerOptions options = marker.getOptions();
        options.getIcon().recycle();
        marker.remove();
        View marker_View = LayoutInflater.from(getActivity()).inflate(R.layout.marker_bg_layout, null);
        TextView tv_num = (TextView) marker_View.findViewById(R.id.tv_num);
        TextPaint tp = tv_num.getPaint();
        tp.setFakeBoldText(false);
        tv_num.setText("空闲 " + currentClickMapInfoBean.getConnectorAvaliable());
        tv_num.setTextColor(Color.WHITE);
        RelativeLayout rl_bg = (RelativeLayout) marker_View.findViewById(R.id.rl_bg);
        rl_bg.setBackgroundResource(R.mipmap.mark_selected);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(marker_View);
        options.icon(bitmapDescriptor);
        marker.setMarkerOptions(options);
        marker.setToTop();
        currentClickMarker = aMap.addMarker(options);
        return currentClickMarker;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Repeated quick taps are ignored, and so is the untitled own-position marker.
        if (!Tool.isFastDoubleClick() && !TextUtils.isEmpty(marker.getTitle())) {
            // The title is the bean's index in list, set in addMarkersToMap, so it maps the marker
            // back to its bean. Example: title "4" picks list.get(4).
            int position = Integer.parseInt(marker.getTitle());
            MapInfoBean bean = list.get(position);
            currentClickMapInfoBean = bean;
            currentClickMarker = marker;
            if (aMap != null) {
            }
            // "0" marks a single station, and only single stations get the selected styling.
            if (currentClickMapInfoBean.getIsAggregate().equals("0")) {
                resetselectedLatLngMarker();
                // If a station is already selected, tapping the marker with the same title changes
                // nothing. A different marker is drawn selected first, and then the previous one
                // is restored.
                if (lastClickMarker != null) {
                    if (!marker.getTitle().equals(lastClickMarker.getTitle())) {
                        Marker markerNew = changeMarkerImg(marker);
                        resetMarker();
                        lastClickMarker = markerNew;
                        lastClickMapInfoBean = currentClickMapInfoBean;
                    }
                } else {
                    Marker markerNew = changeMarkerImg(marker);
                    lastClickMarker = markerNew;
                    lastClickMapInfoBean = currentClickMapInfoBean;
                }
            }
            if (marker != null && !TextUtils.isEmpty(marker.getTitle())) {
                // "1" marks a cluster: the map centres on it and zooms in one level. Example: zoom
                // 12 becomes 13, and the camera change that follows can reload stations at the
                // finer level.
                if (currentClickMapInfoBean.getIsAggregate().equals("1")) {
                    lastZoom = zoom;
                    zoom = zoom + 1;
                    LatLng lng = new LatLng(Double.parseDouble(currentClickMapInfoBean.getStationLat()), Double.parseDouble(currentClickMapInfoBean.getStationLng()));
                    currentLatLng = lng;
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(lng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
                } else {
                    // List reloads stop until addSiteInfoData or showErrorMsg turns them back on,
                    // so the centring move below does not replace the markers.
                    isGetListData = false;
                    naviMapInfoBean = bean;
                    LatLng lng = new LatLng(Double.parseDouble(bean.getStationLat()), Double.parseDouble(bean.getStationLng()));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(lng));
                    getSiteInfo(gpspointLatLng, bean.getOperatorId(), bean.getStationId());
                }
            }
        }

        // Always returns true, so the map treats the tap as consumed and does not add its own
        // default marker handling.
        return true;
    }

    public void jumpPoint(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    private void startChangeLocation(LatLng latLng) {
        if (locationMarker != null) {
            LatLng curLatlng = locationMarker.getPosition();
            if (curLatlng == null || !curLatlng.equals(latLng)) {
                locationMarker.setPosition(latLng);
            }
        }
    }

    private void onRefreshMarker(List<MapInfoBean> list) {
        addMarkersToMap(list);
    }

    /**
     * Set when a list response arrives and cleared when addMarkersToMap ends, including when it
     * ends with an exception.
     */
    private boolean isLoading = false;

    @Override
    public void addData(MapFeed feedMap) {
        // An empty or missing station list leaves the current markers and beans as they are.
        isLoading = true;
        if (feedMap.getData() != null && feedMap.getData().size() > 0) {
            // Beans and markers are rebuilt together so that each marker's title index keeps
            // matching list.
            if (list.size() > 0) {
                list.clear();
            }
            if (markerAllList.size() > 0) {
                markerAllList.clear();
            }
            list.addAll(feedMap.getData());
            onRefreshMarker(list);
        }
    }

    @Override
    public void addSiteInfoData(Feed<SiteInfoBean> feed) {
        // Reloads are re-enabled whether or not the summary carries data.
        isGetListData = true;
        if (feed != null && feed.getData() != null) {
            SiteInfoBean s = feed.getData();
            siteInfoBean = s;
            // Shows the bottom panel and its fixed items. The label loop below may hide some of
            // them again.
            rl_bottom.setVisibility(View.VISIBLE);
            tv_position.setVisibility(View.VISIBLE);
            iv_daohang.setVisibility(View.VISIBLE);
            tv_alternatingAvaliable_title.setVisibility(View.VISIBLE);
            tv_directAvaliable_title.setVisibility(View.VISIBLE);
            tv_totalPrice_fuhao.setVisibility(View.VISIBLE);
            iv_daohang.setVisibility(View.VISIBLE);
            iv_parkFee.setVisibility(View.VISIBLE);
            tv_stationName.setText(s.getStationName());
            // Each field falls back to placeholder text when the server leaves it empty.
            if (TextUtils.isEmpty(s.getDistance())) {
                tv_distance.setText("未知");
            } else {
                tv_distance.setText(s.getDistance());
            }
            if (TextUtils.isEmpty(s.getTotalPrice())) {
                tv_totalPrice.setText("--");
            } else if (s.getTotalPrice().equals("-1.00")) {
                tv_totalPrice_fuhao.setVisibility(View.GONE);
                tv_totalPrice.setText("--");
            } else {
                tv_totalPrice_fuhao.setVisibility(View.VISIBLE);
                tv_totalPrice.setText(s.getTotalPrice());
            }
            if (TextUtils.isEmpty(s.getDirectAvaliable())) {
                tv_directAvaliable.setText("未知");
            } else if (s.getDirectAvaliable().equals("0")) {
                tv_directAvaliable.setText(s.getDirectAvaliable());
                tv_directAvaliable.setTextColor(0xfff44b4b);
            } else {
                tv_directAvaliable.setText(s.getDirectAvaliable());
                tv_directAvaliable.setTextColor(0xff5fad4a);
            }
            if (TextUtils.isEmpty(s.getAlternatingAvaliable())) {
                tv_alternatingAvaliable.setText("未知");
            } else if (s.getAlternatingAvaliable().equals("0")) {
                tv_alternatingAvaliable.setText(s.getAlternatingAvaliable());
                tv_alternatingAvaliable.setTextColor(0xfff44b4b);
            } else {
                tv_alternatingAvaliable.setText(s.getAlternatingAvaliable());
                tv_alternatingAvaliable.setTextColor(0xff5fad4a);
            }
            // Label codes not in the switch are ignored. An empty parkFeeType name changes only
            // the text and leaves visibility as the layout set it.
            List<LablesBean> lstLablesBean = s.getLstLablesBean();
            for (int i = 0; i < lstLablesBean.size(); i++) {
                LablesBean labels = lstLablesBean.get(i);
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
            if (TextUtils.isEmpty(s.getParkFee())) {
                tv_parkFee.setText("暂无相关信息");
            } else {
                tv_parkFee.setText(s.getParkFee());
            }
            // The score counts half stars. For example, 7 gives 3 full stars plus a half (7 / 2 =
            // 3, 7 % 2 = 1), and an empty score shows 0 stars.
            if (TextUtils.isEmpty(s.getCommentScore())) {
                ll_stars.setStarNumber("0", 100, false);
            } else {
                int score = Integer.parseInt(s.getCommentScore());
                int star = score / 2;
                int yushu = score % 2;
                ll_stars.setStarNumber(String.valueOf(star), 100, yushu > 0 ? true : false);
            }
        }
    }

    @Override
    public void addStationData(StationFeed feed) {

    }

    /**
     * type comes from MapNaviDialogFragment: 0, 1 and 2 pick the three navigation apps, and any
     * other value does nothing.
     */
    @Override
    public void onSelectMap(int type) {
        if (type == 0) {
            goToGaodeMap();
        } else if (type == 1) {
            goToBaiduMap();
        } else if (type == 2) {
            goToTencentMap();
        }
    }

    @Override
    public void onClose() {

    }

    /**
     * Tapping empty map deselects: the current marker is redrawn unselected, the selection state
     * is cleared and the panel is hidden. If there is no current marker or bean, nothing changes.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        try {
            if (currentClickMarker != null && currentClickMapInfoBean != null) {
                MarkerOptions options = currentClickMarker.getOptions();
                options.getIcon().recycle();
                currentClickMarker.remove();
                View marker_View = LayoutInflater.from(getActivity()).inflate(R.layout.marker_bg_layout, null);
                TextView tv_num = (TextView) marker_View.findViewById(R.id.tv_num);
                TextPaint tp = tv_num.getPaint();
                tp.setFakeBoldText(true);
                tv_num.setText("空闲 " + currentClickMapInfoBean.getConnectorAvaliable());
                tv_num.setTextColor(0xff5fad4a);
                RelativeLayout rl_bg = (RelativeLayout) marker_View.findViewById(R.id.rl_bg);
                rl_bg.setBackgroundResource(R.mipmap.mark_unselected);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(marker_View);
                options.icon(bitmapDescriptor);
                currentClickMarker.setMarkerOptions(options);
                aMap.addMarker(options);
                lastClickMarker = null;
                lastClickMapInfoBean = null;
                selectedLatLng = null;
                rl_bottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startMoveLocationAndMap(LatLng latLng) {
        if (projection == null) {
            projection = aMap.getProjection();
        }
        if (locationMarker != null && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            Point screenPosition = aMap.getProjection().toScreenLocation(markerLocation);
            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }
        myCancelCallback.setTargetLatlng(latLng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 1000, myCancelCallback);
    }

    /**
     * Handled only while the map has an active listener. The position marker is added by this
     * method itself, not through mListener.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Every good fix updates gpspointLatLng. The marker is created, and the camera
                // moved to zoom 15, only on the first fix.
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                currentLatLng = latLng;
                gpspointLatLng = latLng;
                if (currentLatLng != null) {
                }
                if (locationMarker == null) {
                    locationMarker = aMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point))
                            .anchor(0.5f, 0.5f));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }
            } else {
                // A failed fix is only logged with its error code and text, and the last good
                // position stays in use.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }


    /**
     * The map calls this when its location layer turns on. The client is created only once, with
     * this fragment as its listener, and starts high-accuracy updates every 3 seconds (3 * 1000
     * ms).
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(3 * 1000);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }


    /**
     * Stops, destroys and nulls the client, so the next activate builds a fresh one. startLocation
     * needs activate to have run again before it can work.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Records the zoom and radius being sent, then asks the presenter for stations around the
     * given centre. The results come back through addData.
     */
    private void getMapData(double longitude, double latitude, int zoom, int aggregationRadius) {
        lastZoom = zoom;
        lastRadius = aggregationRadius;
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("longitude", String.valueOf(longitude));
        paramsData.put("latitude", String.valueOf(latitude));
        paramsData.put("radius", String.valueOf(aggregationRadius));
        paramsData.put("aggregationLevel", String.valueOf(zoom));
        getMvpPresenter().getList("rest/app/v3/station/map", SignUtils.getParams(paramsData, ""));
    }

    /**
     * position is null before the first fix; it then goes as "" and the distance comes back empty
     * (shown as 未知).
     */
    private void getSiteInfo(LatLng position, String operatorId, String stationId) {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("longitude", position == null ? "" : String.valueOf(position.longitude));
        paramsData.put("latitude", position == null ? "" : String.valueOf(position.latitude));
        paramsData.put("operatorId", operatorId);
        paramsData.put("stationId", stationId);
        // The reply arrives in addSiteInfoData, or in showErrorMsg if the request fails.
        getMvpPresenter().getSiteInfo("rest/app/v3/station/summaryInfo", SignUtils.getParams(paramsData, ""));
    }


    /**
     * Clears every marker on the map, including the position marker, so the position is redrawn
     * from gpspointLatLng first.
     */
    private void addMarkersToMap(List<MapInfoBean> list) {
        try {
            aMap.clear();
            if (gpspointLatLng != null) {
                aMap.addMarker(new MarkerOptions()
                        .position(gpspointLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point))
                        .anchor(0.5f, 0.5f));
            }
            // idex is the index of the bean that matches rsMapInfoBean, the station preselected by
            // the broadcast, or -1 when none matches.
            int idex = -1;
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    MapInfoBean m = list.get(i);
                    // Ids follow list order and match the titles given to the markers below.
                    m.setId(String.valueOf(i));
                    if (m != null) {
                        double latitude = Double.parseDouble(m.getStationLat());
                        double longitude = Double.parseDouble(m.getStationLng());
                        LatLng lng = new LatLng(latitude, longitude);
                        if (!TextUtils.isEmpty(m.getOperatorId()) && !TextUtils.isEmpty(m.getStationId())) {
                            // A match copies the fresh free count into rsMapInfoBean; if several
                            // beans match, the last one wins.
                            if (rsMapInfoBean != null && rsMapInfoBean.getOperatorId().equals(m.getOperatorId()) && rsMapInfoBean.getStationId().equals(m.getStationId())) {
                                rsMapInfoBean.setConnectorAvaliable(m.getConnectorAvaliable());
                                idex = i;
                            }
                        }
                        // Clusters show their station total in the cluster style and carry no
                        // object.
                        if (m.getIsAggregate().equals("1")) {
                            View marker_View = LayoutInflater.from(getActivity()).inflate(R.layout.marker_bg_layout, null);
                            TextView tv_num = (TextView) marker_View.findViewById(R.id.tv_num);
                            TextPaint tp = tv_num.getPaint();
                            tp.setFakeBoldText(false);
                            tv_num.setText(m.getTotalStationQty());
                            tv_num.setTextColor(0xff666666);
                            RelativeLayout rl_bg = (RelativeLayout) marker_View.findViewById(R.id.rl_bg);
                            rl_bg.setBackgroundResource(R.mipmap.juhe_icon);
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(marker_View);
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .icon(bitmapDescriptor)
                                    .position(lng).title(String.valueOf(i));
                            Marker marker = aMap.addMarker(markerOptions);
                            markerAllList.add(marker);
                        } else {
                            View marker_View = LayoutInflater.from(getActivity()).inflate(R.layout.marker_bg_layout, null);
                            TextView tv_num = (TextView) marker_View.findViewById(R.id.tv_num);
                            RelativeLayout rl_bg = (RelativeLayout) marker_View.findViewById(R.id.rl_bg);
                            if (TextUtils.isEmpty(m.getConnectorAvaliable())) {
                                tv_num.setText("");
                            } else {
                                tv_num.setText("空闲 " + m.getConnectorAvaliable());
                            }
                            // A station at exactly selectedLatLng keeps its selected style across
                            // reloads and is raised to the top below.
                            if (selectedLatLng != null) {
                                if (selectedLatLng.longitude == longitude && selectedLatLng.latitude == latitude) {
                                    tv_num.setTextColor(Color.WHITE);
                                    TextPaint tp = tv_num.getPaint();
                                    tp.setFakeBoldText(false);
                                    rl_bg.setBackgroundResource(R.mipmap.mark_selected);
                                } else {
                                    tv_num.setTextColor(0xff5fad4a);
                                    TextPaint tp = tv_num.getPaint();
                                    tp.setFakeBoldText(true);
                                    rl_bg.setBackgroundResource(R.mipmap.mark_unselected);
                                }
                            } else {
                                TextPaint tp = tv_num.getPaint();
                                tp.setFakeBoldText(true);
                                tv_num.setTextColor(0xff5fad4a);
                                rl_bg.setBackgroundResource(R.mipmap.mark_unselected);
                            }
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(marker_View);
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .icon(bitmapDescriptor)
                                    .position(lng).title(String.valueOf(i));
                            Marker marker = aMap.addMarker(markerOptions);
                            if (selectedLatLng != null && selectedLatLng.longitude == longitude && selectedLatLng.latitude == latitude) {
                                marker.setToTop();
                            }
                            // The free count stored here is what resetselectedLatLngMarker writes
                            // when it restores this marker.
                            marker.setObject(m.getConnectorAvaliable());
                            markerAllList.add(marker);
                        }

                    }
                }
            }
            // Selects the preselected station as if it had been tapped: it is drawn selected,
            // becomes the last selection and its summary is fetched. rsMapInfoBean is then cleared
            // so later reloads do not select it again. markerAllList and list share indices
            // because each bean adds exactly one marker.
            if (idex > -1) {
                currentClickMarker = markerAllList.get(idex);
                final MapInfoBean m_selected = list.get(idex);
                if (m_selected != null) {
                    currentClickMapInfoBean = m_selected;
                    changeMarkerImg(currentClickMarker);
                    lastClickMarker = currentClickMarker;
                    lastClickMapInfoBean = m_selected;
                    selectedLatLng = new LatLng(Double.parseDouble(rsMapInfoBean.getStationLat()), Double.parseDouble(rsMapInfoBean.getStationLng()));
                    getSiteInfo(gpspointLatLng, m_selected.getOperatorId(), m_selected.getStationId());
                    rsMapInfoBean = null;
                }
            }
            isLoading = false;
        } catch (Exception e) {
            // Any exception, such as a coordinate that does not parse, stops the redraw at that
            // bean but still clears isLoading.
            isLoading = false;
            e.printStackTrace();
        }
    }

    /**
     * Converts the centre of the view to a map position. Example: a MapView spanning 0 to 1080
     * wide and 0 to 1920 high, with getX and getY both 0, gives the screen point (540, 960).
     */
    public LatLng getMapCenterPoint() {
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        int x = (int) (mapView.getX() + (right - left) / 2);
        int y = (int) (mapView.getY() + (bottom - top) / 2);
        Projection projection = aMap.getProjection();
        LatLng pt = projection.fromScreenLocation(new Point(x, y));
        return pt;
    }

    /**
     * Moves locationMarker to the target position whether the camera animation finishes or is
     * cancelled.
     */
    class MyCancelCallback implements AMap.CancelableCallback {
        LatLng targetLatlng;

        public void setTargetLatlng(LatLng latlng) {
            targetLatlng = latlng;
        }

        @Override
        public void onFinish() {
            if (locationMarker != null && targetLatlng != null) {
                locationMarker.setPosition(targetLatlng);
            }
        }

        @Override
        public void onCancel() {
            if (locationMarker != null && targetLatlng != null) {
                locationMarker.setPosition(targetLatlng);
            }
        }
    }

    /**
     * Priority 1000 places this receiver early when the action is sent as an ordered broadcast. It
     * is registered on the activity, so onDestroy unregisters it there.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Preselects a station sent by broadcast. It clears the current selection and centres the map
     * at zoom 15. When both ids are given, it also stores rsMapInfoBean for addMarkersToMap to
     * match on the next load.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                cancelSelecedSite();
                String messge = intent.getStringExtra("code");
                String latitude = intent.getStringExtra("latitude");
                String longitude = intent.getStringExtra("longitude");
                String operatorId = intent.getStringExtra("operatorId");
                String stationId = intent.getStringExtra("stationId");
                // Without both coordinates, the map does not move and no station is stored.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    LatLng lng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(lng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    if (!TextUtils.isEmpty(operatorId) && !TextUtils.isEmpty(stationId)) {
                        rsMapInfoBean = new MapInfoBean();
                        rsMapInfoBean.setIsAggregate("0");
                        rsMapInfoBean.setSelected(true);
                        rsMapInfoBean.setOperatorId(operatorId);
                        rsMapInfoBean.setStationId(stationId);
                        rsMapInfoBean.setStationLng(longitude);
                        rsMapInfoBean.setStationLat(latitude);
                    }
                    // Re-enables reloads so the load after this camera move can pick up
                    // rsMapInfoBean.
                    isGetListData = true;
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Performs the same deselection as onMapClick; it runs before a broadcast moves the map.
     */
    private void cancelSelecedSite() {
        try {
            if (currentClickMarker != null && currentClickMapInfoBean != null) {
                MarkerOptions options = currentClickMarker.getOptions();
                options.getIcon().recycle();
                currentClickMarker.remove();
                View marker_View = LayoutInflater.from(getActivity()).inflate(R.layout.marker_bg_layout, null);
                TextView tv_num = (TextView) marker_View.findViewById(R.id.tv_num);
                TextPaint tp = tv_num.getPaint();
                tp.setFakeBoldText(true);
                tv_num.setText("空闲 " + currentClickMapInfoBean.getConnectorAvaliable());
                tv_num.setTextColor(0xff5fad4a);
                RelativeLayout rl_bg = (RelativeLayout) marker_View.findViewById(R.id.rl_bg);
                rl_bg.setBackgroundResource(R.mipmap.mark_unselected);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(marker_View);
                options.icon(bitmapDescriptor);
                currentClickMarker.setMarkerOptions(options);
                aMap.addMarker(options);
                lastClickMarker = null;
                lastClickMapInfoBean = null;
                selectedLatLng = null;
                rl_bottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user counts as logged in when a non-empty sessionId is stored under DataType.sp.
     */
    private boolean isLogin() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getActivity());
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        if (!TextUtils.isEmpty(token)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears all DataType.sp data, then starts login in a new task with the old task cleared, so
     * back does not return here.
     */
    public void jumpToLoginActivity() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(
                getActivity().getApplicationContext());
        dataManagementCenter.clearData(DataType.sp);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Cleared by a single-station tap and set again by addSiteInfoData, showErrorMsg and the
     * broadcast. Camera changes load stations only while it is true.
     */
    private boolean isGetListData = true;
    private MapView mapView;
    private AMap aMap;
    /**
     * lastClickMarker and lastClickMapInfoBean hold the station drawn as selected.
     * currentClickMarker and currentClickMapInfoBean hold the last tapped marker, whether a
     * cluster or a station.
     */
    private Marker lastClickMarker;
    private Marker currentClickMarker;
    private LatLng currentLatLng;
    /**
     * Last good fix, null until the first one. currentLatLng also moves to a tapped cluster.
     */
    private LatLng gpspointLatLng;
    /**
     * Position of the selected station, compared by exact double equality to keep its style across
     * reloads. It is null when nothing is selected.
     */
    private LatLng selectedLatLng;
    /**
     * Integer zoom from the last camera change; a cluster tap also raises it by one.
     */
    private int zoom;
    private int lastZoom;
    /**
     * In metres. The value 100 is used only until the first camera change computes a real one.
     */
    private int aggregationRadius = 100;
    private int lastRadius = 0;
    /**
     * Beans of the last non-empty station list; marker titles are indexes into it.
     */
    private List<MapInfoBean> list = new ArrayList<>();
    private MapInfoBean currentClickMapInfoBean = null;
    /**
     * The station the navigation dialog routes to. It is set on a single-station tap and is not
     * cleared on deselect.
     */
    private MapInfoBean naviMapInfoBean = null;
    private MapInfoBean lastClickMapInfoBean = null;
    /**
     * Station preselected by the broadcast, kept until a list load contains it.
     */
    private MapInfoBean rsMapInfoBean = null;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    @Bind(R.id.iv_daohang)
    ImageView iv_daohang;
    @Bind(R.id.iv_parkFee)
    ImageView iv_parkFee;
    @Bind(R.id.tv_stationName)
    TextView tv_stationName;
    @Bind(R.id.tv_distance)
    TextView tv_distance;
    @Bind(R.id.tv_directAvaliable_title)
    TextView tv_directAvaliable_title;
    @Bind(R.id.tv_directAvaliable)
    TextView tv_directAvaliable;
    @Bind(R.id.tv_alternatingAvaliable_title)
    TextView tv_alternatingAvaliable_title;
    @Bind(R.id.tv_alternatingAvaliable)
    TextView tv_alternatingAvaliable;
    @Bind(R.id.tv_totalPrice)
    TextView tv_totalPrice;
    @Bind(R.id.tv_totalPrice_fuhao)
    TextView tv_totalPrice_fuhao;
    @Bind(R.id.tv_position)
    TextView tv_position;
    @Bind(R.id.tv_parkFee)
    TextView tv_parkFee;
    @Bind(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @Bind(R.id.ll_stars)
    StarLayout ll_stars;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.tv_demonstration)
    TextView tv_demonstration;
    @Bind(R.id.tv_vincode)
    TextView tv_vincode;
    @Bind(R.id.tv_isParkingFree)
    TextView tv_isParkingFree;//费用说明 是否免停车费 免费没有具体金额
    @Bind(R.id.tv_operatorDiscount)
    TextView tv_operatorDiscount;

    /**
     * Created on the first good fix and never replaced. onClick uses its presence to tell that a
     * fix exists.
     */
    Marker locationMarker;
    MyCancelCallback myCancelCallback = new MyCancelCallback();
    Projection projection;
    boolean useMoveToLocationWithMapMode = true;
    /**
     * One marker per bean of list, in the same order, rebuilt on each load.
     */
    List<Marker> markerAllList = new ArrayList<Marker>();
    int icount = 0;

    private static final int MMP_PERMISSIONS_REQUEST_CODE = 160;
    /**
     * Both location permissions are requested together by checkPermissions.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Turned off after a denial, so onResume stops asking.
     */
    private boolean isNeedCheck = true;
    /**
     * Summary of the station last shown in the panel, read when the panel is tapped.
     */
    private SiteInfoBean siteInfoBean = null;

}
