/*
 * Supplies Retrofit with a response converter used only when the declared result type is exactly
 * VodListBean. Gson decodes the body first. If Gson throws, the same text is rebuilt field by
 * field with org.json. That path also handles a "series" value that is either the string false or
 * an array of numbers. The body is read once as a string, reused by both attempts and closed in a
 * finally block on every path.
 */
package nes.com.xtreamretrofit2stalker.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nes.com.xtreamretrofit2stalker.bean.VodListBean;
import nes.com.xtreamretrofit2stalker.util.Logger;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts {@link VodListBean} responses with {@link Gson}, parsing field by field when Gson fails.
 *
 */
public class VodListConverterFactory extends Converter.Factory {

    private static final String TAG = VodListConverterFactory.class.getSimpleName();
    private Gson gson;

    /**
     * Private, so instances come only from create(); the one Gson is shared by every converter
     * this factory hands out.
     */
    private VodListConverterFactory() {
        gson = new Gson();
    }
  /** Create an instance using a default {@link Gson} instance for conversion. */
  public static VodListConverterFactory create() {
      return new VodListConverterFactory();
  }


    /**
     * The check is exact class equality, so subclasses or generic wrappers of VodListBean are not
     * matched. Other types fall to the base factory, which returns null so Retrofit tries its next
     * factory.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        if (type == VodListBean.class) {
            return new VodListConverter<>(gson);
        }else{
            return super.responseBodyConverter(type, annotations, retrofit);
        }
    }

    private static final class VodListConverter<T> implements Converter<ResponseBody, T> {
        private Gson gson;
        private VodListConverter(Gson gson) {
            this.gson = gson;
        }

        /**
         * Returns the Gson result when that succeeds. Otherwise the bean is created before any
         * org.json call, so a JSONException leaves the caller a partly filled bean, not null. For
         * example, if "js" is missing, the bean has text unset and no js.
         */
        public T parse(ResponseBody responseBody) throws IOException {
            // string() consumes the body, so the text is kept in s for the fallback parse.
            String s = responseBody.string();
            VodListBean vodListBean = null;
            try {
                try {
                    // The unchecked cast holds because this converter is only built for
                    // VodListBean.
                    T result = (T) gson.fromJson(s, VodListBean.class);
                    return result;
                } catch (Exception e) {
                    Logger.logWarning(TAG, "gson parse vodlistBean failure parse again one by one");
                    vodListBean = new VodListBean();
                    // The full response text is logged at info level on this path.
                    Logger.logInfo(TAG,"parse without gson string == "+s);
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject js = jsonObject.getJSONObject("js");
                    // optString yields "" and optInt yields 0 for absent keys, so missing fields
                    // become defaults rather than failures.
                    vodListBean.setText(js.optString("text"));
                    VodListBean.JsBean jsBean = new VodListBean.JsBean();
                    vodListBean.setJs(jsBean);
                    // total_items is kept as a string while the paging counters are read as ints.
                    jsBean.setTotal_items(js.optString("total_items"));
                    jsBean.setMax_page_items(js.optInt("max_page_items"));
                    jsBean.setCur_page(js.optInt("cur_page"));
                    jsBean.setSelected_item(js.optInt("selected_item"));
                    // The list is attached before filling, so items parsed before a failure stay
                    // in the bean.
                    List<VodListBean.JsBean.DataBean> dataBeanList = new ArrayList<>();
                    jsBean.setData(dataBeanList);
                    // A missing or non-array "data" throws here, leaving js filled but with an
                    // empty item list.
                    JSONArray data = js.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        // A non-object element throws and ends the loop; earlier items are kept.
                        JSONObject itemData = data.getJSONObject(i);
                        VodListBean.JsBean.DataBean dataBean = new VodListBean.JsBean.DataBean();
                        dataBean.setAccessed(itemData.optString("accessed"));
                        dataBean.setActors(itemData.optString("actors"));
                        dataBean.setAdded(itemData.optString("added"));
                        dataBean.setAge(itemData.optString("age"));
                        dataBean.setCategory_id(itemData.optString("category_id"));
                        dataBean.setCat_genre_id_1(itemData.optString("cat_genre_id_1"));
                        dataBean.setCat_genre_id_2(itemData.optString("cat_genre_id_2"));
                        dataBean.setCat_genre_id_3(itemData.optString("cat_genre_id_3"));
                        dataBean.setCat_genre_id_4(itemData.optString("cat_genre_id_4"));
                        dataBean.setCmd(itemData.optString("cmd"));
                        dataBean.setCensored(itemData.optString("censored"));
                        dataBean.setComments(itemData.optString("comments"));
                        dataBean.setCost(itemData.optString("cost"));
                        dataBean.setCount(itemData.optString("count"));
                        dataBean.setCount_first_0_5(itemData.optString("count_first_0_5"));
                        dataBean.setCount_second_0_5(itemData.optString("count_second_0_5"));
                        dataBean.setCountry(itemData.optString("country"));
                        dataBean.setDescription(itemData.optString("description"));
                        dataBean.setDirector(itemData.optString("director"));
                        dataBean.setDisable_for_hd_devices(itemData.optString("disable_for_hd_devices"));
                        // optInt also converts numeric strings, so "1" gives 1; any other
                        // non-number gives 0.
                        dataBean.setFav(itemData.optInt("fav"));
                        dataBean.setFile(itemData.optString("file"));
                        dataBean.setFname(itemData.optString("fname"));
                        dataBean.setFor_rent(itemData.optInt("for_rent"));
                        dataBean.setFor_sd_stb(itemData.optString("for_sd_stb"));
                        dataBean.setGenres_str(itemData.optString("genres_str"));
                        dataBean.setGenre_id(itemData.optString("genre_id"));
                        dataBean.setGenre_id_1(itemData.optString("genre_id_1"));
                        dataBean.setGenre_id_2(itemData.optString("genre_id_2"));
                        dataBean.setGenre_id_3(itemData.optString("genre_id_3"));
                        dataBean.setGenre_id_4(itemData.optString("genre_id_4"));
                        dataBean.setHd(itemData.optInt("hd"));
                        dataBean.setHigh_quality(itemData.optString("high_quality"));
                        dataBean.setId(itemData.optString("id"));
                        dataBean.setKinopoisk_id(itemData.optString("kinopoisk_id"));
                        dataBean.setLast_played(itemData.optString("last_played"));
                        dataBean.setLast_rate_update(itemData.optString("last_rate_update"));
                        dataBean.setLock(itemData.optInt("lock"));
                        dataBean.setLow_quality(itemData.optInt("low_quality"));
                        dataBean.setName(itemData.optString("name"));
                        dataBean.setO_name(itemData.optString("o_name"));
                        dataBean.setOld_name(itemData.optString("old_name"));
                        dataBean.setOwner(itemData.optString("owner"));
                        dataBean.setPath(itemData.optString("path"));
                        dataBean.setPic(itemData.optString("pic"));
                        dataBean.setProtocol(itemData.optString("protocol"));
                        dataBean.setRate(itemData.optString("rate"));
                        dataBean.setRating_count_imdb(itemData.optString("rating_count_imdb"));
                        dataBean.setRating_count_kinopoisk(itemData.optString("rating_count_kinopoisk"));
                        dataBean.setRating_imdb(itemData.optString("rating_imdb"));
                        dataBean.setRating_kinopoisk(itemData.optString("rating_kinopoisk"));
                        dataBean.setRating_last_update(itemData.optString("rating_last_update"));
                        dataBean.setRating_mpaa(itemData.optString("rating_mpaa"));
                        dataBean.setRtsp_url(itemData.optString("rtsp_url"));
                        dataBean.setScreenshot_uri(itemData.optString("screenshot_uri"));
                        dataBean.setScreenshots(itemData.optString("screenshots"));
                        dataBean.setSd(itemData.optInt("sd"));
                        dataBean.setStatus(itemData.optString("status"));
                        dataBean.setTime(itemData.optString("time"));
                        dataBean.setVolume_correction(itemData.optString("volume_correction"));
                        dataBean.setVote_sound_bad(itemData.optString("vote_sound_bad"));
                        dataBean.setVote_sound_good(itemData.optString("vote_sound_good"));
                        dataBean.setVote_video_bad(itemData.optString("vote_video_bad"));
                        dataBean.setVote_video_good(itemData.optString("vote_video_good"));
                        dataBean.setWeek_and_more(itemData.optString("week_and_more"));
                        dataBean.setYear(itemData.optString("year"));
                        /**
                         * "series":"false" or [1,2]
                         */
                        String seriesString = itemData.optString("series");
                        JSONArray series = null;
                        // The check ignores case, so "False" also skips array parsing.
                        if (!"false".equalsIgnoreCase(seriesString)) {
                            try {
                                series = new JSONArray(seriesString);
                            } catch (JSONException seriesException) {
                                Logger.logWarning(TAG, "seriesString is not array , parse again as boolean");
                            }
                        }

                        if (series != null) {
                            List<Integer> seriesList = new ArrayList<>();
                            for (int seriesIndex = 0; seriesIndex < series.length(); seriesIndex++) {
                                // A non-numeric element becomes 0. For example, [3,"x"] becomes
                                // [3, 0].
                                seriesList.add(series.optInt(seriesIndex));
                            }
                            dataBean.setSeries(seriesList);
                        } else {
                            // EMPTY_LIST is the shared immutable list, so adding to this item's
                            // series throws UnsupportedOperationException.
                            dataBean.setSeries(Collections.EMPTY_LIST);
                        }
                        Logger.logInfo(TAG, "series == " + seriesString);

                        dataBeanList.add(dataBean);

                    }
                }

            } catch (JSONException e) {
                // The exception is printed and swallowed; the method still returns the bean built
                // so far.
                e.printStackTrace();
            } finally {
                // This closes the body even when Gson succeeded and returned early.
                responseBody.close();
            }

            return (T) vodListBean;
        }

        @Override
        public T convert(ResponseBody responseBody) throws IOException {
            return parse(responseBody);
        }
    }
}
