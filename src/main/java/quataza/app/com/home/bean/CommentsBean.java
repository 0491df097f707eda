/*
 * Read-only holder for one comment from a response. Every field is a string, score and date
 * included, so callers parse them when they need numbers or dates.
 */
package quataza.app.com.home.bean;

/**
 * 站点评价
 */
public class CommentsBean {
    private String userName;
    private String stationName;
    private String commentDate;
    private String content;
    private String score;
    private String avatarUrl;
    /**
     * A single string rather than a list; its format is whatever the server sends.
     */
    private String commentImgs;

    public String getUserName() {
        return userName;
    }

    public String getStationName() {
        return stationName;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCommentImgs() {
        return commentImgs;
    }
}
