/*
 * One connector's state, Serializable so it can travel in Intent extras. Power and both status
 * fields are raw strings and are not parsed here.
 */
package quataza.app.com.home.bean;

import java.io.Serializable;

/**
 * 充电桩接口状态
 */
public class DianliuBean implements Serializable {
    private String connectorId;
    private String connectorPower;
    private String connectorStatus;
    private String parkStatus;

    public String getConnectorId() {
        return connectorId;
    }

    public String getConnectorPower() {
        return connectorPower;
    }

    public String getConnectorStatus() {
        return connectorStatus;
    }

    public String getParkStatus() {
        return parkStatus;
    }
}
