/*
 * Plays one on-demand video in an IjkVideoView, working out its stream address first and driving
 * playback through two Handlers. A surface-created callback posts EVENT_READY_PLAY to the
 * main-thread handler. That step picks the URL by the ChannelEntity's type: it fetches it from
 * ServiceClient, copies the extra field, or builds an address with a token. The URL then goes to a
 * HandlerThread, which posts EVENT_IJK_READY_PLAY back so the main thread sets the path and
 * starts. Listeners for the ijk player and for a plain MediaPlayer wrapper feed buffering, retry
 * and completion events into that main handler, while a Timer pushes network-speed text and a
 * scheduled task samples the position so a retry can resume there. Remote-control keys open one
 * shared dialog for audio track, zoom and subtitle choices, kept in fields and, for scale mode, in
 * SharedPreferences.
 */
package com.mivavel.yakkatv.vod;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavel.ijkplayer.media.IjkVideoView;
import com.mivavel.ijkplayer.media.RenderView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol.utils.LogUtil;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.BaseActivity;
import com.mivavel.yakkatv.adapter.DialogListAdapter;
import com.mivavel.yakkatv.callback.DialogAdapterProvider;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.dialog.ShortcutSettingsDialog;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.player.AndroidMediaPlayerHolder;
import com.mivavel.yakkatv.player.MediaPlayerWrapper;
import com.mivavel.yakkatv.utils.DisplayModeUtils;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.ServerIpResolver;
import com.mivavel.yakkatv.utils.TrafficMonitor;
import com.mivavel.yakkatv.views.FrameAnimator;
import com.mivavel.yakkatv.views.LoginStatusView;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import nes.com.xtreamretrofit2stalker.ServiceClient;
import nes.com.xtreamretrofit2stalker.bean.VodUrl;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;

/**
 * Implements Handler.Callback so the main handler, built with new Handler(this), routes its
 * messages to handleMessage. ControllerFragment.SeekControl lets the controller fragment read the
 * duration and position and request seeks.
 */
