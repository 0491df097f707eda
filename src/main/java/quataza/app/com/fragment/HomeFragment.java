/*
 * Hosts the nearby-stations screen: a title bar with a search button above a child SiteFragment. A
 * broadcast receiver, registered in initView and removed in onDestroyView, copies the latest
 * latitude and longitude strings into fields. The search button passes those fields to
 * SearchSiteByMapActivity. Both fields start as empty strings, so a search before any broadcast
 * sends empty values.
 */
package quataza.app.com.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.IBaseMvpView;

import com.gyf.immersionbar.ImmersionBar;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.home.activity.SearchSiteByMapActivity;
import quataza.app.com.home.fragment.SiteFragment;

/**
 * 首页（底部第 1 个）：标题栏带搜索入口，下面是附近电站列表 SiteFragment。
 * SiteFragment 每次定位成功都广播位置，这里记下，搜索时带过去
 */
public class HomeFragment extends BaseFragment<IBaseMvpView, BaseMvpPresenter<IBaseMvpView>> {
    /**
     * Action the receiver listens for; a sender must use exactly this value and put latitude and
     * longitude as string extras.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "quataza.app.com.toRefreshHomeFragment.intent.MESSAGE_RECEIVED";
    private LinearLayout ll_titile_vive;
    private TitleView title;
    private MessageReceiver mMessageReceiver;
    private String latitude = "";
    private String longitude = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        ll_titile_vive = (LinearLayout) rootView.findViewById(R.id.ll_titile_vive);
        title = (TitleView) rootView.findViewById(R.id.title);
        return rootView;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        title.setTitle("附近电站");
        title.setTColor(Color.WHITE);
        title.setRightImageButton(R.mipmap.icon_search);
        title.getRightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 还没定位到时位置为空，搜索页只按关键字搜
                Intent intent = new Intent(getActivity(), SearchSiteByMapActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        // After the view is re-created the child fragment manager may already hold a restored
        // SiteFragment, so adding only when the container is empty avoids two copies.
        if (getChildFragmentManager().findFragmentById(R.id.fl_site) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_site, new SiteFragment()).commit();
        }
        mMessageReceiver = new MessageReceiver();
        // Registered on the hosting activity, so the same activity must unregister it.
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));
    }

    @Override
    protected void setData() {
    }

    @Override
    public void onDestroyView() {
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
            // Nulling marks it as removed, so a second onDestroyView does not unregister it twice.
            mMessageReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * SiteFragment 定位成功后发来的位置
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null for an absent extra, so a broadcast without one replaces
            // the stored value with null.
            latitude = intent.getStringExtra("latitude");
            longitude = intent.getStringExtra("longitude");
        }
    }
}
