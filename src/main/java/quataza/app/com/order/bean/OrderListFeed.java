/*
 * Response type for the order list request, which adds the rows to the shared BaseFeed fields.
 */
package quataza.app.com.order.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 订单列表应答
 */
public class OrderListFeed extends BaseFeed {
    /**
     * Stays null until the response sets it. Callers should check for null before iterating.
     */
    private List<OrderListBean> data;

    public List<OrderListBean> getData() {
        return data;
    }
}
