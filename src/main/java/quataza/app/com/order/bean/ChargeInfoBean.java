/*
 * Connector details obtained from a scan: operator, station, connector id and status, electricity
 * and service fees, and the current fee time slot. Being Serializable, the whole object can go
 * into an Intent or Bundle as one extra. The fees stay strings, so any total needs a parse first.
 */
package quataza.app.com.order.bean;

import java.io.Serializable;

/**
 * 扫码得到的充电桩接口信息
 */
public class ChargeInfoBean implements Serializable {
    private String operatorId;
    private String stationName;
    private String connectorId;
    private String connectorStatus;
    private String electricityFee;
    private String serviceFee;
    private String curFeeTimeSlot;

    public String getOperatorId() {
        return operatorId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public String getConnectorStatus() {
        return connectorStatus;
    }

    public String getElectricityFee() {
        return electricityFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getCurFeeTimeSlot() {
        return curFeeTimeSlot;
    }
}
