/*
 * Counts down against SystemClock.elapsedRealtime, which keeps running through deep sleep and
 * ignores wall-clock changes. startCountDown fixes endTime from the duration given to setTime.
 * update then redraws the text, reports to the listener and reposts itself on the main-thread
 * handler until no time is left. stopCountDown removes the pending post, so that update does not
 * run.
 */
package com.valdelio.ebooksystem.ui.course;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 倒计时文本：前缀 + 剩余时间（"HH:mm:ss"，满一天为 "X天HH:mm:ss"），每秒刷新一次。
 * 监听在主线程回调。
 */
public class CountDownTimerView extends AppCompatTextView {

    public interface TimerListener {
        void onTick(long millisecond);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };
    /**
     * Duration in milliseconds, read only when startCountDown runs; changing it mid-count has no
     * effect until the next start.
     */
    private long time;
    /**
     * Absolute deadline on the elapsedRealtime clock.
     */
    private long endTime;
    private String prefixText = "";
    private TimerListener timerListener;

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTime(long millisecond) {
        this.time = millisecond;
    }

    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText == null ? "" : prefixText;
    }

    public void setOnTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    /**
     * 从 setTime 的时长开始倒数；正在进行的倒计时先被取消
     */
    public void startCountDown() {
        stopCountDown();
        // For example, a time of 90000 started at elapsedRealtime 1000 gives an endTime of 91000.
        endTime = SystemClock.elapsedRealtime() + time;
        update();
    }

    public void stopCountDown() {
        handler.removeCallbacks(tick);
    }

    private void update() {
        long left = endTime - SystemClock.elapsedRealtime();
        // Shows zero, calls onFinish and posts nothing further. A time of zero or less finishes on
        // the first call.
        if (left <= 0) {
            setText(prefixText + format(0));
            if (timerListener != null) {
                timerListener.onFinish();
            }
            return;
        }
        setText(prefixText + format(left));
        if (timerListener != null) {
            timerListener.onTick(left);
        }
        // 下一次在整秒处刷新
        long delay = left % 1000;
        handler.postDelayed(tick, delay == 0 ? 1000 : delay);
    }

    private static String format(long millisecond) {
        // Rounds up to whole seconds, so 1500 ms shows 00:00:02 and the display reads zero only at
        // the end. For example, 90061000 ms is 90061 s, which is 1 day and 3661 s, shown as
        // "1天01:01:01".
        long seconds = (millisecond + 999) / 1000;
        long days = seconds / 86400;
        String hms = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + hms : hms;
    }
}
