/*
 * Inherits the audit status and remark, so the same rejection check serves taxi-driver
 * verification. The added fields hold the previously submitted form values and the addresses of
 * both certificate photos.
 */
package quataza.app.com.my.bean;

/**
 * 出租车司机认证信息：审核结果加上次提交的姓名、从业资格证号、所属公司和资格证两面照片的地址
 */
public class VerifyTaxiBean extends VerifyRealnameBean {
    private String name;
    private String certNo;
    private String company;
    private String certImgFront;
    private String certImgBack;

    public String getName() {
        return name;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getCompany() {
        return company;
    }

    public String getCertImgFront() {
        return certImgFront;
    }

    public String getCertImgBack() {
        return certImgBack;
    }
}
