/*
 * Implements press back twice to exit. A TwicePressHolder per activity remembers the last back
 * press and finishes the activity when a second press comes within two seconds.
 */
package business.com.commonutils;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 再按一次返回键退出
 */
public class ExitHelper {

    public static class TwicePressHolder {
        /**
         * Window between the two presses, in milliseconds.
         */
        private static final long INTERVAL = 2000;

        private final Activity activity;
        private long firstPressTime;

        public TwicePressHolder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 第一次按返回键提示，2 秒内再按一次结束页面
         *
         * @return 返回键已处理时为 true
         */
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or stretch
            // the window.
            long now = SystemClock.elapsedRealtime();
            // firstPressTime is 0 until the first press. A press outside the window starts the
            // count again and shows the hint once more.
            if (firstPressTime > 0 && now - firstPressTime < INTERVAL) {
                activity.finish();
            } else {
                firstPressTime = now;
                Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }
}
