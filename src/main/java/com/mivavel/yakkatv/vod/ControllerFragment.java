/*
 * Playback controller overlay: a title, elapsed and total time labels, a seek bar whose thumb
 * shows the time, and a status icon. The host activity supplies position, duration and seeking
 * through SeekControl, which onAttach casts and which starts a refresh loop. One Handler bound to
 * this fragment drives three delayed messages: a progress refresh every 1000 ms, an automatic
 * controller fade-out 5000 ms after the latest showing, and a status-icon fade 2000 ms after play
 * is shown. The progressFrozen flag, set by the seek listener, and the buffering flag, set by the
 * MediaPlayer info listener, both stop the refresh from overwriting the seek bar.
 */
package com.mivavel.yakkatv.vod;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.fragments.BaseFragment;
import com.mivavel.yakkatv.utils.InputHelper;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.views.SeekThumb;
import com.mivavel.yakkatv.views.SeekView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ControllerFragment extends BaseFragment implements Handler.Callback {


    /**
     * The host activity must implement this. The value from getDuration is used
     * throughout as the total duration in milliseconds.
     */
    public static interface SeekControl {

        int getCurrentPosition();

        void seekTo(long msec);

        int getDuration();

    }


    private static final String TAG = ControllerFragment.class.getSimpleName();


    /**
     * title
     */
    private TextView titleView;

    /**
     * duration display
     */
    private TextView durationView;
    /**
     * elapsed time display
     */
    private TextView currentTimeView;
    /**
     * play/pause and other states
     */
    private ImageView statusImage;


    /**
     * progress adjust
     */
    private SeekView seekView;


    /**
     * when true, progress updates are skipped
     */
    private boolean progressFrozen = false;
    /**
     * true when player is buffering
     */
    private boolean buffering = false;

    /**
     * Starts true. fadeOutController sets it false and fadeInController sets it true. It decides
     * whether Back is consumed and whether a fade-in actually plays.
     */
    private boolean controllerVisible = true;

    /**
     * Created with this fragment as its callback, so every message below is handled in
     * handleMessage on the looper of the thread that built the fragment.
     */
    private Handler handler = new Handler(this);
    private SeekControl seekControl;
    private SeekThumb thumbDrawable;
    /**
     * Captured from the controller's height on the first fade-out only, once it is non-zero.
     */
    private int controllerHeight = 0;


    /**
     * Any change, from the user or from updateProgress, rewrites the thumb label with the
     * formatted progress. A change made by the user also shows the controller and the thumb and
     * pushes back the automatic hide.
     */
    private SeekView.OnSeekChangedListener seekListener = new SeekView.OnSeekChangedListener() {

        @Override
        public void onProgressChanged(SeekView seekView, int progress, boolean fromUser) {
            if (fromUser) {
                // show controller
                setState(4);
                ControllerFragment.this.seekView.setDrawThumb(true);
            }
            String displayedTime = InputHelper.formatMillis(progress);
            thumbDrawable.setText(displayedTime);
        }

        @Override
        public void onSeekFinished(SeekView seekView, int progress, int max,
                           boolean fromUser) {
            // Progress beyond max freezes progress updates instead of seeking. They stay
            // frozen until a later seek lands within max.
            if (progress > max) {

                progressFrozen = true;
            } else {

                // With no SeekControl attached the seek is dropped, but the freeze is still lifted
                // below.
                if (null != seekControl) {
                    int skiped = 0;
                    // Keeps the seek 100 ms short of the end. For example, duration 600000 and
                    // progress 600000 or more seek to 599900, while progress 42000 seeks to 42000.
                    if (progress >= seekControl.getDuration()) {
                        skiped = seekControl.getDuration() - 100;
                    } else {
                        skiped = progress;
                    }
                    seekControl.seekTo(skiped);
                }
                progressFrozen = false;
            }
        }
    };
    /**
     * Both info listeners are built lazily on first request and the same instance is returned
     * after that.
     */
    private MediaPlayer.OnInfoListener mediaInfoListener;
    private IMediaPlayer.OnInfoListener ijkInfoListener;


    /**
     * player controller layout
     */
    private RelativeLayout controllerLayout;
    /**
     * the root view of this fragment
     */
    private View rootView;


    /**
     * fades the status icon
     */
    private ObjectAnimator statusAnimator;


    /**
     * fade in/out controller
     */

    private ObjectAnimator controllerAnimator;
    /**
     * Shared by every instance. animateAlpha uses the decelerating curve, and showIcon and
     * hideIcon use the accelerate-decelerate curve.
     */
    private static Interpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    private static Interpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Reads position and duration from the host only when not frozen and not buffering, and
     * narrows them to int for the seek bar and labels. It re-arms itself either way, so the loop
     * keeps running while the views are left alone.
     */
    private void updateProgress() {
        if (!progressFrozen && !buffering) {
            long pos = seekControl.getCurrentPosition();
            long duration = seekControl.getDuration();
            if (seekView != null) {
                seekView.setMax((int) duration);
                seekView.setProgress((int) pos);
            }
            durationView.setText(InputHelper.formatMillis((int) duration));
            currentTimeView.setText(InputHelper.formatMillis((int) pos));
        }
        // Clearing pending refreshes first keeps at most one in the queue, even when onAttach has
        // already scheduled one.
        handler.removeMessages(MSG_UPDATE_SEEK);
        handler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK, 1000L);
    }

    /**
     * Hides the seek thumb and replaces any running controller fade with a fade-out.
     */
    private void hideController() {
        seekView.setDrawThumb(false);

        if (controllerAnimator != null && controllerAnimator.isRunning()) {
            controllerAnimator.cancel();
        }
        controllerAnimator = fadeOutController(controllerLayout);
    }

    /**
     * Builds an animator every time but starts it only when the controller is hidden. When it is
     * already visible the returned animator never runs, so hideController's isRunning check will
     * not cancel it.
     */
    private ObjectAnimator fadeInController(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
        if (!controllerVisible) {
            controllerVisible = true;
            objectAnimator.setDuration(1100L);
            objectAnimator.start();
        }
        return objectAnimator;
    }

    /**
     * Only alpha changes, 1 to 0.5 to 0 over 1100 ms, so the layout keeps its space and its views
     * stay in the hierarchy.
     */
    private ObjectAnimator fadeOutController(View view) {
        if (controllerHeight == 0) {
            controllerHeight = view.getHeight();
        }
        controllerVisible = false;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.5f, 0.0f);
        objectAnimator.setDuration(1100L);
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * Duration grows with the number of keyframes: the five values used by setState(0) give 2200 ×
     * 5 = 11000 ms.
     */
    private static ObjectAnimator animateAlpha(View view, float... alpha) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, alpha);
        animator.setDuration(2200 * alpha.length);
        animator.setInterpolator(decelerateInterpolator);
        animator.start();
        return animator;
    }

    /**
     * showIcon and hideIcon start from the view's current alpha, so a cancelled fade continues
     * smoothly from wherever it stopped.
     */
    private static ObjectAnimator showIcon(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f);
        animator.setDuration(2200);
        animator.setInterpolator(accelerateInterpolator);
        animator.start();
        return animator;
    }

    private static ObjectAnimator hideIcon(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f);
        animator.setDuration(2200);
        animator.setInterpolator(accelerateInterpolator);
        animator.start();
        return animator;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_player, container, false);

        titleView = (TextView) rootView.findViewById(R.id.txt_title);
        durationView = (TextView) rootView.findViewById(R.id.txt_duration);
        currentTimeView = (TextView) rootView.findViewById(R.id.txt_current_time);

        TypefaceUtils.ROBOTO_LIGHT.setTypeface(titleView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(durationView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(currentTimeView);

        controllerLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_controller);
        statusImage = (ImageView) rootView.findViewById(R.id.img_status);

        seekView = (SeekView) rootView.findViewById(R.id.progress);

        // 进度的位置相对于view的
        seekView.setProgressGravity(2);

        seekView.setDrawable(new ColorDrawable(0xFFFFFFFF), new ColorDrawable(0xFFFFFFFF), new ColorDrawable(0xFF4680FA));
        seekView.setOnSeekChangedListener(seekListener);
        thumbDrawable = new SeekThumb(getActivity());
        thumbDrawable.setBackground(getResources().getDrawable(R.drawable.time_bg));
        thumbDrawable.setTextSize(16f);
        thumbDrawable.setTextColor(Color.parseColor("#202020"));
        thumbDrawable.setTypeface(TypefaceUtils.ROBOTO_CONDENSED_REGULAR.getTypeface(seekView.getContext()));
        seekView.setThumb(thumbDrawable);

        // 圆点
        seekView.setCenterThumb(getResources().getDrawable(R.mipmap.dot));

        // Only a key-down of Back while the controller is visible is consumed, by starting the
        // fade-out. Every other key is passed on.
        seekView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int e, KeyEvent event) {
                if (KeyEvent.ACTION_DOWN == event.getAction()) {
                    if (controllerVisible && KeyEvent.KEYCODE_BACK == e) {
                        hideController();
                        return true;
                    }
                }
                return false;
            }
        });


        // Posting delays the focus request until a later turn of the main loop, after onCreateView
        // has returned the view.
        seekView.post(new Runnable() {
            @Override
            public void run() {
                seekView.requestFocus();
                Logger.debug(TAG, "requestFocus");
            }
        });

        return rootView;
    }


    /**
     * Called once the fragment has been associated with its activity.
     *
     * @param activity the activity
     */
    @Override
    public void onAttach(Activity activity) {
        Logger.debug(TAG, "onAttach()");

        super.onAttach(activity);
        try {
            // The host must implement SeekControl. Any other activity fails here with a
            // ClassCastException that names the required interface.
            seekControl = (SeekControl) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement " + TAG + ".ISeekControl");
        }

        // Starts the 1000 ms refresh loop as soon as the host is known.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK, 1000L);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Of all the codes, only buffering start and end change state: they set and clear the flag
     * that pauses updateProgress. Every other code is only logged. Returning false tells
     * MediaPlayer the info was not handled.
     */
    public MediaPlayer.OnInfoListener getMediaInfoListener() {
        if (mediaInfoListener == null) {
            mediaInfoListener = new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Logger.debug(TAG, "what == " + what + " extra == " + extra);
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_UNKNOWN:
                            Logger.debug(TAG, "MEDIA_INFO_UNKNOW N extra == " + extra);
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            Logger.debug(TAG, "MEDIA_INFO_VIDEO_RENDERING_START extra == " + extra);
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                            Logger.debug(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING extra == " + extra);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            Logger.debug(TAG, "MEDIA_INFO_BUFFERING_START extra == " + extra);
                            buffering = true;
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            Logger.debug(TAG, "MEDIA_INFO_BUFFERING_END extra == " + extra);
                            buffering = false;
                            break;
                        case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                            Logger.debug(TAG, "MEDIA_INFO_BAD_INTERLEAVING extra == " + extra);
                            break;
                        case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                            Logger.debug(TAG, "MEDIA_INFO_NOT_SEEKABLE extra == " + extra);
                            break;
                        case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                            Logger.debug(TAG, "MEDIA_INFO_METADATA_UPDATE extra == " + extra);
                            break;
                        case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                            Logger.debug(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE extra == " + extra);
                            break;
                        case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                            Logger.debug(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT extra == " + extra);
                            break;
                        // buffering percent
                        case 36866:
                            Logger.debug(TAG, "MEDIA_INFO_BUFFERING_PERCENT extra == " + extra);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            };
        }
        return mediaInfoListener;
    }


    /**
     * Ignores every info event and returns false.
     */
    public IMediaPlayer.OnInfoListener getIjkInfoListener() {
        if (ijkInfoListener == null) {
            ijkInfoListener = new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int i, int i1) {
                    return false;
                }
            };
        }
        return ijkInfoListener;
    }


    /**
     * Before onCreateView has run, titleView is null, and the title is logged as an error instead
     * of being shown.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        } else {
            Logger.error(TAG, "null == mTxttitle");
        }
    }


    /**
     * State 0 blinks the stop icon and cancels the pending icon fade. State 1 shows the start icon
     * and fades it after 2000 ms. State 4 shows the controller and pushes its automatic hide to
     * 5000 ms from now. Any other value is only logged.
     */
    public void setState(int state) {
        switch (state) {
            case 0:

                if (statusAnimator != null && statusAnimator.isRunning()) {
                    statusAnimator.cancel();
                }

                statusImage.setImageResource(R.mipmap.btn_stop_nor);
                // Alpha runs 1, 0.05, 1, 0.05, 1 over 11000 ms and ends fully visible, because no
                // fade message is left queued.
                statusAnimator = animateAlpha(statusImage, 1.0f, 0.05f, 1.0f, 0.05f, 1.0f);
                handler.removeMessages(MSG_UPDATE_STATUS_IMG);
                break;
            case 1:

                if (statusAnimator != null && statusAnimator.isRunning()) {
                    statusAnimator.cancel();
                }
                statusImage.setImageResource(R.mipmap.btn_start_nor);
                statusAnimator = showIcon(statusImage);
                handler.removeMessages(MSG_UPDATE_STATUS_IMG);
                handler.sendEmptyMessageDelayed(MSG_UPDATE_STATUS_IMG, 2000L);
                break;
            case 4:

                Logger.debug(TAG, "STATUS_BACK_WARD STATUS_FAST_FORWARD STATUS_SHOW_CONTROLLER");

                controllerAnimator = fadeInController(controllerLayout);
                // Re-arming on every call means repeated seeks keep the controller visible until 5
                // s after the last one.
                handler.removeMessages(MSG_HIDE_CONTROLLER);
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 5000L);
                break;
            default:
                Logger.error(TAG, "no such state");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the refresh loop when the views go away, so updateProgress no longer writes to
        // them. The hide and icon messages are not removed here.
        handler.removeMessages(MSG_UPDATE_SEEK);
        super.onDestroyView();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_STATUS_IMG:

                if (statusAnimator != null && statusAnimator.isRunning()) {
                    statusAnimator.cancel();
                }

                statusAnimator = hideIcon(statusImage);

                break;

            case MSG_HIDE_CONTROLLER:

                hideController();

                break;

            case MSG_UPDATE_SEEK:
                updateProgress();

                break;
        }
        // Every message is reported as handled, including unknown what values.
        return true;
    }

    @Override
    public void onResume() {
        // onResume schedules a hide and onPause removes it, so a paused fragment never fades its
        // controller.
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 5000L);
        super.onResume();
    }

    @Override
    public void onPause() {
        handler.removeMessages(MSG_HIDE_CONTROLLER);
        super.onPause();
    }

    /**
     * The three message codes must stay distinct, because handleMessage and removeMessages tell
     * them apart only by what.
     */
    private static final int MSG_UPDATE_STATUS_IMG = 100;

    private static final int MSG_HIDE_CONTROLLER = 102;

    private static final int MSG_UPDATE_SEEK = 101;

}
