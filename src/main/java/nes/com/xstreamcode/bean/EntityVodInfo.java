/*
 * Models the details of one video item as a tree. The outer class wraps a single info object,
 * which holds descriptive text plus one audio and one video stream description, each with its own
 * disposition and tags objects. Every class is a static nested bean whose getters and setters
 * return and assign references directly, so objects are shared, not copied, between this tree and
 * its callers. The only Gson hook is @SerializedName on the two disposition classes, which maps
 * the JSON key default onto the field defaultX. Reaching a leaf means walking getInfo, then
 * getAudio or getVideo, then getDisposition or getTags, checking for null at each step.
 */
package nes.com.xstreamcode.bean;

import com.google.gson.annotations.SerializedName;

public class EntityVodInfo {

    /**
     * The sole top-level field. It is null until setInfo runs, so every path into the details
     * starts with a null check here.
     */
    private InfoBean info;

    /**
     * Returns the stored InfoBean reference, so edits made through it change this object.
     */
    public InfoBean getInfo() {
        return info;
    }

    /**
     * Replaces the whole info subtree at once. Passing null drops audio, video and all other
     * details together.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Declared static so it can be constructed on its own, without an enclosing EntityVodInfo
     * instance. The same holds for every nested class in this file.
     */
    public static class InfoBean {

        /**
         * audio and video each hold one stream, not a list, so a source with several audio tracks
         * can be represented here by only one of them.
         */
        private AudioBean audio;
        /**
         * bitrate is an int here, while the audio stream keeps its bit_rate as a String. The two
         * are not linked and need different handling.
         */
        private int bitrate;
        private String cast;
        private String director;
        /**
         * duration and duration_secs are independent fields, and setting one never updates the
         * other. For example, setDuration_secs(5400) leaves duration at whatever text it held,
         * possibly null.
         */
        private String duration;
        /**
         * A missing value reads as 0, the int default, which callers cannot tell apart from a true
         * zero length.
         */
        private int duration_secs;
        private String genre;
        private String imdb_id;
        private String movie_image;
        private String plot;
        /**
         * rating and releasedate are kept as raw text; nothing here parses or checks their format.
         */
        private String rating;
        /**
         * Spelled all lowercase, unlike releaseDate in EntitySeriesVod, so code that maps between
         * the two must use each class's own accessor names.
         */
        private String releasedate;
        private VideoBean video;

        public AudioBean getAudio() {
            return audio;
        }

        public int getBitrate() {
            return bitrate;
        }

        public String getCast() {
            return cast;
        }

        public String getDirector() {
            return director;
        }

        public String getDuration() {
            return duration;
        }

        public int getDuration_secs() {
            return duration_secs;
        }

        public String getGenre() {
            return genre;
        }

        public String getImdb_id() {
            return imdb_id;
        }

        public String getMovie_image() {
            return movie_image;
        }

        public String getPlot() {
            return plot;
        }

        public String getRating() {
            return rating;
        }

