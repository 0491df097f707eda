/*
 * Keeps one instance built on the application context. It holds the last Toast so that show can
 * cancel it before showing the next one.
 */
package business.com.commonutils;

import android.content.Context;
import android.widget.Toast;

/**
 * 单例提示：新的提示顶掉还在显示的上一条，连续操作时不会排队
 */
public class ToastUtils {
    private static ToastUtils instance;

    private final Context context;
    private Toast toast;

    private ToastUtils(Context context) {
        this.context = context;
    }

    public static synchronized ToastUtils getInstance(Context context) {
        // The application context avoids holding an Activity. The instance is rebuilt only when a
        // different application context arrives.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ToastUtils(app);
        }
        return instance;
    }

    public void show(String msg) {
        if (toast != null) {
            // Cancelling hides the old message at once instead of waiting for it to expire.
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
