/*
 * Models a paged listing of catalogue entries as three nested mutable beans. VodListBean wraps a
 * JsBean together with a text string. JsBean carries paging numbers and a list of DataBean
 * records, and each DataBean holds one entry's attributes, such as director, actors, year and
 * ratings. No method here computes or validates anything: every getter returns its field and every
 * setter stores its argument unchanged. A fresh object therefore reads null for String, List and
 * Object fields and 0 for int fields. The toString methods nest, so printing the outer bean walks
 * the whole tree down to each record.
 */
package nes.stalker.bean;

import java.util.List;

/**
 * Outer wrapper with only the implicit no-argument constructor, so instances start empty and are
 * filled through setters. Nothing stops either field from staying null, so callers of getJs must
 * null-check before reading paging data.
 */
@SuppressWarnings({"WeakerAccess", "NullableProblems", "unused"})
public class VodListBean {

    @SuppressWarnings("unused")
    private static final String TAG = VodListBean.class.getSimpleName();

    // Holds the page payload and is the only path from the wrapper to the records. setJs keeps the
    // passed object itself, so later changes to that JsBean show through getJs.
    private JsBean js;
    // A free string carried beside the payload; no code here reads or interprets it, and it may be
    // null.
    private String text;

    // Returns the stored JsBean, or null if setJs was never called; nothing is created lazily.
    public JsBean getJs() {
        return js;
    }

    public String getText() {
        return text;
    }

    // Replaces only the reference; the previously held JsBean is left untouched and stays valid
    // for anyone still holding it.
    public void setJs(JsBean js) {
        this.js = js;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Builds the summary by string concatenation, which calls js.toString implicitly. A null
        // js or text prints as the word null instead of throwing. Because JsBean prints its list
        // and the list prints every DataBean, a page of 14 records yields all 14 full records in
        // one string.
        return "VodListBean{" +
                "js=" + js +
                ", text='" + text + '\'' +
                '}';
    }

    // Paging container holding three int counters and the record list, with total_items kept as a
    // String. It is nested static, so it can be built without a VodListBean and attached later
    // through setJs.
    public static class JsBean {

        /**
         * Unlike the other counts this is a String, so any arithmetic needs parsing first.
         * Integer.parseInt on null or non-digit text throws, so check before converting. In
         * toString it prints quoted while the ints do not: total_items='45' beside
         * max_page_items=14, which shows the type difference in logs.
         */
        private String total_items;
        /**
         * This field, selected_item and cur_page are primitive ints that read 0 when never set, so
         * 0 cannot be told apart from an absent value. Nothing here checks ranges or that cur_page
         * and selected_item fit the page size.
         */
        private int max_page_items;
        private int selected_item;
        private int cur_page;
        /**
         * Kept by reference with no copy on set or get, so whoever holds the list shares it. It is
         * null when never set, which differs from an empty list for callers that iterate.
         */
        private List<DataBean> data;

        /**
         * Returns the raw text as stored; callers wanting a number must parse it and handle null.
         */
        public String getTotal_items() {
            return total_items;
        }

        public int getMax_page_items() {
            return max_page_items;
        }

        public int getSelected_item() {
            return selected_item;
        }

