/*
 * Lists the user's coupons of one type, read from the intent extra "type", by plugging coupon
 * specifics into UserListActivity: the adapter, the request and how to read rows from a reply.
 * Paging and refresh belong to the base class; this class only adds type to each request and
 * unpacks rows from CouponBeanFeed.
 */
package quataza.app.com.order.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import business.com.commonutils.global.URLRoot;
import business.com.lib_base.base.BaseFeed;

import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.my.activity.UserListActivity;
import quataza.app.com.my.adapter.CouponsAdapter;
import quataza.app.com.my.bean.CouponBean;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.util.SignUtils;

/**
 * 我的优惠券：按调用方传入的 type（"0" 为可用的）列出优惠券，每页 10 条，下拉刷新、上拉加载更多；只看不选
 */
public class CouponsActivity extends UserListActivity<CouponBean> {
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupons);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        setTitle("我的优惠券");
    }

    @Override
    protected void initView() {
        // Read before super.initView, so type is already set if the base class requests the first
        // page from there.
        type = getIntent().getStringExtra("type");
        super.initView();
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<CouponBean> data) {
        return new CouponsAdapter(this, data, 0, "1");
    }

    @Override
    protected void getList(HashMap<String, String> paramsData, String token) {
        // type goes into the caller's map before SignUtils.getParams sees it, so it is sent with
        // every page request; a missing extra puts a null value in the map.
        paramsData.put("type", type);
        getMvpPresenter().getCouponList(URLRoot.ACTION_getCouponList_URL, SignUtils.getParams(paramsData, token));
    }

    @Override
    protected List<CouponBean> getPage(BaseFeed result) {
        // The cast relies on getCouponList answering with a CouponBeanFeed; a null data list is
        // returned as is.
        return ((CouponBeanFeed) result).getData();
    }
}
