/*
 * Listener for download progress. start and refresh report the amount already downloaded, over
 * marks the end, and error passes one of the ERROR_ codes declared here.
 */
package quataza.app.com.upgrade;

/**
 * 下载回调接口
 */
public interface UpdateCallback {
    /**
     * 链接错误
     */
    int ERROR_CONNECT = 10;
    /**
     * 链接超时
     */
    int ERROR_OUTTIME = 11;
    /**
     * IO异常
     */
    int ERROR_IO = 12;
    /**
     * 其他错误
     */
    int ERROR_OTHER = 13;

    /**
     * 开始下载
     */
    void start(int alreadyDown);

    /**
     * 正在下载
     * @param alreadyDown
     */
    void refresh(int alreadyDown);

    /**
     * 下载结束
     */
    void over();

    /**
     * 下载异常
     * @param error
     */
    void error(int error);

    /**
     * A do-nothing listener that ignores every event. UpdateManager uses it as the starting value
     * of its callback field.
     */
    UpdateCallback DEFAULT = new UpdateCallback() {
        @Override
        public void start(int alreadyDown) {
        }

        @Override
        public void refresh(int alreadyDown) {
        }

        @Override
        public void over() {
        }

        @Override
        public void error(int error) {
        }
    };
}
