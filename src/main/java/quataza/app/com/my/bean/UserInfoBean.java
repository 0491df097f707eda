/*
 * Profile summary with name, mobile, grade, avatar, balance, points, coupon count and three
 * separate verification statuses, for the person, the car and the driver. Every value is a string,
 * including balance and counts, so callers must parse numbers themselves.
 */
package quataza.app.com.my.bean;

/**
 * 我的页面的用户概要：认证状态空为未认证，0 待审核，1 已认证，2 失败，3 失效；
 * 个人信息页（user/getBaseInfo）读 userName、mobile、avatarUrl
 */
public class UserInfoBean {
    private String userName;
    private String mobile;
    private String userGrade;
    private String avatarUrl;
    /**
     * Kept as text, so arithmetic or formatting needs a parse first.
     */
    private String balance;
    private String integral;
    private String couponNum;
    private String userAuthStatus;
    private String carAuthStatus;
    private String driverAuthStatus;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBalance() {
        return balance;
    }

    public String getIntegral() {
        return integral;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public String getUserAuthStatus() {
        return userAuthStatus;
    }

    public String getCarAuthStatus() {
        return carAuthStatus;
    }

    public String getDriverAuthStatus() {
        return driverAuthStatus;
    }
}
