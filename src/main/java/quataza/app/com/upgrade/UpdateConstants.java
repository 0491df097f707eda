/*
 * Shared keys and codes for the update flow. The string keys name version fields, the integer
 * codes mark download states, and FILE_SIZE is a free-space threshold in megabytes.
 */
package quataza.app.com.upgrade;

public interface UpdateConstants {
    String ROOT = "version";
    String APK_URL = "apk_url";
    String VERSIONCODE = "versionCode";
    String DESCRIPTION = "description";
    String IS_FORCED_UPDATE ="isForcedUpdate";

    /**
     * 是否允许断点续传
     */
    String IS_CONTINUE = "is_continue";

    /** 下载开始 */
    int DOWN_START = 110;
    /** 正在下载 */
    int DOWN_REFRESH = 111;
    /** 下载完成 */
    int DOWN_OVER = 112;
    /** 下载异常 */
    int DOWN_ERROR = 113;
    /** 存储空间不足 */
    int FILE_SPACE_DISENABLE = 114;
    /** 存储空间阈值(MB) */
    int FILE_SIZE = 30;
}
