/*
 * Contact name, mobile, address and remark for a night-charging registration, plus the filing
 * time, all held as plain strings with no parsing or validation.
 */
package quataza.app.com.my.bean;

/**
 * 夜间充电需求登记信息（NightInfosMvpView.getInfo 的 data）：creTime 为登记时间，未登记时各项为空
 */
public class NightRegisterInfoBean {
    private String name;
    private String mobile;
    private String address;
    private String remark;
    private String creTime;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreTime() {
        return creTime;
    }
}
