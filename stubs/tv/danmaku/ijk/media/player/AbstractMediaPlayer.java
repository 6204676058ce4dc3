/*
 * Stand-in for ijkplayer's AbstractMediaPlayer (native ijkplayer, not served). Here it holds the
 * IMediaPlayer listeners and runs every call on an android.media.MediaPlayer given by the
 * subclass; DVB subtitles and PVR recording have no counterpart there and do nothing.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
    protected final MediaPlayer player;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnTimedTextListener onTimedTextListener;
    private OnDvbSubtitleListener onDvbSubtitleListener;

    protected AbstractMediaPlayer(MediaPlayer player) {
        this.player = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(AbstractMediaPlayer.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(AbstractMediaPlayer.this);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(AbstractMediaPlayer.this, percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(AbstractMediaPlayer.this);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(AbstractMediaPlayer.this, width, height,
                            getVideoSarNum(), getVideoSarDen());
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onErrorListener != null && onErrorListener.onError(AbstractMediaPlayer.this, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(AbstractMediaPlayer.this, what, extra);
            }
        });
        player.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                if (onTimedTextListener != null) {
                    onTimedTextListener.onTimedText(AbstractMediaPlayer.this,
                            text == null ? null : new IjkTimedText(text.getText()));
                }
            }
        });
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        player.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        player.start();
    }

    @Override
    public void start(int subtitleIndex) throws IllegalStateException {
        player.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        player.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        player.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /**
     * MediaPlayer reports no sample aspect ratio: pixels are taken as square.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        player.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        player.setAudioStreamType(streamtype);
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
        if (tracks == null) {
            return null;
        }
        ITrackInfo[] result = new ITrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            result[i] = new TrackInfo(tracks[i]);
        }
        return result;
    }

    @Override
    public void selectTrack(int index) {
        player.selectTrack(index);
    }

    @Override
    public int getSelectedTrackType(int trackType) {
        return player.getSelectedTrack(trackType);
    }

    /**
     * Duration, video size and the audio, video and subtitle tracks as MediaPlayer reports them.
     */
    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.mMediaPlayerName = "android";
        mediaInfo.duration = player.getDuration();
        List<MediaInfo.VideoInfo> videos = new ArrayList<>();
        List<MediaInfo.AudioInfo> audios = new ArrayList<>();
        List<MediaInfo.SubtitleInfo> subtitles = new ArrayList<>();
        ITrackInfo[] tracks = getTrackInfo();
        for (int i = 0; tracks != null && i < tracks.length; i++) {
            switch (tracks[i].getTrackType()) {
                case ITrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                    MediaInfo.VideoInfo video = new MediaInfo.VideoInfo();
                    video.index = i;
                    video.width = player.getVideoWidth();
                    video.height = player.getVideoHeight();
                    videos.add(video);
                    break;
                case ITrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                    MediaInfo.AudioInfo audio = new MediaInfo.AudioInfo();
                    audio.index = i;
                    audio.languge = tracks[i].getLanguage();
                    audios.add(audio);
                    break;
                case ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT:
                case ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE:
                    MediaInfo.SubtitleInfo subtitle = new MediaInfo.SubtitleInfo();
                    subtitle.index = i;
                    subtitle.sub_type = tracks[i].getTrackType();
                    subtitle.sub_language = tracks[i].getLanguage();
                    subtitles.add(subtitle);
                    break;
            }
        }
        mediaInfo.total_video_num = videos.size();
        mediaInfo.videoInfo = videos.toArray(new MediaInfo.VideoInfo[0]);
        mediaInfo.total_audio_num = audios.size();
        mediaInfo.audioInfo = audios.toArray(new MediaInfo.AudioInfo[0]);
        mediaInfo.total_sub_num = subtitles.size();
        mediaInfo.subtitleInfo = subtitles.toArray(new MediaInfo.SubtitleInfo[0]);
        return mediaInfo;
    }

    /**
     * Recording is done by the vendor's native engine; MediaPlayer cannot record.
     */
    @Override
    public boolean startPvr(String path, String fileName) {
        return false;
    }

    @Override
    public void stopPvr(int flag) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    /**
     * Kept for players that decode DVB bitmap subtitles; MediaPlayer never sends one.
     */
    @Override
    public void setOnDvbSubtitleListener(OnDvbSubtitleListener listener) {
        onDvbSubtitleListener = listener;
    }

    private static class TrackInfo implements ITrackInfo {
        private final MediaPlayer.TrackInfo track;

        TrackInfo(MediaPlayer.TrackInfo track) {
            this.track = track;
        }

        @Override
        public int getTrackType() {
            return track.getTrackType();
        }

        @Override
        public String getLanguage() {
            return track.getLanguage();
        }

        /**
         * "TYPE, mime, rate Hz, language".
         */
        @Override
        public String getInfoInline() {
            MediaFormat format = track.getFormat();
            String mime = format != null && format.containsKey(MediaFormat.KEY_MIME)
                    ? format.getString(MediaFormat.KEY_MIME) : "und";
            String rate = format != null && format.containsKey(MediaFormat.KEY_SAMPLE_RATE)
                    ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) + " Hz" : "";
            String type;
            switch (track.getTrackType()) {
                case MEDIA_TRACK_TYPE_VIDEO:
                    type = "VIDEO";
                    break;
                case MEDIA_TRACK_TYPE_AUDIO:
                    type = "AUDIO";
                    break;
                case MEDIA_TRACK_TYPE_TIMEDTEXT:
                    type = "TIMEDTEXT";
                    break;
                case MEDIA_TRACK_TYPE_SUBTITLE:
                    type = "SUBTITLE";
                    break;
                default:
                    type = "UNKNOWN";
                    break;
            }
            return type + ", " + mime + ", " + rate + ", " + track.getLanguage();
        }
    }
}
