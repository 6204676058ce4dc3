/*
 * Wraps an ijk or Android media player in a FrameLayout that shows video through a surface render
 * view, plus a text subtitle view and a bitmap subtitle view stacked above it. Playback needs both
 * a URI, set through setVideoPath or setVideoURI, and a live surface from the render callback;
 * openVideo runs from each of those entry points and returns early until both are present. Two int
 * fields, currentState and targetState, drive the flow: start, pause and seekTo act at once only
 * in a playable state and otherwise record the request. The prepared and surface-changed callbacks
 * later carry out the recorded request. Outside callers are reached through optional listeners,
 * and the internal listeners relay to them.
 */
package com.mivavel.ijkplayer.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.droidlogic.app.SubtitleManager;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.config.files.ConfigStore;
import com.mivavel.yakkatv.player.AndroidMediaPlayerHolder;
import com.mivavel.yakkatv.player.MediaPlayerWrapper;
import com.mivavel.yakkatv.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * 用于视频播放
 */

public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    /**
     * Allowed aspect-ratio modes; toggleAspectRatio wraps its argument into this array's index
     * range.
     */
    public static final int[] aspectRatios = {0, 1, 2};
    private String logTag = "IjkVideoView";
    private Context appContext;
    /**
     * Numeric playback states: 1 is set after prepareAsync, 2 on prepared, 3 on start, 4 on pause,
     * 5 on completion and -1 on error; 0 is the reset value.
     */
    private int currentState = 0;
    /**
     * Requested state, in the same numbering as currentState; a value of 3 here makes onPrepared
     * and onSurfaceChanged start playback once they are able to.
     */
    private int targetState = 0;
    private int bufferPercentage;
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private int videoSarNum;
    private int videoSarDen;
    private Uri videoUri;
    private Map<String, String> headers;
    private RenderView renderView;
    private OnSurfaceCreatedListener surfaceCreatedListener;
    private RenderView.RenderHolder renderHolder = null;
    private IMediaPlayer mediaPlayer = null;
    private IjkMediaPlayer ijkMediaPlayer;
    private AndroidMediaPlayerHolder androidMediaPlayer;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private boolean pausable = true;
    private boolean seekBackwardable = true;
    private boolean seekForwardable = true;
    /**
     * Pending seek position held until the player is prepared; 0 means none, so a request to seek
     * to position 0 is never deferred.
     */
    private int seekWhenPrepared;
    private int videoRotation;
    private long openTime = 0, preparedTime = 0, seekRequestTime = 0, seekCompleteTime = 0;
    /**
     * Copies size and sample aspect ratio from the player into fields and the renderer; a zero
     * width or height skips the renderer and the relayout.
     */
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            videoSarNum = mp.getVideoSarNum();
            videoSarDen = mp.getVideoSarDen();

            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                }
                requestLayout();
            }
        }
    };

    /**
     * Marks the player prepared, tells the outside listener, applies any pending seek and then
     * starts playback only if a start was requested and the surface can already show the video.
     */
    IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {
            preparedTime = System.currentTimeMillis();
            currentState = 2;
            Logger.log(logTag, "mTargetState : ----------- " + targetState);

            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);

            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            int seekToPosition = seekWhenPrepared;
            // currentState is already 2 at this point, so seekTo seeks at once and clears
            // seekWhenPrepared rather than storing it again.
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView == null) {
                    return;
                }

                renderView.setVideoSize(videoWidth, videoHeight);
                // The sample aspect ratio comes from the fields last set by the size-changed
                // listener, not from this callback's player.
                renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                Logger.log(logTag, "mRenderView  mSurfaceWidth : -----------" + surfaceWidth);
                Logger.log(logTag, "mRenderView  mVideoWidth : -----------" + videoWidth);
                Logger.log(logTag, "mRenderView  mSurfaceHeight : -----------" + surfaceHeight);
                Logger.log(logTag, "mRenderView  mVideoHeight : -----------" + videoHeight);
                Logger.log(logTag, "mRenderView  mVideoHeight : -----------" + renderView.shouldWaitForResize());

                // Starts now when the renderer does not wait for a resize or the surface already
                // matches the video, for example a 1920x1080 surface and a 1920x1080 video;
                // otherwise onSurfaceChanged starts playback once the sizes agree.
                if (!renderView.shouldWaitForResize() || surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
                    if (targetState != 3) {
                        return;
                    }
                    start();
                    return;

                }
            } else {
                // With no known video size there is nothing to wait for, so a requested start goes
                // ahead at once.
                if (targetState == 3) {
                    start();
                    return;
                }
            }
            Logger.log(logTag, "mRenderView : -----------");

        }
    };

    /**
     * Sets both states to 5 so that a later surface change does not restart the finished stream.
     */
    private IMediaPlayer.OnCompletionListener internalCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            currentState = 5;
            targetState = 5;
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }

        }
    };
    /**
     * Always reports the info event as handled, whether or not an outside listener is set.
     */
    private IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
            if (infoListener != null) {
                infoListener.onInfo(mp, arg1, arg2);
            }
            return true;
        }
    };
    /**
     * Sets both states to -1, which blocks isInPlaybackState, and gives the outside listener the
     * event; the return value is always true.
     */
    private IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Log.d(logTag, "Error: " + what + "," + extra);
            currentState = -1;
            targetState = -1;
            if (errorListener == null || !errorListener.onError(mediaPlayer, what, extra)) {
            }
            return true;
        }
    };
    /**
     * Stores the latest percentage; getBufferPercentage returns it only while a player exists.
     */
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        public void onSeekComplete(IMediaPlayer mp) {
            seekCompleteTime = System.currentTimeMillis();
        }
    };

    /**
     * Shows each timed-text cue with line breaks and brace tags removed; a null cue leaves the
     * previous text on screen.
     */
    private IMediaPlayer.OnTimedTextListener timedTextListener = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer arg0, IjkTimedText arg1) {
            if (arg1 != null) {
                Logger.log(logTag, "timedText : " + arg1.getText());
                Logger.log(logTag, "onTimedText " + arg1.getText().contains("\n"));
                subtitleView.setText(stripSubtitleTags(arg1.getText()));
            }
        }
    };

    private TextView subtitleView;
    /**
     * Matches the shortest brace-delimited span with no opening brace inside, so "a{x}b{y}c"
     * yields the matches "{x}" and "{y}".
     */
    private Pattern subtitleTagPattern = Pattern.compile("\\{([^\\{]+?)\\}");
    /**
     * Shows each bitmap subtitle in the bitmap view; a null bitmap clears it to transparent.
     */
    private IMediaPlayer.OnDvbSubtitleListener dvbSubtitleListener = new IMediaPlayer.OnDvbSubtitleListener() {
        @Override
        public void onDvbSubtitle(IMediaPlayer arg0, Bitmap bitmap) {
            if (bitmap != null) {
                Logger.log(logTag, "bitmap : 111111111111 " + bitmap);
                bitmapView.setImageBitmap(bitmap);
            } else {
                Logger.log(logTag, "bitmap : 22222222 ");
                bitmapView.setImageResource(android.R.color.transparent);
                ;
            }
        }
    };
    private ImageView bitmapView;

    /**
     * Surface lifecycle handler for the render view; each method first drops callbacks whose
     * holder belongs to a render view other than the current one, which can happen after
     * setRenderView replaces it.
     */
    RenderView.RenderCallback renderCallback = new RenderView.RenderCallback() {
        @Override
        public void onSurfaceDestroyed(RenderView.RenderHolder holder) {
            Log.e(logTag, "wisdom onSurfaceDestroyed----------");
            if (holder.getRenderView() != renderView) {
                Log.e(logTag, "wisdom onSurfaceDestroyed: unmatched render callback\n");
                return;
            }

            // Clearing the holder makes a later openVideo wait for the next surface, and detaching
            // the display keeps the player from drawing to a dead surface.
            renderHolder = null;
            clearDisplay();
        }

        @Override
        public void onSurfaceCreated(RenderView.RenderHolder holder, int w, int h) {
            Log.e(logTag, "wisdom onSurfaceCreated----------");

            if (holder.getRenderView() != renderView) {
                Log.e(logTag, "wisdom onSurfaceCreated: unmatched render callback\n");
                return;
            }

            renderHolder = holder;
            if (surfaceCreatedListener != null) {
                surfaceCreatedListener.onSurfaceCreated();
            }

            // An existing player only needs the new surface; without one, this is the second of
            // the two preconditions for openVideo, so a URI set earlier starts opening here.
            if (mediaPlayer != null) {
                bindSurfaceHolder(mediaPlayer, holder);
            } else {
                Log.e(logTag, "wisdom mMediaPlayer == null ");

                openVideo();
            }
        }

        @Override
        public void onSurfaceChanged(RenderView.RenderHolder holder, int format, int w, int h) {
            Log.e(logTag, "wisdom onSurfaceChanged----------");
            if (holder.getRenderView() != renderView) {
                Log.e(logTag, "wisdom onSurfaceChanged: unmatched render callback\n");
                return;
            }

            surfaceWidth = w;
            surfaceHeight = h;
            // Starts only when a start was requested and the surface either needs no resize or
            // matches the video size exactly.
            boolean isValidState = (targetState == 3);
            boolean hasValidSize = !renderView.shouldWaitForResize() || (videoWidth == w && videoHeight == h);
            Logger.log(logTag, "wisdom channged : " + isValidState + " : " + hasValidSize + " : " + (mediaPlayer == null));
            if (mediaPlayer != null && isValidState && hasValidSize) {
                // Replays a seek that was stored before the player reached a playable state.
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                start();
            } else {
                Logger.log(logTag, "wisdom channged : -----------");

            }
        }
    };
    private int reserved = 0;
    /**
     * Current aspect mode, chosen from aspectRatios and passed to the renderer.
     */
    private int aspectRatioMode = aspectRatios[0];
    private List<Integer> trackIndices = new ArrayList<>();
    /**
     * Parallel lists loaded lazily from resources: a code's position in languageCodes picks the
     * display name at the same position in languageNames.
     */
    private List<String> languageCodes;
    private List<String> languageNames;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }

    /**
     * Replaces the source, clears any pending seek and tries to open at once; with no surface yet,
     * the surface-created callback opens it later.
     */
    private void setVideoSource(Uri uri, Map<String, String> headers) {
        Logger.log(logTag, "setVideoUri : " + uri);
        videoUri = uri;
        this.headers = headers;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * A null holder detaches the display, and a null player makes this a no-op.
     */
    private void bindSurfaceHolder(IMediaPlayer mp, RenderView.RenderHolder holder) {
        Log.e(logTag, "bindSurfaceHolder : " + (mp == null));
        Log.e(logTag, "bindSurfaceHolder : " + (holder == null));
        if (mp == null) {
            return;
        }

        if (holder == null) {
            mp.setDisplay(null);
        } else {
            holder.bindToMediaPlayer(mp);
        }
    }

    /**
     * Removes line breaks and then each matched brace tag, for example "Hi{b}\nthere" becomes
     * "Hithere"; the input must not be null.
     */
    private String stripSubtitleTags(String Str) {
        if (Str.contains("\n")) {
            Str = Str.replace("\n", "");
        }
        if (Str.contains("\n")) {
            Str = Str.replace("\n", "");
        }
        // Each found tag text is removed everywhere in the string with replace; the matcher keeps
        // scanning the original input.
        Matcher matcher = subtitleTagPattern.matcher(Str);
        while (matcher.find()) {
            Str = Str.replace(matcher.group(), "");
        }
        return Str;
    }

    /**
     * Builds, configures and asynchronously prepares a new player for videoUri on the current
     * surface, and returns silently if either is missing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void openVideo() {
        Logger.log(logTag, "openVideo ---------------");
        Logger.log(logTag, "openVideo ---------------" + (videoUri == null ? "" : Logger.maskToken(videoUri)));
        if (videoUri == null || renderHolder == null) {
            Logger.log(logTag, "openVideo ---------------" + (renderHolder == null));
            Logger.log(logTag, "openVideo ---------------" + (videoUri == null));

            return;
        }

        // Passing false keeps targetState, so a start requested before the reopen still applies
        // once the new player is prepared.
        releasePlayer(false);

        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested with no focus listener; releasePlayer and stopPlayback abandon
        // it again.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            // The player type stored in configuration picks the implementation for each open.
            mediaPlayer = createMediaPlayer(ConfigStore.getPlayerType(appContext));
            Logger.log(logTag, "openVideo --------------mMediaPlayer = " + mediaPlayer);

            Logger.log(logTag, "openVideo --------------mMediaPlayer = " + ConfigStore.getPlayerType(appContext));
            Context context = getContext();


            mediaPlayer.setOnPreparedListener(internalPreparedListener);

            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnTimedTextListener(timedTextListener);
            mediaPlayer.setOnDvbSubtitleListener(dvbSubtitleListener);
            bufferPercentage = 0;
            String scheme = videoUri.getScheme();

            // On API 14 and later the request headers are passed with the data source; the older
            // path uses the bare URI string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaPlayer.setDataSource(appContext, videoUri, headers);
            } else {
                mediaPlayer.setDataSource(videoUri.toString());
            }
            Logger.log(logTag, "openVideo --------------mMediaPlayer1 = " + mediaPlayer);

            // The surface is bound before prepareAsync so that the player has a display when
            // preparation finishes.
            bindSurfaceHolder(mediaPlayer, renderHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            openTime = System.currentTimeMillis();
            // Preparation completes later in internalPreparedListener; state 1 marks the time in
            // between.
            mediaPlayer.prepareAsync();
            currentState = 1;
            Logger.log(logTag, "openVideo ---------------mTargetState " + targetState);
            Logger.log(logTag, "openVideo ---------------mCurrentState " + currentState);
        } catch (IOException ex) {
            // Open failures are logged with the URI masked and reported through the error listener
            // with code 1.
            Log.w(logTag, "Unable to open content: " + Logger.maskToken(videoUri), ex);

            currentState = -1;
            targetState = -1;
            internalErrorListener.onError(mediaPlayer, 1, 0);

        } catch (IllegalArgumentException ex) {
            Log.w(logTag, "Unable to open content: " + Logger.maskToken(videoUri), ex);
            currentState = -1;
            targetState = -1;

            internalErrorListener.onError(mediaPlayer, 1, 0);

        } catch (IllegalStateException ex) {

            // An illegal-state failure is reported with its own error code so listeners can tell
            // it apart from the open failures.
            currentState = -1;
            targetState = -1;
            internalErrorListener.onError(mediaPlayer, 1111, 0);
        }
    }

    /**
     * True for states 2, 3, 4 and 5 with a player present; the error, reset and preparing states
     * all give false.
     */
    private boolean isInPlaybackState() {
        if (mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a language code to a display name from the resource arrays, and returns "UNKNOWN" for
     * codes not in the list, including null.
     */
    public String getLanguageName(String language) {
        if (languageCodes == null) {
            languageCodes = Arrays.asList(appContext.getResources().getStringArray(R.array.iso_language_code));
        }

        if (languageNames == null) {
            languageNames = Arrays.asList(appContext.getResources().getStringArray(R.array.language_name));
        }

        if (!languageCodes.contains(language)) {
            return "UNKNOWN";
        }

        int languageIndex = languageCodes.indexOf(language);
        return languageNames.get(languageIndex);
    }

    /**
     * Pre-creates the player object that matches the configured type; openVideo later replaces it
     * through createMediaPlayer.
     */
    public void initMediaPlayer() {
        if (ConfigStore.getPlayerType(appContext) == 0) {
            androidMediaPlayer = new AndroidMediaPlayerHolder();
        } else if (ConfigStore.getPlayerType(appContext) == 1) {
            ijkMediaPlayer = new IjkMediaPlayer();
        }
    }

    /**
     * Same as start but passes the argument to the player's start overload; the requested state is
     * recorded even when the player is not ready yet.
     */
    public void startPlayback(int i) {
        Logger.log(logTag, "startIJKPlayer : -----------" + isInPlaybackState());
        Logger.log(logTag, "startIJKPlayer : -----------" + (mediaPlayer != null));
        Logger.log(logTag, "startIJKPlayer : -----------" + currentState);
        if (isInPlaybackState()) {
            mediaPlayer.start(i);
            currentState = 3;
        }
        targetState = 3;
    }

    /**
     * The render view is added first and the subtitle views after it, so the subtitles draw on top
     * in the FrameLayout's child order.
     */
    public void initVideoView(Context context) {
        appContext = context.getApplicationContext();
        Logger.log(logTag, "initVideoView : -----");
        initRenderView();

        videoWidth = 0;
        videoHeight = 0;

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        currentState = 0;
        targetState = 0;

        subtitleView = new TextView(context);
        subtitleView.setTextSize(24);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setGravity(Gravity.CENTER);

        bitmapView = new ImageView(context);

        // Text subtitles sit along the bottom edge with a 30-pixel bottom margin, and the bitmap
        // view below uses 60 pixels.
        ViewGroup.LayoutParams subviewParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        ((LayoutParams) subviewParam).setMargins(0, 0, 0, 30);

        LayoutParams bitmapviewParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        ((LayoutParams) bitmapviewParam).setMargins(0, 0, 0, 60);


        addView(subtitleView, subviewParam);
        addView(bitmapView, bitmapviewParam);

        initMediaPlayer();
    }

    /**
     * Resets and releases the player and returns to state 0; the flag decides whether the
     * requested state is cleared too, and the bitmap subtitle is cleared in either case.
     */
    public void releasePlayer(boolean b) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (b) {
                targetState = 0;
            }
            AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        }

        if (bitmapView != null) {
            bitmapView.setImageResource(android.R.color.transparent);
        }
    }


    /**
     * Starts recording on the current player with a file path formed by joining the second and
     * third arguments and adding ".alc", so "/rec/" and "ch1" give "/rec/ch1.alc"; without a
     * player it returns false.
     */
    public boolean startRecording(String str, String str2, String str3) {
        long startTime = System.currentTimeMillis();
        if (mediaPlayer != null) {
            return mediaPlayer.startPvr(str, str2 + str3 + ".alc");
        }
        Logger.print("runTime 8 : " + (System.currentTimeMillis() - startTime));
        return false;
    }

    /**
     * Clearing the URI first means a later surface creation finds no source and does not reopen
     * the stream.
     */
    public void stopPlayback() {
        Logger.log(logTag, "stopPlayback : stopPlayback");
        videoUri = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            targetState = 0;
            AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Forwards the argument to the player's recording stop; does nothing without a player.
     */
    public void stopRecording(int i) {
        if (mediaPlayer != null) {
            mediaPlayer.stopPvr(i);
        }
    }

    /**
     * Detaches the player from any surface but keeps the player itself.
     */
    public void clearDisplay() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Wraps the argument with the remainder operator, so 4 selects mode 1; the argument must not
     * be negative, since a negative remainder is not a valid array index.
     */
    public void toggleAspectRatio(int i) {
        Logger.log(logTag, "toggleAspectRatio : " + i);
        i %= aspectRatios.length;
        Logger.log(logTag, "toggleAspectRatio : " + i);
        aspectRatioMode = aspectRatios[i];
        if (renderView != null) {
            Logger.log(logTag, "toggleAspectRatio mRenderView : " + i);
            renderView.setAspectRatio(aspectRatioMode);
        }
    }

    public boolean canPause() {
        return pausable;
    }

    public boolean canSeekBackward() {
        return seekBackwardable;
    }

    public boolean canSeekForward() {
        return seekForwardable;
    }

    /**
     * Creates the player for the given type and stores it in the matching field; any other type,
     * or type 1 with no URI set, returns null.
     */
    public IMediaPlayer createMediaPlayer(int i) {
        AbstractMediaPlayer iMediaPlayer = null;
        switch (i) {
            case 0:
                Logger.log(logTag, "init android MediaPlayer");
                androidMediaPlayer = new AndroidMediaPlayerHolder();

                iMediaPlayer = androidMediaPlayer;
                break;
            case 1:
                Logger.log(logTag, "init ijk MediaPlayer");
                ijkMediaPlayer = new IjkMediaPlayer();
                if (ijkMediaPlayer == null || videoUri == null) {
                    return iMediaPlayer;
                }
                // Player options are set before the data source, so they take effect for this
                // stream's preparation.
                ijkMediaPlayer.setOption(4, "mediacodec-all-videos", 1);
                ijkMediaPlayer.setOption(4, "opensles", 0);
                // RV32 pixel format
                ijkMediaPlayer.setOption(4, "overlay-format", 842225234L);
                ijkMediaPlayer.setOption(4, "framedrop", 1);
                ijkMediaPlayer.setOption(4, "start-on-prepared", 0);
                ijkMediaPlayer.setOption(1, "http-detect-range-support", 0);
                ijkMediaPlayer.setOption(2, "skip_loop_filter", 48);

                iMediaPlayer = ijkMediaPlayer;
                break;
        }
        return iMediaPlayer;
    }

    /**
     * Releases the player, clearing the requested state, and paints the render view black so no
     * last frame stays visible.
     */
    public void releaseToBlack() {
        releasePlayer(true);
        View view = renderView.getView();
        if (view != null) {
            view.setBackgroundColor(appContext.getResources().getColor(R.color.black));
        }

    }

    /**
     * Always installs a surface-based renderer through setRenderView, which also registers the
     * surface callbacks.
     */
    public void initRenderView() {
        Logger.log(logTag, "initRenders : -----");
        RenderView surfaceView = null;

        surfaceView = new SurfaceRenderView(getContext());
        setRenderView(surfaceView);
    }

    /**
     * Forwards to the player; the index is a position in the getTrackInfo array, as stored in
     * AudioInfo and SubtitleInfo.
     */
    public void selectTrack(int i) {
        if (mediaPlayer != null) {
            mediaPlayer.selectTrack(i);
        }
    }

    /**
     * Requires a player to exist; there is no null check here.
     */
    public int getSelectedTrackType(int i) {
        return mediaPlayer.getSelectedTrackType(i);
    }

    public AndroidMediaPlayerHolder getAndroidMediaPlayer() {
        return androidMediaPlayer;
    }

    /**
     * Collects the audio tracks in two passes: first counting them to size the array, then filling
     * it in track order; returns null with no player or no tracks.
     */
    public AudioInfo[] getAudioInfo() {
        if (mediaPlayer == null) {
            return null;
        }

        ITrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
        AudioInfo[] audioInfoArr = null;
        // A non-empty track list without any audio tracks gives an empty array, not null.
        if (!(trackInfos == null || trackInfos.length <= 0)) {
            int audioCount = 0;
            for (ITrackInfo iTrackInfo : trackInfos) {
                if (iTrackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    audioCount = audioCount + 1;
                }
            }
            Logger.log(logTag, "getAudioInfo : " + trackInfos.length);
            Logger.log(logTag, "getAudioInfo trackInfo. : " + audioCount);
            audioInfoArr = new AudioInfo[audioCount];
            int index = 0;
            for (int i = 0; i < trackInfos.length; i++) {
                if (trackInfos[i].getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    Logger.log(logTag, "getAudioInfo i = : " + i);
                    AudioInfo audioInfo = new AudioInfo();
                    ITrackInfo iTrackInfo2 = trackInfos[i];
                    // The stored index is the position in the full track list, not in the
                    // audio-only array.
                    audioInfo.index = i;
                    String infoInline = iTrackInfo2.getInfoInline();

                    Logger.log(logTag, "geLanguage = : " + iTrackInfo2.getLanguage());

                    Logger.log(logTag, "getAudioInfo = : " + infoInline);
                    // Without inline info or with four fields or fewer, the entry keeps a null
                    // label and name. For "a,b,c,d" the label is the language name, four spaces
                    // and "B", and the name is "d".
                    if (!TextUtils.isEmpty(infoInline)) {
                        String[] infoArr = infoInline.split(",");
                        Logger.log(logTag, "getAudioInfo = : " + infoArr.length);
                        // fields 1 and 3 are read below
                        if (infoArr.length > 3) {
                            Logger.log(logTag, "getAudioInfo = : " + infoArr[1]);
                            Logger.log(logTag, "getAudioInfo = : " + infoArr[3]);

                            audioInfo.label = getLanguageName(iTrackInfo2.getLanguage()) + "    " + infoArr[1].toUpperCase();
                            audioInfo.name = infoArr[3];
                        }
                    }
                    audioInfoArr[index] = audioInfo;
                    index++;
                }
            }
            Logger.log(logTag, "getAudioInfo = : " + audioInfoArr.length);
        }
        return audioInfoArr;
    }

    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Returns the last value from the buffering listener, or 0 when no player exists.
     */
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    /**
     * Returns 0 outside a playable state and narrows the player's long position to int.
     */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Returns -1 outside a playable state, which keeps it distinct from a real zero-length
     * duration.
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getDuration();
        }
        return -1;
    }


    /**
     * Lists timed-text and subtitle tracks together with their list positions and display
     * language; returns null with no player or no tracks, and an empty array if none match.
     */
    public SubtitleInfo[] getIjkSutitleInfo() {
        if (mediaPlayer == null) {
            return null;
        }
        ITrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
        if (trackInfos == null || trackInfos.length <= 0) {
            return null;
        }
        int subtitleCount = 0;
        for (ITrackInfo iTrackInfo : trackInfos) {
            if (iTrackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT ||
                    iTrackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
                subtitleCount = subtitleCount + 1;
            }
        }
        SubtitleInfo[] subtitleInfoArr = new SubtitleInfo[subtitleCount];
        int index = 0;
        for (int i = 0; i < trackInfos.length; i++) {
            if (trackInfos[i].getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT ||
                    trackInfos[i].getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
                SubtitleInfo subtitleInfo = new SubtitleInfo();
                ITrackInfo iTrackInfo2 = trackInfos[i];
                subtitleInfo.index = i;
                subtitleInfo.language = getLanguageName(iTrackInfo2.getLanguage());
                subtitleInfoArr[index] = subtitleInfo;
                index++;
            }
        }
        return subtitleInfoArr;
    }

    /**
     * Returns the player's media info and logs each audio entry; expects getMediaInfo to return
     * non-null when a player exists.
     */
    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo = null;
        if (mediaPlayer != null) {
            mediaInfo = mediaPlayer.getMediaInfo();
            if (mediaInfo.audioInfo != null) {
                Logger.log(logTag, "MediaAudioInfo : " + mediaInfo.audioInfo.length);
                for (int i = 0; i < mediaInfo.audioInfo.length; i++) {
                    MediaInfo.AudioInfo audioInfo = mediaInfo.audioInfo[i];
                    Logger.log(logTag, "MediaAudioInfo : " + audioInfo.toString());

                }
            }

        }
        return mediaInfo;
    }

    public RenderView getRenderView() {
        return renderView;
    }

    /**
     * Reads subtitle tracks through the Android player holder, creating an empty holder if none
     * exists, and returns null when the holder has no wrapper.
     */
    public MediaPlayerWrapper.SubtitleTrackInfo[] getSubtitleInfo() {
        if (androidMediaPlayer == null) {
            androidMediaPlayer = new AndroidMediaPlayerHolder();
        }
        MediaPlayerWrapper iPlayer = androidMediaPlayer.getMediaPlayerWrapper();
        if (iPlayer != null) {
            return iPlayer.getSubtitleTracks();
        }
        return null;
    }

    /**
     * Fetches the wrapper's subtitle manager, sets it back on the wrapper when it is not null and
     * returns it.
     */
    public SubtitleManager getSubtitleManager() {
        if (androidMediaPlayer == null) {
            androidMediaPlayer = new AndroidMediaPlayerHolder();
        }
        MediaPlayerWrapper iPlayer = androidMediaPlayer.getMediaPlayerWrapper();
        if (iPlayer != null) {
            SubtitleManager subtitleManager = iPlayer.getSubtitleManager();
            if (subtitleManager != null) {
                iPlayer.setSubtitleManager(subtitleManager);
            }
            return subtitleManager;
        }
        return null;
    }

    /**
     * Returns null when no player exists, otherwise the player's own track list.
     */
    public ITrackInfo[] getTrackInfo() {
        if (mediaPlayer == null) {
            return null;
        }
        return mediaPlayer.getTrackInfo();
    }

    /**
     * Checks the state first so the player is queried only when it exists and has been prepared.
     */
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Pauses only a player that is actually playing, but always records pause as the requested
     * state so a pending start is cancelled.
     */
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    /**
     * In a playable state it seeks at once and clears the pending position; otherwise it stores
     * the position for onPrepared or onSurfaceChanged to apply.
     */
    public void seekTo(int i) {
        if (isInPlaybackState()) {
            seekRequestTime = System.currentTimeMillis();
            mediaPlayer.seekTo((long) i);
            i = 0;
        }
        seekWhenPrepared = i;
    }

    /**
     * Overwrites the state directly without touching the player.
     */
    public void setCurrentState(int i) {
        currentState = i;
    }

    /**
     * Replaces the stored player object; openVideo uses createMediaPlayer's result, not this
     * field, as the active player.
     */
    public void setIjkPlayer(IjkMediaPlayer ijkMediaPlayer) {
        this.ijkMediaPlayer = ijkMediaPlayer;
    }

    public void setMediaPlayer(AndroidMediaPlayerHolder mediaPlayerHolder) {
        this.androidMediaPlayer = mediaPlayerHolder;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        completionListener = onCompletionListener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        infoListener = onInfoListener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        preparedListener = onPreparedListener;
    }

    public void setOnSurfaceCreatedListener(OnSurfaceCreatedListener listener) {
        surfaceCreatedListener = listener;
    }

    /**
     * Swaps renderers: the old one is detached from the player, loses the callback and is removed
     * from the layout before the new one is set up and added.
     */
    public void setRenderView(RenderView renderView) {
        Logger.log(logTag, "renderView : " + (this.renderView == null));
        if (this.renderView != null) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
            View renderUIView = this.renderView.getView();
            this.renderView.removeRenderCallback(renderCallback);
            this.renderView = null;
            removeView(renderUIView);
        }
        if (renderView != null) {
            this.renderView = renderView;
            // Player type 0 always uses mode 1; other types use the stored aspect setting.
            if (ConfigStore.getPlayerType(appContext) == 0) {
                toggleAspectRatio(1);
            } else {
                toggleAspectRatio(ConfigStore.getAspectRatio(getContext()));
            }

            // Carries the already known video size and sample ratio over to the new renderer so it
            // can lay out before the next size callback.
            if (videoWidth > 0 && videoHeight > 0) {
                renderView.setVideoSize(videoWidth, videoHeight);
            }
            if (videoSarNum > 0 && videoSarDen > 0) {
                renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            }

            View view = this.renderView.getView();
            // Wrap-content size centered in the frame, using the raw values for WRAP_CONTENT and
            // Gravity.CENTER.
            LayoutParams layoutParams = new LayoutParams(-2, -2, 17);
            view.setLayoutParams(layoutParams);
            addView(view);
            Logger.log(logTag, "mSHCallback : -----" + (renderCallback == null));
            // Registering the callback last means surface events arrive only after the view is
            // fully configured and attached.
            this.renderView.addRenderCallback(renderCallback);
            this.renderView.setVideoRotation(videoRotation);
        }
    }

    /**
     * Parses the string into a URI and opens it with no extra headers.
     */
    public void setVideoPath(String str) {
        setVideoURI(Uri.parse(str));
    }

    public void setVideoURI(Uri uri) {
        setVideoSource(uri, null);
    }

    /**
     * Starts the player only in a playable state, but always records 3 as the requested state so
     * onPrepared or onSurfaceChanged can start it later.
     */
    public void start() {
        Logger.log(logTag, "startIJKPlayer : -----------" + isInPlaybackState());
        Logger.log(logTag, "startIJKPlayer : -----------" + (mediaPlayer != null));
        Logger.log(logTag, "startIJKPlayer : -----------" + currentState);
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }


    /**
     * Subtitle track info
     */
    public class SubtitleInfo {
        /**
         * Position of the track in the full getTrackInfo array, usable with selectTrack.
         */
        public int index;
        public String language;

        public SubtitleInfo() {
        }
    }

    /**
     * Audio track info
     */
    public class AudioInfo {
        /**
         * Position of the track in the full getTrackInfo array; label and name stay null when the
         * track's inline info has four fields or fewer.
         */
        public int index;
        public String label;
        public String name;

        public AudioInfo() {
        }
    }

    /**
     * Notified each time the current render view reports a new surface, before the player is bound
     * or opened.
     */
    public interface OnSurfaceCreatedListener {
        void onSurfaceCreated();
    }
}
