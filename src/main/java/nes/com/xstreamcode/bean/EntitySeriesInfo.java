package nes.com.xstreamcode.bean;

import java.util.List;

/**
 * Reply of player_api.php?action=get_series_info: the episodes of one series, grouped by season.
 */
public class EntitySeriesInfo {

    private EpisodesBean episodes;

    public EpisodesBean getEpisodes() {
        return episodes;
    }

    public void setEpisodes(EpisodesBean episodes) {
        this.episodes = episodes;
    }

    /** Episodes by season: list holds one list per season, seasonEpisodes the last season parsed. */
    public static class EpisodesBean {

        private List<List<_1Bean>> list;
        private List<_1Bean> seasonEpisodes;

        public List<List<_1Bean>> getList() {
            return list;
        }

        public void setList(List<List<_1Bean>> list) {
            this.list = list;
        }

        public void setSeasonEpisodes(List<_1Bean> seasonEpisodes) {
            this.seasonEpisodes = seasonEpisodes;
        }

        /** One episode; the name follows the reply key of the first season. */
        public static class _1Bean {

            private String added;
            private String container_extension;
            private String custom_sid;
            private String direct_source;
            private String id;
            private InfoBean info;
            private int season;
            private String title;

            public void setAdded(String added) {
                this.added = added;
            }

            public String getContainer_extension() {
                return container_extension;
            }

            public void setContainer_extension(String container_extension) {
                this.container_extension = container_extension;
            }

            public void setCustom_sid(String custom_sid) {
                this.custom_sid = custom_sid;
            }

            public void setDirect_source(String direct_source) {
                this.direct_source = direct_source;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public void setSeason(int season) {
                this.season = season;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public static class InfoBean {

                private AudioBean audio;
                private int bitrate;
                private String cast;
                private String director;
                private String duration;
                private int duration_secs;
                private String genre;
                private String imdb_id;
                private String movie_image;
                private String plot;
                private String rating;
                private String releasedate;
                private VideoBean video;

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

                public static class AudioBean {

                    private String avg_frame_rate;
                    private String bit_rate;
                    private int bits_per_sample;
                    private String channel_layout;
                    private int channels;
                    private String codec_long_name;
                    private String codec_name;
                    private String codec_tag;
                    private String codec_tag_string;
                    private String codec_time_base;
                    private String codec_type;
                    private DispositionBean disposition;
                    private String dmix_mode;
                    private int index;
                    private String loro_cmixlev;
                    private String loro_surmixlev;
                    private String ltrt_cmixlev;
                    private String ltrt_surmixlev;
                    private String r_frame_rate;
                    private String sample_fmt;
                    private String sample_rate;
                    private int start_pts;
                    private String start_time;
                    private Tags tags;
                    private String time_base;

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

                    public void setDisposition(DispositionBean disposition) {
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

                    public void setTags(Tags tags) {
                        this.tags = tags;
                    }

                    public void setTime_base(String time_base) {
                        this.time_base = time_base;
                    }

                    public static class DispositionBean {

                        private int attached_pic;
                        private int clean_effects;
                        private int comment;
                        private int defaultX;
                        private int dub;
                        private int forced;
                        private int hearing_impaired;
                        private int karaoke;
                        private int lyrics;
                        private int original;
                        private int timed_thumbnails;
                        private int visual_impaired;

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

                    public static class Tags {

                        private String handler_name;
                        private String language;

                        public void setHandler_name(String handler_name) {
                            this.handler_name = handler_name;
                        }

                        public void setLanguage(String language) {
                            this.language = language;
                        }
                    }
                }

                public static class VideoBean {

                    private String avg_frame_rate;
                    private String bit_rate;
                    private String chroma_location;
                    private String codec_long_name;
                    private String codec_name;
                    private String codec_tag;
                    private String codec_tag_string;
                    private String codec_time_base;
                    private String codec_type;
                    private int coded_height;
                    private int coded_width;
                    private String display_aspect_ratio;
                    private DispositionBean disposition;
                    private String divx_packed;
                    private String duration;
                    private int duration_ts;
                    private int has_b_frames;
                    private int height;
                    private int index;
                    private int level;
                    private String max_bit_rate;
                    private String nb_frames;
                    private String pix_fmt;
                    private String profile;
                    private String quarter_sample;
                    private String r_frame_rate;
                    private int refs;
                    private String sample_aspect_ratio;
                    private int start_pts;
                    private String start_time;
                    private TagsBean tags;
                    private String time_base;
                    private int width;

                    public void setAvg_frame_rate(String avg_frame_rate) {
                        this.avg_frame_rate = avg_frame_rate;
                    }

                    public void setBit_rate(String bit_rate) {
                        this.bit_rate = bit_rate;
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

                    public void setDisplay_aspect_ratio(String display_aspect_ratio) {
                        this.display_aspect_ratio = display_aspect_ratio;
                    }

                    public void setDisposition(DispositionBean disposition) {
                        this.disposition = disposition;
                    }

                    public void setDivx_packed(String divx_packed) {
                        this.divx_packed = divx_packed;
                    }

                    public void setDuration(String duration) {
                        this.duration = duration;
                    }

                    public void setDuration_ts(int duration_ts) {
                        this.duration_ts = duration_ts;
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

                    public void setMax_bit_rate(String max_bit_rate) {
                        this.max_bit_rate = max_bit_rate;
                    }

                    public void setNb_frames(String nb_frames) {
                        this.nb_frames = nb_frames;
                    }

                    public void setPix_fmt(String pix_fmt) {
                        this.pix_fmt = pix_fmt;
                    }

                    public void setProfile(String profile) {
                        this.profile = profile;
                    }

                    public void setQuarter_sample(String quarter_sample) {
                        this.quarter_sample = quarter_sample;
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

                    public void setTags(TagsBean tags) {
                        this.tags = tags;
                    }

                    public void setTime_base(String time_base) {
                        this.time_base = time_base;
                    }

                    public void setWidth(int width) {
                        this.width = width;
                    }

                    public static class DispositionBean {

                        private int attached_pic;
                        private int clean_effects;
                        private int comment;
                        private int defaultX;
                        private int dub;
                        private int forced;
                        private int hearing_impaired;
                        private int karaoke;
                        private int lyrics;
                        private int original;
                        private int timed_thumbnails;
                        private int visual_impaired;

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

                    public static class TagsBean {

                        private String handler_name;
                        private String language;

                        public void setHandler_name(String handler_name) {
                            this.handler_name = handler_name;
                        }

                        public void setLanguage(String language) {
                            this.language = language;
                        }
                    }
                }
            }
        }
    }
}
