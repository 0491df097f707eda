/*
 * Data part of a login reply, carrying the session id.
 */
package quataza.app.com.account.bean;

/**
 * 登录应答的 data：会话 id
 */
public class LoginFeed {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
