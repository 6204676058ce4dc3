/*
 * Plain holder of a media source's properties: overall values such as duration, bitrate and frame
 * rate, plus per-stream arrays of video, audio, subtitle and TS program entries, each array paired
 * with its own count field. All fields are public and set directly by whoever fills the object;
 * nothing in the class ties a count to its array's length, so readers should check both.
 */
package tv.danmaku.ijk.media.player;

/**
 * IJK Media Info
 */
public class MediaInfo {

    public int duration;
    public int bitrate;
    public int fps;
    public String file_size;
    public String filename;

    public int total_video_num;
    public VideoInfo videoInfo[];

    public int total_audio_num;
    public AudioInfo audioInfo[];

    public int total_sub_num;
    public SubtitleInfo subtitleInfo[];

    public int total_ts_num;
    public TsProgrameInfo tsprogrameInfo[];

    public IjkMediaMeta mMeta;

    public int type;
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mVideoDecoderImpl;
    public String mAudioDecoder;
    public String mAudioDecoderImpl;

    public int cur_video_index;
    public int cur_audio_index;
    public int cur_sub_index;


    public static class VideoInfo {
        public int height;
        public int width;
        public int index;
        public int id;
        public String vformat;

    }

    public static class AudioInfo {
        public int index;
        public int id;
        public int aformat;
        public int channel;
        public int sample_rate;
        public String languge;

        @Override
        public String toString() {
            // Builds a one-line debug string of all six fields; languge is wrapped in quotes, so a
            // null language prints as 'null' with the quotes.
            return "AudioInfo{" +
                    "index=" + index +
                    ", id=" + id +
                    ", aformat=" + aformat +
                    ", channel=" + channel +
                    ", sample_rate=" + sample_rate +
                    ", languge='" + languge + '\'' +
                    '}';
        }
    }

    public static class SubtitleInfo {
        public int index;
        public int sub_type;
        public int id;
        public String sub_language;
    }

    public static class TsProgrameInfo {
        public int v_pid;
        public String title;

    }

}
