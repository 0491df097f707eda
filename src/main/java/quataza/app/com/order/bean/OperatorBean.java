/*
 * An operator id and name from the server, plus a selected flag, the only field with a setter, for
 * marking a choice in a list.
 */
package quataza.app.com.order.bean;

/**
 * 运营商
 */
public class OperatorBean {
    private String operatorId;
    private String operatorName;
    private boolean selected;

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
