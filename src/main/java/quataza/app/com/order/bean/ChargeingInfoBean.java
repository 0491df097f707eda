/*
 * Live readings for a charge in progress: sequence number, order state, energy, running fee,
 * elapsed time, soc, voltage, current and power, plus the equipment id. All are strings, so
 * chargingTime must be parsed before it is formatted; for example, "3725" seconds is 1 h 2 min 5
 * s. Being Serializable, a whole snapshot can be passed between screens.
 */
package quataza.app.com.order.bean;

import java.io.Serializable;

/**
 * 充电中的实时数据：chargingTime 为已充秒数
 */
public class ChargeingInfoBean implements Serializable {
    private String chargeSeq;
    private String orderState;
    private String elect;
    private String sumFee;
    private String chargingTime;
    private String soc;
    private String voltage;
    private String current;
    private String power;
    private String equipmentId;

    public String getChargeSeq() {
        return chargeSeq;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getElect() {
        return elect;
    }

    public String getSumFee() {
        return sumFee;
    }

    public String getChargingTime() {
        return chargingTime;
    }

    public String getSoc() {
        return soc;
    }

    public String getVoltage() {
        return voltage;
    }

    public String getCurrent() {
        return current;
    }

    public String getPower() {
        return power;
    }

    public String getEquipmentId() {
        return equipmentId;
    }
}
