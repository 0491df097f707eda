/*
 * Label pair holding a code and its display name, both strings exactly as received.
 */
package quataza.app.com.home.bean;

/**
 * 站点标签：lableCode 为 position、parkFeeType、stationLevel、demonstration、operatorDiscountFlag
 */
public class LablesBean {
    private String lableCode;
    private String lableName;

    public String getLableCode() {
        return lableCode;
    }

    public String getLableName() {
        return lableName;
    }
}
