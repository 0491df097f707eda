/*
 * One coupon as sent by the server: its id, discount amount, face type, discount data and message,
 * and its validity start and end, all held as strings.
 */
package quataza.app.com.my.bean;

/**
 * 优惠券：type 1、2 为两种券面
 */
public class CouponBean {
    private String couponId;
    private String discountMoney;
    private String type;
    private String discountData;
    private String discountMsg;
    /**
     * Both time fields stay unparsed text; nothing here checks that the start comes before the
     * end.
     */
    private String startTime;
    private String endTime;

    public String getCouponId() {
        return couponId;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getType() {
        return type;
    }

    public String getDiscountData() {
        return discountData;
    }

    public String getDiscountMsg() {
        return discountMsg;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
