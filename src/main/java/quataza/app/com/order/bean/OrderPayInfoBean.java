/*
 * Order number and state returned by the stop-charging request. Being Serializable lets it travel
 * in an Intent or Bundle.
 */
package quataza.app.com.order.bean;

import java.io.Serializable;

/**
 * 停止充电后的订单状态
 */
public class OrderPayInfoBean implements Serializable {
    private String chargeSeq;
    private String orderState;

    public String getChargeSeq() {
        return chargeSeq;
    }

    public String getOrderState() {
        return orderState;
    }
}
