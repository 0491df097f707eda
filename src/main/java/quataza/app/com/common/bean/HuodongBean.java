/*
 * Activity item read only through getters; HuodongAdapter shows its fields, and any field the
 * response leaves out stays null.
 */
package quataza.app.com.common.bean;

/**
 * 一条活动：标题、图片、起止日期
 */
public class HuodongBean {
    private String title;
    private String imgUrl;
    private String startTime;
    private String endTime;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
