/*
 * Plain holder for one row of the order list, with one String field per value and getters only.
 * Money, energy and time all arrive as text, so callers must parse paidMoney, totalElect and
 * startTime themselves before doing arithmetic or sorting.
 */
package quataza.app.com.order.bean;

/**
 * 订单列表的一行：isComment 为 "1" 时已评价
 */
public class OrderListBean {
    /**
     * Order sequence number. Callers can pass it to the detail or receipt requests as the order
     * key.
     */
    private String chargeSeq;
    private String orderState;
    private String isComment;
    private String operatorId;
    private String stationId;
    private String stationName;
    private String paidMoney;
    private String totalElect;
    private String startTime;

    public String getChargeSeq() {
        return chargeSeq;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getIsComment() {
        return isComment;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getPaidMoney() {
        return paidMoney;
    }

    public String getTotalElect() {
        return totalElect;
    }

    public String getStartTime() {
        return startTime;
    }
}
