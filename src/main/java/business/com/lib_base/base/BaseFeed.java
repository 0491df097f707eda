/*
 * Serializable base for server responses that keeps the code and message as strings. Gson fills
 * the private fields by name.
 */
package business.com.lib_base.base;

import java.io.Serializable;

/**
 * 服务器应答 {"code","msg"}：code 为 "0" 时成功
 */
public class BaseFeed implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
