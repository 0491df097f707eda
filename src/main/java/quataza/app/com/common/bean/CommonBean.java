/*
 * Holds one amount option as an id and a display name; only the name can be read back.
 */
package quataza.app.com.common.bean;

/**
 * 充值金额按钮
 */
public class CommonBean {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
