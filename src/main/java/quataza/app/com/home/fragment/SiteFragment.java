/*
 * Shows a paged, filterable list of stations next to an AMap view, sorted by the device's current
 * location. On resume it checks location permissions and starts the location client, which AMap
 * creates through activate once this fragment is set as its location source. Each successful fix
 * stores latitude and longitude, broadcasts them, and calls onRefresh. onRefresh and onLoadMore
 * set pageNo and isPull, then getData sends every filter field to the presenter, and addData
 * either replaces or appends the rows. The four quick-filter buttons, the filter popup's reset and
 * multi-select callbacks all edit the same filter strings and the shared filterParam before
 * refreshing. A row's right action opens a dialog that hands off navigation to one of three
 * external map apps.
 */
package quataza.app.com.home.fragment;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.swipetoloadlayout.base.OnLoadMoreListener;
import business.com.lib_base.view.swipetoloadlayout.base.OnRefreshListener;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.activity.SiteDetailActivity;
import quataza.app.com.home.adapter.SiteAdapter;
import quataza.app.com.home.bean.FilterBean;
import quataza.app.com.home.bean.FilterParam;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.dialog.MapNaviDialogFragment;
import quataza.app.com.view.popmenu.SiteFilterPopMenu;

@CreatePresenter(SiteListPresenter.class)
public class SiteFragment extends BaseFragment<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView,
        MapNaviDialogFragment.onClicMyListener, SiteFilterPopMenu.DialogTwoButtonCallBack, OnRefreshListener, OnLoadMoreListener,
        LocationSource, AMapLocationListener {
    private MapView mapView;
    private AMap aMap;

    @Bind(R.id.refresh)
    SwipeToLoadLayout mLoadLayout;

    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_filter)
    ImageView iv_filter;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.line_all)
    View line_all;
    @Bind(R.id.tv_taxi)
    TextView tv_taxi;
    @Bind(R.id.tv_onlineCar)
    TextView tv_onlineCar;
    @Bind(R.id.tv_operatorDiscount)
    TextView tv_operatorDiscount;
    @Bind(R.id.tv_ParkingFree)
    TextView tv_ParkingFree;

    private SiteAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * Row list handed to SiteAdapter; item clicks read it by position, so the adapter's rows must
     * stay in step with it.
     */
    private List<SiteInfoBean> mData = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum; reset to 1 on each refresh and raised by one per
     * load-more.
     */
    private int pageNo = 1;
    /**
     * Also the threshold onLoadMore checks: a page of 10 rows suggests more may follow.
     */
    private int pageSize = 10;

    /**
     * Holds the number of rows in the last response, not a page count; onLoadMore compares it with
     * 10.
     */
    private int totalPage = 0;

    private boolean isLoadMore = true;
    /**
     * true means the next response replaces the list (refresh); false means it is appended
     * (load-more).
     */
    private boolean isPull = true;

    private String keyWord = "";//搜索词
    private String longitude = "";
    private String latitude = "";
    private String stationName = "";//站点名称

    /**
     * For these filter strings, "-1" means the filter is off; getData sends them as they are.
     */
    private String positionType = "-1";//位置类型 多选
    private String vehicleType = "-1";//服务类型 多选

    private String isNearToilet = "-1";//是否含有厕所
    private String isNearStore = "-1";//是否含有便利店
    private String isNearRestaurant = "-1";//是否含有餐厅
    private String isNearLounge = "-1";//是否含有休息室
    private String isNearCanopy = "-1";//是否含有雨棚

    private String strleve = "";

    private String areaId = "";//区域id
    private String isParkingFree = "-1";//是否免费停车
    private String isLimitFree = "-1";//是否限时免费
    private String isJohnson = "-1";//是否强生
    private String operatorDiscountFlag = "-1";//是否运营商折扣

    /**
     * Mirrors the filter strings so the popup can show the current selection; it starts with all
     * eleven values off.
     */
    private FilterParam filterParam = new FilterParam("-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1");
    boolean useMoveToLocationWithMapMode = true;

    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private final static int MMP_PERMISSIONS_REQUEST_CODE = 0xa0;
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * Stays true until a response arrives or permission is denied; while true, each resume on
     * Android M and above runs the permission check.
     */
    private boolean isNeedCheck = true;


    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;


    private List<FilterBean> mcarData = new ArrayList<>();//车辆服务
    private List<FilterBean> mlocationData = new ArrayList<>();//位置类型
    private List<FilterBean> mserviceData = new ArrayList<>();//专用
    private SiteFilterPopMenu popMenu;

    private boolean isNeedNet = false;

    /**
     * These flags track which quick-filter buttons are highlighted, so a second tap turns the
     * filter off.
     */
    private boolean isSelectedTaxi = false;
    private boolean isSelectedOnlineCar = false;
    private boolean isSelectedOperatorDiscount = false;
    private boolean isSelecteParkingFree = false;

    /**
     * Station chosen by a row's right action; the map hand-off methods read its coordinates.
     */
    private SiteInfoBean naviMapInfoBean = null;

    /**
     * Stays null until the first successful fix; onResume and checkPermissions start location only
     * while it is null.
     */
    private LatLng gpspointLatLng;

    @Override
    protected void initTitle() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the superclass call, then the same view is bound and
        // searched for the map.
        rootView = inflater.inflate(R.layout.fragment_site, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initMapView(savedInstanceState, rootView);

        return rootView;
    }

    private void initMapView(Bundle savedInstanceState, View view) {
        mapView = (MapView) view.findViewById(R.id.map);
        // MapView needs the fragment's lifecycle calls forwarded, starting with onCreate and the
        // saved state.
        mapView.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check keeps the map and its location setup from being configured twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMapLocation();
        }
    }

    private void setUpMapLocation() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);//启动定位
        // Registering this fragment as location source makes AMap call activate, which creates the
        // location client that startLocation later uses.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // On API 23 and above the runtime permission check comes first; on older releases
        // permissions are granted at install, so location can start directly.
        useMoveToLocationWithMapMode = true;
        //获取手机运行系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isNeedCheck) {
                checkPermissions(needPermissions);
            } else {
                if (gpspointLatLng == null) {
                    startLocation();
                }
            }
        } else {
            if (gpspointLatLng == null) {
                startLocation();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // Stops updates while hidden; onResume restarts them if no fix has been stored yet.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        useMoveToLocationWithMapMode = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map's resources, then the location client if activate ever created it.
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void initView() {
        // The dialog is shown before filter refreshes and dismissed by hideLoading or a failed
        // fix.
        dialog = initProgressDialog(getActivity(), "正在载入数据...");

        popMenu = new SiteFilterPopMenu(getActivity(), this);

        // Row changes do not resize the RecyclerView, so layout can skip measuring it again.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        mAdapter = new SiteAdapter(getActivity().getApplicationContext(), mData);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new SiteAdapter.onItemClickListener() {
            @Override
            public void onBtnCancelClick(View v, int position) {
            }

            @Override
            public void onBtnClick(View v, int position) {
            }

            @Override
            public void onItemClick(View v, int position) {
                // Login is judged by a non-empty stored sessionId; without it the user is sent to
                // the login screen.
                if (isLogin()) {
                    final SiteInfoBean entity = mData.get(position);

                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                    // latitude and longitude are empty strings until the first fix succeeds.
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("operatorId", entity.getOperatorId());
                    intent.putExtra("stationId", entity.getStationId());
                    startActivity(intent);
                } else {
                    jumpToLoginActivity();
                }


            }

            @Override
            public void onRightItemClick(View v, int position) {
                // Saves the station before the dialog opens, because onSelectMap runs later and
                // reads naviMapInfoBean.
                naviMapInfoBean = mData.get(position);
                if (naviMapInfoBean != null) {
                    MapNaviDialogFragment.newInStance().setClicTakePhotookListener(SiteFragment.this).show(getFragmentManager(), "");
                }
            }

            @Override
            public void onLeftItemClick(View v, int position) {
            }
        });
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this fragment.
        mLoadLayout.setOnRefreshListener(this);
        mLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * Fills the popup's three option lists with fixed entries; each call adds the entries again to
     * the same lists.
     */
    @Override
    protected void setData() {
        //车辆服务类型
        FilterBean bean = new FilterBean();
        bean.setCityid(10);
        bean.setSelected(true);
        bean.setCityname("出租车");
        mcarData.add(bean);

        FilterBean bean1 = new FilterBean();
        bean1.setCityid(10);
        bean1.setSelected(false);
        bean1.setCityname("物流车");
        mcarData.add(bean1);

        //专用 特色服务
        for (int i = 1; i < 7; i++) {
            // The loop makes six entries with ids 1 to 6; only id 1 is selected and labeled
            // differently.
            if (i == 1) {
                FilterBean filterBean4 = new FilterBean();
                filterBean4.setCityid(i);
                filterBean4.setSelected(true);
                filterBean4.setCityname("免费停车");
                mserviceData.add(filterBean4);
            } else {
                FilterBean filterBean3 = new FilterBean();
                filterBean3.setCityid(i);
                filterBean3.setSelected(false);
                filterBean3.setCityname("休息室");
                mserviceData.add(filterBean3);
            }
        }


        FilterBean filterBean = new FilterBean();
        filterBean.setCityid(10);
        filterBean.setSelected(true);
        filterBean.setCityname("地上");
        mlocationData.add(filterBean);

        FilterBean filterBean2 = new FilterBean();
        filterBean2.setCityid(10);
        filterBean2.setSelected(false);
        filterBean2.setCityname("地下");
        mlocationData.add(filterBean2);

        popMenu.setData(mcarData, mlocationData, mserviceData);
    }

    @OnClick({R.id.ll_filter, R.id.tv_onlineCar, R.id.tv_ParkingFree, R.id.tv_operatorDiscount, R.id.tv_taxi})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_filter:

                // Opens the popup below line_all only if it is not already showing, then passes
                // filterParam so it shows the current choices.
                if (!popMenu.getPopupWindow().isShowing()) {
                    popMenu.showAsDropDown(line_all);
                    popMenu.setFilterParam(filterParam);
                }
                break;
            case R.id.tv_taxi:
                // Taxi and online-car are mutually exclusive: selecting one sets vehicleType to
                // "1" or "5" and greys out the other, and tapping the active one sets it back to
                // "-1".
                if (isSelectedTaxi) {
                    vehicleType = "-1";
                    filterParam.setVehicleType("-1");
                    tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_taxi.setTextColor(0xFF666666);
                    isSelectedTaxi = false;
                } else {
                    tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    tv_taxi.setTextColor(0xFF49AE7C);
                    isSelectedTaxi = true;
                    isSelectedOnlineCar = false;
                    vehicleType = "1";
                    filterParam.setVehicleType("1");
                    tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_onlineCar.setTextColor(0xFF666666);
                    isSelectedOnlineCar = false;
                }
                // Each quick-filter change shows the loading dialog and reloads page 1 with the
                // new filter.
                dialog.show();
                onRefresh();
                break;
            case R.id.tv_onlineCar:
                if (isSelectedOnlineCar) {
                    vehicleType = "-1";
                    filterParam.setVehicleType("-1");
                    tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_onlineCar.setTextColor(0xFF666666);
                    isSelectedOnlineCar = false;
                } else {
                    tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    tv_onlineCar.setTextColor(0xFF49AE7C);
                    isSelectedOnlineCar = true;
                    vehicleType = "5";
                    filterParam.setVehicleType("5");
                    tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_taxi.setTextColor(0xFF666666);
                    isSelectedTaxi = false;
                }
                dialog.show();
                onRefresh();
                break;
            case R.id.tv_operatorDiscount:
                // Operator discount and free parking toggle independently between "1" and "-1"
                // without affecting other buttons.
                if (isSelectedOperatorDiscount) {
                    operatorDiscountFlag = "-1";
                    filterParam.setOperatorDiscountFlag("-1");
                    tv_operatorDiscount.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_operatorDiscount.setTextColor(0xFF666666);
                    isSelectedOperatorDiscount = false;
                } else {
                    tv_operatorDiscount.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    tv_operatorDiscount.setTextColor(0xFF49AE7C);
                    isSelectedOperatorDiscount = true;
                    operatorDiscountFlag = "1";
                    filterParam.setOperatorDiscountFlag("1");
                }
                dialog.show();
                onRefresh();
                break;
            case R.id.tv_ParkingFree:
                if (isSelecteParkingFree) {
                    isParkingFree = "-1";
                    filterParam.setIsParkingFree("-1");
                    tv_ParkingFree.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_ParkingFree.setTextColor(0xFF666666);

                    isSelecteParkingFree = false;
                } else {
                    tv_ParkingFree.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    tv_ParkingFree.setTextColor(0xFF49AE7C);
                    isSelecteParkingFree = true;
                    isParkingFree = "1";
                    filterParam.setIsParkingFree("1");
                }
                dialog.show();
                onRefresh();
                break;
        }
    }

    @Override
    public void leftClick(FilterParam param) {

        stationName = "";
        positionType = "-1";
        vehicleType = "-1";
        isNearToilet = "-1";
        isNearStore = "-1";
        isNearRestaurant = "-1";
        isNearLounge = "-1";
        isNearCanopy = "-1";
        isLimitFree = "-1";
        isJohnson = "-1";
        operatorDiscountFlag = "-1";
        isParkingFree = "-1";
        strleve = "";

        filterParam.setVehicleType(vehicleType);
        filterParam.setPositionType(positionType);
        filterParam.setIsParkingFree(isParkingFree);
        filterParam.setIsNearToilet(isNearToilet);
        filterParam.setIsNearStore(isNearStore);
        filterParam.setIsNearRestaurant(isNearRestaurant);
        filterParam.setIsNearLounge(isNearLounge);
        filterParam.setIsNearCanopy(isNearCanopy);
        filterParam.setIsLimitFree(isLimitFree);
        filterParam.setIsJohnson(isJohnson);
        filterParam.setOperatorDiscountFlag(operatorDiscountFlag);

        tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        tv_taxi.setTextColor(0xFF666666);

        isSelectedTaxi = false;

        tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        tv_onlineCar.setTextColor(0xFF666666);
        isSelectedOnlineCar = false;

        tv_operatorDiscount.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        tv_operatorDiscount.setTextColor(0xFF666666);
        isSelectedOperatorDiscount = false;

        tv_ParkingFree.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        tv_ParkingFree.setTextColor(0xFF666666);
        isSelecteParkingFree = false;

        // Unlike the other filter paths, this refresh does not show the loading dialog first.
        onRefresh();

    }

    @Override
    public void rightClick(String id, String districtid) {
    }

    @Override
    public void windowOutClick() {

    }

    @Override
    public void hideSerchIcon(boolean flag) {

    }

    /**
     * Copies every selection from the popup into the fields and filterParam, then updates the
     * quick buttons to match before reloading.
     */
    @Override
    public void onMultiSelect(FilterParam param) {

        positionType = param.getPositionType();
        vehicleType = param.getVehicleType();
        isNearToilet = param.getIsNearToilet();
        isNearStore = param.getIsNearStore();
        isNearRestaurant = param.getIsNearRestaurant();
        isNearLounge = param.getIsNearLounge();
        isNearCanopy = param.getIsNearCanopy();
        isLimitFree = param.getIsLimitFree();
        isJohnson = param.getIsJohnson();

        operatorDiscountFlag = param.getOperatorDiscountFlag();


        strleve = param.getCertificateLevel();
        // A multi-select always clears any area choice.
        areaId = "";

        isParkingFree = param.getIsParkingFree();

        filterParam.setVehicleType(vehicleType);
        filterParam.setPositionType(positionType);
        filterParam.setIsParkingFree(isParkingFree);
        filterParam.setIsNearToilet(isNearToilet);
        filterParam.setIsNearStore(isNearStore);
        filterParam.setIsNearRestaurant(isNearRestaurant);
        filterParam.setIsNearLounge(isNearLounge);
        filterParam.setIsNearCanopy(isNearCanopy);
        filterParam.setIsLimitFree(isLimitFree);
        filterParam.setIsJohnson(isJohnson);
        filterParam.setOperatorDiscountFlag(operatorDiscountFlag);

        // Button state follows vehicleType: "-1" or "2" greys out both, "1" highlights taxi, "5"
        // highlights online-car; any other value leaves both buttons as they were.
        if (param.getVehicleType().equals("-1") || param.getVehicleType().equals("2")) {
            tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            tv_taxi.setTextColor(0xFF666666);
            isSelectedTaxi = false;
            tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            tv_onlineCar.setTextColor(0xFF666666);
            isSelectedOnlineCar = false;
        } else if (param.getVehicleType().equals("1")) {
            tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_green_all);
            tv_taxi.setTextColor(0xFF49AE7C);
            isSelectedTaxi = true;
            tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            tv_onlineCar.setTextColor(0xFF666666);
            isSelectedOnlineCar = false;
        } else if (param.getVehicleType().equals("5")) {
            tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_green_all);
            tv_onlineCar.setTextColor(0xFF49AE7C);
            isSelectedOnlineCar = true;
            tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            tv_taxi.setTextColor(0xFF666666);
            isSelectedTaxi = false;
        }

        // Any discount or parking value other than "-1" counts as selected and highlights its
        // button.
        if (param.getOperatorDiscountFlag().equals("-1")) {
            tv_operatorDiscount.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            tv_operatorDiscount.setTextColor(0xFF666666);
            isSelectedOperatorDiscount = false;
        } else {
            tv_operatorDiscount.setBackgroundResource(R.drawable.btn_border_radius_green_all);
            tv_operatorDiscount.setTextColor(0xFF49AE7C);
            isSelectedOperatorDiscount = true;
        }

        if (param.getIsParkingFree().equals("-1")) {
            tv_ParkingFree.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            tv_ParkingFree.setTextColor(0xFF666666);
            isSelecteParkingFree = false;
        } else {
            tv_ParkingFree.setBackgroundResource(R.drawable.btn_border_radius_green_all);
            tv_ParkingFree.setTextColor(0xFF49AE7C);
            isSelecteParkingFree = true;
        }

        dialog.show();
        onRefresh();
    }

    @Override
    public void addData(SiteListFeed feed) {
        // After the first response, later resumes skip the permission check.
        isNeedCheck = false;
        onComplete(mLoadLayout);
        ll_empty.setVisibility(View.GONE);
        if (feed.getData() != null) {
            // Example: a page with 10 rows sets totalPage to 10, so load-more may fetch the next
            // page; a page with 7 rows stops it.
            totalPage = feed.getData().size();
            if (feed.getData().size() > 0) {
                // A refresh replaces the rows; a load-more appends them.
                if (isPull) {
                    mAdapter.clear();
                    mAdapter.addAll(feed.getData());
                } else {
                    mAdapter.addAll(feed.getData());
                }
            } else {
                // An empty or missing list on refresh clears the rows and shows the empty view; on
                // load-more the rows already shown stay.
                if (isPull) {
                    ll_empty.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                }
            }
        } else {
            if (isPull) {
                ll_empty.setVisibility(View.VISIBLE);
                mAdapter.clear();
            }
        }
    }

    @Override
    public void addCityData(CityFeed feed) {

    }

    @Override
    public void onRefresh() {
        // Each refresh also asks for a new fix; a successful fix calls onRefresh again with the
        // new coordinates.
        startLocation();
        pageNo = 1;
        isPull = true;
        getData();
    }


    @Override
    public void onLoadMore() {
        // isPull is set to false before the check, so even a refused load-more marks the next
        // response as an append.
        isPull = false;
        if (totalPage >= 10) {
            pageNo++;
            getData();
        } else {
            ToastUtil.showShort(getContext(), "暂无更多数据");
            // The spinner has to be stopped here because no request is sent on this path.
            mLoadLayout.setLoadingMore(false);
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
        // The dialog is dismissed only while the activity is alive and the dialog is showing.
        if (getActivity() != null && !getActivity().isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
    }

    @Override
    public void showErrorMsg(String msg, String content) {
        // A failed page ends the pull or load-more spinner too.
        onComplete(mLoadLayout);
        // A blank message gives no toast, but the spinner is still stopped.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(getActivity(), msg);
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
    }

    @Override
    public void responseSucceed(Feed feed) {
    }

    private void getData() {
        HashMap<String, String> paramsData = new HashMap<>();
        // Numeric values are sent as decimal strings; longitude and latitude are empty before the
        // first fix.
        paramsData.put("pageNum", (pageNo) + "");
        paramsData.put("pageSize", pageSize + "");
        paramsData.put("longitude", longitude + "");
        paramsData.put("latitude", latitude + "");
        paramsData.put("stationName", stationName);

        paramsData.put("vehicleType", vehicleType);

        // Two flags become one parkFeeType: both "1" gives "1,2,3", free parking alone gives "1",
        // time-limited free alone gives "2,3". If neither flag is "1", no parkFeeType key is sent.
        if ("1".equals(isParkingFree) && "1".equals(isLimitFree)) {
            paramsData.put("parkFeeType", "1,2,3");
        } else if ("1".equals(isParkingFree) && "-1".equals(isLimitFree)) {
            paramsData.put("parkFeeType", "1");
        } else if ("-1".equals(isParkingFree) && "1".equals(isLimitFree)) {
            paramsData.put("parkFeeType", "2,3");
        }

        // The special-purpose filter is sent only when set; otherwise the key is left out.
        if ("1".equals(isJohnson)) {
            paramsData.put("specialPurposeDesc", "强生");
        }

        paramsData.put("operatorDiscountFlag", operatorDiscountFlag);

        paramsData.put("positionType", positionType);
        paramsData.put("isNearToilet", isNearToilet);
        paramsData.put("isNearStore", isNearStore);
        paramsData.put("isNearRestaurant", isNearRestaurant);
        paramsData.put("isNearCanopy", isNearCanopy);
        paramsData.put("isNearLounge", isNearLounge);

        paramsData.put("certificateLevel", strleve);

        // The map is passed to SignUtils, and the request is sent with the map it returns.
        HashMap<String, String> params = SignUtils.getParams(paramsData, "");
        getMvpPresenter().getList("rest/app/v3/station/list", params);
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Only fixes with error code 0 are used; any other code dismisses the loading dialog
            // and is logged.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                gpspointLatLng = latLng;

                latitude = String.valueOf(latLng.latitude);
                longitude = String.valueOf(latLng.longitude);

                if (gpspointLatLng != null) {
                    // Broadcasts the new coordinates so the home screen can refresh with them. The
                    // package keeps them inside this app, whose receiver is registered at runtime.
                    Intent msgIntent = new Intent("quataza.app.com.toRefreshHomeFragment.intent.MESSAGE_RECEIVED");
                    msgIntent.setPackage(getActivity().getPackageName());
                    msgIntent.putExtra("code", "1");
                    msgIntent.putExtra("latitude", latitude);
                    msgIntent.putExtra("longitude", longitude);
                    getActivity().sendBroadcast(msgIntent);
                    
                    // Background fixes do not show the dialog during a load-more.
                    if (isPull) {
                        dialog.show();
                    }
                    onRefresh();
                    // onRefresh restarts the client, so stopping it afterwards leaves the client
                    // stopped once this fix has been used.
                    mlocationClient.stopLocation();
                }
            } else {
                //定位失败，记录错误码和错误信息
                if (getActivity()!= null && !getActivity().isFinishing() && dialog !=null){
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is built once, set to high accuracy with a 5000 ms interval, and started at
        // once; later starts go through startLocation.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mLocationOption.setInterval(5*1000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Once the client is destroyed and nulled, startLocation cannot run until activate creates
        // a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    private void startLocation() {
        // Uses mlocationClient directly, so activate must have run first.
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * 检查权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        // Missing permissions are requested; if all are granted, location starts only when no fix
        // is stored yet.
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            requestPermissions(needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
        } else {
            if (gpspointLatLng == null) {
                startLocation();
            }
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    @TargetApi(Build.VERSION_CODES.M)
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is requested again if it is not granted or if the system suggests
            // showing a rationale for it.
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns true only if every result is granted; an empty array counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // On denial the settings prompt is shown and isNeedCheck is cleared, so later resumes
            // do not ask again.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                startLocation();
            }
        }
    }

    /**
     * 显示提示信息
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

        // The dialog cannot be dismissed by back or outside taps; the user must choose cancel or
        // settings.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The current process name is used as the package name; for the app's main process the two
        // match.
        intent.setData(Uri.parse("package:" + getAppProcessName(getActivity())));
        startActivity(intent);
    }


    @Override
    public void onSelectMap(int type) {
        // 0, 1 and 2 choose the Gaode, Baidu and Tencent apps; any other value does nothing.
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

    private void goToGaodeMap() {
        if (!isInstalled("com.autonavi.minimap")) {
            Toast.makeText(mActivity, "请先安装高德地图客户端", Toast.LENGTH_SHORT).show();
        } else {
            // Station coordinates are stored as strings; parseDouble throws if either is not
            // numeric.
            LatLng endPoint = new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng()));

            StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("amap");

            stringBuffer.append("&lat=").append(endPoint.latitude)
                    .append("&lon=").append(endPoint.longitude)
                    .append("&keywords=" + "")
                    .append("&dev=").append(0)
                    .append("&style=").append(2);

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            // Setting the package makes the navigation intent open only in that app.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        }
    }

    private void goToBaiduMap() {
        if (!isInstalled("com.baidu.BaiduMap")) {
            Toast.makeText(mActivity, "请先安装百度地图客户端", Toast.LENGTH_SHORT).show();
        } else {
            // Station coordinates are converted with GCJ2BD before being passed to Baidu's URI,
            // because that app takes BD-09 points.
            LatLng endPoint = GCJ2BD(new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng())));

            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"
                    + endPoint.latitude + "," + endPoint.longitude + "|name:"
                    + "&mode=driving&src=" + getAppProcessName(getActivity())));
            startActivity(intent);
        }

    }

    private void goToTencentMap() {
        if (!isInstalled("com.tencent.map")) {
            Toast.makeText(mActivity, "请先安装腾讯地图客户端", Toast.LENGTH_SHORT).show();
        } else {
            // Tencent receives the station's GCJ-02 coordinates without conversion.
            LatLng endPoint = new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng()));

            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                    .append("&tocoord=").append(endPoint.latitude).append(",").append(endPoint.longitude)
                    .append("&to=").append("");

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            startActivity(intent);
        }
    }

    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        // Returns the name of the running process whose pid matches this one, or an empty string
        // if none matches.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }

    private boolean isInstalled(String packageName) {
        boolean flag = false;
        PackageManager manager = getActivity().getApplicationContext().getPackageManager();
        // Flag 0 lists packages without extra details; the loop stops at the first exact name
        // match.
        List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
        if (installedPackages != null) {
            Iterator<PackageInfo> it = installedPackages.iterator();
            while (it.hasNext()) {
                if (it.next().packageName.equals(packageName)) {
                    flag = true;
                    break;
                }
            }
        }

        return flag;
    }

    /**
     * 将百度坐标系 (BD-09) 转换成火星坐标系 (GCJ-02)
     *
     * @return LatLng
     */
    public static com.amap.api.maps.model.LatLng BD2GCJ(com.amap.api.maps.model.LatLng bd) {
        // Undoes GCJ2BD in reverse order: it removes the fixed offsets first, then subtracts the
        // small sine and cosine nudges from the radius and angle.
        double x = bd.longitude - 0.0065, y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double lng = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        return new com.amap.api.maps.model.LatLng(lat, lng);
    }

    /**
     * 将火星坐标系 (GCJ-02) 转换成百度坐标系 (BD-09)
     *
     * @return LatLng
     */
    public static com.amap.api.maps.model.LatLng GCJ2BD(com.amap.api.maps.model.LatLng point) {
        // Treats longitude as x and latitude as y, converts to radius z and angle theta, nudges
        // both by small terms that depend on the point, converts back, and adds fixed offsets.
        double x = point.longitude, y = point.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        return new com.amap.api.maps.model.LatLng(tempLat, tempLon);
    }


    private boolean isLogin() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getActivity());
        String token = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        boolean flag;
        if (TextUtils.isEmpty(token)) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    public void jumpToLoginActivity() {
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getActivity().getApplicationContext());
        // The stored sessionId is cleared before the jump, so isLogin returns false until a new
        // login stores one.
        dataManagementCenter.addData(DataType.sp, "sessionId", "");
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing task, so back does not return to this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
