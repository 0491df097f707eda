/*
 * Serializable so that a list of these can travel inside the intent extra read by
 * `ViewLargerImageActivity`. Each bean is a named group of image paths.
 */
package quataza.app.com.image.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大图浏览的一组图片
 */
public class BillInfoBean implements Serializable {
    private String billName;
    /**
     * A count kept as text, not a number.
     */
    private String billCount;
    /**
     * A concrete `ArrayList` keeps the field serializable. A null value is skipped when the
     * browser merges images.
     */
    private ArrayList<String> images;

    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public String getBillCount() {
        return billCount;
    }

    public void setBillCount(String billCount) {
        this.billCount = billCount;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
