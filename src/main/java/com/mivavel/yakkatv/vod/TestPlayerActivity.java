/*
 * Activity that exercises the time views, the recording tip view and the recording info dialog
 * with fixed sample values. It sets two TimeViews and logs a formatted 123-hour span. 50 ms later
 * it adds a PvrTipView whose total comes from the configured duration index. Tapping the tip's
 * setting button opens or reuses a PvrInfoDialog seeded from the tip. The dialog's
 * DurationListener then writes duration changes back into the tip view, so the tip and the dialog
 * share one total.
 */
package com.mivavel.yakkatv.vod;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.dialog.PvrInfoDialog;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.views.PvrTipView;
import com.mivavel.yakkatv.views.TimeView;
import com.mivavel.yakkatv.volley.toolbox.entity.PvrEntity;

public class TestPlayerActivity extends Activity {

    private TimeView elapsedTimeView;

    private TimeView totalTimeView;

    private PvrTipView pvrTipView;

    private PvrInfoDialog pvrDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_player);

        elapsedTimeView = (TimeView) findViewById(R.id.tv_time);
        totalTimeView = (TimeView) findViewById(R.id.tv_time1);

        // Computed in int arithmetic: 123 × 3600 × 1000 = 442,800,000, which is below
        // Integer.MAX_VALUE, so it widens to long unchanged.
        long total = 123 * 3600 * 1000;

        elapsedTimeView.setTime(0);
        totalTimeView.setTime(total);

        // 442,800,000 = 128 × 3,459,375, and that odd factor fits in a float's 24-bit significand,
        // so this float path yields the same value as total.
        long timeM = (long) (123.00f * 3600 * 1000);
        Logger.debug("TestPlayerActivity", "sssssssss " + TimeFormatter.formatElapsedTime(timeM));


        /* 延迟显示 */
        elapsedTimeView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs inside the 50 ms delayed runnable, so the tip view is added on top of the
                // content only after onCreate has finished.
                pvrTipView = new PvrTipView(TestPlayerActivity.this);
                FrameLayout.LayoutParams pvrlp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_HORIZONTAL);
                int pvrMonth = AppConfig.getPvrDurationIndex(TestPlayerActivity.this);
                // The configured index picks an entry from getMonthNumbers, and that entry is
                // multiplied by 3,600,000 in int arithmetic. An entry of 2, for example, gives
                // 7,200,000.
                long defaultTotalTime = (Integer) TimeFormatter.getMonthNumbers().get(pvrMonth) * 60 * 60 * 1000;
                pvrTipView.setTotalTime(defaultTotalTime);
                addContentView(pvrTipView, pvrlp);
                Animation anim = AnimationUtils.loadAnimation(TestPlayerActivity.this, com.mivavel.stalker.iptv.R.anim.translate_right_in);
                pvrTipView.setAnimation(anim);
                pvrTipView.setActive(true);
                pvrTipView.setPvrSettingClickListener(new PvrTipView.PvrTipListener() {
                    @Override
                    public void onSettingClick() {
                        // Each tap builds a fresh entity. Its size is the tip view's current total
                        // and its path is a formatted SystemClock.currentThreadTimeMillis value.
                        PvrEntity entity = new PvrEntity();
                        entity.setName("test channel");
                        entity.setPath(TimeFormatter.formatTimestamp(SystemClock.currentThreadTimeMillis()));
                        entity.setSize(pvrTipView.getTotalTime());
                        // The dialog is created once and later taps only swap in the new entity,
                        // so its listener and state carry over between taps.
                        if (pvrDialog == null) {
                            pvrDialog = new PvrInfoDialog(TestPlayerActivity.this, entity);
                        } else {
                            pvrDialog.setEntity(entity);
                        }
                        TimeView currentTime = pvrTipView.getCurrentTime();
                        // The dialog resumes from the tip view's elapsed time only when the tip
                        // view exposes a current-time view.
                        if (currentTime != null) {
                            pvrDialog.resumeFrom(currentTime.getMills());
                        }
                        pvrDialog.setListener(pvrDialogListener);
                        pvrDialog.showAndFocus();
                    }

                    @Override
                    public void onStartClick() {

                    }

                    @Override
                    public void onStopClick() {

                    }

                    @Override
                    public void onFinish() {
                        pvrTipView.stop();
                        Logger.debug("TestPlayerActivity", "onFinish : -------------");
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        }, 50);


    }

    /**
     * Completion pauses the dialog. Each duration change is pushed into the tip view's total, but
     * only once the delayed runnable has created the tip view.
     */
    private PvrInfoDialog.DurationListener pvrDialogListener = new PvrInfoDialog.DurationListener() {
        @Override
        public void onRecordingComplete() {
            if (pvrDialog != null) {
                pvrDialog.pause();
            }
            Logger.debug("TestPlayerActivity", "onFinish : -------------");
        }

        @Override
        public void onDurationChanged(long millis) {
            /* PVR阶段显示时应同时更新tip view */
            if (pvrTipView != null) {
                pvrTipView.setTotalTime(millis);
            }
        }
    };

}
