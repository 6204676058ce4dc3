/*
 * Plays one video item handed over in the launching intent on a SurfaceView, steering a
 * MediaPlayerWrapper through messages on a main-thread handler and a background worker handler.
 * When the surface is created, a fresh player is built and message 100 is posted. Message 100
 * works out the play URL, either directly from the item or by fetching it and then replaying,
 * shows the loading indicator, and passes the URL to the worker as message 102, which sets the
 * data source and prepares asynchronously. Player callbacks feed back into the main handler:
 * prepare starts playback and gathers audio and subtitle tracks, buffering toggles the loading
 * view, and errors retry up to a counted limit. A one-second timer posts network speed text, and
 * remote keys open option dialogs for audio track, display mode and subtitles; the player, current
 * item, track arrays and selected indices are shared by all of these paths.
 */
package com.mivavel.yakkatv.vod;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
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

import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol.utils.LogUtil;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.BaseActivity;
import com.mivavel.yakkatv.adapter.DialogListAdapter;
import com.mivavel.yakkatv.callback.DialogAdapterProvider;
import com.mivavel.yakkatv.dialog.ShortcutSettingsDialog;
import com.mivavel.yakkatv.player.MediaPlayerWrapper;
import com.mivavel.yakkatv.fragments.SettingsFragment;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.utils.DisplayModeUtils;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.ServerIpResolver;
import com.mivavel.yakkatv.utils.TrafficMonitor;
import com.mivavel.yakkatv.views.FrameAnimator;
import com.mivavel.yakkatv.views.LoginStatusView;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import nes.com.xtreamretrofit2stalker.ServiceClient;
import nes.com.xtreamretrofit2stalker.bean.VodUrl;

public class VodPlayerActivity extends BaseActivity implements Handler.Callback, ControllerFragment.SeekControl {
    private static final String TAG7 = VodPlayerActivity.class.getSimpleName();

    /**
     * Opened in onCreate as the "config" file; holds the chosen display mode under one of two
     * keys, depending on origin.
     */
    private SharedPreferences preferences;

    private View surfaceRoot;
    private SurfaceView surfaceView;
    private ControllerFragment controller;

    private long lastTick = 0;
    /**
     * Automatic replays left after player errors; errorListener only ever decrements it, so at
     * most three retries happen over the activity's lifetime.
     */
    private int retryCount = 3;
    /**
     * Item being played: read from the "movie" extra, replaced by worker message 101, and given a
     * URL once an asynchronous fetch completes.
     */
    private ChannelEntity channel;
    /**
     * Value of the "series" extra, passed as the first argument of the VOD URL fetch in message
     * 100.
     */
    private String series;

    /**
     * Background looper thread; message 102 runs setDataSource and prepareAsync here rather than
     * on the UI thread.
     */
    private HandlerThread workThread;
    private Handler workHandler;
    /**
     * Built with this activity as its Callback, so every message it carries is dispatched to
     * handleMessage; onDestroy sets it to null.
     */
    private Handler mainHandler;
    private ImageView loadingImage = null;
    private FrameAnimator loadingAnimation;
    private TextView networkText = null;
    private final Object lock = new Object();
    private PowerManager.WakeLock wakeLock = null;

    private SurfaceHolder surfaceHolder = null;
    private MediaPlayerWrapper mediaPlayer = null;
    /**
     * The three track fields below are cleared by openVideo and refilled in onPrepared, so the
     * option dialogs list only tracks of the item currently loaded.
     */
    MediaPlayerWrapper.SubtitleController subtitleController = null;
    MediaPlayerWrapper.TrackInfo[] audioTracks = null;
    MediaPlayerWrapper.SubtitleTrackInfo[] subtitleTracks = null;
    private AudioManager audioManager;
    /**
     * Ensures requestAudioFocus runs once until focus is abandoned again in releasePlayer or
     * releaseAudioFocus.
     */
    private boolean hasAudioFocus = false;

    // 0 = auto, 1 = full screen
    private int displayMode = 0;
    private TrafficMonitor trafficMonitor;
    private Timer timer;
    /**
     * Row marked in the audio dialog; -1 until onPrepared sets it to 0, and updated on each audio
     * choice.
     */
    private int selectedAudioIndex = -1;

    /**
     * Subtitle row marked in the subtitle dialog; startPlayback resets it to 0 on every start.
     */
    private int selectedSubIndex = 0;

    private TextView statusTextStalker;
    private LoginStatusView loginStatusView;

