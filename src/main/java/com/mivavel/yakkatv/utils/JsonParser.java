/*
 * Turns JSON text into entity objects through one lazily created shared instance. parseSeriesInfo
 * walks the "episodes" object key by key. For each key it builds one list of episodes with nested
 * info, audio, video, disposition and tag beans, and it wraps the lists in an EpisodesBean. Any
 * JSONException makes it return null. parseVodList maps a JSON array of objects to VodEntity items
 * and returns whatever it built before an error, so it never returns null. Neither method keeps
 * state between calls.
 */
package com.mivavel.yakkatv.utils;

import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nes.com.xstreamcode.bean.EntitySeriesInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private JsonParser() {

    }

    public static JsonParser getInstance() {

        // The JVM initializes SingletonHolder, and so creates INSTANCE, only when this line first
        // runs, so the instance is built lazily without explicit locking.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null rather than throwing in several cases: the text is not a JSON object, it has no
     * "episodes" object, an episode is not an object, or an episode has no "info" object. Callers
     * must check for null. Only the episodes part of the returned EntitySeriesInfo is filled in.
     */
    public EntitySeriesInfo parseSeriesInfo(String jsonString) {

        try {
            JSONObject rootObject = new JSONObject(jsonString);

            EntitySeriesInfo seriesInfoData = new EntitySeriesInfo();

            // getJSONObject throws when "episodes" is absent or is not an object, which ends the
            // whole parse with a null result.
            JSONObject jsonObject = rootObject.getJSONObject("episodes");
            EntitySeriesInfo.EpisodesBean episodesBean = new EntitySeriesInfo.EpisodesBean();
            // Each key of "episodes" is treated as one group. For example, {"1":[...],"2":[...]}
            // gives two inner lists, in the order that keys() yields the keys.
            Iterator<String> keys = jsonObject.keys();

            /**
             * 解析 episodes (剧集)
             */
            List<List<EntitySeriesInfo.EpisodesBean._1Bean>> listEntityList = new ArrayList<>();
            while (keys.hasNext()) {

                String sx = keys.next();
                // optJSONArray yields null when the key's value is not an array. That key still
                // gets an empty list appended below, so the outer list keeps one entry per key.
                JSONArray jsonArray = jsonObject.optJSONArray(sx);
                List<EntitySeriesInfo.EpisodesBean._1Bean> episodeBeen = new ArrayList<>();
                // These two setters run for every key. After the loop, list is the shared outer
                // list, while seasonEpisodes holds only the last key's list. With no keys, neither
                // setter is called and the bean keeps its defaults.
                episodesBean.setList(listEntityList);
                episodesBean.setSeasonEpisodes(episodeBeen);
                /**
                 * 解析剧集的具体内容
                 */
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Logger.d("ParseUtils", "jsonArray : " + jsonArray.length());
                        EntitySeriesInfo.EpisodesBean._1Bean episodeBean = new EntitySeriesInfo.EpisodesBean._1Bean();

                        // getJSONObject throws if an array element is not an object, which aborts
                        // the whole parse with null.
                        JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                        // optString yields an empty string and optInt yields 0 for a missing key,
                        // so absent fields become "" or 0 rather than null.
                        episodeBean.setAdded(jsonObjectItem.optString("added"));
                        episodeBean.setContainer_extension(jsonObjectItem.optString("container_extension"));
                        episodeBean.setCustom_sid(jsonObjectItem.optString("custom_sid"));
                        episodeBean.setId(jsonObjectItem.optString("id"));
                        episodeBean.setDirect_source(jsonObjectItem.optString("direct_source"));

                        // "info" is required here. getJSONObject throws when it is missing, unlike
                        // the audio and video sections, which are checked with has first.
                        JSONObject jsonObjectInfo = jsonObjectItem.getJSONObject("info");
                        EntitySeriesInfo.EpisodesBean._1Bean.InfoBean infoBean = new EntitySeriesInfo.EpisodesBean._1Bean.InfoBean();
                        // The info bean is attached before it is filled. Because it is the same
                        // object, the setters below still reach this episode.
                        episodeBean.setInfo(infoBean);
                        episodeBean.setTitle(jsonObjectItem.optString("title"));
                        // optInt also converts numeric strings, so a "season" of "2" becomes 2,
                        // and a non-numeric value becomes 0.
                        episodeBean.setSeason(jsonObjectItem.optInt("season"));


                        infoBean.setBitrate(jsonObjectInfo.optInt("bitrate"));
                        infoBean.setCast(jsonObjectInfo.optString("cast"));
                        infoBean.setDirector(jsonObjectInfo.optString("director"));
                        infoBean.setDuration(jsonObjectInfo.optString("duration"));
                        infoBean.setDuration_secs(jsonObjectInfo.optInt("duration_secs"));
                        infoBean.setGenre(jsonObjectInfo.optString("genre"));
                        infoBean.setImdb_id(jsonObjectInfo.optString("imdb_id"));
                        infoBean.setMovie_image(jsonObjectInfo.optString("movie_image"));
                        infoBean.setPlot(jsonObjectInfo.optString("plot"));
                        infoBean.setRating(jsonObjectInfo.optString("rating"));
                        infoBean.setReleasedate(jsonObjectInfo.optString("releasedate"));
                        infoBean.setCast(jsonObjectInfo.optString("cast"));

                        /**
                         * 解析 audio
                         */
                        JSONObject audioObject = null;

                        // has plus optJSONObject leaves audioObject null when "audio" is missing
                        // or is not an object (for example a JSON array). In that case no
                        // AudioBean is set at all.
                        if (jsonObjectInfo.has("audio")){
                            audioObject = jsonObjectInfo.optJSONObject("audio");

                        }
                        if (audioObject != null) {
                            Logger.d("ParseUtils", "audioBean : " + audioObject.optInt("channels"));
                            EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.AudioBean audioBean = new EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.AudioBean();
                            infoBean.setAudio(audioBean);
                            audioBean.setAvg_frame_rate(audioObject.optString("avg_frame_rate"));
                            audioBean.setBit_rate(audioObject.optString("bit_rate"));
                            audioBean.setBits_per_sample(audioObject.optInt("bits_per_sample"));
                            audioBean.setChannel_layout(audioObject.optString("channel_layout"));
                            audioBean.setChannels(audioObject.optInt("channels"));
                            audioBean.setCodec_long_name(audioObject.optString("codec_long_name"));
                            audioBean.setCodec_name(audioObject.optString("codec_name"));
                            audioBean.setCodec_tag(audioObject.optString("codec_tag"));
                            audioBean.setCodec_tag_string(audioObject.optString("codec_tag_string"));
                            audioBean.setCodec_time_base(audioObject.optString("codec_time_base"));
                            audioBean.setCodec_type(audioObject.optString("codec_type"));
                            audioBean.setDmix_mode(audioObject.optString("dmix_mode"));
                            audioBean.setIndex(audioObject.optInt("index"));
                            audioBean.setLoro_cmixlev(audioObject.optString("loro_cmixlev"));
                            audioBean.setLoro_surmixlev(audioObject.optString("loro_surmixlev"));
                            audioBean.setLtrt_cmixlev(audioObject.optString("ltrt_cmixlev"));
                            audioBean.setLtrt_surmixlev(audioObject.optString("ltrt_surmixlev"));
                            audioBean.setSample_fmt(audioObject.optString("sample_fmt"));
                            audioBean.setR_frame_rate(audioObject.optString("r_frame_rate"));
                            audioBean.setSample_rate(audioObject.optString("sample_rate"));
                            audioBean.setStart_pts(audioObject.optInt("start_pts"));
                            audioBean.setStart_time(audioObject.optString("start_time"));
                            audioBean.setTime_base(audioObject.optString("time_base"));

                            /**
                             * 解析 disposition
                             */
                            JSONObject dispositionObject = null;
                            if (audioObject.has("disposition")) {
                                dispositionObject = audioObject.optJSONObject("disposition");
                            }

                            // The disposition bean is created and attached even when "disposition"
                            // is absent. A present audio section therefore always carries a
                            // non-null disposition, whose flags stay at their defaults until
                            // filled below.
                            EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.AudioBean.DispositionBean dispositionBean = new EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.AudioBean.DispositionBean();
                            audioBean.setDisposition(dispositionBean);
                            if (dispositionObject != null) {
                                dispositionBean.setAttached_pic(dispositionObject.optInt("attached_pic"));
                                dispositionBean.setClean_effects(dispositionObject.optInt("clean_effects"));
                                dispositionBean.setComment(dispositionObject.optInt("comment"));
                                dispositionBean.setDefaultX(dispositionObject.optInt("default"));
                                dispositionBean.setDub(dispositionObject.optInt("dub"));
                                dispositionBean.setForced(dispositionObject.optInt("forced"));
                                dispositionBean.setHearing_impaired(dispositionObject.optInt("hearing_impaired"));
                                dispositionBean.setKaraoke(dispositionObject.optInt("karaoke"));
                                dispositionBean.setLyrics(dispositionObject.optInt("lyrics"));
                                dispositionBean.setOriginal(dispositionObject.optInt("original"));
                                dispositionBean.setTimed_thumbnails(dispositionObject.optInt("timed_thumbnails"));
                                dispositionBean.setVisual_impaired(dispositionObject.optInt("visual_impaired"));
                            }
                            JSONObject object = null;
                            if (audioObject.has("tags")) {
                                object = audioObject.optJSONObject("tags");

                            } else {
                                Logger.d("ParseUtils","no tags ! ! !");
                            }
                            // Like disposition, a Tags bean is always attached to a present audio
                            // section. Its handler name and language stay at their defaults when
                            // "tags" is missing or is not an object.
                            EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.AudioBean.Tags tags = new EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.AudioBean.Tags();
                            audioBean.setTags(tags);

                            if (object != null) {
                                tags.setHandler_name(object.optString("handler_name"));
                                tags.setLanguage(object.optString("language"));
                            }
                        } else {
                            // Unlike video, a missing audio section leaves the info bean's audio
                            // at whatever default EntitySeriesInfo gives it.
                            Logger.d("ParseUtils", "audioBean : audiobean is null ");
                        }
                        /**
                         * 解析 video
                         */
                        JSONObject videoObject = null;
                        if (jsonObjectInfo.has("video")) {
                            videoObject = jsonObjectInfo.optJSONObject("video");

                        }

                        // A VideoBean is always attached, even when "video" is absent or is not an
                        // object. Its fields then stay at their defaults.
                        EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.VideoBean videoBean = new EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.VideoBean();

                        infoBean.setVideo(videoBean);
                        if (videoObject != null) {
                            videoBean.setAvg_frame_rate(videoObject.optString("avg_frame_rate"));
                            videoBean.setBit_rate(videoObject.optString("bit_rate"));
                            videoBean.setChroma_location(videoObject.optString("chroma_location"));
                            videoBean.setCodec_long_name(videoObject.optString("codec_long_name"));
                            videoBean.setCodec_name(videoObject.optString("codec_name"));
                            videoBean.setCodec_tag(videoObject.optString("codec_tag"));
                            videoBean.setCodec_tag_string(videoObject.optString("codec_tag_string"));
                            videoBean.setCodec_time_base(videoObject.optString("codec_time_base"));
                            videoBean.setCodec_type(videoObject.optString("codec_type"));
                            videoBean.setCoded_height(videoObject.optInt("coded_height"));
                            videoBean.setCoded_width(videoObject.optInt("coded_width"));

                            videoBean.setDisplay_aspect_ratio(videoObject.optString("display_aspect_ratio"));
                            videoBean.setDivx_packed(videoObject.optString("divx_packed"));
                            videoBean.setDuration(videoObject.optString("duration"));
                            videoBean.setDuration_ts(videoObject.optInt("duration_ts"));
                            videoBean.setHas_b_frames(videoObject.optInt("has_b_frames"));
                            videoBean.setHeight(videoObject.optInt("height"));
                            videoBean.setIndex(videoObject.optInt("index"));
                            videoBean.setLevel(videoObject.optInt("level"));
                            videoBean.setMax_bit_rate(videoObject.optString("max_bit_rate"));
                            videoBean.setNb_frames(videoObject.optString("nb_frames"));
                            videoBean.setPix_fmt(videoObject.optString("pix_fmt"));
                            videoBean.setProfile(videoObject.optString("profile"));
                            videoBean.setQuarter_sample(videoObject.optString("quarter_sample"));
                            videoBean.setR_frame_rate(videoObject.optString("r_frame_rate"));
                            videoBean.setRefs(videoObject.optInt("refs"));
                            videoBean.setSample_aspect_ratio(videoObject.optString("sample_aspect_ratio"));

                            videoBean.setStart_pts(videoObject.optInt("start_pts"));
                            videoBean.setStart_time(videoObject.optString("start_time"));
                            videoBean.setTime_base(videoObject.optString("time_base"));
                            videoBean.setWidth(videoObject.optInt("width"));

                            /**
                             * 解析 tags
                             */

                            JSONObject tagsObject = null;

                            if (videoObject.has("tags")) {
                                // getJSONObject throws when "tags" exists but is not an object,
                                // which ends the whole parse with null. The audio branch uses
                                // optJSONObject there instead and simply leaves the tags empty.
                                tagsObject = videoObject.getJSONObject("tags");
                            }
                            EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.VideoBean.TagsBean tagsBean = new EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.VideoBean.TagsBean();
                            videoBean.setTags(tagsBean);
                            if (tagsObject != null) {
                                tagsBean.setHandler_name(tagsObject.optString("handler_name"));
                                tagsBean.setLanguage(tagsObject.optString("language"));
                            }

                            /**
                             * 解析 disposition
                             */

                            JSONObject dispositionObject = null;

                            if (videoObject.has("disposition")) {
                                dispositionObject = videoObject.optJSONObject("disposition");
                            }
                            // Inside a present video section the disposition bean is always
                            // attached, whether or not "disposition" exists.
                            EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.VideoBean.DispositionBean dispositionBean = new EntitySeriesInfo.EpisodesBean._1Bean.InfoBean.VideoBean.DispositionBean();
                            videoBean.setDisposition(dispositionBean);
                            if (dispositionObject != null) {
                                dispositionBean.setAttached_pic(dispositionObject.optInt("attached_pic"));
                                dispositionBean.setClean_effects(dispositionObject.optInt("clean_effects"));
                                dispositionBean.setComment(dispositionObject.optInt("comment"));
                                dispositionBean.setDefaultX(dispositionObject.optInt("default"));
                                dispositionBean.setDub(dispositionObject.optInt("dub"));
                                dispositionBean.setForced(dispositionObject.optInt("forced"));
                                dispositionBean.setHearing_impaired(dispositionObject.optInt("hearing_impaired"));
                                dispositionBean.setKaraoke(dispositionObject.optInt("karaoke"));
                                dispositionBean.setLyrics(dispositionObject.optInt("lyrics"));
                                dispositionBean.setOriginal(dispositionObject.optInt("original"));
                                dispositionBean.setTimed_thumbnails(dispositionObject.optInt("timed_thumbnails"));
                                dispositionBean.setVisual_impaired(dispositionObject.optInt("visual_impaired"));

                            }
                        }

                        // Every element that parsed becomes one entry, in array order.
                        episodeBeen.add(episodeBean);
                    }
                }


                // Appended once per key, after that key's episodes, so the inner lists follow key
                // order.
                listEntityList.add(episodeBeen);

            }

            // Set once after all keys are processed. A parse that failed partway never reaches
            // this line.
            seriesInfoData.setEpisodes(episodesBean);


            return seriesInfoData;
        } catch (JSONException e) {
            // Any JSONException from a required lookup lands here. The partly built object is
            // dropped and null is returned.
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Not loaded until getInstance first touches it, which is what makes the instance lazy.
     */
    private static class SingletonHolder {
        private static JsonParser INSTANCE = new JsonParser();
    }


    /**
     * Expects a top-level JSON array of objects and never returns null. Invalid text gives an
     * empty list. A failure partway keeps the entities already added: for example, a 5-element
     * array whose third element is not an object yields 2 entities.
     */
    public List<VodEntity> parseVodList(String jsonString) {
        List<VodEntity> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {

                // getJSONObject throws when the element is not an object, which leaves the loop
                // through the catch below.
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (jsonObject != null) {

                        Logger.d("ParseUtils", "jsonObject \uff1b " + jsonObject.optString("category_id"));
                        VodEntity entity = new VodEntity();

                        entity.setDirector(jsonObject.optString("director"));
                        entity.setCast(jsonObject.optString("cast"));
                        // "cast" fills both cast and actors, and "cover" below fills both cover
                        // and coverImage, so each pair always holds the same value.
                        entity.setActors(jsonObject.optString("cast"));
                        entity.setGenre(jsonObject.optString("genre"));
                        entity.setName(jsonObject.optString("name"));

                        entity.setCover(jsonObject.optString("cover"));
                        entity.setCoverImage(jsonObject.optString("cover"));
                        entity.setPlot(jsonObject.optString("plot"));
                        entity.setRating(jsonObject.optString("rating"));
                        // This key is read as "releaseDate" in camel case, unlike the snake_case
                        // keys around it.
                        entity.setReleaseDate(jsonObject.optString("releaseDate"));
                        // Read as an int, so a missing or non-numeric series_id becomes 0.
                        entity.setSeriesId(jsonObject.optInt("series_id"));
                        entity.setCategoryId(jsonObject.optString("category_id"));

                        list.add(entity);
                }
            }
        } catch (JSONException e) {
            // The exception is only printed. Callers see a shorter or empty list, never the error
            // itself.
            e.printStackTrace();
        }

        return list;
    }


}