public class IjkVodPlayerActivity extends BaseActivity implements Handler.Callback,
        ControllerFragment.SeekControl {

    private static final String LOG_TAG = IjkVodPlayerActivity.class.getSimpleName();

    /**
     * The two *_BY_ASYNCTASK messages are consumed by workHandler on the background thread; every
     * other event goes to the main handler and handleMessage. EVENT_READY_PLAY starts URL
     * resolution, and EVENT_IJK_READY_PLAY hands a finished URL to the view.
     */
    private static final int EVENT_READY_PLAY = 100;
    private static final int EVENT_READY_PLAY_BY_ASYNCTASK = 101;
    private static final int EVENT_IJK_READY_PLAY = 200;
    private static final int EVENT_IJK_READY_PLAY_BY_ASYNCTASK = 102;
    private static final int EVENT_PLAYBACK_RETRY = 1004;
    private static final int EVENT_PLAYBACK_FINISH = 1005;
    private static final int EVENT_BUFFERING_START = 1006;
    private static final int EVENT_BUFFERING_END = 1007;
    private static final int EVENT_NETWORK_SPEED = 1008;
    private static final int EVENT_NETWORK_SPEED_STALKER = 1009;

    private final Object lock = new Object();
    private Handler workHandler;
    private Handler handler;
    /**
     * Read from the "origin" extra. A value of 1 makes the scale type use the EPG preference key,
     * in onCreate and when the zoom dialog saves a choice.
     */
    private int origin = 0;
    /**
     * A position in the audio dialog list, not the player's track index. It is -1 until a prepare
     * callback sets it.
     */
    private int selectedAudioTrack = -1;
    /**
     * Reset to 0 by every startPlayback call and passed to videoView.startPlayback. The subtitle
     * dialog also sets it for the wrapper's subtitle controller.
     */
    private int selectedSubtitleTrack = 0;
    /**
     * Set by ijkErrorListener and cleared on the next ijk prepare. While it is set, the sampling
     * task leaves currentPosition alone, so the value from before the error survives.
     */
    boolean playbackError = false;
    /**
     * The last sampled position. When it is non-zero, ijkPreparedListener seeks there instead of
     * starting playback. It is assigned only by the sampling task, so it is never reset to 0
     * within this activity.
     */
    private int currentPosition;

    private long seekPosition = 0L;
    private ControllerFragment controller;
    /**
     * The scale mode passed to DisplayModeUtils.computeDisplaySize. The zoom dialog for the type-0
     * player sets it to 0 or 1 and saves it to preferences.
     */
    private int screenScaleType = 0;
    private HandlerThread workThread;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Both error listeners decrement this, and it is never reset. That allows
     * three retries in total over the activity's life, not three per error.
     */
    private int retryCount = 3;

    /**
     * The "config" preferences file, which holds both scale-type keys.
     */
    private SharedPreferences preferences;

    private RenderView videoRotationPlayer;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Either created by initPlayer or taken from the video view's Android player holder. It can
     * stay null, which is why most uses check it first.
     */
    private MediaPlayerWrapper mediaPlayer = null;
    MediaInfo mediaInfo = null;
    MediaInfo.AudioInfo[] audioInfos = null;
    MediaPlayerWrapper.SubtitleTrackInfo[] subtitleTracks = null;
    /**
     * The Timer fires progressTask every second for network speed; the single-thread scheduler
     * runs the position sampler, and progressFuture is its current run.
     */
    private Timer progressTimer;
    private AudioManager audioManager;
    /**
     * Pairs focus requests with abandons: startPlayback requests focus only while this is false,
     * and releasePlayer and releaseAudioFocus abandon it only while it is true.
     */
    private boolean audioFocusHeld = false;
    private ScheduledExecutorService scheduler;
    private Future progressFuture;

    private FrameAnimator loadingAnimation;
    /**
     * The aspect-ratio option used on the ijk path. initVideoView and the zoom dialog pass it to
     * videoView.toggleAspectRatio, and it starts at 0.
     */
    private int selectedAudioIndex;
    /**
     * The list position chosen in the subtitle dialog for the video view's subtitle tracks. Each
     * ijk prepare resets it to 0.
     */
    private int selectedSubtitleIndex;

    private IjkVideoView videoView;
    private SurfaceView surfaceView;
    private View videoContainer;
    private ImageView loadingImage = null;
    private LoginStatusView loginStatusView;
    private TextView networkText = null;
    private TextView networkStatusText;

    /**
     * The item being played. It comes from the "movie" extra, the VOD URL fetch writes its URL,
     * and retryPlayback and the surface callbacks re-post it.
     */
    private ChannelEntity movie;
    /**
     * Read from the "series" extra and passed to fetchVodUrlForCategory when an item of type 1 or
     * 3 has no URL.
     */
    private String seriesName;
    private TrafficMonitor networkMonitor;

    /**
     * Reads AppConfig on every call, so a change to the stored type shows at the next check.
     * onDestroy writes 0 back.
     */
    private boolean usesSystemPlayer() {
        return (AppConfig.getPlayerType(this) == 0);
    }

    /**
     * A stored type other than 0 or 1 makes both checks false, and then the dialogs and prepare
     * callbacks skip all of their player-specific branches.
     */
    private boolean usesIjkPlayer() {
        return (AppConfig.getPlayerType(this) == 1);
    }

    private String stripFfmpegPrefix(String url) {
        if (url.contains("ffmpeg")) {
            Logger.info(LOG_TAG, "ffmpeg" + url.replace("ffmpeg", ""));
            url = url.replace("ffmpeg", "");
        } else {
            Logger.info(LOG_TAG, "ffmpeg" + url);
        }

        return url.trim();
    }


    /**
     * Shows or hides the loading indicator together with a speed label. When the LoginStatusView
     * exists, it and networkText are used; otherwise the frame-animated ImageView and
     * networkStatusText are. The change is posted to the view, so it runs on the UI thread after
     * the current message finishes.
     */
    private void setLoadingVisible(final int visibility, final boolean imgvisible) {
        if (loginStatusView != null) {
            loginStatusView.post(new Runnable() {
                @Override
                public void run() {

                    loginStatusView.setVisibility(visibility);
                    networkText.setVisibility(visibility);
                    if (imgvisible) {
                        loginStatusView.startLogin();
                    } else {
                        loginStatusView.cancelAnimation();
                    }

                }
            });
        } else {
            if (loadingImage != null) {
                loadingImage.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingImage.setVisibility(visibility);
                        networkStatusText.setVisibility(visibility);
                        // The animator is built on first use and then kept, so later calls only
                        // pause or resume it.
                        if (loadingAnimation == null) {
                            loadingAnimation = new FrameAnimator(loadingImage, FrameAnimator
                                    .loadFrameIds(IjkVodPlayerActivity.this), 20, true);

                        }
                        Logger.debug(LOG_TAG, "animation : " + loadingAnimation.isPaused());
                        // Resumes only when paused, so a repeated show does not disturb a running
                        // animation; hiding always pauses.
                        if (imgvisible && loadingAnimation.isPaused()) {
                            loadingAnimation.resume();
                        } else if (!imgvisible) {
                            loadingAnimation.pause();
                        }
                    }
                });
            }
        }
    }

    // type: 0 = audio track, 1 = zoom, 2 = subtitles
    private void showShortcutDialog(final int type) {
        Logger.debug(LOG_TAG, "showShortcutDialog& type: " + type);
        // The dialog calls back into this provider. createListAdapter fills its ListView for the
        // requested type, and createItemClickListener applies a pick through
        // SelectionClickListener, which also dismisses the dialog.
        ShortcutSettingsDialog shortcutSettingsDialog = new ShortcutSettingsDialog(this, type);
        shortcutSettingsDialog.setShortcutListener(new DialogAdapterProvider() {

            @Override
            public BaseAdapter createListAdapter(int t, ListView listView) {
                // Stays null when the current player has nothing to list. The ListView then gets a
                // null adapter, no selection is set, and null is returned.
                BaseAdapter adapter = null;
                int select = 0;
                switch (t) {
                    case 0:
                        select = selectedAudioTrack;
                        // For the type-0 player, the names come from audioInfos, which the prepare
                        // callbacks fill from MediaInfo.
                        if (usesSystemPlayer() && audioInfos != null && audioInfos.length > 0) {
                            String[] strings = new String[audioInfos.length];
                            for (int i = 0; i < audioInfos.length; i++) {
                                strings[i] = audioInfos[i].languge;
                            }

                            adapter = new DialogListAdapter(IjkVodPlayerActivity.this, strings, select);
                        }
                        // For the type-1 player, the tracks are read live from the view. A null
                        // entry leaves a null label at its position.
                        if (usesIjkPlayer() && videoView != null) {
                            IjkVideoView.AudioInfo[] audioInfo = videoView.getAudioInfo();
                            Logger.debug(LOG_TAG, "showShortcutDialog& type: " + (audioInfo == null));
                            if (audioInfo != null && audioInfo.length > 0) {
                                Logger.debug(LOG_TAG, "showShortcutDialog& type: " + audioInfo.length);
                                String[] strings = new String[audioInfo.length];
                                for (int i = 0; i < audioInfo.length; i++) {
                                    IjkVideoView.AudioInfo info = audioInfo[i];
                                    if (info != null) {
                                        strings[i] = info.label;
                                    } else {
                                        Logger.debug(LOG_TAG, "showShortcutDialog& type: info.languge = null");
                                    }
                                }
                                select = selectedAudioTrack;
                                adapter = new DialogListAdapter(IjkVodPlayerActivity.this, strings, select);
                            }
                        }
                        break;
                    case 2:
                        // The ijk branch preselects selectedSubtitleIndex, while the type-0 branch
                        // below preselects selectedSubtitleTrack and lists the wrapper's cached
                        // subtitleTracks by name.
                        select = selectedSubtitleIndex;
                        if (usesIjkPlayer()) {
                            IjkVideoView.SubtitleInfo[] subtitleInfo = videoView
                                    .getIjkSutitleInfo();
                            if (subtitleInfo != null && subtitleInfo.length > 0) {
                                String[] strings = new String[subtitleInfo.length];
                                for (int i = 0; i < subtitleInfo.length; i++) {
                                    strings[i] = subtitleInfo[i].language;
                                }
                                adapter = new DialogListAdapter(IjkVodPlayerActivity.this, strings, select);
                            }
                        }

                        if (usesSystemPlayer() && subtitleTracks != null && subtitleTracks.length > 0) {
                            select = selectedSubtitleTrack;
                            String[] strings = new String[subtitleTracks.length];
                            for (int i = 0; i < subtitleTracks.length; i++) {
                                MediaPlayerWrapper.SubtitleTrackInfo subtitleTrackInfo = subtitleTracks[i];
                                strings[i] = subtitleTrackInfo.name;
                            }
                            adapter = new DialogListAdapter(IjkVodPlayerActivity.this, strings, select);
                        }
                        break;
                    // The type-1 player gets three aspect options, scrolled to selectedAudioIndex.
                    // The type-0 player gets two, preselected from screenScaleType, where any
                    // value other than 1 maps to the first row.
                    case 1:
                        if (usesIjkPlayer()) {
                            listView.setSelectionFromTop(selectedAudioIndex, 0);
                            adapter = new DialogListAdapter(IjkVodPlayerActivity.this,
                                    new String[]{getString(R.string
                                            .option_aduio_auto), getString(R.string
                                            .option_aduio_full_screen), "Original"}, selectedAudioIndex);
                        }

                        if (usesSystemPlayer()) {
                            int currentSelect = 0;
                            if (screenScaleType == 0) {
                                currentSelect = 0;
                            } else if (screenScaleType == 1) {
                                currentSelect = 1;
                            }
                            select = currentSelect;
                            adapter = new DialogListAdapter(IjkVodPlayerActivity.this,
                                    new String[]{getString(R.string
                                            .option_aduio_auto), getString(R.string
                                            .option_aduio_full_screen)}, currentSelect);
                        }
                        break;
                }
                listView.setAdapter(adapter);
                if (adapter != null) {
                    listView.setSelection(select);
                }
                return adapter;
            }

            @Override
            public AdapterView.OnItemClickListener createItemClickListener(final int t, final Dialog dialog) {
                return new SelectionClickListener(t, dialog);
            }
        });
        shortcutSettingsDialog.setContentType(type);
        shortcutSettingsDialog.show();
    }

    /**
     * Creates the background HandlerThread with its handler, then the main handler. onCreate calls
     * this last, so handler is null until then, and surfaceCreatedListener and progressTask check
     * for null before posting.
     */
    private void initWorkThread() {
        workThread = new HandlerThread("WorkHandlerThread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Stores the item as movie, stops the wrapper under the same condition
                    // handleMessage uses, and schedules EVENT_READY_PLAY one second later. Any
                    // pending one is removed first, so a burst of requests becomes a single load
                    // of the last item.
                    case EVENT_READY_PLAY_BY_ASYNCTASK:
                        final ChannelEntity channelsInfo = (ChannelEntity) msg.obj;
                        movie = channelsInfo;
                        Logger.debug(LOG_TAG, "EVENT_READY_PLAY ChannelsInfo == " + channelsInfo);
                        if (mediaPlayer == null) {
                            Logger.error(LOG_TAG, "null == mbVideoView");
                            return;
                        }

                        if ((mediaPlayer.getPlayerType() != 0) && mediaPlayer.getState() == 1) {
                            stopPlayback();
                        }

                        handler.removeMessages(EVENT_READY_PLAY);
                        handler.sendMessageDelayed(handler.obtainMessage(EVENT_READY_PLAY,
                                channelsInfo), 1000);
                        break;
                    // Sends the resolved URL back to the main thread and replaces any
                    // EVENT_IJK_READY_PLAY not yet handled, so the newest URL is the one opened.
                    case EVENT_IJK_READY_PLAY_BY_ASYNCTASK:
                        final String url = (String) msg.obj;
                        if (videoView != null) {
                            handler.removeMessages(EVENT_IJK_READY_PLAY);
                            handler.sendMessage(handler.obtainMessage(EVENT_IJK_READY_PLAY, url));
                        }
                        break;
                }
            }
        };
        // Binds to the Looper of the calling thread, which is the main thread here, and delivers
        // messages to handleMessage.
        handler = new Handler(this);

    }

    /**
     * Handles the centre and play/pause keys. When the view reports state 0, the item is loaded
     * again through EVENT_READY_PLAY. Otherwise it switches between pause and start and sets the
     * controller to state 0 or 1 to match.
     */
    private void togglePlayback() {
        if (videoView != null) {
            if (videoView.getCurrentState() == 0) {
                handler.sendMessage(handler.obtainMessage(EVENT_READY_PLAY, movie));
            } else {
                if (videoView.isPlaying()) {
                    pausePlayback();
                    controller.setState(0);
                } else {
                    controller.setState(1);
                    Logger.debug(LOG_TAG, "resume()");
                    startPlayback();
                }
            }
        }
    }

    /**
     * Drops a pending retry so overlapping errors cause one reload. It stops the view when the
     * wrapper reports playing, then re-posts EVENT_READY_PLAY with movie. The VOD URL fetch also
     * calls this, so the second pass finds a URL and skips the fetch.
     */
    private void retryPlayback() {
        if (movie != null && handler != null) {
            handler.removeMessages(EVENT_PLAYBACK_RETRY);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopPlayback();
            }
            handler.sendMessage(handler.obtainMessage(EVENT_READY_PLAY, movie));
        } else {
            Logger.debug(LOG_TAG, "null ==  mSelectedMovie");
        }
    }

    /**
     * Needs a surface: it returns at once without surfaceHolder, which surfaceCreated stores just
     * before the call. It replaces mediaPlayer with a new wrapper, stops the video view, attaches
     * this class's MediaPlayer listeners and binds the display.
     */
    private void initPlayer() {
        Logger.debug(LOG_TAG, "[initPlayer]mSurfaceHolder:" + surfaceHolder);
        if (surfaceHolder == null) {
            return;
        }
        mediaPlayer = MediaPlayerWrapper.newInstance(1);

        stopPlayback();

        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setDisplay(surfaceHolder);

        Logger.debug(LOG_TAG, "[initPlayer] mMediaPlayer finish");
    }

    /**
     * Must run after setContentView because it looks the view up by id. It creates the scheduler
     * that startProgressUpdates uses, loads the ijk native libraries, applies the current aspect
     * option and takes the wrapper from the view's Android player holder when one exists.
     */
    private void initVideoView() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        videoView = (IjkVideoView) findViewById(R.id.ijkVideoView);
        videoView.toggleAspectRatio(selectedAudioIndex);
        AndroidMediaPlayerHolder wrapper = videoView.getAndroidMediaPlayer();
        if (wrapper != null) {
            mediaPlayer = wrapper.getMediaPlayerWrapper();
        }
        videoView.setOnPreparedListener(ijkPreparedListener);
        videoView.setOnInfoListener(ijkInfoListener);
        videoView.setOnErrorListener(ijkErrorListener);
        videoView.setOnSurfaceCreatedListener(surfaceCreatedListener);
        videoView.setOnCompletionListener(ijkCompletionListener);
    }

    /**
     * Requests music-stream focus once and records it in audioFocusHeld, so repeated calls from
     * onResume and the prepare callbacks do not stack requests. The subtitle track goes back to 0
     * before every start.
     */
    private void startPlayback() {
        if (videoView != null) {

            if (!audioFocusHeld) {
                audioFocusHeld = true;
                Log.d(LOG_TAG, "start, requestAudioFocus");
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            }

            selectedSubtitleTrack = 0;
            videoView.startPlayback(selectedSubtitleTrack);
        }
    }

    private void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    private void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Called when the plain surface is destroyed. The flag check makes a call after releasePlayer
     * skip a second abandon.
     */
    private void releaseAudioFocus() {
        if (audioFocusHeld) {
            Log.d(LOG_TAG, "release, abandonAudioFocus");
            audioManager.abandonAudioFocus(audioFocusListener);
            audioFocusHeld = false;
        }
    }

    /**
     * Releases the view's player and gives up audio focus, but both only when a view exists.
     * startLauncher calls this after the launcher is started.
     */
    private void releasePlayer() {
        if (videoView != null) {
            videoView.releasePlayer(false);
            if (audioFocusHeld) {
                Log.d(LOG_TAG, "release, abandonAudioFocus");
                audioManager.abandonAudioFocus(audioFocusListener);
                audioFocusHeld = false;
            }
        }
    }

    /**
     * Sizes the video container from the wrapper's video dimensions and the current scale type. A
     * result with any side of zero or less is ignored, leaving the container as it was. An
     * accepted size is centred in the parent RelativeLayout.
     */
    private void updateVideoLayout() {
        if (mediaPlayer != null) {
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            int[] sizes = DisplayModeUtils.computeDisplaySize(this, videoWidth, videoHeight,
                    screenScaleType);

            Logger.debug(LOG_TAG, "[displayModeImpl]width:" + sizes[0] + ",height:" + sizes[1]);
            if (sizes[0] > 0 && sizes[1] > 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                        (sizes[0], sizes[1]);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Cancelling the previous future first keeps a single sampler across repeated preparations;
     * false lets a sample already running finish. The task starts at once and runs again 2 s after
     * each run ends.
     */
    private void startProgressUpdates() {
        if (progressFuture != null) {
            progressFuture.cancel(false);
        }
        progressFuture = scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Remember the position so playback can resume there after an error
                if (!playbackError) {
                    if (videoView != null) {
                        currentPosition = videoView.getCurrentPosition();
                    }
                }
            }
        }, 0L, 2L, TimeUnit.SECONDS);
    }

    /**
     * The controller's long position is cast to int for the view, which keeps its low 32 bits.
     */
    @Override
    public void seekTo(long newPosition) {
        if (videoView != null) {
            Logger.debug(LOG_TAG, "seekTo " + newPosition);
            videoView.seekTo((int) newPosition);
        }
    }

    /**
     * Returns 0 while the view reports state -1, 0 or 1, so the controller sees no duration until
     * the view leaves those states.
     */
    @Override
    public int getDuration() {
        if (videoView != null && videoView.getCurrentState() != -1 && videoView.getCurrentState() != 0
                && videoView.getCurrentState() != 1) {
            return videoView.getDuration();
        }
        return 0;
    }

    /**
     * Runs on the main thread. Every message, known or not, is reported as consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The last step of a load: it sets the URL, logged with its token masked, and starts
            // playback.
            case EVENT_IJK_READY_PLAY:

                final String url = (String) msg.obj;
                if (videoView != null) {
                    Logger.debug(LOG_TAG, "ijkUrl : " + Logger.maskToken(url));
                    videoView.setVideoPath(url);
                    videoView.start();
                }

                break;
            case EVENT_READY_PLAY:

                // The ChannelEntity's type decides how the URL is found. Types 1 and 3 with no URL
                // fetch it from the server and return early. Type 0 with no URL falls back to the
                // extra field. Type 2 with no URL builds one from the extra field and a token. Any
                // other case uses getUrl unchanged.
                final ChannelEntity channelsInfo = (ChannelEntity) msg.obj;

                if ((mediaPlayer != null) && (mediaPlayer.getPlayerType() != 0) &&
                        mediaPlayer.getState() == 1) {
                    stopPlayback();
                }
                String tmpUrl = channelsInfo.getUrl();

                LogUtil.d(LOG_TAG, "tmpUrl == " + tmpUrl);
                LogUtil.d(LOG_TAG, "tmpUrl  " + channelsInfo.getExtra());
                Logger.debug(LOG_TAG, "mSeries ==  " + seriesName);

                if (channelsInfo.getType() == 1 || channelsInfo.getType() == 3) {
                    if (TextUtils.isEmpty(channelsInfo.getUrl())) {
                        // The fetch answers asynchronously. A non-empty cmd is stripped of
                        // "ffmpeg" and stored on movie; otherwise the extra field is stored.
                        // retryPlayback then posts EVENT_READY_PLAY again. A null reply, a missing
                        // js part or a thrown error shows a toast, and nothing plays.
                        ServiceClient.getInstance().fetchVodUrlForCategory(seriesName, channelsInfo.getExtra(), new Consumer<VodUrl>() {
                            @Override
                            public void accept(VodUrl vodUrlBean) throws Exception {
                                if (vodUrlBean != null && vodUrlBean.getJs() != null) {
                                    Logger.debug(LOG_TAG, "VodUrlBean ==  " + vodUrlBean.getJs().toString());
                                    Logger.debug(LOG_TAG, "VodUrl ==  " + vodUrlBean.getJs().getCmd());
                                    if (!TextUtils.isEmpty(vodUrlBean.getJs().getCmd())) {
                                        movie.setUrl(stripFfmpegPrefix(vodUrlBean.getJs().getCmd()));
                                    } else {
                                        movie.setUrl(stripFfmpegPrefix(channelsInfo.getExtra()));
                                    }
                                    retryPlayback();
                                } else {
                                    Toast.makeText(IjkVodPlayerActivity.this,
                                            R.string.load_movie_information_failure, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                Toast.makeText(IjkVodPlayerActivity.this,
                                        R.string.load_movie_information_failure, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Returns before the loading indicator is shown; the pass after the fetch
                        // does the rest.
                        return true;
                    }
                } else if (channelsInfo.getType() == 0) {
                    // The fallback is written onto the entity, so later retries reuse it directly.
                    if (TextUtils.isEmpty(channelsInfo.getUrl())) {
                        channelsInfo.setUrl(channelsInfo.getExtra());
                        tmpUrl = channelsInfo.getExtra();
                    }
                } else if (2 == channelsInfo.getType() && TextUtils.isEmpty(channelsInfo.getUrl())) {

                    // Unlike type 0, the built address is not stored on the entity, so every pass
                    // rebuilds it with the current token and host.
                    String ip = SharedPreferencesUtil.getCdnIPName(getApplicationContext(), "");

                    String token = SharedPreferencesUtil.getToken(getApplicationContext(), "");
                    if (!TextUtils.isEmpty(channelsInfo.getExtra()) && channelsInfo.getExtra() != null) {
                        tmpUrl = channelsInfo.getExtra() + "?token=" + token;
                        if (TextUtils.isEmpty(ip)) {
                            tmpUrl = tmpUrl.replace(ServerIpResolver.getInstance().parseIp(tmpUrl), ServerIpResolver.getInstance().getServerIp());
                        } else {
                            tmpUrl = tmpUrl.replace(ServerIpResolver.getInstance().parseIp(tmpUrl), ip);
                        }
                    } else {
                        // With no extra field, the URL becomes empty and a toast is shown; the
                        // empty string still goes on through the rest of this case.
                        tmpUrl = "";
                        Toast.makeText(IjkVodPlayerActivity.this,
                                R.string.load_movie_information_failure, Toast.LENGTH_SHORT).show();
                    }
                }
                // Shows the loading indicator now; the info listeners post EVENT_BUFFERING_END
                // once rendering starts.
                handler.sendEmptyMessage(EVENT_BUFFERING_START);
                // keep the access token out of the logs
                String loggedUrl = Logger.maskToken(tmpUrl);
                Logger.log("play channel url = " + loggedUrl);
                LogUtil.d(LOG_TAG, "url = " + loggedUrl);
                // The URL goes through workHandler, which posts EVENT_IJK_READY_PLAY back to this
                // handler.
                workHandler.sendMessage(workHandler.obtainMessage(EVENT_IJK_READY_PLAY_BY_ASYNCTASK, tmpUrl));
                break;

            // Accepted with no action; the MediaPlayer error listener posts EVENT_PLAYBACK_FINISH
            // once its retries run out, and it ends here.
            case EVENT_PLAYBACK_FINISH:
            case EVENT_NETWORK_SPEED_STALKER:
                break;

            case EVENT_PLAYBACK_RETRY:
                retryPlayback();
                break;

            case EVENT_BUFFERING_START:
                setLoadingVisible(View.VISIBLE, true);
                break;

            case EVENT_BUFFERING_END:
                setLoadingVisible(View.INVISIBLE, false);
                break;
            // msg.obj is the speed text that progressTask gets from TrafficMonitor. Both labels
            // get it, whichever one setLoadingVisible is showing.
            case EVENT_NETWORK_SPEED:
                networkText.setText((String) msg.obj);
                networkStatusText.setText((String) msg.obj);

                break;
            default:
                Logger.warn(LOG_TAG, "Not handle message == " + msg.what);
                break;
        }
        return true;
    }

    /**
     * Playback is released after the launcher is started, which also gives up audio focus.
     */
    @Override
    protected void startLauncher() {
        super.startLauncher();
        releasePlayer();
    }

    @Override
    public int getCurrentPosition() {
        if (videoView != null && videoView.getCurrentState() != -1 && videoView.getCurrentState() != 0
                && videoView.getCurrentState() != 1) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Pops a fragment when there is one. Otherwise the start_mode extra picks the exit prompt:
     * with no value it uses the VOD text, and with "play_catchuptv" the catch-up text. Any other
     * value makes back do nothing here.
     */
    @Override
    public void onBackPressed() {
        Logger.debug(LOG_TAG, "onBackPressed()");
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            Logger.debug(LOG_TAG, "getFragmentManager().getBackStackEntryCount() > 0");
            super.onBackPressed();
        } else {
            String startMode = null;
            if (getIntent() != null) {
                startMode = getIntent().getStringExtra("start_mode");
            }

            if (TextUtils.isEmpty(startMode)) {
                showExitDialog(false, R.string
                        .exit_vod_play);
            } else if ("play_catchuptv".equals(startMode)) {
                showExitDialog(false, R.string
                        .exit_vod_play_catchuptv);
            }
        }
    }

    /**
     * Order matters: the layout is set before any view lookup, initVideoView creates the
     * scheduler, and initWorkThread runs last, so the main handler exists only once onCreate ends.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ijk_activity_player_vod);

        initVideoView();

        networkMonitor = new TrafficMonitor();
        progressTimer = new Timer();
        // The first tick comes after 1 s, then one every second, each posting the speed measured
        // for this app's uid.
        progressTimer.schedule(progressTask, 1000, 1000);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Created here, acquired in onResume and released in onPause, so the screen stays on while
        // the activity is in front.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager
                        .ON_AFTER_RELEASE, "VodPlayerActivity");

        if (preferences == null) {
            preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        controller = (ControllerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.playback_controls_fragment);

        loadingImage = (ImageView) findViewById(R.id.img_loading);
        loginStatusView = (LoginStatusView) findViewById(R.id.login_status);
        networkText = (TextView) findViewById(R.id.txt_network);
        networkStatusText = (TextView) findViewById(R.id.txt_network_stalker);

        movie = (ChannelEntity) getIntent().getSerializableExtra("movie");
        seriesName = getIntent().getStringExtra("series");
        final int streamId = getIntent().getIntExtra("streamId", 0);
        origin = getIntent().getIntExtra("origin", 0);
        Logger.debug(LOG_TAG, "mStreamId : " + streamId);
        // With origin 1 it reads the EPG key with default 1; any other origin reads the plain key
        // with default 0.
        screenScaleType = origin == 1 ? preferences.getInt("config_screen_scale_type_epg", 1)
                : preferences.getInt("config_screen_scale_type", 0);

        // When isVariantOne is set and streamId is non-zero, the title comes from
        // IptvDataManager's VOD title for that id. An empty result falls back to the movie's own
        // title.
        if (XstreamCodeRetrofit2Fragment.isVariantOne && streamId != 0) {
            String vodEntityName = IptvDataManager.getInstance().getVodTitleById("" + streamId);
            Logger.debug(LOG_TAG, "vodEntityName : " + vodEntityName);
            if (TextUtils.isEmpty(vodEntityName)) {
                controller.setTitle(movie.getTitle());
            } else {
                controller.setTitle(vodEntityName);
            }
        } else {
            controller.setTitle(movie.getTitle());
        }

        initWorkThread();
    }

    /**
     * Runs on the Timer's thread and passes the speed text to the main handler. The null check
     * covers ticks that arrive after onDestroy has cleared handler.
     */
    TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(EVENT_NETWORK_SPEED, 0, 0,
                        networkMonitor.getNetworkSpeed(getApplicationInfo().uid)));
            }
        }
    };

    /**
     * Stops the work thread and clears the main handler before stopping playback, so callers that
     * check handler for null post nothing afterwards. The position sampler is cancelled, its
     * executor is shut down, and the stored player type goes back to 0, so usesSystemPlayer
     * reports true until the type is set again.
     */
    @Override
    public void onDestroy() {
        Logger.debug(LOG_TAG, "onDestroy -----");

        workHandler.removeCallbacks(null);
        workThread.quit();
        handler.removeCallbacks(null);
        handler = null;
        progressTimer.cancel();
        if (videoView != null) {
            videoView.stopPlayback();
        }


        if (progressFuture != null) {
            progressFuture.cancel(true);
            Logger.debug(LOG_TAG, "mScheduledFuture 1 : " + progressFuture.isCancelled());
            progressFuture.cancel(false);
            Logger.debug(LOG_TAG, "mScheduledFuture 2 : " + progressFuture.isCancelled());
        }
        scheduler.shutdownNow();

        AppConfig.setPlayerType(this, 0);

        super.onDestroy();
    }

    /**
     * Up, down, F5 and info set the controller to state 4. Menu and F8 both open the audio dialog.
     * Every key still reaches super after the switch, so these shortcuts do not block default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_F5:
            case KeyEvent.KEYCODE_INFO:
                controller.setState(4);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                togglePlayback();
                break;
            case KeyEvent.KEYCODE_MENU:
                showShortcutDialog(0);
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                finish();
                break;
            // the 5xxx values are vendor remote control key codes
            case KeyEvent.KEYCODE_F8:
            case 5054:
            case 5089:
                Logger.debug(LOG_TAG, "onKeyDown KEYCODE_F8");
                showShortcutDialog(0);
                break;
            case KeyEvent.KEYCODE_PROG_RED:
            case 5051:
            case 5087:
                Logger.debug(LOG_TAG, "onKeyDown KEYCODE_PROG_RED");
                showShortcutDialog(2);
                break;
            case KeyEvent.KEYCODE_PROG_GREEN:
            case 5059:
            case 5088:
            case 5090:
                Logger.debug(LOG_TAG, "onKeyDown KEYCODE_PROG_GREEN");
                showShortcutDialog(1);
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.debug(LOG_TAG, "onKeyUp keyCode == " + keyCode);
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Releases the wake lock so the screen may turn off while paused. It then stops a wrapper
     * whose type is not 0 and whose state is 1, and pauses the view if it is playing.
     */
    @Override
    public void onPause() {
        Logger.debug(LOG_TAG, "onPause");
        super.onPause();
        if ((wakeLock != null) && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if ((mediaPlayer != null) && (mediaPlayer.getPlayerType() != 0) && mediaPlayer.getState()
                == 1) {
            stopPlayback();
        }

        if (videoView.isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * Reacquires the wake lock and restarts playback, which also requests audio focus again if it
     * was given up.
     */
    @Override
    public void onResume() {
        // Hold wake lock during playback
        if ((wakeLock != null) && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        super.onResume();

        if (videoView != null) {
            Logger.debug(LOG_TAG, "onResume   -----" + videoView.getCurrentState());
        }
        startPlayback();
    }

    @Override
    protected void onStart() {
        Logger.debug(LOG_TAG, "onStart   -----");
        super.onStart();

    }

    /**
     * Handles errors from the plain MediaPlayer. After logging the code, it sets the wrapper to
     * state -1 and either schedules a retry 100 ms later or, once no retries remain, posts
     * EVENT_PLAYBACK_FINISH. With retryCount at 3, three errors retry (3 to 2 to 1 to 0) and the
     * fourth finishes. Returning true tells MediaPlayer the error is handled, so its completion
     * listener is not called.
     */
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    Logger.debug(LOG_TAG, "MEDIA_ERROR_UNKNOWN extra == " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    Logger.debug(LOG_TAG, "MEDIA_ERROR_SERVER_DIED extra == " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    Logger.debug(LOG_TAG, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK extra == " +
                            extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    Logger.debug(LOG_TAG, "MEDIA_ERROR_TIMED_OUT extra == " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    Logger.debug(LOG_TAG, "MEDIA_ERROR_UNSUPPORTED extra == " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                    Logger.debug(LOG_TAG, "MEDIA_ERROR_IO extra == " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    Logger.debug(LOG_TAG, "MEDIA_ERROR_MALFORMED extra == " + extra);
                    break;
            }

            mediaPlayer.setState(-1);
            if (retryCount > 0) {
                retryCount--;
                handler.removeMessages(EVENT_PLAYBACK_RETRY);
                handler.sendEmptyMessageDelayed(EVENT_PLAYBACK_RETRY, 100);
            } else {
                handler.removeMessages(EVENT_PLAYBACK_FINISH);
                handler.sendEmptyMessage(EVENT_PLAYBACK_FINISH);
            }
            return true;
        }
    };

    /**
     * MediaPlayer.OnBufferingUpdateListener
     */
    MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer
            .OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            Logger.debug(LOG_TAG, "percent == " + percent);
        }
    };

    /**
     * Sets the wrapper to state 5 and closes the activity when the stream ends.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaPlayer.setState(5);
            finish();
        }
    };

    /**
     * Prepare callback for the plain MediaPlayer. It sets state 2, starts through the video view
     * and reloads audio names from mediaInfo, which the ijk prepare sets. It also resets the audio
     * choice to 0, caches subtitle tracks for the dialog and logs their names.
     */
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Logger.debug(LOG_TAG, "onPrepared 1");
            if (mediaPlayer != null) {
                mediaPlayer.setState(2);
            }

            startPlayback();

            if (mediaPlayer != null) {
                if (mediaInfo != null) {
                    audioInfos = mediaInfo.audioInfo;
                }

                selectedAudioTrack = 0;
            }

            Logger.debug(LOG_TAG, "onPrepared 2");
            if (mediaPlayer != null) {
                subtitleTracks = mediaPlayer.getSubtitleTracks();
                if (mediaPlayer.getSubtitleController() != null) {
                    int subTotal = mediaPlayer.getSubtitleController().total();
                    Logger.debug(LOG_TAG, "onPrepared subTotal = " + subTotal);
                    if (subTotal > 0) {

                        for (int i = 0; i < subTotal; ++i) {
                            Logger.debug(LOG_TAG, "onPrepared subName = " + mediaPlayer.getSubtitleController()
                                    .getSubName(i));
                        }
                    } else {
                        Logger.debug(LOG_TAG, "onPrepared 5");
                    }
                } else {
                    Logger.debug(LOG_TAG, "onPrepared 4");
                }
            } else {
                Logger.debug(LOG_TAG, "onPrepared 3");
            }

            // Lays out again now that the video size is known. It attaches the buffering logger
            // and drops any EVENT_PLAYBACK_FINISH still queued from earlier errors.
            updateVideoLayout();
            mp.setOnBufferingUpdateListener(bufferingListener);

            handler.removeMessages(EVENT_PLAYBACK_FINISH);
        }
    };

    /**
     * Turns buffering events and the first rendered frame into loading-indicator messages.
     * MEDIA_INFO_VIDEO_RENDERING_START falls through to default, which only breaks. The return
     * value is the controller's listener's answer, or false when there is none.
     */
    MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Logger.debug(LOG_TAG, "onInfo what = " + what);

            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    handler.sendEmptyMessage(EVENT_BUFFERING_START);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    handler.sendEmptyMessage(EVENT_BUFFERING_END);
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    handler.sendEmptyMessage(EVENT_BUFFERING_END);
                default:
                    break;
            }

            return controller.getMediaInfoListener() != null && controller
                    .getMediaInfoListener().onInfo(mp, what, extra);
        }
    };

    // Implement SurfaceHolder.Callback
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // Lays out again only when a surface view is known and the wrapper is playing;
        // surfaceDestroyed clears surfaceView.
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.debug(LOG_TAG, "[surfaceChanged]format:" + format + ",w:" + width + ",h:" + height);
            if ((surfaceView != null) && (mediaPlayer != null) &&
                    mediaPlayer.isPlaying()) {
                updateVideoLayout();
            }

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.debug(LOG_TAG, "[surfaceCreated]");
            // The holder must be stored before initPlayer, which returns without one; the load is
            // posted afterwards.
            surfaceHolder = holder;
            initPlayer();
            handler.sendMessage(handler.obtainMessage(EVENT_READY_PLAY, movie));
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.debug(LOG_TAG, "[surfaceDestroyed]");
            // Clearing the holder and view makes later surface and size callbacks skip their
            // layout work; audio focus is given up too.
            surfaceHolder = null;
            surfaceView = null;
            releaseAudioFocus();
        }
    };

    /**
     * MediaPlayer.OnVideoSizeChangedListener
     */
    MediaPlayer.OnVideoSizeChangedListener
            videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        // Lays out again while playing, then asks the surface view to measure again once both
        // dimensions are non-zero. A 0×0 report, which MediaPlayer sends while the size is still
        // unknown, is skipped.
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            Logger.debug(LOG_TAG, "[onVideoSizeChanged]");
            if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
                updateVideoLayout();
            }

            if ((mediaPlayer != null) && (surfaceView != null)) {
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                Logger.debug(LOG_TAG, "[onVideoSizeChanged]videoWidth:" + videoWidth + ",videoHeight:" +
                        videoHeight);
                if ((videoWidth != 0) && (videoHeight != 0)) {
                    surfaceView.requestLayout();
                }
            }
        }
    };

    /**
     * Gaining focus restores full volume on the wrapper, and losing it mutes without pausing.
     * Transient loss and ducking fall outside the switch and change nothing.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager
            .OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(LOG_TAG, "onAudioFocusChange, focusChange: " + focusChange);
            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_GAIN:
                    if (mediaPlayer == null) {
                        return;
                    }
                    Log.d(LOG_TAG, "onAudioFocusChange, setVolume 1");
                    mediaPlayer.setVolume(1, 1);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mediaPlayer != null) {
                        Log.d(LOG_TAG, "onAudioFocusChange, setVolume 0");
                        mediaPlayer.setVolume(0, 0);
                        break;
                    }
                    break;
            }

        }
    };

    /**
     * Prepare callback for the ijk path. A non-zero currentPosition, sampled from an earlier run,
     * makes it seek there instead of calling startPlayback. For the type-0 player it also sets the
     * wrapper to state 2 and reads MediaInfo for the audio list.
     */
    private IMediaPlayer.OnPreparedListener ijkPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (usesSystemPlayer() && mediaPlayer != null) {
                mediaPlayer.setState(2);
            }
            Logger.debug(LOG_TAG, "mCurrentPosition : " + currentPosition);
            if (currentPosition != 0) {
                videoView.seekTo(currentPosition);
            } else {
                startPlayback();
            }


            if (usesSystemPlayer() && videoView != null) {
                mediaInfo = videoView.getMediaInfo();
                if (mediaInfo != null) {
                    audioInfos = mediaInfo.audioInfo;
                }
                selectedAudioTrack = 0;
            }


            if (usesIjkPlayer() && videoView != null) {
                // Restarts the sampler and clears playbackError, so positions are recorded again
                // for this run.
                startProgressUpdates();

                playbackError = false;
                // 2 is the audio track type
                int selectedTrackType = videoView.getSelectedTrackType(2);
                IjkVideoView.AudioInfo[] audioInfo = videoView.getAudioInfo();

                Logger.debug(LOG_TAG, "selectedTrackType : " + selectedTrackType);

                // Maps the player's selected track index to a list position. For example, entries
                // with index 1 and 3 and a selected index of 3 give selectedAudioTrack 1. A
                // selected index of 0 or less, or no tracks, gives 0; a positive index with no
                // matching entry keeps the previous value.
                if (selectedTrackType > 0 && audioInfo != null && audioInfo.length > 0) {
                    for (int i = 0; i < audioInfo.length; i++) {
                        int index = audioInfo[i].index;
                        if (selectedTrackType == index) {
                            selectedAudioTrack = i;
                            break;
                        }
                    }
                } else {
                    selectedAudioTrack = 0;
                }
            }

            // The subtitle choice starts again at the first entry, and subtitleTracks is refreshed
            // from the wrapper when one exists.
            selectedSubtitleIndex = 0;

            if (mediaPlayer != null) {
                subtitleTracks = mediaPlayer.getSubtitleTracks();
                if (mediaPlayer.getSubtitleController() != null) {
                    int total = mediaPlayer.getSubtitleController().total();
                    Logger.debug(LOG_TAG, "onPrepared subTotal = " + total);
                    if (total > 0) {
                        for (int i = 0; i < total; i++) {

                        }

                    }
                }
            }
        }
    };

    /**
     * The ijk path closes the activity when the stream ends, without touching wrapper state.
     */
    private IMediaPlayer.OnCompletionListener ijkCompletionListener = new IMediaPlayer
            .OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Logger.debug(LOG_TAG, "IMediaPlayer : mIJKOnCompletionListener");
            finish();
        }
    };

    /**
     * Every new ijk surface triggers a full load of movie. The handler check covers surfaces
     * created before initWorkThread runs or after onDestroy.
     */
    private IjkVideoView.OnSurfaceCreatedListener surfaceCreatedListener = new IjkVideoView
            .OnSurfaceCreatedListener() {
        @Override
        public void onSurfaceCreated() {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(EVENT_READY_PLAY, movie));
            }
        }
    };

    /**
     * Unlike the MediaPlayer path, this retries at once, with no delay and no state change, and
     * does nothing when no retries remain. Setting playbackError first freezes currentPosition, so
     * the retry's prepare can seek back to it.
     */
    private IMediaPlayer.OnErrorListener ijkErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            Logger.debug(LOG_TAG, "onError ------" + ": " + i);
            playbackError = true;
            // ijk errors retry while retryCount, shared with the system-player path, allows it.
            if (retryCount > 0) {
                retryCount--;
                retryPlayback();
            }
            return false;
        }
    };

    /**
     * Buffering start and end and the first video frame drive the loading indicator. A rotation
     * change passes i1 to videoRotationPlayer when it is set, and the other codes are only logged.
     * The result is the controller's ijk listener's answer, or false when there is none.
     */
    private IMediaPlayer.OnInfoListener ijkInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            Logger.debug(LOG_TAG, "IJKPlayer : " + i);
            Logger.debug(LOG_TAG, "IJKPlayer : " + i1);
            String tip;
            switch (i) {
                case IjkMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    handler.sendEmptyMessage(EVENT_BUFFERING_END);
                    tip = "MEDIA_INFO_VIDEO_RENDERING_START:";
                    Logger.info(LOG_TAG, tip + i);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    handler.sendEmptyMessage(EVENT_BUFFERING_START);
                    tip = "MEDIA_INFO_BUFFERING_START:";
                    Logger.info(LOG_TAG, tip + i);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    handler.sendEmptyMessage(EVENT_BUFFERING_END);
                    tip = "MEDIA_INFO_BUFFERING_END:";
                    Logger.info(LOG_TAG, tip + i);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    tip = "MEDIA_INFO_NETWORK_BANDWIDTH: ";
                    Logger.info(LOG_TAG, tip + i);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    tip = "MEDIA_INFO_BAD_INTERLEAVING:";
                    Logger.info(LOG_TAG, tip + i);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    tip = "MEDIA_INFO_NOT_SEEKABLE:";
                    Logger.info(LOG_TAG, tip + i);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    tip = "MEDIA_INFO_METADATA_UPDATE:";
                    Logger.info(LOG_TAG, tip + i);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    tip = "MEDIA_INFO_UNSUPPORTED_SUBTITLE:";
                    Logger.info(LOG_TAG, tip + i);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    tip = "MEDIA_INFO_SUBTITLE_TIMED_OUT:";
                    Logger.info(LOG_TAG, tip + i);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    tip = "MEDIA_INFO_VIDEO_TRACK_LAGGING:";
                    Logger.info(LOG_TAG, tip + i);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Logger.info(LOG_TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + i);
                    if (videoRotationPlayer != null) {
                        videoRotationPlayer.setVideoRotation(i1);
                    }
                    break;
                case IjkMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    tip = "MEDIA_INFO_AUDIO_RENDERING_START:";
                    Logger.info(LOG_TAG, tip);
                    break;
                default:
                    break;
            }

            return controller.getIjkInfoListener() != null && controller.getIjkInfoListener().onInfo(iMediaPlayer, i, i1);
        }
    };

    /**
     * Applies a dialog pick for the type it was created with, using the same 0, 1 and 2 types as
     * showShortcutDialog, and then dismisses the dialog in every case.
     */
    private class SelectionClickListener implements AdapterView.OnItemClickListener {
        private int type;
        private Dialog dialog;

        public SelectionClickListener(int type, Dialog dialog) {
            this.type = type;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (type) {
                case 0:
                    // The type-0 player selects the track by its audioInfos index even when it has
                    // not changed. The type-1 player reads the tracks fresh and switches only when
                    // the position differs from selectedAudioTrack.
                    String cur_language = "";
                    Log.i(LOG_TAG, "position = " + position + " cur_language = " + cur_language);
                    if (usesSystemPlayer() && videoView != null) {
                        videoView.selectTrack(audioInfos[position].index);
                        selectedAudioTrack = position;
                    }

                    if (usesIjkPlayer()) {
                        if (videoView.getAudioInfo() != null) {
                            IjkVideoView.AudioInfo[] audioInfo = videoView.getAudioInfo();
                            if (audioInfo != null && selectedAudioTrack != position) {
                                videoView.selectTrack(audioInfo[position].index);
                                Logger.debug(LOG_TAG, "position = " + position + " cur_language = " + audioInfo[position].index);
                                selectedAudioTrack = position;
                            }
                        }
                    }
                    break;

                case 2:
                    // The wrapper's subtitle controller opens and shows the picked position. The
                    // view switches its subtitle track only when the position changed, and
                    // selectedSubtitleIndex is recorded whenever a view exists.
                    if (mediaPlayer != null && mediaPlayer.getSubtitleController() != null) {
                        selectedSubtitleTrack = position;
                        mediaPlayer.getSubtitleController().openIdx(position);

                        mediaPlayer.getSubtitleController().display();
                    }
                    if (videoView != null) {
                        IjkVideoView.SubtitleInfo[] subtitleInfo = videoView
                                .getIjkSutitleInfo();
                        if (subtitleInfo != null && subtitleInfo.length > 0) {
                            Logger.debug(LOG_TAG, "subtitleInfo : " + subtitleInfo.length);
                            if (selectedSubtitleIndex != position) {
                                Logger.debug(LOG_TAG, "subIndex has be selected");
                                videoView.selectTrack(subtitleInfo[position].index);
                            }
                        }
                        selectedSubtitleIndex = position;
                    }
                    break;
                case 1:
                    // The type-1 player changes the aspect ratio only when the option changed. The
                    // type-0 player maps row 0 or 1 to scale type 0 or 1 and writes it at once
                    // with commit, under the same origin-dependent key onCreate reads;
                    // updateVideoLayout uses it on its next call.
                    if (usesIjkPlayer() && videoView != null) {
                        if (selectedAudioIndex != position) {
                            videoView.toggleAspectRatio(position);
                        }
                        selectedAudioIndex = position;
                    }

                    if (usesSystemPlayer()) {
                        if (position == 0 && screenScaleType != 0) {
                            screenScaleType = 0;
                        } else if (position == 1 && screenScaleType != 1) {
                            screenScaleType = 1;
                        }
                        String key = origin == 1 ? "config_screen_scale_type_epg"
                                : "config_screen_scale_type";
                        preferences.edit().putInt(key, screenScaleType).commit();
                    }
                    break;
            }
            dialog.dismiss();
        }
    }
}
