/*
 * One points-history row holding the business type, points amount and creation time, each a raw
 * string with read-only getters.
 */
package quataza.app.com.my.bean;

/**
 * 积分明细
 */
public class IntegralBean {
    private String businessType;
    private String integralNum;
    private String creTime;

    public String getBusinessType() {
        return businessType;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public String getCreTime() {
        return creTime;
    }
}
