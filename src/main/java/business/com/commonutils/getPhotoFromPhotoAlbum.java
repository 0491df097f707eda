/*
 * Returns PhotoUtils.getRealFilePath for the Uri: a file path, a cached copy's path, or null.
 */
package business.com.commonutils;

import android.content.Context;
import android.net.Uri;

/**
 * 相册所选图片的文件路径
 */
public class getPhotoFromPhotoAlbum {

    public static String getRealPathFromUri(Context context, Uri uri) {
        return PhotoUtils.getRealFilePath(context, uri);
    }
}
