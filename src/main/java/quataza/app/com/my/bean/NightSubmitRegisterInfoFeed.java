/*
 * Holds only the filing time that the server returns after a registration is submitted.
 */
package quataza.app.com.my.bean;

/**
 * 夜间充电需求登记的提交结果（NightInfosMvpView.getResult 的 data）：登记时间
 */
public class NightSubmitRegisterInfoFeed {
    private String creTime;

    public String getCreTime() {
        return creTime;
    }
}
