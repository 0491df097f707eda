/*
 * One balance-history row holding the type, amount and finish time, each as a raw string with
 * read-only getters.
 */
package quataza.app.com.my.bean;

/**
 * 余额明细：orderType 3 为充值
 */
public class BalanceDetailBean {
    private String orderType;
    private String money;
    private String finishTime;

    public String getOrderType() {
        return orderType;
    }

    public String getMoney() {
        return money;
    }

    public String getFinishTime() {
        return finishTime;
    }
}