    /**
     * Intent extra "origin"; value 1 reads and writes the "_epg" display-mode key, any other value
     * the plain key.
     */
    private int origin = 0;
    @Override
    public int getDuration() {
        // Reports 0 while the wrapper state is -1, 0 or 1 and asks the player only in other
        // states; getCurrentPosition below applies the same guard.
        if (mediaPlayer != null && mediaPlayer.getState() != -1 && mediaPlayer.getState() != 0 && mediaPlayer.getState() != 1) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    private String stripFfmpegPrefix(String url) {
        if (url.contains("ffmpeg")) {
            Logger.debug(TAG7, "ffmpeg" + url.replace("ffmpeg", ""));
            return url.replace("ffmpeg", "").trim();
        }
        Logger.debug(TAG7, "ffmpeg" + url);
        return url.trim();
    }

    @Override
    public void seekTo(long position) {
        // Narrows the position to int, so values above Integer.MAX_VALUE milliseconds wrap;
        // message 1009 is re-posted after 100 ms, and handleMessage takes no action on it.
        if(mediaPlayer != null) {
            Logger.info(TAG7, "seekTo " + position);
            mediaPlayer.seekTo((int)position);
            mainHandler.removeMessages(1009);
            mainHandler.sendEmptyMessageDelayed(1009, 100);
        }
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null && mediaPlayer.getState() != -1 && mediaPlayer.getState() != 0 && mediaPlayer.getState() != 1) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Also called directly by openVideo when setDataSource or prepareAsync throws, so those
     * failures follow the same retry path as player-reported errors.
     */
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {

            switch (what) {
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    Logger.info(TAG7, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK extra == " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    Logger.info(TAG7, "MEDIA_ERROR_SERVER_DIED extra == " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    Logger.info(TAG7, "MEDIA_ERROR_TIMED_OUT extra == " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    Logger.info(TAG7, "MEDIA_ERROR_UNKNOWN extra == " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    Logger.info(TAG7, "MEDIA_ERROR_UNSUPPORTED extra == " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    Logger.info(TAG7, "MEDIA_ERROR_MALFORMED extra == " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                    Logger.info(TAG7, "MEDIA_ERROR_IO extra == " + extra);
                    break;
            }
            // Marks the player as state -1, which makes getDuration and getCurrentPosition return
            // 0 until a later state is set.
            mediaPlayer.setState(-1);

            // With retryCount at 3, the first three errors each post 1004 after 100 ms, which runs
            // replayCurrent; the fourth posts 1005 instead.
            if (retryCount > 0) {
                retryCount--;
                // retry the current channel
                mainHandler.removeMessages(1004);
                mainHandler.sendEmptyMessageDelayed(1004, 100);
            } else {
                mainHandler.removeMessages(1005);
                mainHandler.sendEmptyMessage(1005);
            }
            // Returning true tells MediaPlayer the error was handled, so its OnCompletionListener
            // is not invoked and the activity is not finished on error.
            return true;
        }

    };

    /**
     * Posts to the target view so it can be called from any thread; test builds toggle the login
     * status view and network text, other builds the loading image and the other status text.
     */
    private void setLoadingVisible(final int visibility, final boolean isVisible) {
        if(SettingsFragment.isTestBuild&&loginStatusView != null) {
            loginStatusView.post(new Runnable() {
                @Override
                public void run() {
                    loginStatusView.setVisibility(visibility);
                    networkText.setVisibility(visibility);
                    if(isVisible){
                        loginStatusView.startLogin();
                    }else{
                        loginStatusView.cancelAnimation();
                    }
                }
            });
        }else if (loadingImage != null) {
            loadingImage.post(new Runnable() {
                @Override
                public void run() {
                    loadingImage.setVisibility(visibility);
                    statusTextStalker.setVisibility(visibility);
                    if (loadingAnimation == null) {
                        // The frame animator is built lazily on first use and kept, so later calls
                        // only pause or resume it.
                        loadingAnimation = new FrameAnimator(loadingImage, FrameAnimator.loadFrameIds(VodPlayerActivity.this), 20, true);
                    }
                    Logger.info(TAG7, "animation : " + loadingAnimation.isPaused());
                    // Resumes only when paused, so repeated show requests during buffering do not
                    // restart the animation.
                    if (isVisible && loadingAnimation.isPaused()) {
                        loadingAnimation.resume();
                    } else if (!isVisible) {
                        loadingAnimation.pause();
                    }
                }
            });

        }
    }

    /**
     * Attached only at the end of onPrepared, so buffering percentages are logged for prepared
     * media only.
     */
    MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            Logger.info(TAG7, "percent == " + percent);
        }
    };

    /**
     * Reaching the end of the media sets state 5 and closes the player screen.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaPlayer.setState(5);
            finish();
        }
    };

    private void setVideoUri(Uri uri, String tag) {
        Logger.info(TAG7, "[setVideoURI]uri:" + Logger.maskToken(uri) + ",path:" + Logger.maskToken(tag));
        openVideo(uri, null, tag);
    }

    /**
     * Runs on the worker thread through message 102; headers are always null when reached from
     * setVideoUri.
     */
    private void openVideo(Uri uri, Map<String, String> headers, String tag) {
        Logger.info(TAG7, "[setVideoURI]uri:" + Logger.maskToken(uri) + ",headers:" + headers);
        try {
            subtitleController = null;
            audioTracks = null;
            subtitleTracks = null;
            selectedSubIndex = 0;
            selectedAudioIndex = -1;

            // Checked after the track reset, so the track fields are cleared even when no player
            // exists.
            if (mediaPlayer == null) {
                Logger.warn(TAG7, "null == mMediaPlayer");
                return;
            }
            mediaPlayer.setDataSource(this, uri, headers);
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException | IOException | IllegalArgumentException ex) {
            Logger.error(TAG7, "Unable to open content: " + Logger.maskToken(uri) + ",ex:" + ex);
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Type 0 lists audio tracks, 1 the two display modes, 2 subtitle tracks; the same type is
     * passed back to the click listener.
     */
    private void showOptionDialog(final int type) {
        Logger.info(TAG7, "showShortcutDialog& type: " + type);
        ShortcutSettingsDialog shortcutDialog = new ShortcutSettingsDialog(this, type);
        shortcutDialog.setShortcutListener(new DialogAdapterProvider() {

            @Override
            public AdapterView.OnItemClickListener createItemClickListener(int type, Dialog shortcutDialog) {
                return new ShortcutItemClickListener(type, shortcutDialog);
            }

            @Override
            public BaseAdapter createListAdapter(int type, ListView list) {
                // For types 0 and 2 without tracks the adapter stays null, the list gets no
                // adapter and no row is selected.
                BaseAdapter adapter = null;
                int checkIndex = 0;
                switch (type) {
                    case 0: {
                        if(audioTracks != null && audioTracks.length > 0) {
                            checkIndex = selectedAudioIndex;
                            String[] tracks = new String[audioTracks.length];
                            for (int i = 0; i < audioTracks.length; i++) {
                                tracks[i] = audioTracks[i].name;
                            }
                            adapter = new DialogListAdapter(VodPlayerActivity.this, tracks, checkIndex);
                        }
                        break;
                    }
                    case 1: {
                        // Maps displayMode 0 to the "auto" row and 1 to the "full screen" row; any
                        // other mode leaves row 0 checked.
                        if (displayMode == 0) {
                            checkIndex = 0;
                        } else if (displayMode == 1) {
                            checkIndex = 1;
                        }
                        adapter = new DialogListAdapter(VodPlayerActivity.this,
                                new String[] { getString(R.string.option_aduio_auto), getString(R.string.option_aduio_full_screen) }, checkIndex);
                        break;
                    }
                    case 2: {
                        if(subtitleTracks != null && subtitleTracks.length > 0) {
                            checkIndex = selectedSubIndex;
                            String[] tracks = new String[subtitleTracks.length];
                            for (int i = 0; i < subtitleTracks.length; i++) {
                                tracks[i] = subtitleTracks[i].name;
                            }
                            adapter = new DialogListAdapter(VodPlayerActivity.this, tracks, checkIndex);
                        }
                        break;
                    }
                }
                list.setAdapter(adapter);
                if(adapter != null){
                    list.setSelection(checkIndex);
                }
                return adapter;
            }
        });
        shortcutDialog.setContentType(type);
        shortcutDialog.show();
    }

    /**
     * The field named position holds the dialog type (0, 1 or 2), while pos in onItemClick is the
     * clicked row.
     */
    private class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
        private int position;
        private Dialog dialog;

        public ShortcutItemClickListener(int position, Dialog dialog) {
            this.position = position;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            switch (position) {
                case 0: {
                    Log.i(TAG7, "position = " + pos + " cur_language = ");
                    selectedAudioIndex = pos;
                    // Selects by the track's own index field, which may differ from the row number
                    // in the list.
                    mediaPlayer.selectTrack(audioTracks[pos].index);
                    break;
                }
                case 1: {

                    // Relays out the surface only when the mode really changes, but the preference
                    // below is written on every pick.
                    if (pos == 0 && displayMode != 0) {
                        displayMode = 0;
                        updateDisplayMode();
                    } else if (pos == 1 && displayMode != 1) {
                        displayMode = 1;
                        updateDisplayMode();
                    }

                    // commit writes synchronously, so the mode is stored before the dialog closes.
                    if(origin == 1){
                        preferences.edit().putInt("config_screen_scale_type_epg",displayMode).commit();
                    }else{
                        preferences.edit().putInt("config_screen_scale_type",displayMode).commit();
                    }
                    break;
                }
                case 2: {
                    if(mediaPlayer.getSubtitleController() != null) {
                        selectedSubIndex = pos;
                        // Loads the chosen subtitle by row and shows it; without a subtitle
                        // controller the choice is not recorded.
                        mediaPlayer.getSubtitleController().openIdx(pos);
                        mediaPlayer.getSubtitleController().display();
                    }
                    break;
                }
            }
            dialog.dismiss();
        }
    }

    private void setVideoUrl(String url) {
        Logger.info(TAG7, "setVideoURL: " + Logger.maskToken(url));
        setVideoUri(Uri.parse(url), url);
    }

    /**
     * Must run before surfaceCreated, which posts to mainHandler; onCreate calls it last.
     */
    private void initWorkHandler() {
        workThread = new HandlerThread("WorkHandlerThread");
        workThread.start();

        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // prepare the given channel for playback
                    case 101:
                        // Stores the item as the current one, stops an active player, then asks
                        // the main thread to play it after one second, replacing any pending 100.
                        ChannelEntity tmpPlaySource = (ChannelEntity) msg.obj;

                        channel = tmpPlaySource;
                        Logger.info(TAG7, "EVENT_READY_PLAY ChannelsInfo == " + tmpPlaySource);
                        if (mediaPlayer == null) {
                            Logger.error(TAG7, "null == mbVideoView");
                            return;
                        }
                        // The pattern used throughout: stop only when the wrapper state is not 0
                        // while the target state is 1.
                        if (mediaPlayer.getState() != 0 && mediaPlayer.getTargetState() == 1) {
                            stopPlayback();
                        }
                        mainHandler.removeMessages(100);
                        mainHandler.sendMessageDelayed(mainHandler.obtainMessage(100, tmpPlaySource),
                                1 * 1000);
                        break;
                    // open the given url in the player
                    case 102:
                        String url = (String) msg.obj;
                        setVideoUrl(url);
                        break;
                }
            }
        };
        this.mainHandler = new Handler(this);
    }

    /**
     * Three cases: state 0 with target state 1 reloads the current item via 100; a playing player
     * is paused and the controller set to state 0; otherwise playback starts and the controller is
     * set to state 1.
     */
    private void togglePlayPause() {
        if (mediaPlayer.getState() == 0 && mediaPlayer.getTargetState() == 1) {
            mainHandler.sendMessage(mainHandler.obtainMessage(100, channel));
        } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pausePlayback();
            Logger.info(TAG7, "pause()");
            controller.setState(0);
        } else {
            controller.setState(1);
            Logger.info(TAG7, "resume()");
            startPlayback();
        }

    }

    /**
     * Removes a pending 1004 so an error retry and a direct replay do not both run, stops a
     * playing player, then reposts 100 with the current item.
     */
    private void replayCurrent() {
        if (channel != null && mainHandler != null) {
            mainHandler.removeMessages(1004);

            if (mediaPlayer == null) {
                Logger.error(TAG7, "null == mMediaPlayer");
                return;
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopPlayback();
            }
            mainHandler.sendMessage(mainHandler.obtainMessage(100, channel));
        } else {
            Logger.info(TAG7, "null ==  mSelectedMovie");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_vod);

        // Registers the surface callback; the player itself is only created once the surface
        // exists.
        initVideoView();
        trafficMonitor = new TrafficMonitor();
        timer = new Timer();
        // First tick after one second, then every second, on the Timer's own thread.
        timer.schedule(progressTask, 1000, 1000);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Acquired in onResume and released in onPause, keeping the screen on only while the
        // activity is in front.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "VodPlayerActivity");

        if (preferences == null) {
            preferences = getSharedPreferences("config", MODE_PRIVATE);
        }
        controller = (ControllerFragment) getSupportFragmentManager().findFragmentById(R.id.playback_controls_fragment);
        loadingImage = (ImageView) findViewById(R.id.img_loading);
        loginStatusView = (LoginStatusView)findViewById(R.id.login_status);
        networkText = (TextView) findViewById(R.id.txt_network);
        statusTextStalker = findViewById(R.id.txt_network_stalker);
        channel = (ChannelEntity) getIntent().getSerializableExtra("movie");
        series = getIntent().getStringExtra("series");
        int streamId = getIntent().getIntExtra("streamId", 0);
        origin = getIntent().getIntExtra("origin",0);

        Logger.info(TAG7, "mStreamId : " + streamId);

        // With nothing stored, origin 1 yields 1 (full screen) and any other origin yields 0
        // (auto).
        displayMode = origin == 1 ? preferences.getInt("config_screen_scale_type_epg", 1) : preferences.getInt("config_screen_scale_type", 0);

        // When the isVariantOne flag is set and a non-zero streamId was passed, the title looked
        // up by that id wins, falling back to the item's own title when the lookup is empty.
        if (XstreamCodeRetrofit2Fragment.isVariantOne && streamId != 0) {
            String vodEntityName = IptvDataManager.getInstance().getVodTitleById("" + streamId);

            Logger.info(TAG7, "vodEntityName : " + vodEntityName);

            if (TextUtils.isEmpty(vodEntityName))
                controller.setTitle(channel.getTitle());
            else
                controller.setTitle(vodEntityName);
        } else {

            controller.setTitle(channel.getTitle());
        }

        initWorkHandler();
    }

    @Override
    protected void startLauncher() {
        super.startLauncher();
        // Releases the player and audio focus after the base class has started the launcher.
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        // Quits the worker looper, releases the player, then nulls mainHandler so the timer task
        // stops posting before the timer is cancelled.
        workHandler.removeCallbacks(null);
        workThread.quit();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mainHandler.removeCallbacks(null);
        mainHandler = null;
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Logger.info(TAG7, "onBackPressed()");
        // Uses the framework fragment manager's back stack; only with no entries does the exit
        // dialog logic run.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            Logger.info(TAG7, "getFragmentManager().getBackStackEntryCount() > 0");
            super.onBackPressed();
        } else {
            String startMode = null;
            if (getIntent() != null) {
                startMode = getIntent().getStringExtra("start_mode");
            }
            int messageRedId = -1;
            // No start_mode gives the normal exit prompt, "play_catchuptv" the catch-up prompt;
            // any other value makes back do nothing here.
            if (TextUtils.isEmpty(startMode)) {
                messageRedId = R.string.exit_vod_play;
            } else if ("play_catchuptv".equals(startMode)) {
                messageRedId = R.string.exit_vod_play_catchuptv;
            } else {
                return;
            }
            showExitDialog(false, messageRedId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_F5:
            case KeyEvent.KEYCODE_INFO: {
                // Directional, F5 and info keys all set the controller to state 4.
                controller.setState(4);
                break;
            }
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                Logger.info(TAG7, "mPlayerStatus == " + mediaPlayer.getState());
                togglePlayPause();
                break;
            }
            // Menu opens the audio-track dialog, type 0.
            case KeyEvent.KEYCODE_MENU:
                showOptionDialog(0);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                togglePlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                finish();
                break;
            // vendor remote key codes are handled like the standard keys
            case KeyEvent.KEYCODE_F8:
            case 5054:
            case 5089: {
                Logger.info(TAG7, "onKeyDown KEYCODE_F8");
                showOptionDialog(0);
                break;
            }
            case KeyEvent.KEYCODE_PROG_RED:
            case 5051:
            case 5087: {
                Logger.info(TAG7, "onKeyDown KEYCODE_PROG_RED");
                // Red keys open the subtitle dialog, type 2, and green keys the display-mode
                // dialog, type 1.
                showOptionDialog(2);
                break;
            }
            case KeyEvent.KEYCODE_PROG_GREEN:
            case 5059:
            case 5088:
            case 5090: {
                Logger.info(TAG7, "onKeyDown KEYCODE_PROG_GREEN");
                showOptionDialog(1);
                break;
            }
        }
        // Every key, handled or not, is still passed to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.info(TAG7, "onKeyUp keyCode == " + keyCode);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        Logger.info(TAG7, "onPause");
        super.onPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The player is stopped but not released here; surfaceCreated builds a new one when the
        // surface comes back.
        if (mediaPlayer != null && mediaPlayer.getState() != 0 && mediaPlayer.getTargetState() == 1) {
            stopPlayback();
        }
    }

    @Override
    public void onResume() {
        // Acquires before super.onResume so the screen stays on as soon as the activity resumes.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        super.onResume();
    }

    private void initVideoView() {
        Logger.info(TAG7, "[initVideoView]");
        surfaceRoot = findViewById(R.id.SurfaceViewRoot);
        surfaceView = (SurfaceView) surfaceRoot.findViewById(R.id.SurfaceView);
        if (surfaceView != null) {
            final SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(surfaceCallback);
            // Push-buffer type is deprecated and ignored on newer platform versions, where the
            // surface sets it automatically.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Focus goes to the surface so remote key events reach onKeyDown.
            surfaceView.setFocusable(true);
            surfaceView.setFocusableInTouchMode(true);
            surfaceView.requestFocus();
        }
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            Logger.info(TAG7, "[surfaceChanged]format:" + format + ",w:" + w + ",h:" + h);
            // Only relayouts while playing; after surfaceDestroyed clears surfaceView, which only
            // initVideoView sets, this branch is skipped for the rest of the activity.
            if (surfaceView != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                updateDisplayMode();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.info(TAG7, "[surfaceCreated]");
            surfaceHolder = holder;
            // Each new surface gets a fresh player and a full restart through message 100,
            // including URL resolution.
            initPlayer();
            mainHandler.sendMessage(mainHandler.obtainMessage(100, channel));
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.info(TAG7, "[surfaceDestroyed]");
            // Clears the holder and view so later checks skip surface work; the player is not
            // released here, only audio focus is given up.
            surfaceHolder = null;
            surfaceView = null;
            releaseAudioFocus();
        }
    };

    /**
     * Returns early without a holder; otherwise any previous player is released before a new one
     * is created, so only one player exists at a time.
     */
    private void initPlayer() {
        Logger.info(TAG7, "[initPlayer]mSurfaceHolder:" + surfaceHolder);
        if (surfaceHolder == null) {
            return;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayerWrapper.create(1);

        // Called right after creation so the new wrapper starts from its stopped state before
        // listeners and display are attached.
        stopPlayback();
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setDisplay(surfaceHolder);

        Logger.info(TAG7, "[initPlayer] mMediaPlayer finish");
    }

    private void startPlayback() {
        Logger.info(TAG7, "[start]mMediaPlayer:" + mediaPlayer.getState());

        if (mediaPlayer != null) {
            if (!hasAudioFocus) {
                hasAudioFocus = true;
                Log.d(TAG7, "start, requestAudioFocus");
                // Requests music-stream focus with AUDIOFOCUS_GAIN; audioFocusListener then sets
                // the volume on later focus changes.
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            selectedSubIndex = 0;
            // Always starts with subtitle index 0 because the field is reset just before.
            mediaPlayer.start(selectedSubIndex);
        }
    }

    private void pausePlayback() {
        Logger.info(TAG7, "[pause]mMediaPlayer:" + mediaPlayer.getState());
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void stopPlayback() {
        Logger.info(TAG7, "[stop]mMediaPlayer:" + mediaPlayer.getState());
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Releases the player only when its target state is 1, but abandons held audio focus whenever
     * a player exists.
     */
    private void releasePlayer() {
        Logger.info(TAG7, "[release]mMediaPlayer:" + mediaPlayer.getState());
        if (mediaPlayer != null) {
            if (mediaPlayer.getTargetState() == 1) {
                mediaPlayer.release();
            }
            if (hasAudioFocus) {
                Log.d(TAG7, "release, abandonAudioFocus");
                audioManager.abandonAudioFocus(audioFocusListener);
                hasAudioFocus = false;
            }
        }
    }

    private void releaseAudioFocus() {
        Logger.info(TAG7, "[release]mMediaPlayer:" + mediaPlayer.getState());
        if (hasAudioFocus) {
            Log.d(TAG7, "release, abandonAudioFocus");
            audioManager.abandonAudioFocus(audioFocusListener);
            hasAudioFocus = false;
        }
    }

    /**
     * computeDisplaySize returns width at index 0 and height at index 1 for the current mode; a
     * zero or negative value, such as before the video size is known, leaves the layout unchanged.
     */
    private void updateDisplayMode() {
        if (mediaPlayer != null) {
            int[] displaySize = DisplayModeUtils.computeDisplaySize(this, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), displayMode);
            Logger.info(TAG7, "[displayModeImpl]width:" + displaySize[0] + ",height:" + displaySize[1]);
            if(displaySize[0] > 0 && displaySize[1] > 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(displaySize[0], displaySize[1]);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The surface root is resized and centred in its RelativeLayout parent rather than
                // scaling the video itself.
                surfaceRoot.setLayoutParams(lp);
            }
        }
    }

    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG7, "onAudioFocusChange, focusChange: " + focusChange);
            // Only full gain and full loss are handled; playback keeps running muted after a loss,
            // and transient focus changes are ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (null == mediaPlayer) {
                        return;
                    }
                    Log.d(TAG7, "onAudioFocusChange, setVolume 1");
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mediaPlayer != null) {
                        Log.d(TAG7, "onAudioFocusChange, setVolume 0");
                        mediaPlayer.setVolume(0.0f, 0.0f);
                    }
                    break;
            }
        }
    };

    MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Logger.info(TAG7, "onInfo what = " + what);
            // Buffering start posts 1006 to show the loading indicator; buffering end or the first
            // rendered frame posts 1007 to hide it.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mainHandler.sendEmptyMessage(1006);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mainHandler.sendEmptyMessage(1007);
                    break;

            }
            // Forwards to the controller's own info listener when one exists; otherwise returns
            // false.
            return controller.getMediaInfoListener() != null && controller.getMediaInfoListener().onInfo(mp, what, extra);
        }
    };

    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Logger.info(TAG7, "onPrepared 1");
            if (mediaPlayer != null) {
                // Marks state 2, which is past the 0/1 guard used by getDuration and
                // getCurrentPosition.
                mediaPlayer.setState(2);
            }
            startPlayback();


            /*==================================
                         Audio track
              ==================================*/
            if(mediaPlayer != null) {
                // Audio tracks come from the subtitle controller; without one, audioTracks stays
                // null from openVideo and the audio dialog stays empty, although
                // selectedAudioIndex becomes 0.
                subtitleController = mediaPlayer.getSubtitleController();
                if (subtitleController != null) {
                    audioTracks = subtitleController.audioTrackInfos;
                }
                selectedAudioIndex = 0;
            }


            /*==================================
                        Subtitle track
              ==================================*/
            Logger.info(TAG7, "onPrepared 2");

            if (mediaPlayer != null) {

                 // Subtitle track names for the dialog come from the player, while the loop below
                 // only logs the controller's subtitle names.
                 subtitleTracks = mediaPlayer.getSubtitleTracks();

                if (mediaPlayer.getSubtitleController() != null) {
                   int subTotal = mediaPlayer.getSubtitleController().total();
                   Logger.info(TAG7, "onPrepared subTotal = " + subTotal);
                   if(subTotal > 0) {
                       for (int i = 0; i < subTotal; i++) {
                           String subName = mediaPlayer.getSubtitleController().getSubName(i);
                           Logger.info(TAG7, "onPrepared subName = " + subName);
                       }
                   }else {
                       Logger.info(TAG7, "onPrepared 5");
                   }
                } else {
                    Logger.info(TAG7, "onPrepared 4");
                }
            } else {
                Logger.info(TAG7, "onPrepared 3");
            }
            updateDisplayMode();
            mp.setOnBufferingUpdateListener(bufferingListener);
            // Drops any pending 1005 once preparation succeeds.
            mainHandler.removeMessages(1005);
        }
    };

    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
            Logger.info(TAG7, "[onVideoSizeChanged]");
            // Relayouts only while playing; before that, onPrepared handles the first layout.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                updateDisplayMode();
            }
            if(mediaPlayer != null && surfaceView != null) {
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                Logger.info(TAG7, "[onVideoSizeChanged]videoWidth:" + videoWidth + ",videoHeight:" + videoHeight);
                // A zero width or height means the size is not known yet, so no layout pass is
                // requested.
                if (videoWidth != 0 && videoHeight != 0) {
                    surfaceView.requestLayout();
                }
            }
        }
    };

    TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            if(mainHandler != null) {
                // Runs on the Timer thread and hands the speed string to the main thread as
                // message 1008; the null check covers the period after onDestroy has cleared
                // mainHandler.
                mainHandler.sendMessage(mainHandler.obtainMessage(1008, 0, 0, trafficMonitor.getSpeed(getApplicationInfo().uid)));
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Every case, including unknown codes, returns true at the end to mark the message as
        // consumed.
        switch (msg.what) {
            // resolve the channel url and start playback
            case 100: {

                final ChannelEntity playSource = (ChannelEntity) msg.obj;

                // Stops an active player before switching to the new source.
                if (mediaPlayer.getState() != 0 && mediaPlayer.getTargetState() == 1) {
                    stopPlayback();
                }

                String url = playSource.getUrl();
                LogUtil.d(TAG7, "tmpUrl == " + url);
                LogUtil.d(TAG7, "tmpUrl  " + playSource.getExtra());
                Logger.info(TAG7, "mSeries ==  " + series);
                // Types 1 and 3 without a URL fetch it and return early; on success the command,
                // or else the extra, is stripped and stored on the channel field, and
                // replayCurrent reposts 100, which now finds a URL and falls through to playback.
                if ((1 == playSource.getType() || 3 == playSource.getType()) &&
                        TextUtils.isEmpty(playSource.getUrl())) {
                    ServiceClient.getInstance().fetchVodUrlForCategory(series, playSource.getExtra(), new Consumer<VodUrl>() {
                        @Override
                        public void accept(VodUrl vodUrlBean) throws Exception {
                            if (vodUrlBean != null && vodUrlBean.getJs() != null) {
                                Logger.info(TAG7, "VodUrlBean ==  " + vodUrlBean.getJs().toString());
                                Logger.info(TAG7, "VodUrl ==  " + vodUrlBean.getJs().getCmd());
                                if (!TextUtils.isEmpty(vodUrlBean.getJs().getCmd())) {
                                    channel.setUrl(stripFfmpegPrefix(vodUrlBean.getJs().getCmd()));
                                } else {
                                    channel.setUrl(stripFfmpegPrefix(playSource.getExtra()));
                                }
                                replayCurrent();
                            }else {
                                Toast.makeText(VodPlayerActivity.this, R.string.load_movie_information_failure, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            Toast.makeText(VodPlayerActivity.this, R.string.load_movie_information_failure, Toast.LENGTH_SHORT).show();
                        }
                    });

                    return true;
                } else if ( playSource.getType()== 0 && TextUtils.isEmpty(playSource.getUrl())) {
                    playSource.setUrl(playSource.getExtra());
                    url =  playSource.getExtra();
                } else if (2 == playSource.getType() && TextUtils.isEmpty(playSource.getUrl())) {
                    String cdnIP = SharedPreferencesUtil.getCdnIPName(getApplicationContext(), "");
                    String token = SharedPreferencesUtil.getToken(getApplicationContext(), "");
                    // An empty extra sets the URL to empty and shows the failure toast.
                    if(TextUtils.isEmpty(playSource.getExtra()) || playSource.getExtra() == null) {
                        url = "";
                        Toast.makeText(this, R.string.load_movie_information_failure, Toast.LENGTH_SHORT).show();
                    }else {
                        url =  playSource.getExtra() + "?token=" + token;
                        if (TextUtils.isEmpty(cdnIP)) {
                            url = url.replace(ServerIpResolver.getInstance().parseIp(url), ServerIpResolver.getInstance().getServerIp());
                        } else {
                            url = url.replace(ServerIpResolver.getInstance().parseIp(url), cdnIP);
                        }
                    }
                }
                // Shows the loading indicator before the URL is handed to the worker; 1007 from
                // the info listener hides it again.
                mainHandler.sendEmptyMessage(1006);
                // keep the access token out of the logs
                String loggedUrl = Logger.maskToken(url);
                Logger.info("play channel url = " + loggedUrl);
                LogUtil.d(TAG7, "url = " + loggedUrl);
                // Data source and prepare run on the worker thread via message 102.
                workHandler.sendMessage(workHandler.obtainMessage(102, url));

                break;
            }
            // retry the current channel
            case 1004:
                replayCurrent();
                break;
            // 1005 and 1009 do nothing here; they are only posted or removed by the error, prepare
            // and seek paths.
            case 1005:
            case 1009:
                break;
            // show the loading indicator
            case 1006: {
                setLoadingVisible(View.VISIBLE, true);
                break;
            }
            // hide the loading indicator
            case 1007: {

                setLoadingVisible(View.INVISIBLE, false);

                break;
            }
            // network speed update
            case 1008: {
                // Both status texts get the speed string, since setLoadingVisible shows one or the
                // other depending on the build.
                networkText.setText((String) msg.obj);
                statusTextStalker.setText((String) msg.obj);
                break;
            }
            default: {
                Logger.warn(TAG7, "Not handle message == " + msg.what);
            }
        }
        return true;
    }
}
