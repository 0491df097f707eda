/*
 * One submitted feedback entry with its station, creation time, text and reply. Image addresses
 * and tag names each arrive as one combined string, and splitting them is left to whoever reads
 * them.
 */
package quataza.app.com.my.bean;

/**
 * 我的反馈：imgUrls、tagNames 以逗号分隔
 */
public class FeedbackBean {
    private String stationName;
    private String creTime;
    private String content;
    private String response;
    private String imgUrls;
    private String tagNames;

    public String getStationName() {
        return stationName;
    }

    public String getCreTime() {
        return creTime;
    }

    public String getContent() {
        return content;
    }

    public String getResponse() {
        return response;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getTagNames() {
        return tagNames;
    }
}
