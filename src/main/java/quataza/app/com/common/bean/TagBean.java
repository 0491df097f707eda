/*
 * Tag with an id and a name that are read-only here; selected is the only field with a setter, so
 * it holds local choice state.
 */
package quataza.app.com.common.bean;

/**
 * 评价/反馈标签
 */
public class TagBean {
    private String tagId;
    private String tagName;
    private boolean selected;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
