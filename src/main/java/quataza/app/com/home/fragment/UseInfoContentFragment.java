/*
 * Shows one day's usage for a station as a line chart of usage count per hour, with a date label.
 * setData reads the date and ids from the arguments and fetches; filterData replaces only the ids
 * and fetches again for the same date. succeed stores the returned list, and onRefreshView either
 * draws it through LineChartManager or hides the chart when there are no entries. The chart also
 * gets the minimum, middle and maximum count, taken from a sorted copy of the counts.
 */
package quataza.app.com.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.commonutils.DateStyle;
import business.com.commonutils.DateUtil;
import business.com.commonutils.QuickSort;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.chart.LineChartManager;
import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.bean.FeiyongInfoBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.bean.SiteUseinfoBean;
import quataza.app.com.home.bean.SiteUseinfoFeed;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.util.SignUtils;

@CreatePresenter(SiteListPresenter.class)
public class UseInfoContentFragment extends BaseFragment<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView {
    @Bind(R.id.lineChart)
    LineChart lineChart;
    @Bind(R.id.tv_date)
    TextView tv_date;
    private int netType = 0;
    private List<SiteUseinfoBean> mlist = new ArrayList<>();
    private String date;
    private String operatorId;
    private String stationId;
    /**
     * Usage counts sorted ascending; rebuilt on every draw from the current mlist.
     */
    private int[] arrayTimes;
    private FeiyongInfoBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_useinfo_content, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void filterData(String operatorId, String stationId) {
        this.operatorId = operatorId;
        this.stationId = stationId;
        // The date set from the arguments is kept, so a filter change asks for the same day with
        // the new station.
        getData();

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
        if (netType == 0) {
            SiteUseinfoFeed listFeed = (SiteUseinfoFeed) feed;
            // A null list keeps the previous mlist and skips the refresh, while an empty list
            // replaces it and hides the chart.
            if (listFeed.getData() != null) {
                mlist = listFeed.getData();
                onRefreshView();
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
    public void addCityData(CityFeed feed) {

    }

    @Override
    protected void setData() {
        // Without arguments, the date and ids keep their current values (null at first), and the
        // request is still sent.
        if (getArguments() != null) {
            date = getArguments().getString("date");
            operatorId = getArguments().getString("operatorId");
            stationId = getArguments().getString("stationId");
        }
        getData();

    }

    private void getData() {
        netType = 0;
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getActivity());
        String sessionId = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("operatorId", operatorId);
        paramsData.put("stationId", stationId);
        // The same date string is formatted for the label in onRefreshView once the response
        // arrives.
        paramsData.put("date", date);
        getMvpPresenter().getSiteUseinfoList("rest/app/v3/station/useSituation", SignUtils.getParams(paramsData, sessionId));

    }

    /**
     * The chart is shown only when the list has entries, and hidden otherwise, so an empty day
     * does not keep the previous station's chart.
     */
    private void onRefreshView() {
        tv_date.setText(DateUtil.StringToString(date, DateStyle.MM_DD_CN));
        if (mlist != null && mlist.size() > 0) {
            showAlone();
            lineChart.setVisibility(View.VISIBLE);
        } else {
            lineChart.setVisibility(View.GONE);
        }


    }

    private void showAlone() {
        LineChartManager lineChartManager = new LineChartManager(lineChart);
        List<Float> xAxisValues = new ArrayList<>();
        List<Float> yAxisValues = new ArrayList<>();
        for (int i = 0; i < mlist.size(); i++) {
            SiteUseinfoBean bean = mlist.get(i);
            // hour and times must be numeric strings, or parsing throws NumberFormatException;
            // times must also be a whole number, since the second loop parses it with
            // Integer.parseInt, where "3.5" would throw.
            float x = Float.parseFloat(bean.getHour());
            float y = Float.parseFloat(bean.getTimes());
            xAxisValues.add(x);
            yAxisValues.add(y);
        }
        // The counts are copied and sorted apart from the axis lists, so the plotted points keep
        // the order they arrived in.
        arrayTimes = new int[mlist.size()];
        for (int i = 0; i < mlist.size(); i++) {
            arrayTimes[i] = Integer.parseInt(mlist.get(i).getTimes());
        }
        // sorted so the minimum, median and maximum can be read off by index
        QuickSort.quickSort(arrayTimes);
        // For counts 5, 1, 9, 3 the sorted array is 1, 3, 5, 9, so index 0 gives 1, index 4/2
        // gives 5 and index 3 gives 9; for an odd size of 3 the middle index is 1.
        lineChartManager.showLineChart(xAxisValues, yAxisValues, "", Color.parseColor("#55C328"), arrayTimes[0], arrayTimes[mlist.size() / 2], arrayTimes[mlist.size() - 1]);
        lineChartManager.setDescription("");
    }

}
