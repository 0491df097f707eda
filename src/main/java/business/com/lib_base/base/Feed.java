/*
 * Adds a typed data payload to BaseFeed; Gson fills data from the declared type argument.
 */
package business.com.lib_base.base;

/**
 * 带数据的应答 {"code","msg","data"}
 */
public class Feed<T> extends BaseFeed {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
