/*
 * Stand-in for ijkplayer's IjkMediaPlayer (native FFmpeg player, not served): plays through
 * android.media.MediaPlayer. There are no native libraries to load and no native options.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

public final class IjkMediaPlayer extends AbstractMediaPlayer {

    public IjkMediaPlayer() {
        super(new MediaPlayer());
    }

    /**
     * Options (player, format, codec categories) tune the native engine; MediaPlayer has none.
     */
    public void setOption(int category, String name, long value) {
    }

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }
}
