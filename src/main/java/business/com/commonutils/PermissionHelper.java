/*
 * Checks and requests runtime permissions for taking and picking photos. checkingPermission tests
 * whatever list the caller passes, while requestPermissions asks for the fixed camera and storage
 * set.
 */
package business.com.commonutils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 拍照、选图所需权限
 */
public class PermissionHelper {
    /**
     * 拍照、选图要用的权限：相机和读写存储
     */
    private static final String[] PHOTO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * @return 全部已授予时为 true
     */
    public static boolean checkingPermission(Context context, String[] permissions) {
        // Stops at the first permission that is not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请相机和读写存储权限，结果回到 activity 的 onRequestPermissionsResult(requestCode, ...)
     */
    public static void requestPermissions(Activity activity, int requestCode) {
        // The request is asynchronous, so the grant state has to be read in the result callback,
        // not right after this call.
        ActivityCompat.requestPermissions(activity, PHOTO_PERMISSIONS, requestCode);
    }
}
