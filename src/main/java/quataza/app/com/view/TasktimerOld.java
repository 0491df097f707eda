/*
 * Count-up text view driven by a Runnable that reposts itself every second. initTime sets the
 * starting elapsed seconds, start resumes counting, and stop removes the pending tick.
 */
package quataza.app.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 正计时：initTime(已过秒数) 设起点，start() 每秒加一显示为 时:分:秒（3725 显示 01:02:05）；stop() 停止
 */
public class TasktimerOld extends TextView {

    private long seconds;

    /**
     * Has no upper limit. It keeps counting and reposting until stop or removeCallbacks cancels
     * it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            postDelayed(this, 1000);
        }
    };

    public TasktimerOld(Context context) {
        super(context);
    }

    public TasktimerOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTime(long seconds) {
        this.seconds = seconds;
        showTime();
    }

    public void start() {
        // Removes any pending tick first, so repeated start calls leave only one tick chain
        // running.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void showTime() {
        // Hours are not wrapped at 24. For example, 90061 gives 90061/3600 = 25, 90061/60 % 60 = 1
        // and 90061 % 60 = 1, so the view shows 25:01:01.
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
