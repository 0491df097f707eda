/*
 * One hour's charge count; both fields are strings, so parse them before any arithmetic.
 */
package quataza.app.com.home.bean;

/**
 * 某一小时的充电次数
 */
public class SiteUseinfoBean {
    private String hour;
    private String times;

    public String getHour() {
        return hour;
    }

    public String getTimes() {
        return times;
    }
}
