/*
 * Stand-in for ijkplayer's IjkMediaMeta (native ijkplayer, not served). The project's MediaInfo
 * only holds a field of this type; the Android MediaPlayer behind the stand-in has no such meta.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaMeta {
}
