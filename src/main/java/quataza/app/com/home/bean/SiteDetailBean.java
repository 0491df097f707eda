/*
 * Everything the station detail screen receives in one response, wrapped as Feed<SiteDetailBean>
 * by getSiteDetailInfo: header info, labels, connector availability, recommended stations and
 * comments. All scalars stay strings as sent.
 */
package quataza.app.com.home.bean;

import java.util.List;

/**
 * 站点详情
 */
public class SiteDetailBean {
    /**
     * favoriteFlag and commentableFlag are string codes set by the server; this class does not
     * interpret them.
     */
    private String favoriteFlag;
    private String stationName;
    private String commentScore;
    private List<LablesBean> lstLablesBean;
    private String distance;
    private String address;
    private String siteGuide;
    private String busineHour;
    /**
     * Available and total counts come in pairs for each charger kind, e.g. "3" of "8"; parse both
     * before any comparison.
     */
    private String directAvaliable;
    private String directTotal;
    private String alternatingAvaliable;
    private String alternatingTotal;
    /**
     * Nested lists reuse RecommendSiteBean and CommentsBean, the same types used elsewhere for
     * recommended stations and comments.
     */
    private List<RecommendSiteBean> suggStations;
    private List<CommentsBean> comments;
    private String commentableFlag;
    private String stationImg;
    /**
     * The station's own coordinates, separate from the user position that SearchSiteActivity
     * passes in the intent.
     */
    private String stationLat;
    private String stationLng;

    public String getFavoriteFlag() {
        return favoriteFlag;
    }

    public String getStationName() {
        return stationName;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public List<LablesBean> getLstLablesBean() {
        return lstLablesBean;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public String getSiteGuide() {
        return siteGuide;
    }

    public String getBusineHour() {
        return busineHour;
    }

    public String getDirectAvaliable() {
        return directAvaliable;
    }

    public String getDirectTotal() {
        return directTotal;
    }

    public String getAlternatingAvaliable() {
        return alternatingAvaliable;
    }

    public String getAlternatingTotal() {
        return alternatingTotal;
    }

    public List<RecommendSiteBean> getSuggStations() {
        return suggStations;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public String getCommentableFlag() {
        return commentableFlag;
    }

    public String getStationImg() {
        return stationImg;
    }

    public String getStationLat() {
        return stationLat;
    }

    public String getStationLng() {
        return stationLng;
    }
}
