/*
 * Holds the data part of a shared response as plain strings with getters only. A response fills
 * just its own fields and the rest stay null, so callers should null-check whatever they read.
 */
package quataza.app.com.common.bean;

/**
 * 通用应答的 data：各接口只填自己那几项
 */
public class CommonFeed {
    private String ifExist;
    private String agreementUrl;
    private String balance;
    private String discount;
    private String amount;
    private String orderNo;
    private String orderInfo;
    private String chargeSeq;

    public String getIfExist() {
        return ifExist;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getBalance() {
        return balance;
    }

    public String getDiscount() {
        return discount;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getChargeSeq() {
        return chargeSeq;
    }
}
