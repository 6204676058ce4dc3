/*
 * Stand-in for ijkplayer's misc.ITrackInfo (native ijkplayer, not served). Track types have the
 * values of android.media.MediaPlayer.TrackInfo.
 */
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
    int MEDIA_TRACK_TYPE_SUBTITLE = 4;

    int getTrackType();

    String getLanguage();

    /**
     * One line describing the track, fields separated by commas.
     */
    String getInfoInline();
}
