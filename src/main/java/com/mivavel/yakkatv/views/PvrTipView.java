package com.mivavel.yakkatv.views;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavel.yakkatv.utils.TimeFormatter;

/**
 * Recording tip: the elapsed recording time against the total. While active the elapsed time
 * counts up and reaching the total reports onFinish. OK opens the settings, play/record starts,
 * stop stops and Back dismisses, each told to the listener.
 */
public class PvrTipView extends LinearLayout {

    public interface PvrTipListener {
        void onSettingClick();

        void onStartClick();

        void onStopClick();

        void onFinish();

        void onDismiss();
    }

    private final TimeView currentTime;
    private final TextView totalTimeText;
    private long totalTime;
    private PvrTipListener listener;

    public PvrTipView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setFocusable(true);
        currentTime = new TimeView(context);
        totalTimeText = new TextView(context);
        addView(currentTime);
        addView(totalTimeText);
        currentTime.setOnRecodeFinishListener(new TimeView.OnRecodeFinishListener() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSettingClick();
                }
            }
        });
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        currentTime.setTotalTimes(totalTime);
        totalTimeText.setText(" / " + TimeFormatter.formatDuration(totalTime));
    }

    public long getTotalTime() {
        return totalTime;
    }

    public TimeView getCurrentTime() {
        return currentTime;
    }

    /** Active starts counting the elapsed time from zero and takes focus; inactive stops it. */
    public void setActive(boolean active) {
        if (active) {
            currentTime.start(true);
            requestFocus();
        } else {
            stop();
        }
    }

    public void stop() {
        currentTime.reset();
    }

    public void setPvrSettingClickListener(PvrTipListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_RECORD:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    listener.onStartClick();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    listener.onStopClick();
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    listener.onDismiss();
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
