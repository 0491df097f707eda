/*
 * The shared audit result, which the car and taxi verification beans extend with their own fields.
 */
package quataza.app.com.my.bean;

/**
 * 实名认证的审核结果：auditStatus 为 "2" 时 remark 是未通过的原因
 */
public class VerifyRealnameBean {
    private String auditStatus;
    private String remark;

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getRemark() {
        return remark;
    }
}
