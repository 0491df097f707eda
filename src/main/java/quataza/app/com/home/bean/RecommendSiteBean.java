/*
 * A recommended station inside SiteDetailBean.suggStations. operatorId and stationId together
 * identify it, the same pair SearchSiteActivity passes to open a detail screen.
 */
package quataza.app.com.home.bean;

import java.util.List;

/**
 * 站点详情里的推荐站点
 */
public class RecommendSiteBean {
    private String operatorId;
    private String stationId;
    private String stationName;
    private List<LablesBean> lstLablesBean;
    /**
     * Price and score stay strings as sent; parse them before doing any arithmetic.
     */
    private String totalPrice;
    private String commentScore;

    public String getOperatorId() {
        return operatorId;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public List<LablesBean> getLstLablesBean() {
        return lstLablesBean;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCommentScore() {
        return commentScore;
    }
}
