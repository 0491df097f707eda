/*
 * Lets the user find a place by keyword and pick it from a single list fed by two sources. Server
 * stations, fetched through the presenter once the keyword reaches three characters, go into
 * mbData with type 0. AMap POI results go into mPoiData with type 1; they come from a keyword
 * search, or from a 3000 m search around the location passed in the intent when the keyword is
 * empty. Each source is converted on a background thread and stored on the main thread, and then
 * refreshStationData rebuilds mData with the stations first and the POIs after. Tapping a row
 * broadcasts that row's coordinates and ids, then closes the screen.
 */
package quataza.app.com.map.activity;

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

@CreatePresenter(MapListPresenter.class)
public class SearchMapActivity extends BaseActivity<IMapListMvpView, MapListPresenter> implements IMapListMvpView, PoiSearch.OnPoiSearchListener {
    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.cardview)
    CardView cardview;
    @Bind(R.id.edt_keyword)
    EditText edt_keyword;
    @Bind(R.id.tv_clear)
    TextView tv_clear;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    private MapSiteAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The list the adapter is built over; it is rebuilt only by refreshStationData, and item
     * positions index into it.
     */
    private List<StationInfoBean> mData = new ArrayList<>();
    private List<StationInfoBean> mbData = new ArrayList<>();
    private List<StationInfoBean> mPoiData = new ArrayList<>();
    /**
     * Latest text from the search box, read by both POI searches and by getData.
     */
    private String keyWord = "";
    private int currentPage = 0;
    private PoiResult poiResult;
    /**
     * The most recent POI query; onPoiSearched keeps a result only when its query equals this one.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Stays null unless the intent carries a latitude and longitude that parse; every around
     * search is skipped while it is null.
     */
    private LatLonPoint lp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_map);
        // Views are bound before super.onCreate, so the bound fields are already set during the
        // superclass's onCreate.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the same status-bar setup again on every resume, padding the title container
        // ll_titile_vive below the status bar.
        ImmersionBar.with(this)
                .reset()
                .titleBar(ll_titile_vive)
                .init();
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
    public void showErrorMsg(String msg, String code) {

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
        setTitle("示例应用");
    }

    @Override
    protected void initView() {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MapSiteAdapter(getApplicationContext(), mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mData, which holds stations first and then POIs. POI rows
                // are built without an operator or station id, so those two extras carry whatever
                // the bean's getters return when unset.
                StationInfoBean s = mData.get(position);
                Intent msgIntent = new Intent("quataza.app.com.toRefreshMap.intent.MESSAGE_RECEIVED");
                msgIntent.putExtra("code","0");
                msgIntent.putExtra("latitude", s.getStationLat());
                msgIntent.putExtra("longitude", s.getStationLng());
                msgIntent.putExtra("operatorId", s.getOperatorId());
                msgIntent.putExtra("stationId", s.getstationId());
                sendBroadcast(msgIntent);
                finish();
            }
        });
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit turns the clear button green; onClick turns it grey again.
                tv_clear.setTextColor(0xff5fad4a);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                keyWord = s.toString();
                // Fewer than three characters clear the server results here, on the main thread
                // that reads them.
                if (s.length() < 3) {
                    mbData.clear();
                }
                // Each edit starts a new thread, and each search replaces query. Typing "abc" runs
                // a keyword search for "a", then for "ab", and then a keyword search plus a
                // station request for "abc". Clearing the box runs the around search instead.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 3+ chars: also query own stations; empty: search around current location
                        if(s.length()>=3){
                            doSearchQuery();
                            getData();
                        }else if(TextUtils.isEmpty(s)){
                            doAroundSearchQuery();
                        }else{
                            doSearchQuery();
                        }

                    }
                }).start();
            }
        };
        edt_keyword.addTextChangedListener(watcher);
    }

    protected void doSearchQuery() {
        // Always restarts at page 0 and asks for 20 results; the result arrives asynchronously in
        // onPoiSearched.
        currentPage = 0;
        // The keyword has no category filter and is limited to the city given by code "021".
        query = new PoiSearch.Query(keyWord,"", "021");
        query.setPageSize(20);
        query.setPageNum(currentPage);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }

    protected void doAroundSearchQuery() {
        currentPage = 0;
        query = new PoiSearch.Query(keyWord,"", "021");
        query.setPageSize(20);
        query.setPageNum(currentPage);
        // The query is replaced even when lp is null, but no search is started in that case.
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to a 3000-metre radius around lp, ordered by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 3000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    protected void initData() {
        try {
            // A missing extra makes parseDouble throw a NullPointerException and a malformed one
            // throws NumberFormatException; both are swallowed, leaving lp null.
            String latitude = getIntent().getStringExtra("latitude");
            String longitude = getIntent().getStringExtra("longitude");
            lp = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception e) {

        }
    }

    @Override
    protected void setData() {
        // The first list shown is the POIs near the passed location; with no location the list
        // starts empty.
        if (lp != null) {
            doAroundSearchQuery();
        }
    }


    @OnClick(R.id.tv_clear)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                // setText runs the watcher synchronously, which turns the button green and starts
                // an around search on its own thread. The grey colour is therefore set after it,
                // and this around search runs in addition to the watcher's.
                edt_keyword.setText("");
                tv_clear.setTextColor(0xff999999);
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
    private void refreshStationData(){
        // Merges the two sources. For example, 2 stations and 20 POIs give 22 rows, with the
        // stations at positions 0 and 1.
        mData.clear();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        if(mbData.size()>0) {
            mData.addAll(mbData);
        }
        if(mPoiData.size()>0){
            mData.addAll(mPoiData);
        }
        // When both sources are empty, the empty view is shown and the keyboard is hidden.
        if(mPoiData.size()==0 && mbData.size()==0){
            ll_empty.setVisibility(View.VISIBLE);
            hideSoftInput(edt_keyword);

        }else {
            ll_empty.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addStationData(final StationFeed feed) {
        // With null data, mbData is cleared and the list refreshed without stations.
        mbData.clear();
        if(feed.getData()!=null) {
            // Tags the beans off the main thread; mbData is filled and the list refreshed back on the
            // main thread once complete.
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // Marks each server bean with type 0, which distinguishes it from POI rows
                    // built with type 1.
                    if (feed.getData().size() > 0) {
                        for(StationInfoBean bean:feed.getData()){
                            bean.setType(0);
                        }
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                            // Clearing again on the main thread means mbData holds only this
                            // feed's beans, even if another response was applied after the clear
                            // above.
                            mbData.clear();
                            mbData.addAll(feed.getData());
                            refreshStationData();
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {

                        }
                    });
        } else {
            refreshStationData();
        }

    }

    private void getData() {
        // Runs on the worker thread started in afterTextChanged. It sends the current keyword as
        // stationName, with the parameters passed through SignUtils.getParams before the
        // presenter's request.
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("stationName", keyWord);
        getMvpPresenter().getStationList("rest/app/v3/common/getStationList", SignUtils.getParams(paramsData, ""));
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A result is ignored unless the search succeeded, the result and its query are non-null,
        // and the query equals the current one.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Drops results of a superseded query, since typing may start several searches
                // before one returns.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    // Filled on the worker thread; mPoiData takes it over on the main thread.
                    final List<StationInfoBean> places = new ArrayList<StationInfoBean>();
                    Observable.create(new Observable.OnSubscribe<Boolean>() {
                        @Override
                        public void call(Subscriber<? super Boolean> subscriber) {
                            List<PoiItem> poiItems = poiResult.getPois();
                            if(poiItems!=null && poiItems.size()>0) {
                                for (PoiItem p : poiItems) {
                                    StationInfoBean s = new StationInfoBean();
                                    s.setStationName(p.getTitle());
                                    // The address concatenates district name, business area and
                                    // snippet; for example, "A", "B" and "C" give "ABC".
                                    s.setAddress(p.getAdName()+p.getBusinessArea()+p.getSnippet());
                                    // Coordinates are stored as strings, which is the form the
                                    // item click later puts into the broadcast.
                                    s.setStationLng(String.valueOf(p.getLatLonPoint().getLongitude()));
                                    s.setStationLat(String.valueOf(p.getLatLonPoint().getLatitude()));
                                    s.setType(1);
                                    places.add(s);
                                }
                            }
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onCompleted() {
                                    // mPoiData is replaced as a whole, so rows from a previous
                                    // search never remain next to the new ones.
                                    mPoiData.clear();
                                    mPoiData.addAll(places);
                                    refreshStationData();
                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {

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