        public String getReleasedate() {
            return releasedate;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setCast(String cast) {
            this.cast = cast;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setDuration_secs(int duration_secs) {
            this.duration_secs = duration_secs;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public void setImdb_id(String imdb_id) {
            this.imdb_id = imdb_id;
        }

        public void setMovie_image(String movie_image) {
            this.movie_image = movie_image;
        }

        public void setPlot(String plot) {
            this.plot = plot;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setReleasedate(String releasedate) {
            this.releasedate = releasedate;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        /**
         * Describes one audio stream with mixed types. bits_per_sample, channels, index and
         * start_pts are int, and every other field except the disposition and tags objects is a
         * String that callers parse themselves.
         */
        public static class AudioBean {

            /**
             * The audio stream carries avg_frame_rate and r_frame_rate as text, under the same
             * names as the video stream's fields.
             */
            private String avg_frame_rate;
            /**
             * Parsing this text, for example with Integer.parseInt, throws NumberFormatException
             * on null or non-numeric input, so callers guard that call.
             */
            private String bit_rate;
            /**
             * Reads as 0 when unset, so a product with channels gives 0 rather than an error. For
             * example, 2 channels with unset bits_per_sample gives 2 * 0 = 0.
             */
            private int bits_per_sample;
            private String channel_layout;
            /**
             * channels is an int and channel_layout is separate text; the two are not checked
             * against each other.
             */
            private int channels;
            private String codec_long_name;
            private String codec_name;
            private String codec_tag;
            private String codec_tag_string;
            private String codec_time_base;
            private String codec_type;
            /**
             * Typed DispositionBeanX, not the video stream's DispositionBean. The two classes have
             * the same fields but are not interchangeable, so one cannot be passed where the other
             * is expected.
             */
            private DispositionBeanX disposition;
            private String dmix_mode;
            /**
             * Stored as supplied. Audio and video each carry their own index, and nothing here
             * checks them for clashes.
             */
            private int index;
            private String loro_cmixlev;
            private String loro_surmixlev;
            private String ltrt_cmixlev;
            private String ltrt_surmixlev;
            private String r_frame_rate;
            private String sample_fmt;
            /**
             * sample_rate is a String, unlike the int channels, so parse it before any arithmetic.
             */
            private String sample_rate;
            /**
             * start_pts is an int while start_time is a String. Both are kept side by side, and
             * neither is derived from the other.
             */
            private int start_pts;
            private String start_time;
            /**
             * TagsBeanX carries only DURATION and language, a subset of the video's TagsBean, so
             * title and ENCODER are unavailable for audio.
             */
            private TagsBeanX tags;
            private String time_base;

            public String getAvg_frame_rate() {
                return avg_frame_rate;
            }

            public String getBit_rate() {
                return bit_rate;
            }

            public int getBits_per_sample() {
                return bits_per_sample;
            }

            public String getChannel_layout() {
                return channel_layout;
            }

            public int getChannels() {
                return channels;
            }

            public String getCodec_long_name() {
                return codec_long_name;
            }

            public String getCodec_name() {
                return codec_name;
            }

            public String getCodec_tag() {
                return codec_tag;
            }

            public String getCodec_tag_string() {
                return codec_tag_string;
            }

            public String getCodec_time_base() {
                return codec_time_base;
            }

            public String getCodec_type() {
                return codec_type;
            }

            /**
             * Returns the audio disposition, or null when none was set, so chaining
             * getDisposition().getDefaultX() needs a null check.
             */
            public DispositionBeanX getDisposition() {
                return disposition;
            }

            public String getDmix_mode() {
                return dmix_mode;
            }

            public int getIndex() {
                return index;
            }

            public String getLoro_cmixlev() {
                return loro_cmixlev;
            }

            public String getLoro_surmixlev() {
                return loro_surmixlev;
            }

            public String getLtrt_cmixlev() {
                return ltrt_cmixlev;
            }

            public String getLtrt_surmixlev() {
                return ltrt_surmixlev;
            }

            public String getR_frame_rate() {
                return r_frame_rate;
            }

            public String getSample_fmt() {
                return sample_fmt;
            }

            public String getSample_rate() {
                return sample_rate;
            }

            public int getStart_pts() {
                return start_pts;
            }

            public String getStart_time() {
                return start_time;
            }

            /**
             * Returns null until setTags runs; otherwise getTags().getLanguage() throws
             * NullPointerException.
             */
            public TagsBeanX getTags() {
                return tags;
            }

            public String getTime_base() {
                return time_base;
            }

            public void setAvg_frame_rate(String avg_frame_rate) {
                this.avg_frame_rate = avg_frame_rate;
            }

            public void setBit_rate(String bit_rate) {
                this.bit_rate = bit_rate;
            }

            public void setBits_per_sample(int bits_per_sample) {
                this.bits_per_sample = bits_per_sample;
            }

            public void setChannel_layout(String channel_layout) {
                this.channel_layout = channel_layout;
            }

            public void setChannels(int channels) {
                this.channels = channels;
            }

            public void setCodec_long_name(String codec_long_name) {
                this.codec_long_name = codec_long_name;
            }

            public void setCodec_name(String codec_name) {
                this.codec_name = codec_name;
            }

            public void setCodec_tag(String codec_tag) {
                this.codec_tag = codec_tag;
            }

            public void setCodec_tag_string(String codec_tag_string) {
                this.codec_tag_string = codec_tag_string;
            }

            public void setCodec_time_base(String codec_time_base) {
                this.codec_time_base = codec_time_base;
            }

            public void setCodec_type(String codec_type) {
                this.codec_type = codec_type;
            }

            public void setDisposition(DispositionBeanX disposition) {
                this.disposition = disposition;
            }

            public void setDmix_mode(String dmix_mode) {
                this.dmix_mode = dmix_mode;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setLoro_cmixlev(String loro_cmixlev) {
                this.loro_cmixlev = loro_cmixlev;
            }

            public void setLoro_surmixlev(String loro_surmixlev) {
                this.loro_surmixlev = loro_surmixlev;
            }

            public void setLtrt_cmixlev(String ltrt_cmixlev) {
                this.ltrt_cmixlev = ltrt_cmixlev;
            }

            public void setLtrt_surmixlev(String ltrt_surmixlev) {
                this.ltrt_surmixlev = ltrt_surmixlev;
            }

            public void setR_frame_rate(String r_frame_rate) {
                this.r_frame_rate = r_frame_rate;
            }

            public void setSample_fmt(String sample_fmt) {
                this.sample_fmt = sample_fmt;
            }

            public void setSample_rate(String sample_rate) {
                this.sample_rate = sample_rate;
            }

            public void setStart_pts(int start_pts) {
                this.start_pts = start_pts;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setTags(TagsBeanX tags) {
                this.tags = tags;
            }

            public void setTime_base(String time_base) {
                this.time_base = time_base;
            }

            /**
             * Holds int flags for the audio stream; each defaults to 0 when never set.
             */
            public static class DispositionBeanX {

                private int attached_pic;
                private int clean_effects;
                private int comment;
                @SerializedName("default")
                private int defaultX;
                private int dub;
                private int forced;
                private int hearing_impaired;
                private int karaoke;
                private int lyrics;
                private int original;
                private int timed_thumbnails;
                private int visual_impaired;

                public int getAttached_pic() {
                    return attached_pic;
                }

                public int getClean_effects() {
                    return clean_effects;
                }

                public int getComment() {
                    return comment;
                }

                /**
                 * Accessor names follow the field defaultX, not the JSON key, so callers use
                 * getDefaultX and setDefaultX.
                 */
                public int getDefaultX() {
                    return defaultX;
                }

                public int getDub() {
                    return dub;
                }

                public int getForced() {
                    return forced;
                }

                public int getHearing_impaired() {
                    return hearing_impaired;
                }

                public int getKaraoke() {
                    return karaoke;
                }

                public int getLyrics() {
                    return lyrics;
                }

                public int getOriginal() {
                    return original;
                }

                public int getTimed_thumbnails() {
                    return timed_thumbnails;
                }

                public int getVisual_impaired() {
                    return visual_impaired;
                }

                public void setAttached_pic(int attached_pic) {
                    this.attached_pic = attached_pic;
                }

                public void setClean_effects(int clean_effects) {
                    this.clean_effects = clean_effects;
                }

                public void setComment(int comment) {
                    this.comment = comment;
                }

                public void setDefaultX(int defaultX) {
                    this.defaultX = defaultX;
                }

                public void setDub(int dub) {
                    this.dub = dub;
                }

                public void setForced(int forced) {
                    this.forced = forced;
                }

                public void setHearing_impaired(int hearing_impaired) {
                    this.hearing_impaired = hearing_impaired;
                }

                public void setKaraoke(int karaoke) {
                    this.karaoke = karaoke;
                }

                public void setLyrics(int lyrics) {
                    this.lyrics = lyrics;
                }

                public void setOriginal(int original) {
                    this.original = original;
                }

                public void setTimed_thumbnails(int timed_thumbnails) {
                    this.timed_thumbnails = timed_thumbnails;
                }

                public void setVisual_impaired(int visual_impaired) {
                    this.visual_impaired = visual_impaired;
                }
            }

            /**
             * Upper-case DURATION is kept as the field name, so its accessors are getDURATION and
             * setDURATION. Under Gson's default field naming, changing the field's case would
             * change the key it matches.
             */
            public static class TagsBeanX {

                private String DURATION;
                /**
                 * language is free text; no code here normalizes or validates it.
                 */
                private String language;

                public String getDURATION() {
                    return DURATION;
                }

                public String getLanguage() {
                    return language;
                }

                public void setDURATION(String DURATION) {
                    this.DURATION = DURATION;
                }

                public void setLanguage(String language) {
                    this.language = language;
                }
            }
        }

        /**
         * Describes one video stream. width, height, coded_width, coded_height, has_b_frames,
         * index, level, refs and start_pts are int, the remaining scalar values are strings, and
         * disposition and tags are nested objects.
         */
        public static class VideoBean {

            private String avg_frame_rate;
            /**
             * chroma_location, color_range, field_order and pix_fmt are descriptive text passed
             * through untouched; no method here maps them to other values.
             */
            private String chroma_location;
            private String codec_long_name;
            private String codec_name;
            private String codec_tag;
            private String codec_tag_string;
            private String codec_time_base;
            private String codec_type;
            /**
             * coded_width and coded_height are held apart from width and height. Nothing here
             * keeps the pairs equal, so each must be read for its own purpose.
             */
            private int coded_height;
            private int coded_width;
            private String color_range;
            /**
             * display_aspect_ratio and sample_aspect_ratio are kept as text and are not computed
             * from width and height, so a caller wanting a numeric ratio parses them.
             */
            private String display_aspect_ratio;
            private DispositionBean disposition;
            private String field_order;
            /**
             * An int, not a boolean, so callers compare it with 0 rather than using it directly as
             * a condition.
             */
            private int has_b_frames;
            /**
             * A stream whose size was never set reports width and height of 0, so int division by
             * height without a check throws ArithmeticException.
             */
            private int height;
            private int index;
            /**
             * level and refs are ints that read as 0 when not set.
             */
            private int level;
            private String pix_fmt;
            private String profile;
            /**
             * avg_frame_rate and r_frame_rate are both kept as text with no derived numeric rate,
             * so callers parse them if they need arithmetic.
             */
            private String r_frame_rate;
            private int refs;
            private String sample_aspect_ratio;
            private int start_pts;
            private String start_time;
            private TagsBean tags;
            /**
             * time_base and codec_time_base are separate text fields; nothing here keeps them
             * consistent.
             */
            private String time_base;
            private int width;

            public String getAvg_frame_rate() {
                return avg_frame_rate;
            }

            public String getChroma_location() {
                return chroma_location;
            }

            public String getCodec_long_name() {
                return codec_long_name;
            }

            public String getCodec_name() {
                return codec_name;
            }

            public String getCodec_tag() {
                return codec_tag;
            }

            public String getCodec_tag_string() {
                return codec_tag_string;
            }

            public String getCodec_time_base() {
                return codec_time_base;
            }

            public String getCodec_type() {
                return codec_type;
            }

            public int getCoded_height() {
                return coded_height;
            }

            public int getCoded_width() {
                return coded_width;
            }

            public String getColor_range() {
                return color_range;
            }

            public String getDisplay_aspect_ratio() {
                return display_aspect_ratio;
            }

            public DispositionBean getDisposition() {
                return disposition;
            }

            public String getField_order() {
                return field_order;
            }

            public int getHas_b_frames() {
                return has_b_frames;
            }

            public int getHeight() {
                return height;
            }

            public int getIndex() {
                return index;
            }

            public int getLevel() {
                return level;
            }

            public String getPix_fmt() {
                return pix_fmt;
            }

            public String getProfile() {
                return profile;
            }

            public String getR_frame_rate() {
                return r_frame_rate;
            }

            public int getRefs() {
                return refs;
            }

            public String getSample_aspect_ratio() {
                return sample_aspect_ratio;
            }

            public int getStart_pts() {
                return start_pts;
            }

            public String getStart_time() {
                return start_time;
            }

            /**
             * Returns the TagsBean reference or null, so callers reading getTitle must check it
             * first or risk a NullPointerException.
             */
            public TagsBean getTags() {
                return tags;
            }

            public String getTime_base() {
                return time_base;
            }

            public int getWidth() {
                return width;
            }

            public void setAvg_frame_rate(String avg_frame_rate) {
                this.avg_frame_rate = avg_frame_rate;
            }

            public void setChroma_location(String chroma_location) {
                this.chroma_location = chroma_location;
            }

            public void setCodec_long_name(String codec_long_name) {
                this.codec_long_name = codec_long_name;
            }

            public void setCodec_name(String codec_name) {
                this.codec_name = codec_name;
            }

            public void setCodec_tag(String codec_tag) {
                this.codec_tag = codec_tag;
            }

            public void setCodec_tag_string(String codec_tag_string) {
                this.codec_tag_string = codec_tag_string;
            }

            public void setCodec_time_base(String codec_time_base) {
                this.codec_time_base = codec_time_base;
            }

            public void setCodec_type(String codec_type) {
                this.codec_type = codec_type;
            }

            public void setCoded_height(int coded_height) {
                this.coded_height = coded_height;
            }

            public void setCoded_width(int coded_width) {
                this.coded_width = coded_width;
            }

            public void setColor_range(String color_range) {
                this.color_range = color_range;
            }

            public void setDisplay_aspect_ratio(String display_aspect_ratio) {
                this.display_aspect_ratio = display_aspect_ratio;
            }

            /**
             * Stores a DispositionBean reference; a DispositionBeanX from the audio side does not
             * compile here.
             */
            public void setDisposition(DispositionBean disposition) {
                this.disposition = disposition;
            }

            public void setField_order(String field_order) {
                this.field_order = field_order;
            }

            public void setHas_b_frames(int has_b_frames) {
                this.has_b_frames = has_b_frames;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setPix_fmt(String pix_fmt) {
                this.pix_fmt = pix_fmt;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public void setR_frame_rate(String r_frame_rate) {
                this.r_frame_rate = r_frame_rate;
            }

            public void setRefs(int refs) {
                this.refs = refs;
            }

            public void setSample_aspect_ratio(String sample_aspect_ratio) {
                this.sample_aspect_ratio = sample_aspect_ratio;
            }

            public void setStart_pts(int start_pts) {
                this.start_pts = start_pts;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            /**
             * Takes TagsBean, not the audio's TagsBeanX, so tag objects cannot be moved between
             * streams without copying fields by hand.
             */
            public void setTags(TagsBean tags) {
                this.tags = tags;
            }

            public void setTime_base(String time_base) {
                this.time_base = time_base;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Same shape as the audio stream's DispositionBeanX but a separate class. A change to
             * one does not carry over to the other, so both need editing to stay aligned.
             */
            public static class DispositionBean {

                private int attached_pic;
                private int clean_effects;
                private int comment;
                /**
                 * As with the audio disposition, this annotation maps the JSON key default onto
                 * defaultX because default is reserved in Java.
                 */
                @SerializedName("default")
                private int defaultX;
                private int dub;
                private int forced;
                private int hearing_impaired;
                private int karaoke;
                private int lyrics;
                private int original;
                private int timed_thumbnails;
                private int visual_impaired;

                public int getAttached_pic() {
                    return attached_pic;
                }

                public int getClean_effects() {
                    return clean_effects;
                }

                public int getComment() {
                    return comment;
                }

                /**
                 * Returns the value held under the JSON key default through the annotation above,
                 * or 0 when unset.
                 */
                public int getDefaultX() {
                    return defaultX;
                }

                public int getDub() {
                    return dub;
                }

                public int getForced() {
                    return forced;
                }

                public int getHearing_impaired() {
                    return hearing_impaired;
                }

                public int getKaraoke() {
                    return karaoke;
                }

                public int getLyrics() {
                    return lyrics;
                }

                public int getOriginal() {
                    return original;
                }

                public int getTimed_thumbnails() {
                    return timed_thumbnails;
                }

                public int getVisual_impaired() {
                    return visual_impaired;
                }

                public void setAttached_pic(int attached_pic) {
                    this.attached_pic = attached_pic;
                }

                public void setClean_effects(int clean_effects) {
                    this.clean_effects = clean_effects;
                }

                public void setComment(int comment) {
                    this.comment = comment;
                }

                public void setDefaultX(int defaultX) {
                    this.defaultX = defaultX;
                }

                public void setDub(int dub) {
                    this.dub = dub;
                }

                public void setForced(int forced) {
                    this.forced = forced;
                }

                public void setHearing_impaired(int hearing_impaired) {
                    this.hearing_impaired = hearing_impaired;
                }

                public void setKaraoke(int karaoke) {
                    this.karaoke = karaoke;
                }

                public void setLyrics(int lyrics) {
                    this.lyrics = lyrics;
                }

                public void setOriginal(int original) {
                    this.original = original;
                }

                public void setTimed_thumbnails(int timed_thumbnails) {
                    this.timed_thumbnails = timed_thumbnails;
                }

                public void setVisual_impaired(int visual_impaired) {
                    this.visual_impaired = visual_impaired;
                }
            }

            /**
             * Adds ENCODER and title to the DURATION and language fields also found on the audio
             * TagsBeanX. All four are text and read as null when not set.
             */
            public static class TagsBean {

                /**
                 * Upper-case field names give the accessors getDURATION and getENCODER. Gson's
                 * default naming matches keys by the exact field name, so case matters.
                 */
                private String DURATION;
                private String ENCODER;
                private String language;
                private String title;

                public String getDURATION() {
                    return DURATION;
                }

                public String getENCODER() {
                    return ENCODER;
                }

                public String getLanguage() {
                    return language;
                }

                public String getTitle() {
                    return title;
                }

                public void setDURATION(String DURATION) {
                    this.DURATION = DURATION;
                }

                public void setENCODER(String ENCODER) {
                    this.ENCODER = ENCODER;
                }

                public void setLanguage(String language) {
                    this.language = language;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
