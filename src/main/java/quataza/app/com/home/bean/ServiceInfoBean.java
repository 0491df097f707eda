/*
 * Operator name, hotline and nearby-facility flags for one station, delivered as
 * Feed<ServiceInfoBean> by getServiceInfo.
 */
package quataza.app.com.home.bean;

/**
 * 站点服务信息：isNear* 为 "1" 时有该设施
 */
public class ServiceInfoBean {
    private String operatorName;
    private String hotline;
    /**
     * The flags are strings, so comparing them as "1".equals(value) also handles a null flag
     * without throwing.
     */
    private String isNearToilet;
    private String isNearRestaurant;
    private String isNearStore;
    private String isNearLounge;
    private String isNearCanopy;

    public String getOperatorName() {
        return operatorName;
    }

    public String getHotline() {
        return hotline;
    }

    public String getIsNearToilet() {
        return isNearToilet;
    }

    public String getIsNearRestaurant() {
        return isNearRestaurant;
    }

    public String getIsNearStore() {
        return isNearStore;
    }

    public String getIsNearLounge() {
        return isNearLounge;
    }

    public String getIsNearCanopy() {
        return isNearCanopy;
    }
}
