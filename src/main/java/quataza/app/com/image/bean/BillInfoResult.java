/*
 * Serializable holder pairing a list of bills with a total count; the count is kept as a String,
 * so callers parse it themselves.
 */
package quataza.app.com.image.bean;

import java.io.Serializable;
import java.util.List;

public class BillInfoResult implements Serializable {
    private List<BillInfoBean> bills;
    private String totalCount;

    public List<BillInfoBean> getBills() {
        return bills;
    }

    public void setBills(List<BillInfoBean> bills) {
        this.bills = bills;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
