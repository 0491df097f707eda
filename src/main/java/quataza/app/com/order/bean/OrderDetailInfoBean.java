/*
 * The full record of one charging order: identifiers, station and equipment, energy and duration,
 * and a breakdown of charges, discounts and payments. Every amount is a string, so any sum or
 * comparison needs a parse, and the bean never checks that the parts add up.
 */
package quataza.app.com.order.bean;

/**
 * 订单详情：chargingTime 为秒数，discount 1 可打印小票，2 免费小票，3 已打印
 */
public class OrderDetailInfoBean {
    private String chargeSeq;
    private String orderState;
    private String operatorId;
    private String stationId;
    private String stationName;
    private String equipmentType;
    private String equipmentId;
    private String elect;
    /**
     * Seconds held as text; for example, "5400" is 90 minutes, or 1 h 30 min.
     */
    private String chargingTime;
    private String startTime;
    private String chargingFee;
    private String serviceMoney;
    /**
     * totalMoney, payMoney, accountPayMoney and the three discount amounts are separate values
     * from the server; none is derived from another here.
     */
    private String totalMoney;
    private String payMoney;
    private String accountPayMoney;
    private String discountMoney;
    private String taxiDiscountMoney;
    private String operatorDiscountMoney;
    private String otherPayWay;
    /**
     * Read together with otherPayWay, and shown as given.
     */
    private String otherPayMoneyStr;
    /**
     * A code rather than an amount, despite sitting next to the discount amounts; compare it as
     * text, such as "1".
     */
    private String discount;

    public String getChargeSeq() {
        return chargeSeq;
    }

    public String getOrderState() {
        return orderState;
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

    public String getEquipmentType() {
        return equipmentType;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getElect() {
        return elect;
    }

    public String getChargingTime() {
        return chargingTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getChargingFee() {
        return chargingFee;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getAccountPayMoney() {
        return accountPayMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getTaxiDiscountMoney() {
        return taxiDiscountMoney;
    }

    public String getOperatorDiscountMoney() {
        return operatorDiscountMoney;
    }

    public String getOtherPayWay() {
        return otherPayWay;
    }

    public String getOtherPayMoneyStr() {
        return otherPayMoneyStr;
    }

    public String getDiscount() {
        return discount;
    }
}
