/*
 * Item of a filter list. isSelected is a public field with a setter but no getter, so readers
 * access the field directly.
 */
package quataza.app.com.home.bean;

/**
 * 筛选列表的一项：同一列表里 cityid 相同的项一起选中
 */
public class FilterBean {
    private int cityid;
    private String cityname;
    public boolean isSelected;

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
