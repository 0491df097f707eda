/*
 * Immutable EventBus payload carrying the downloaded package's Uri, set once at construction.
 */
package quataza.app.com.event;

import android.net.Uri;

/**
 * EventBus 事件：新版本安装包已下载但还没有安装权限，接收方申请权限后安装 apkUri
 */
public class EventUpdateUrl {
    private Uri apkUri;

    public EventUpdateUrl(Uri apkUri) {
        this.apkUri = apkUri;
    }

    public Uri getApkUri() {
        return apkUri;
    }
}
