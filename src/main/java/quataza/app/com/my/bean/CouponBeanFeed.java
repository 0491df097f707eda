/*
 * Adds the coupon list as data to the shared BaseFeed reply fields, so callers cast the feed to
 * reach it.
 */
package quataza.app.com.my.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 优惠券列表应答
 */
public class CouponBeanFeed extends BaseFeed {
    private List<CouponBean> data;

    public List<CouponBean> getData() {
        return data;
    }
}
