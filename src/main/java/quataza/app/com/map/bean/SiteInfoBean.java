/*
 * Station summary delivered wrapped in `Feed` by `MapListPresenter.getSiteInfo`. Every field has a
 * getter and none has a setter. All fields except the label list are strings, including distance,
 * price, score and coordinates.
 */
package quataza.app.com.map.bean;

import java.util.List;

import quataza.app.com.home.bean.LablesBean;

/**
 * 站点概要
 */
public class SiteInfoBean {
    private String operatorId;
    private String stationId;
    private String stationName;
    private String specialPurposeDesc;
    private String distance;
    private String totalPrice;
    /**
     * DC and AC available counts, as text.
     */
    private String directAvaliable;
    private String alternatingAvaliable;
    /**
     * May be null when the reply carries no labels, so callers should check it before iterating.
     */
    private List<LablesBean> lstLablesBean;
    private String parkFee;
    private String commentScore;
    private String stationLat;
    private String stationLng;

    public String getOperatorId() {
        return operatorId;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getSpecialPurposeDesc() {
        return specialPurposeDesc;
    }

    public String getDistance() {
        return distance;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getDirectAvaliable() {
        return directAvaliable;
    }

    public String getAlternatingAvaliable() {
        return alternatingAvaliable;
    }

    public List<LablesBean> getLstLablesBean() {
        return lstLablesBean;
    }

    public String getParkFee() {
        return parkFee;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public String getStationLat() {
        return stationLat;
    }

    public String getStationLng() {
        return stationLng;
    }
}
