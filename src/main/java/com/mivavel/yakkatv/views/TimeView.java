/*
 * Counts elapsed time in whole seconds and shows it as text formatted by
 * TimeFormatter.formatDuration. start(true) zeroes the count and runs ticker at once; ticker adds
 * 1000 ms, refreshes the text and reposts itself every second. It stops when reset sets paused,
 * and onDetachedFromWindow removes it too. Once the count reaches totalTimes, each tick also calls
 * the finish listener.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivavel.yakkatv.utils.TimeFormatter;

public class TimeView extends TextView {

    private Handler handler = new Handler();
    private boolean paused = false;
    private long offset = 0;
    private long millis; // Milliseconds counted since the timer was started
    private long totalTimes;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshText();
    }

    private void refreshText() {

        setText(TimeFormatter.formatDuration(millis));
    }

    /**
     * Stops the count and shows zero; only start(true) makes it count again.
     */
    public void reset() {
        paused = true;
        millis = 0;
        setTime(0);
        handler.removeCallbacks(ticker);
    }

    /**
     * The first run happens immediately, so the text shows 1000 ms at once and 2000 ms a second
     * later. With totalTimes left at 0, the listener fires on the first tick.
     */
    private Runnable ticker = new Runnable() {
        public void run() {
            if (!paused) {
                millis += 1000;
                if (millis >= totalTimes && listener != null) {
                    listener.onFinish();
                }

                setText(TimeFormatter.formatDuration(millis));
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Passing false has no effect; true always restarts from zero.
     */
    public void start(boolean pause) {
        if (pause) {
            millis = 0;
            paused = false;
            handler.removeCallbacks(ticker);
            ticker.run();
        }
    }

    public long getMills() {
        return millis;
    }

    private OnRecodeFinishListener listener;

    public void setOnRecodeFinishListener(OnRecodeFinishListener listener) {
        this.listener = listener;
    }

    public interface OnRecodeFinishListener {
        public void onFinish();
    }

    public void setTime(long time) {
        millis = time;
        setText(TimeFormatter.formatDuration(millis));
    }

    public void setTotalTimes(long totalTimes) {
        this.totalTimes = totalTimes;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

}