        public int getCur_page() {
            return cur_page;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the result
         * changes this bean's records.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Accepts any string, including null or non-numeric text; no conversion happens until a
         * caller parses it.
         */
        public void setTotal_items(String total_items) {
            this.total_items = total_items;
        }

        public void setMax_page_items(int max_page_items) {
            this.max_page_items = max_page_items;
        }

        public void setSelected_item(int selected_item) {
            this.selected_item = selected_item;
        }

        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        /**
         * Stores the caller's list as is. Passing null clears the records, and later iteration
         * over getData must then guard against null.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            // Concatenates the fields in declaration order. The data list is rendered through the
            // List's own toString, which calls DataBean.toString for each element, so output
            // length grows with the page size.
            return "JsBean{" +
                    "total_items='" + total_items + '\'' +
                    ", max_page_items=" + max_page_items +
                    ", selected_item=" + selected_item +
                    ", cur_page=" + cur_page +
                    ", data=" + data +
                    '}';
        }

        /**
         * One catalogue record. Most attributes are Strings, including values that read as numbers
         * or flags; six fields are int and two are Object. Nothing in the class converts between
         * these forms or ties one field to another.
         */
        public static class DataBean {

            /**
             * Kept as a String, so records must be compared with equals rather than ==. Numeric
             * ordering needs parsing, because as text "10" sorts before "9".
             */
            private String id;
            private String owner;
            private String name;
            private String old_name;
            private String o_name;
            private String fname;
            private String description;
            private String pic;
            private String cost;
            private String time;
            private String file;
            private String path;
            private String protocol;
            /**
             * This field and file, path and protocol above are independent strings; nothing here
             * builds one from another or checks that they agree.
             */
            private String rtsp_url;
            private String censored;
            /**
             * One of the int fields, along with low_quality, sd, lock, fav and for_rent. These
             * read 0 when unset, while String fields such as high_quality and censored read null,
             * so emptiness checks differ by field type.
             */
            private int hd;
            private String volume_correction;
            private String category_id;
            private String genre_id;
            /**
             * genre_id_1 to genre_id_4 and cat_genre_id_1 to cat_genre_id_4 are fixed separate
             * slots, not a list. Any slot may be null on its own, and nothing keeps them in step
             * with genre_id or genres_str.
             */
            private String genre_id_1;
            private String genre_id_2;
            private String genre_id_3;
            private String genre_id_4;
            private String cat_genre_id_1;
            private String cat_genre_id_2;
            private String cat_genre_id_3;
            private String cat_genre_id_4;
            private String director;
            private String actors;
            /**
             * year, count and the vote fields are stored as text. Summing or comparing them
             * requires parsing and handling null or non-numeric values at the call site.
             */
            private String year;
            private String accessed;
            private String status;
            private String disable_for_hd_devices;
            private String added;
            private String count;
            private String count_first_0_5;
            private String count_second_0_5;
            private String vote_sound_good;
            private String vote_sound_bad;
            private String vote_video_good;
            private String vote_video_bad;
            /**
             * Declared as Object, so any value type can be stored. Callers must check the runtime
             * type with instanceof before casting, or a ClassCastException follows.
             */
            private Object rate;
            /**
             * Also an Object, with the same casting rule as rate; toString prints it unquoted
             * through its own toString, or as null.
             */
            private Object last_rate_update;
            private String last_played;
            private String for_sd_stb;
            private String kinopoisk_id;
            private String rating_kinopoisk;
            private String rating_count_kinopoisk;
            private String rating_imdb;
            private String rating_count_imdb;
            private String rating_last_update;
            private String age;
            private String rating_mpaa;
            private String high_quality;
            private String comments;
            private int low_quality;
            private String country;
            private String screenshots;
            /**
             * lock, fav and for_rent are ints whose setters take any value; no code here restricts
             * them to 0 and 1.
             */
            private int sd;
            private int lock;
            private int fav;
            private int for_rent;
            private String screenshot_uri;
            private String genres_str;
            /**
             * A plain string carried through unchanged; its content is not parsed anywhere in this
             * class.
             */
            private String cmd;
            private String week_and_more;

            /**
             * Each getter in this class only returns its field, with no side effects or
             * substituted defaults. Calling them in any order yields the same values until a
             * setter runs.
             */
            public String getId() {
                return id;
            }

            public String getOwner() {
                return owner;
            }

            public String getName() {
                return name;
            }

            public String getOld_name() {
                return old_name;
            }

            public String getO_name() {
                return o_name;
            }

            public String getFname() {
                return fname;
            }

            public String getDescription() {
                return description;
            }

            public String getPic() {
                return pic;
            }

            public String getCost() {
                return cost;
            }

            public String getTime() {
                return time;
            }

            public String getFile() {
                return file;
            }

            public String getPath() {
                return path;
            }

            public String getProtocol() {
                return protocol;
            }

            public String getRtsp_url() {
                return rtsp_url;
            }

            public String getCensored() {
                return censored;
            }

            public int getHd() {
                return hd;
            }

            public String getVolume_correction() {
                return volume_correction;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getGenre_id() {
                return genre_id;
            }

            public String getGenre_id_1() {
                return genre_id_1;
            }

            public String getGenre_id_2() {
                return genre_id_2;
            }

            public String getGenre_id_3() {
                return genre_id_3;
            }

            public String getGenre_id_4() {
                return genre_id_4;
            }

            public String getCat_genre_id_1() {
                return cat_genre_id_1;
            }

            public String getCat_genre_id_2() {
                return cat_genre_id_2;
            }

            public String getCat_genre_id_3() {
                return cat_genre_id_3;
            }

            public String getCat_genre_id_4() {
                return cat_genre_id_4;
            }

            public String getDirector() {
                return director;
            }

            public String getActors() {
                return actors;
            }

            public String getYear() {
                return year;
            }

            public String getAccessed() {
                return accessed;
            }

            public String getStatus() {
                return status;
            }

            public String getDisable_for_hd_devices() {
                return disable_for_hd_devices;
            }

            public String getAdded() {
                return added;
            }

            public String getCount() {
                return count;
            }

            public String getCount_first_0_5() {
                return count_first_0_5;
            }

            public String getCount_second_0_5() {
                return count_second_0_5;
            }

            public String getVote_sound_good() {
                return vote_sound_good;
            }

            public String getVote_sound_bad() {
                return vote_sound_bad;
            }

            public String getVote_video_good() {
                return vote_video_good;
            }

            public String getVote_video_bad() {
                return vote_video_bad;
            }

            /**
             * Returns the Object as stored; with no type fixed here, the caller decides how to
             * interpret it.
             */
            public Object getRate() {
                return rate;
            }

            public Object getLast_rate_update() {
                return last_rate_update;
            }

            public String getLast_played() {
                return last_played;
            }

            public String getFor_sd_stb() {
                return for_sd_stb;
            }

            public String getKinopoisk_id() {
                return kinopoisk_id;
            }

            public String getRating_kinopoisk() {
                return rating_kinopoisk;
            }

            public String getRating_count_kinopoisk() {
                return rating_count_kinopoisk;
            }

            public String getRating_imdb() {
                return rating_imdb;
            }

            public String getRating_count_imdb() {
                return rating_count_imdb;
            }

            public String getRating_last_update() {
                return rating_last_update;
            }

            public String getAge() {
                return age;
            }

            public String getRating_mpaa() {
                return rating_mpaa;
            }

            public String getHigh_quality() {
                return high_quality;
            }

            public String getComments() {
                return comments;
            }

            /**
             * Returns an int, whereas getHigh_quality returns a String, so the two quality
             * indicators need different handling.
             */
            public int getLow_quality() {
                return low_quality;
            }

            public String getCountry() {
                return country;
            }

            public String getScreenshots() {
                return screenshots;
            }

            public int getSd() {
                return sd;
            }

            public int getLock() {
                return lock;
            }

            public int getFav() {
                return fav;
            }

            public int getFor_rent() {
                return for_rent;
            }

            public String getScreenshot_uri() {
                return screenshot_uri;
            }

            public String getGenres_str() {
                return genres_str;
            }

            public String getCmd() {
                return cmd;
            }

            public String getWeek_and_more() {
                return week_and_more;
            }

            /**
             * Each setter stores its argument directly, with no trimming, validation or null
             * check. An empty string and null are therefore kept as different values.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOld_name(String old_name) {
                this.old_name = old_name;
            }

            public void setO_name(String o_name) {
                this.o_name = o_name;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }

            public void setRtsp_url(String rtsp_url) {
                this.rtsp_url = rtsp_url;
            }

            public void setCensored(String censored) {
                this.censored = censored;
            }

            public void setHd(int hd) {
                this.hd = hd;
            }

            public void setVolume_correction(String volume_correction) {
                this.volume_correction = volume_correction;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setGenre_id(String genre_id) {
                this.genre_id = genre_id;
            }

            public void setGenre_id_1(String genre_id_1) {
                this.genre_id_1 = genre_id_1;
            }

            public void setGenre_id_2(String genre_id_2) {
                this.genre_id_2 = genre_id_2;
            }

            public void setGenre_id_3(String genre_id_3) {
                this.genre_id_3 = genre_id_3;
            }

            public void setGenre_id_4(String genre_id_4) {
                this.genre_id_4 = genre_id_4;
            }

            public void setCat_genre_id_1(String cat_genre_id_1) {
                this.cat_genre_id_1 = cat_genre_id_1;
            }

            public void setCat_genre_id_2(String cat_genre_id_2) {
                this.cat_genre_id_2 = cat_genre_id_2;
            }

            public void setCat_genre_id_3(String cat_genre_id_3) {
                this.cat_genre_id_3 = cat_genre_id_3;
            }

            public void setCat_genre_id_4(String cat_genre_id_4) {
                this.cat_genre_id_4 = cat_genre_id_4;
            }

            public void setDirector(String director) {
                this.director = director;
            }

            public void setActors(String actors) {
                this.actors = actors;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setAccessed(String accessed) {
                this.accessed = accessed;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setDisable_for_hd_devices(String disable_for_hd_devices) {
                this.disable_for_hd_devices = disable_for_hd_devices;
            }

            public void setAdded(String added) {
                this.added = added;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setCount_first_0_5(String count_first_0_5) {
                this.count_first_0_5 = count_first_0_5;
            }

            public void setCount_second_0_5(String count_second_0_5) {
                this.count_second_0_5 = count_second_0_5;
            }

            public void setVote_sound_good(String vote_sound_good) {
                this.vote_sound_good = vote_sound_good;
            }

            public void setVote_sound_bad(String vote_sound_bad) {
                this.vote_sound_bad = vote_sound_bad;
            }

            public void setVote_video_good(String vote_video_good) {
                this.vote_video_good = vote_video_good;
            }

            public void setVote_video_bad(String vote_video_bad) {
                this.vote_video_bad = vote_video_bad;
            }

            /**
             * Accepts any object, including null. Because nothing checks its type, records within
             * one list may hold different types here.
             */
            public void setRate(Object rate) {
                this.rate = rate;
            }

            public void setLast_rate_update(Object last_rate_update) {
                this.last_rate_update = last_rate_update;
            }

            public void setLast_played(String last_played) {
                this.last_played = last_played;
            }

            public void setFor_sd_stb(String for_sd_stb) {
                this.for_sd_stb = for_sd_stb;
            }

            public void setKinopoisk_id(String kinopoisk_id) {
                this.kinopoisk_id = kinopoisk_id;
            }

            public void setRating_kinopoisk(String rating_kinopoisk) {
                this.rating_kinopoisk = rating_kinopoisk;
            }

            public void setRating_count_kinopoisk(String rating_count_kinopoisk) {
                this.rating_count_kinopoisk = rating_count_kinopoisk;
            }

            public void setRating_imdb(String rating_imdb) {
                this.rating_imdb = rating_imdb;
            }

            public void setRating_count_imdb(String rating_count_imdb) {
                this.rating_count_imdb = rating_count_imdb;
            }

            public void setRating_last_update(String rating_last_update) {
                this.rating_last_update = rating_last_update;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setRating_mpaa(String rating_mpaa) {
                this.rating_mpaa = rating_mpaa;
            }

            public void setHigh_quality(String high_quality) {
                this.high_quality = high_quality;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            /**
             * This and the other int setters accept any int, negatives included; no range is
             * enforced.
             */
            public void setLow_quality(int low_quality) {
                this.low_quality = low_quality;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setScreenshots(String screenshots) {
                this.screenshots = screenshots;
            }

            public void setSd(int sd) {
                this.sd = sd;
            }

            public void setLock(int lock) {
                this.lock = lock;
            }

            public void setFav(int fav) {
                this.fav = fav;
            }

            public void setFor_rent(int for_rent) {
                this.for_rent = for_rent;
            }

            public void setScreenshot_uri(String screenshot_uri) {
                this.screenshot_uri = screenshot_uri;
            }

            public void setGenres_str(String genres_str) {
                this.genres_str = genres_str;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setWeek_and_more(String week_and_more) {
                this.week_and_more = week_and_more;
            }

            @Override
            public String toString() {
                // Builds one long string with every field in declaration order. String fields are
                // wrapped in single quotes, but int and Object fields are not. For example, hd 1
                // and a null rate print as hd=1 and rate=null, while a null name prints as
                // name='null'. Values, including the full description text, are inserted as they
                // are without escaping.
                return "DataBean{" +
                        "id='" + id + '\'' +
                        ", owner='" + owner + '\'' +
                        ", name='" + name + '\'' +
                        ", old_name='" + old_name + '\'' +
                        ", o_name='" + o_name + '\'' +
                        ", fname='" + fname + '\'' +
                        ", description='" + description + '\'' +
                        ", pic='" + pic + '\'' +
                        ", cost='" + cost + '\'' +
                        ", time='" + time + '\'' +
                        ", file='" + file + '\'' +
                        ", path='" + path + '\'' +
                        ", protocol='" + protocol + '\'' +
                        ", rtsp_url='" + rtsp_url + '\'' +
                        ", censored='" + censored + '\'' +
                        ", hd=" + hd +
                        ", volume_correction='" + volume_correction + '\'' +
                        ", category_id='" + category_id + '\'' +
                        ", genre_id='" + genre_id + '\'' +
                        ", genre_id_1='" + genre_id_1 + '\'' +
                        ", genre_id_2='" + genre_id_2 + '\'' +
                        ", genre_id_3='" + genre_id_3 + '\'' +
                        ", genre_id_4='" + genre_id_4 + '\'' +
                        ", cat_genre_id_1='" + cat_genre_id_1 + '\'' +
                        ", cat_genre_id_2='" + cat_genre_id_2 + '\'' +
                        ", cat_genre_id_3='" + cat_genre_id_3 + '\'' +
                        ", cat_genre_id_4='" + cat_genre_id_4 + '\'' +
                        ", director='" + director + '\'' +
                        ", actors='" + actors + '\'' +
                        ", year='" + year + '\'' +
                        ", accessed='" + accessed + '\'' +
                        ", status='" + status + '\'' +
                        ", disable_for_hd_devices='" + disable_for_hd_devices + '\'' +
                        ", added='" + added + '\'' +
                        ", count='" + count + '\'' +
                        ", count_first_0_5='" + count_first_0_5 + '\'' +
                        ", count_second_0_5='" + count_second_0_5 + '\'' +
                        ", vote_sound_good='" + vote_sound_good + '\'' +
                        ", vote_sound_bad='" + vote_sound_bad + '\'' +
                        ", vote_video_good='" + vote_video_good + '\'' +
                        ", vote_video_bad='" + vote_video_bad + '\'' +
                        ", rate=" + rate +
                        ", last_rate_update=" + last_rate_update +
                        ", last_played='" + last_played + '\'' +
                        ", for_sd_stb='" + for_sd_stb + '\'' +
                        ", kinopoisk_id='" + kinopoisk_id + '\'' +
                        ", rating_kinopoisk='" + rating_kinopoisk + '\'' +
                        ", rating_count_kinopoisk='" + rating_count_kinopoisk + '\'' +
                        ", rating_imdb='" + rating_imdb + '\'' +
                        ", rating_count_imdb='" + rating_count_imdb + '\'' +
                        ", rating_last_update='" + rating_last_update + '\'' +
                        ", age='" + age + '\'' +
                        ", rating_mpaa='" + rating_mpaa + '\'' +
                        ", high_quality='" + high_quality + '\'' +
                        ", comments='" + comments + '\'' +
                        ", low_quality=" + low_quality +
                        ", country='" + country + '\'' +
                        ", screenshots='" + screenshots + '\'' +
                        ", sd=" + sd +
                        ", lock=" + lock +
                        ", fav=" + fav +
                        ", for_rent=" + for_rent +
                        ", screenshot_uri='" + screenshot_uri + '\'' +
                        ", genres_str='" + genres_str + '\'' +
                        ", cmd='" + cmd + '\'' +
                        ", week_and_more='" + week_and_more + '\'' +
                        '}';
            }
        }
    }
}
