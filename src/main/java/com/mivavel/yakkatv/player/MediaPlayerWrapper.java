package com.mivavel.yakkatv.player;

import android.media.MediaPlayer;

import com.droidlogic.app.SubtitleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The system MediaPlayer with the playback state the VOD screens read, and its audio and subtitle
 * tracks as lists for the option dialogs.
 * State: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. The screens
 * set 2, 5 and -1 themselves from the player's callbacks. Target state is 1 from prepareAsync()
 * until release(), i.e. while a source is open.
 */
public class MediaPlayerWrapper extends MediaPlayer {
    private final int playerType;
    private int state = 0;
    private int targetState = 0;
    private SubtitleManager subtitleManager;

    private MediaPlayerWrapper(int playerType) {
        this.playerType = playerType;
    }

    public static MediaPlayerWrapper create(int playerType) {
        return new MediaPlayerWrapper(playerType);
    }

    public static MediaPlayerWrapper newInstance(int playerType) {
        return create(playerType);
    }

    public int getPlayerType() {
        return playerType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTargetState() {
        return targetState;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        super.prepareAsync();
        state = 1;
        targetState = 1;
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        state = 3;
    }

    /**
     * Starts and shows the subtitle track at subtitleIndex, if there is one.
     */
    public void start(int subtitleIndex) throws IllegalStateException {
        start();
        SubtitleController controller = getSubtitleController();
        if (controller != null && subtitleIndex >= 0 && subtitleIndex < controller.total()) {
            controller.openIdx(subtitleIndex);
            controller.display();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        state = 4;
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        state = 0;
    }

    @Override
    public void reset() {
        super.reset();
        state = 0;
    }

    @Override
    public void release() {
        super.release();
        state = 0;
        targetState = 0;
    }

    /**
     * The subtitle and timed-text tracks, or null when the player has no tracks to report.
     */
    public SubtitleTrackInfo[] getSubtitleTracks() {
        List<SubtitleTrackInfo> list = new ArrayList<>();
        MediaPlayer.TrackInfo[] tracks = getTrackInfo();
        if (tracks == null) {
            return null;
        }
        for (int i = 0; i < tracks.length; i++) {
            int type = tracks[i].getTrackType();
            if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE
                    || type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                list.add(new SubtitleTrackInfo(i, tracks[i].getLanguage()));
            }
        }
        return list.toArray(new SubtitleTrackInfo[0]);
    }

    /**
     * Audio and subtitle tracks of the current source, or null when the player has none to report.
     */
    public SubtitleController getSubtitleController() {
        MediaPlayer.TrackInfo[] tracks = getTrackInfo();
        if (tracks == null) {
            return null;
        }
        List<TrackInfo> audio = new ArrayList<>();
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                audio.add(new TrackInfo(i, tracks[i].getLanguage()));
            }
        }
        return new SubtitleController(audio.toArray(new TrackInfo[0]), getSubtitleTracks());
    }

    public SubtitleManager getSubtitleManager() {
        return subtitleManager;
    }

    public void setSubtitleManager(SubtitleManager subtitleManager) {
        this.subtitleManager = subtitleManager;
    }

    /**
     * A track of the player: index in getTrackInfo() and a name (its language) for the lists.
     */
    public static class TrackInfo {
        public int index;
        public String name;

        public TrackInfo(int index, String name) {
            this.index = index;
            this.name = name;
        }
    }

    public static class SubtitleTrackInfo {
        public int index;
        public String name;

        public SubtitleTrackInfo(int index, String name) {
            this.index = index;
            this.name = name;
        }
    }

    public class SubtitleController {
        public TrackInfo[] audioTrackInfos;
        private final SubtitleTrackInfo[] subtitles;

        SubtitleController(TrackInfo[] audioTrackInfos, SubtitleTrackInfo[] subtitles) {
            this.audioTrackInfos = audioTrackInfos;
            this.subtitles = subtitles;
        }

        public int total() {
            return subtitles.length;
        }

        public String getSubName(int idx) {
            return subtitles[idx].name;
        }

        public void openIdx(int idx) {
            selectTrack(subtitles[idx].index);
        }

        /**
         * MediaPlayer shows the selected track through its timed-text callback; nothing more to do.
         */
        public void display() {
        }
    }
}
