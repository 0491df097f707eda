/*
 * Countdown text view driven by a single Runnable posted on the view's own handler queue. initTime
 * sets and shows the remaining seconds, and start schedules ticks one second apart.
 */
package quataza.app.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：initTime(秒) 设起点，start() 每秒减一显示为 分:秒（600 显示 10:00），到 0 停下；stop() 停止
 */
public class Tasktimer extends TextView {

    private long seconds;

    /**
     * Each tick decrements, redraws, and reschedules only while time remains. The last tick shows
     * 00:00 and posts nothing more. A value of zero or less is never changed.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                seconds--;
                showTime();
            }
            if (seconds > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public Tasktimer(Context context) {
        super(context);
    }

    public Tasktimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTime(long seconds) {
        this.seconds = seconds;
        showTime();
    }

    public void start() {
        // Clears any pending tick first, so calling start twice does not make the timer run twice
        // as fast.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void showTime() {
        // Minutes are not capped at 59, so 6000 shows 100:00. The fixed locale keeps the digit
        // format independent of device settings.
        setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
