/*
 * Finds places by keyword, or around a position passed in the Intent, and shows them in one list
 * built from two sources. One source is server stations from the presenter (addStationData, type
 * 0, kept in mbData). The other is AMap POI results (onPoiSearched, type 1, kept in mPoiData).
 * Each callback marks or converts its results on a new thread, then replaces its own list on the
 * main thread and calls refreshStationData, which rebuilds mData. Typing in edt_keyword starts the
 * searches. Tapping a row opens SearchSiteActivity with the own and destination coordinates, then
 * closes this screen.
 */
package quataza.app.com.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_base.view.recyclerview.OnItemClick;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.map.adapter.MapSiteAdapter;
import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;
import quataza.app.com.map.bean.StationInfoBean;
import quataza.app.com.map.presenter.MapListPresenter;
import quataza.app.com.map.view.IMapListMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 通过地图搜索站点
 */
@CreatePresenter(MapListPresenter.class)
public class SearchSiteByMapActivity extends BaseActivity<IMapListMvpView, MapListPresenter> implements IMapListMvpView, PoiSearch.OnPoiSearchListener {

    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.cardview)
    CardView cardview;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.edt_keyword)
    EditText edt_keyword;
    @Bind(R.id.tv_clear)
    TextView tv_clear;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;

    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private MapSiteAdapter mAdapter;
    /**
     * The adapter was built with this list, so it shows what refreshStationData puts here: server
     * stations first, then POIs.
     */
    private List<StationInfoBean> mData = new ArrayList<StationInfoBean>();
    /**
     * Server stations; cleared whenever the keyword drops below three characters or the clear
     * button is tapped.
     */
    private List<StationInfoBean> mbData = new ArrayList<StationInfoBean>();
    private List<StationInfoBean> mPoiData = new ArrayList<StationInfoBean>();

    /**
     * Set in afterTextChanged before the search thread starts; read by doSearchQuery,
     * doAroundSearchQuery and getData.
     */
    private String keyWord = "";// 要输入的poi搜索关键字
    private PoiResult poiResult; // poi返回的结果
    /**
     * Replaced by every search call; onPoiSearched compares against it, so only the answer to the
     * newest query is used.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * Always reset to 0 before a query, so only the first page is ever requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Stays null when the Intent lacks numeric coordinates; around searches then start nothing.
     */
    private LatLonPoint lp = null;// 自己的经纬度信息
    /**
     * Kept as the received strings and passed on unchanged to SearchSiteActivity.
     */
    private String latitude = "";
    private String longitude = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The views are bound before super.onCreate runs, so the bound fields are already set
        // during the base class's setup.
        setContentView(R.layout.activity_search_map);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initImmersionBar() {

        super.initImmersionBar();

        // ImmersionBar lays out ll_titile_vive as the title bar; onResume repeats this on every
        // return to the screen.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();

    }

    @Override
    protected void onResume() {

        super.onResume();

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

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    protected void initTitle() {

        setTitle("示例能源");

    }

    @Override
    protected void initView() {

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets mData itself, so edits to mData show once notifyDataSetChanged is
        // called.
        mAdapter = new MapSiteAdapter(getApplicationContext(), mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mData, the same list the adapter draws.
                StationInfoBean s = mData.get(position);

                Intent mapIntent = new Intent(SearchSiteByMapActivity.this, SearchSiteActivity.class);
                mapIntent.putExtra("latitude", latitude);
                mapIntent.putExtra("longitude", longitude);
                // Server and POI rows both hold coordinates as strings, so each row type can be
                // the destination.
                mapIntent.putExtra("destinationLat", s.getStationLat());
                mapIntent.putExtra("destinationLng", s.getStationLng());
                mapIntent.putExtra("stationName", s.getStationName());

                startActivity(mapIntent);

                // Finishing means leaving SearchSiteActivity does not return to this list.
                finish();
            }
        });

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Each edit recolors the clear button; onClick sets it back to 0xFF999999.
                tv_clear.setTextColor(0xFF5FAD4A);
            }

            @Override
            public void afterTextChanged(Editable s) {

                keyWord = s.toString();

                // Fewer than three characters clear the server results here, on the main thread
                // that reads them.
                if (s.length() < 3) {
                    mbData.clear();
                }

                // The search runs on a new thread. Three or more characters (e.g. "abc") start a
                // POI search and also request server stations. Empty text searches around the own
                // position. One or two characters (e.g. "ab") search POIs only.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (s.length() >= 3) {
                            doSearchQuery();
                            getData();
                        } else if (TextUtils.isEmpty(s)) {
                            doAroundSearchQuery();
                        } else {
                            doSearchQuery();
                        }
                    }
                }).start();

            }
        };
        edt_keyword.addTextChangedListener(watcher);

    }

    /**
     * 进行poi搜索
     */
    protected void doSearchQuery() {
        // Builds a keyword query for the first page of up to 20 items in area "021". The result
        // comes back through onPoiSearched.
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", "021");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    protected void doAroundSearchQuery() {

        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", "021");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // With no own position the new query is stored but not run, so any answer still pending
        // for an earlier query fails the equals check in onPoiSearched.
        if (null != lp) {

            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Restricts the search to a 3000 m radius around lp.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 3000, true));// 搜索以此坐标点为中心3000米范围
            poiSearch.searchPOIAsyn();
        }

    }

    @Override
    protected void initData() {

        try {
            // A missing extra gives null, and parsing null throws, as does text such as "abc". The
            // empty catch then leaves lp null.
            latitude = getIntent().getStringExtra("latitude");
            longitude = getIntent().getStringExtra("longitude");

            lp = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));

        } catch (Exception e) {

        }

    }

    @Override
    protected void setData() {

        // The first search uses the empty keyword around the own position.
        if (null != lp) {
            doAroundSearchQuery();
        }

    }

    @OnClick({R.id.tv_clear})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_clear:
                // Clearing the text fires the watcher: beforeTextChanged sets the highlight color,
                // and the empty text starts an around search on a thread. Setting the color after
                // setText keeps the grey one.
                edt_keyword.setText("");
                tv_clear.setTextColor(0xFF999999);

                hideSoftInput(view);
                mbData.clear();
                doAroundSearchQuery();

                break;
        }

    }

    @Override
    public void addData(MapFeed feed) {

    }

    @Override
    public void addSiteInfoData(Feed<SiteInfoBean> feed) {


    }

    /**
     * 刷新站点数据
     */
    private void refreshStationData() {

        // The list is emptied and redrawn before the two sources are merged back in.
        mData.clear();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();

        // Server rows come first. For example, 2 stations and 20 POIs give 22 rows, and rows 2 to
        // 21 come from AMap.
        if (mbData.size() > 0) {
            mData.addAll(mbData);
        }
        if (mPoiData.size() > 0) {
            mData.addAll(mPoiData);
        }

        // The empty view shows only when both sources are empty; otherwise it is hidden again.
        if (mPoiData.size() == 0 && mbData.size() == 0) {

            ll_empty.setVisibility(View.VISIBLE);

            hideSoftInput(edt_keyword);


        } else {
            ll_empty.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addStationData(final StationFeed feed) {

        // Cleared at once, so a feed with null data leaves no server stations. The screen does not
        // change until the next refresh.
        mbData.clear();

        if (feed.getData() != null) {

            // The stations are marked on a new thread; mbData is filled and the list refreshed back
            // on the main thread on completion.
            Observable.create(new Observable.OnSubscribe<Boolean>() {

                @Override
                public void call(Subscriber<? super Boolean> subscriber) {


                    if (feed.getData().size() > 0) {

                        for (StationInfoBean bean : feed.getData()) {
                            // Type 0 marks server stations; POI rows get type 1.
                            bean.setType(0);
                        }
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                    // Replaced here on the main thread; this is the list refreshStationData reads.
                    mbData.clear();
                    mbData.addAll(feed.getData());
                    refreshStationData();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean flag) {

                }
            });

        }

    }

    /**
     * 查询站点信息
     */
    private void getData() {

        // Only the keyword is sent, as stationName, and the parameters are signed by SignUtils.
        // The answer arrives in addStationData.
        HashMap<String, String> paramsData = new HashMap<String, String>();
        paramsData.put("stationName", keyWord);

        getMvpPresenter().getStationList("rest/app/v3/common/getStationList", SignUtils.getParams(paramsData, ""));

    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        // Any code but success leaves the current list unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {

            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // An answer to a query that was replaced in the meantime is dropped.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    // Filled on the worker thread; mPoiData takes it over on the main thread.
                    final List<StationInfoBean> places = new ArrayList<StationInfoBean>();

                    Observable.create(new Observable.OnSubscribe<Boolean>() {

                        @Override
                        public void call(Subscriber<? super Boolean> subscriber) {

                            // Only the first page is read, matching the page number set on the
                            // query.
                            List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                            if (poiItems != null && poiItems.size() > 0) {

                                for (PoiItem p : poiItems) {
                                    StationInfoBean s = new StationInfoBean();
                                    s.setStationName(p.getTitle());
                                    // The address joins area name, business area and snippet with
                                    // no separator.
                                    s.setAddress(p.getAdName() + p.getBusinessArea() + p.getSnippet());
                                    // Coordinates become strings, the format server stations use.
                                    s.setStationLng(String.valueOf(p.getLatLonPoint().getLongitude()));
                                    s.setStationLat(String.valueOf(p.getLatLonPoint().getLatitude()));
                                    s.setType(1);
                                    places.add(s);
                                }

                            }

                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                            // Replacing rather than appending keeps only the latest search's
                            // places.
                            mPoiData.clear();
                            mPoiData.addAll(places);
                            refreshStationData();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The places could not be read: the list shows the stations alone.
                            mPoiData.clear();
                            refreshStationData();
                        }

                        @Override
                        public void onNext(Boolean flag) {

                        }
                    });


                }
            }

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
