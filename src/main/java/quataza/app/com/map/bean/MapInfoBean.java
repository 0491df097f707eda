/*
 * One point from the map reply. It holds ids, coordinates as text, an aggregate flag and the
 * connector and station counts as text. The `selected` field is a local marker with a setter only.
 */
package quataza.app.com.map.bean;

/**
 * 地图上的站点或聚合点：isAggregate 为 "1" 时是聚合点
 */
public class MapInfoBean {
    private String id;
    private String operatorId;
    private String stationId;
    /**
     * Latitude and longitude are strings and must be parsed before use on a map.
     */
    private String stationLat;
    private String stationLng;
    private String isAggregate;
    private String connectorAvaliable;
    /**
     * Station total for a point, as text. It has a getter but no setter.
     */
    private String totalStationQty;
    /**
     * Starts false and is only changed through `setSelected`.
     */
    private boolean selected;

    public void setId(String id) {
        this.id = id;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationLat() {
        return stationLat;
    }

    public void setStationLat(String stationLat) {
        this.stationLat = stationLat;
    }

    public String getStationLng() {
        return stationLng;
    }

    public void setStationLng(String stationLng) {
        this.stationLng = stationLng;
    }

    public String getIsAggregate() {
        return isAggregate;
    }

    public void setIsAggregate(String isAggregate) {
        this.isAggregate = isAggregate;
    }

    public String getConnectorAvaliable() {
        return connectorAvaliable;
    }

    public void setConnectorAvaliable(String connectorAvaliable) {
        this.connectorAvaliable = connectorAvaliable;
    }

    public String getTotalStationQty() {
        return totalStationQty;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
