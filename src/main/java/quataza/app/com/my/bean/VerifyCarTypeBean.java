/*
 * Extends the real-name audit result, so getAuditStatus and getRemark work unchanged for car
 * verification. It adds the previously submitted car details and two licence photo addresses.
 */
package quataza.app.com.my.bean;

/**
 * 车型认证信息：审核结果加上次提交的车型、车牌号、车架号、购车日期和行驶证两页照片的地址
 */
public class VerifyCarTypeBean extends VerifyRealnameBean {
    private String carType;
    private String carNo;
    private String frameNo;
    private String buyDate;
    /**
     * Both photo fields hold addresses, not image data.
     */
    private String licenseImgFront;
    private String licenseImgBack;

    public String getCarType() {
        return carType;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public String getLicenseImgFront() {
        return licenseImgFront;
    }

    public String getLicenseImgBack() {
        return licenseImgBack;
    }
}
