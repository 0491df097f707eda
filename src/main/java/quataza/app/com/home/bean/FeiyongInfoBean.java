/*
 * Fees for the station's current time slot, delivered as Feed<FeiyongInfoBean> by getFeiyongInfo;
 * every amount stays an unparsed string.
 */
package quataza.app.com.home.bean;

/**
 * 站点当前时段的费用
 */
public class FeiyongInfoBean {
    private String curFeeTimeSlot;
    private String electricityFee;
    private String serviceFee;
    private String parkFee;

    public String getCurFeeTimeSlot() {
        return curFeeTimeSlot;
    }

    public String getElectricityFee() {
        return electricityFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getParkFee() {
        return parkFee;
    }
}
