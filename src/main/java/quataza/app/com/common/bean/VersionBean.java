/*
 * Latest-release details kept as strings with getters only, including versionCode, so a numeric
 * version check must parse it first; absent fields stay null.
 */
package quataza.app.com.common.bean;

/**
 * 最新版本：版本号、版本名、更新说明、安装包大小与下载地址
 */
public class VersionBean {
    private String versionCode;
    private String versionName;
    private String content;
    private String size;
    private String apkUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getSize() {
        return size;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
