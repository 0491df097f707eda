/*
 * Option state for a single-choice group. name has a setter but no getter, and selected starts
 * false until setSelected is called.
 */
package quataza.app.com.home.bean;

/**
 * 筛选里的单选项：id 即它在流式布局里的位置，type 为提交的值
 */
public class RadioButtonExtensionBean {
    /**
     * Stays 0 until setId; because it stands for the option's position, it has to match where the
     * option actually sits.
     */
    private int id;
    private String type;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
