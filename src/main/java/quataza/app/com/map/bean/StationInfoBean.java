/*
 * One search result. Name, address, coordinates and type have setters, so a caller can build
 * map-search entries locally. `operatorId` and `stationId` have no setters, so those stay null on
 * locally built entries.
 */
package quataza.app.com.map.bean;

/**
 * 搜索结果：type 0 为服务器的站点，1 为地图搜到的地点
 */
public class StationInfoBean {
    private String operatorId;
    private String stationId;
    private String stationName;
    private String address;
    private String stationLat;
    private String stationLng;
    /**
     * An int defaulting to 0 when unset. `MapSiteAdapter` shows 0 as a platform station.
     */
    private int type;

    public String getOperatorId() {
        return operatorId;
    }

    /**
     * Getter keeps this exact lowercase name.
     */
    public String getstationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
