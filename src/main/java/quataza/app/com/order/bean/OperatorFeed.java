/*
 * Puts the operator list in data alongside the shared BaseFeed reply fields.
 */
package quataza.app.com.order.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 运营商列表应答
 */
public class OperatorFeed extends BaseFeed {
    private List<OperatorBean> data;

    public List<OperatorBean> getData() {
        return data;
    }
}
