/*
 * One time-of-use price row, Serializable so it can be put into an Intent or Bundle; times and
 * both fees stay strings, unparsed.
 */
package quataza.app.com.home.bean;

import java.io.Serializable;

/**
 * 分时电价：equipmentType 1、3 为直流，其余为交流
 */
public class DianjiaBean implements Serializable {
    private String equipmentType;
    private String startTime;
    private String endTime;
    private String elecFee;
    private String servFee;

    public String getEquipmentType() {
        return equipmentType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getElecFee() {
        return elecFee;
    }

    public String getServFee() {
        return servFee;
    }
}
