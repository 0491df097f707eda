/*
 * Hosts one child UseInfoContentFragment that shows a station's usage for the current date. The
 * ids reach the child through its creation arguments when setParmData runs before initView, or
 * through filterData once the child has a view. The child is added once and then found again by
 * its container id.
 */
package quataza.app.com.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.IBaseMvpView;

import java.text.SimpleDateFormat;
import java.util.Date;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;

/**
 * 电站详情的“使用情况”页：放一个 UseInfoContentFragment 显示今天各时段的充电次数
 */
public class UseInfoFragment extends BaseFragment<IBaseMvpView, BaseMvpPresenter<IBaseMvpView>> {
    private String operatorId;
    private String stationId;
    private UseInfoContentFragment contentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before super.onCreateView and is what gets returned; whatever super
        // returns is discarded.
        rootView = inflater.inflate(R.layout.fragment_useinfo, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * 详情页每次切到本页都会传入当前电站；内容页已显示时按新电站重新取数
     */
    public void setParmData(String operatorId, String stationId) {
        this.operatorId = operatorId;
        this.stationId = stationId;
        // commit() is asynchronous, so just after initView the child can exist without a view; in
        // that window new ids are only stored here, and the child keeps the ids from its
        // arguments.
        if (contentFragment != null && contentFragment.getView() != null) {
            contentFragment.filterData(operatorId, stationId);
        }
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        // The container is looked up first so that a child restored by the FragmentManager is
        // reused and no second copy is added.
        contentFragment = (UseInfoContentFragment) getChildFragmentManager().findFragmentById(R.id.fl_useinfo_content);
        if (contentFragment == null) {
            Bundle args = new Bundle();
            // Today's date in the device's default time zone, zero-padded year-month-day; the ids
            // are still null here if setParmData has not been called yet.
            args.putString("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            args.putString("operatorId", operatorId);
            args.putString("stationId", stationId);
            contentFragment = new UseInfoContentFragment();
            contentFragment.setArguments(args);
            getChildFragmentManager().beginTransaction().add(R.id.fl_useinfo_content, contentFragment).commit();
        }
    }

    @Override
    protected void setData() {
    }
}
