/*
 * Holds a paged list of video entries in three nested layers. VodListBean wraps a JsBean and a
 * text string. JsBean carries paging counters and a list of DataBean entries. Each DataBean holds
 * one entry's fields, mostly as Strings. Beyond accessors and toString, the only logic is in
 * DataBean: compareTo sorts by added in descending text order with missing values last, then
 * defers to compareName, which orders by id and then name; equals reuses compareName alone, and
 * hashCode hashes the first non-empty of name, id and added.
 */
package nes.com.xtreamretrofit2stalker.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * Top-level holder that computes nothing. Its two fields stay null until their setters run, so
 * callers reading getJs() must allow for a null JsBean.
 */
public class VodListBean {
    private static final String TAG = VodListBean.class.getSimpleName();
    /**
     * getJs returns this same reference, so changes made through it are seen by every holder of
     * this VodListBean.
     */
    private JsBean js;
    /**
     * Kept alongside js, but no method here reads or checks it; toString prints it in single
     * quotes and shows null literally as null.
     */
    private String text;

    public JsBean getJs() {
        return js;
    }

    public void setJs(JsBean js) {
        this.js = js;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Concatenation calls JsBean.toString and in turn each DataBean.toString, so the output for a
     * full page lists every field of every entry and can grow long.
     */
    @Override
    public String toString() {
        return "VodListBean{" +
                "js=" + js +
                ", text='" + text + '\'' +
                '}';
    }

    /**
     * Paging wrapper around the entry list. The counters are kept exactly as set and are never
     * checked against the list size, so cur_page or selected_item may point past the entries
     * actually held in data.
     */
    public static class JsBean {
        /**
         * Kept as a String, unlike the int counters beside it, so arithmetic with max_page_items
         * needs an explicit parse that must handle null and non-numeric text.
         */
        private String total_items;
        /**
         * Primitive ints default to 0 when never set, so a 0 here cannot be told apart from a
         * value that was never supplied.
         */
        private int max_page_items;
        /**
         * Stored exactly as set; nothing here relates it to max_page_items or to the position of
         * any entry in data.
         */
        private int selected_item;
        private int cur_page;
        /**
         * Defaults to null, not an empty list, so code iterating getData() needs a null check.
         * Entries stay in whatever order they were added until the list is sorted with
         * DataBean.compareTo.
         */
        private List<DataBean> data;

        public String getTotal_items() {
            return total_items;
        }

        public void setTotal_items(String total_items) {
            this.total_items = total_items;
        }

        public int getMax_page_items() {
            return max_page_items;
        }

        public void setMax_page_items(int max_page_items) {
            this.max_page_items = max_page_items;
        }

        public int getSelected_item() {
            return selected_item;
        }

        public void setSelected_item(int selected_item) {
            this.selected_item = selected_item;
        }

        public int getCur_page() {
            return cur_page;
        }

        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        /**
         * Returns the stored list itself rather than a copy, so sorting or editing the result
         * changes this JsBean's contents.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to that list
         * show through getData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * List.toString prints each DataBean through its own toString, and a null data prints as
         * null.
         */
        @Override
        public String toString() {
            return "JsBean{" +
                    "total_items='" + total_items + '\'' +
                    ", max_page_items=" + max_page_items +
                    ", selected_item=" + selected_item +
                    ", cur_page=" + cur_page +
                    ", data=" + data +
                    '}';
        }

        /**
         * One entry of the page. Its ordering and its equality use different keys: compareTo
         * starts from added, while equals looks only at id and name. A sorted collection and a
         * hash-based one can therefore group the same entries differently.
         */
        public static class DataBean implements Comparable<DataBean> {
            /**
             * Primary key for compareName and equals. It is compared as text, so ids 9 and 10 sort
             * with 10 first, because '1' has a lower code than '9'.
             */
            private String id;
            private String owner;
            /**
             * Secondary key inside compareName for entries that share an id, and the first choice
             * for hashCode when non-empty.
             */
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
            private String rtsp_url;
            private String censored;
            /**
             * The int fields (hd, low_quality, sd, lock, fav, for_rent) default to 0 when unset,
             * while the String fields default to null. toString prints the ints bare and most
             * Strings in quotes.
             */
            private int hd;
            private String volume_correction;
            /**
             * These category and genre fields are kept as Strings and take no part in ordering or
             * equality, which use only added, id and name.
             */
            private String category_id;
            private String genre_id;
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
            private String year;
            private String accessed;
            private String status;
            private String disable_for_hd_devices;
            /**
             * Leading sort key for compareTo, compared as text in descending order. Null and empty
             * are both treated as missing and placed last.
             */
            private String added;
            private String count;
            private String count_first_0_5;
            private String count_second_0_5;
            private String vote_sound_good;
            private String vote_sound_bad;
            private String vote_video_good;
            private String vote_video_bad;
            private String rate;
            private String last_rate_update;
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
            private int sd;
            private int lock;
            private int fav;
            private int for_rent;
            private String screenshot_uri;
            private String genres_str;
            private String cmd;
            private String week_and_more;
            /**
             * A list of boxed Integers, null until set. getSeries hands back this same list, so
             * changes made through it reach this entry.
             */
            private List<Integer> series;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOld_name() {
                return old_name;
            }

            public void setOld_name(String old_name) {
                this.old_name = old_name;
            }

            public String getO_name() {
                return o_name;
            }

            public void setO_name(String o_name) {
                this.o_name = o_name;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getProtocol() {
                return protocol;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }

            public String getRtsp_url() {
                return rtsp_url;
            }

            public void setRtsp_url(String rtsp_url) {
                this.rtsp_url = rtsp_url;
            }

            public String getCensored() {
                return censored;
            }

            public void setCensored(String censored) {
                this.censored = censored;
            }

            public int getHd() {
                return hd;
            }

            public void setHd(int hd) {
                this.hd = hd;
            }

            public String getVolume_correction() {
                return volume_correction;
            }

            public void setVolume_correction(String volume_correction) {
                this.volume_correction = volume_correction;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getGenre_id() {
                return genre_id;
            }

            public void setGenre_id(String genre_id) {
                this.genre_id = genre_id;
            }

            public String getGenre_id_1() {
                return genre_id_1;
            }

            public void setGenre_id_1(String genre_id_1) {
                this.genre_id_1 = genre_id_1;
            }

            public String getGenre_id_2() {
                return genre_id_2;
            }

            public void setGenre_id_2(String genre_id_2) {
                this.genre_id_2 = genre_id_2;
            }

            public String getGenre_id_3() {
                return genre_id_3;
            }

            public void setGenre_id_3(String genre_id_3) {
                this.genre_id_3 = genre_id_3;
            }

            public String getGenre_id_4() {
                return genre_id_4;
            }

            public void setGenre_id_4(String genre_id_4) {
                this.genre_id_4 = genre_id_4;
            }

            public String getCat_genre_id_1() {
                return cat_genre_id_1;
            }

            public void setCat_genre_id_1(String cat_genre_id_1) {
                this.cat_genre_id_1 = cat_genre_id_1;
            }

            public String getCat_genre_id_2() {
                return cat_genre_id_2;
            }

            public void setCat_genre_id_2(String cat_genre_id_2) {
                this.cat_genre_id_2 = cat_genre_id_2;
            }

            public String getCat_genre_id_3() {
                return cat_genre_id_3;
            }

            public void setCat_genre_id_3(String cat_genre_id_3) {
                this.cat_genre_id_3 = cat_genre_id_3;
            }

            public String getCat_genre_id_4() {
                return cat_genre_id_4;
            }

            public void setCat_genre_id_4(String cat_genre_id_4) {
                this.cat_genre_id_4 = cat_genre_id_4;
            }

            public String getDirector() {
                return director;
            }

            public void setDirector(String director) {
                this.director = director;
            }

            public String getActors() {
                return actors;
            }

            public void setActors(String actors) {
                this.actors = actors;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getAccessed() {
                return accessed;
            }

            public void setAccessed(String accessed) {
                this.accessed = accessed;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getDisable_for_hd_devices() {
                return disable_for_hd_devices;
            }

            public void setDisable_for_hd_devices(String disable_for_hd_devices) {
                this.disable_for_hd_devices = disable_for_hd_devices;
            }

            public String getAdded() {
                return added;
            }

            public void setAdded(String added) {
                this.added = added;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getCount_first_0_5() {
                return count_first_0_5;
            }

            public void setCount_first_0_5(String count_first_0_5) {
                this.count_first_0_5 = count_first_0_5;
            }

            public String getCount_second_0_5() {
                return count_second_0_5;
            }

            public void setCount_second_0_5(String count_second_0_5) {
                this.count_second_0_5 = count_second_0_5;
            }

            public String getVote_sound_good() {
                return vote_sound_good;
            }

            public void setVote_sound_good(String vote_sound_good) {
                this.vote_sound_good = vote_sound_good;
            }

            public String getVote_sound_bad() {
                return vote_sound_bad;
            }

            public void setVote_sound_bad(String vote_sound_bad) {
                this.vote_sound_bad = vote_sound_bad;
            }

            public String getVote_video_good() {
                return vote_video_good;
            }

            public void setVote_video_good(String vote_video_good) {
                this.vote_video_good = vote_video_good;
            }

            public String getVote_video_bad() {
                return vote_video_bad;
            }

            public void setVote_video_bad(String vote_video_bad) {
                this.vote_video_bad = vote_video_bad;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getLast_rate_update() {
                return last_rate_update;
            }

            public void setLast_rate_update(String last_rate_update) {
                this.last_rate_update = last_rate_update;
            }

            public String getLast_played() {
                return last_played;
            }

            public void setLast_played(String last_played) {
                this.last_played = last_played;
            }

            public String getFor_sd_stb() {
                return for_sd_stb;
            }

            public void setFor_sd_stb(String for_sd_stb) {
                this.for_sd_stb = for_sd_stb;
            }

            public String getKinopoisk_id() {
                return kinopoisk_id;
            }

            public void setKinopoisk_id(String kinopoisk_id) {
                this.kinopoisk_id = kinopoisk_id;
            }

            public String getRating_kinopoisk() {
                return rating_kinopoisk;
            }

            public void setRating_kinopoisk(String rating_kinopoisk) {
                this.rating_kinopoisk = rating_kinopoisk;
            }

            public String getRating_count_kinopoisk() {
                return rating_count_kinopoisk;
            }

            public void setRating_count_kinopoisk(String rating_count_kinopoisk) {
                this.rating_count_kinopoisk = rating_count_kinopoisk;
            }

            public String getRating_imdb() {
                return rating_imdb;
            }

            public void setRating_imdb(String rating_imdb) {
                this.rating_imdb = rating_imdb;
            }

            public String getRating_count_imdb() {
                return rating_count_imdb;
            }

            public void setRating_count_imdb(String rating_count_imdb) {
                this.rating_count_imdb = rating_count_imdb;
            }

            public String getRating_last_update() {
                return rating_last_update;
            }

            public void setRating_last_update(String rating_last_update) {
                this.rating_last_update = rating_last_update;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getRating_mpaa() {
                return rating_mpaa;
            }

            public void setRating_mpaa(String rating_mpaa) {
                this.rating_mpaa = rating_mpaa;
            }

            public String getHigh_quality() {
                return high_quality;
            }

            public void setHigh_quality(String high_quality) {
                this.high_quality = high_quality;
            }

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public int getLow_quality() {
                return low_quality;
            }

            public void setLow_quality(int low_quality) {
                this.low_quality = low_quality;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getScreenshots() {
                return screenshots;
            }

            public void setScreenshots(String screenshots) {
                this.screenshots = screenshots;
            }

            public int getSd() {
                return sd;
            }

            public void setSd(int sd) {
                this.sd = sd;
            }

            public int getLock() {
                return lock;
            }

            public void setLock(int lock) {
                this.lock = lock;
            }

            public int getFav() {
                return fav;
            }

            public void setFav(int fav) {
                this.fav = fav;
            }

            public int getFor_rent() {
                return for_rent;
            }

            public void setFor_rent(int for_rent) {
                this.for_rent = for_rent;
            }

            public String getScreenshot_uri() {
                return screenshot_uri;
            }

            public void setScreenshot_uri(String screenshot_uri) {
                this.screenshot_uri = screenshot_uri;
            }

            public String getGenres_str() {
                return genres_str;
            }

            public void setGenres_str(String genres_str) {
                this.genres_str = genres_str;
            }

            public String getCmd() {
                return cmd;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public String getWeek_and_more() {
                return week_and_more;
            }

            public void setWeek_and_more(String week_and_more) {
                this.week_and_more = week_and_more;
            }

            public List<Integer> getSeries() {
                return series;
            }

            public void setSeries(List<Integer> series) {
                this.series = series;
            }

            /**
             * Lists every field in declaration order. rate and last_rate_update are printed
             * without surrounding quotes, unlike the other String fields, so a null there shows as
             * bare null rather than 'null'.
             */
            @Override
            public String toString() {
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
                        ", series=" + series +
                        '}';
            }

            /**
             * Orders two entries by id, then by name, ignoring added. compareTo uses it to break
             * ties, and equals uses its zero result as the whole test. Example: ids 5 and 7 give
             * "5".compareTo("7") = -2, so this entry sorts first. With equal ids, names Beta and
             * Alpha give 1, so Alpha comes first.
             */
            private int compareName(VodListBean.JsBean.DataBean o) {
                if (o != null) {
                    // TextUtils.equals counts two null ids as equal, so entries lacking an id fall
                    // into the name comparison rather than the null-id branches below.
                    if (TextUtils.equals(getId(), o.getId())) {
                        // An empty or null name counts as missing and sorts after any present
                        // name. Two missing names compare as 0, which makes such entries equal
                        // under equals when their ids match.
                        if (TextUtils.isEmpty(getName())) {
                            if (TextUtils.isEmpty(o.getName())) {
                                return 0;
                            } else {
                                return 1;
                            }
                        } else if (TextUtils.isEmpty(o.getName())) {
                            return -1;
                        } else {
                            // Both names are present, so plain String.compareTo applies:
                            // case-sensitive, by UTF-16 code unit. Zed sorts before alpha because
                            // 'Z' (90) is lower than 'a' (97).
                            return getName().compareTo(o.getName());
                        }
                    } else {
                        // The ids differ here, so at most one of them can be null, and a null id
                        // moves its entry after the other. An empty-string id is not null and
                        // sorts before every non-empty id.
                        if (getId() == null) {
                            return 1;
                        } else if (o.getId() == null) {
                            return -1;
                        }
                        // Both ids are non-null and unequal, so this result is never 0. Together
                        // with the ±1 branches, this means entries with different ids are never
                        // equal under equals.
                        return getId().compareTo(o.getId());
                    }
                } else {
                    // A null argument lands here and returns 1. equals cannot reach this branch,
                    // because its instanceof check rejects null first.
                    return 1;
                }
            }

            /**
             * Sorts by added descending with missing values last, then by compareName. Example:
             * added values 2021 and 2020 give "2021".compareTo("2020") = 1, negated to -1, so the
             * 2021 entry comes first. An entry with no added comes after both, and two entries
             * with the same added fall through to id order.
             */
            @Override
            public int compareTo(VodListBean.JsBean.DataBean o) {
                // A null argument skips the added check entirely and returns 1 from the else
                // branch.
                if (o != null) {
                    int result;
                    // TextUtils.isEmpty treats null and the empty string alike as a missing added
                    // value.
                    if (TextUtils.isEmpty(getAdded())) {
                        // Both values are missing, so a result of 0 hands the decision to
                        // compareName.
                        if (TextUtils.isEmpty(o.getAdded())) {
                            result = 0;
                        } else {
                            result = 1;
                        }
                    } else if (TextUtils.isEmpty(o.getAdded())) {
                        // Only the other entry lacks added, so this one sorts first.
                        result = -1;
                    } else {
                        // The minus sign reverses String order to descending. The comparison is
                        // textual, so 9 against 10 gives '9'-'1' = 8, negated to -8, which puts 9
                        // ahead of 10.
                        result = -getAdded().compareTo(o.getAdded());
                    }
                    // A tie on added falls to compareName. Two entries with equal added but
                    // different ids are therefore ordered by id.
                    return result != 0 ? result : compareName(o);
                } else {
                    return 1;
                }
            }

            /**
             * Two entries are equal when compareName returns 0: same id (two null ids count as the
             * same), and either the same name or both names empty or null. added and every other
             * field are ignored, so two entries equal here may still order apart under compareTo.
             */
            @Override
            public boolean equals(Object obj) {
                // Returns true for the same instance at once, without calling compareName.
                if (this == obj) return true;
                // instanceof is false for null and for other types, so both return false.
                // Subclasses of DataBean pass this check.
                if (obj instanceof VodListBean.JsBean.DataBean) {
                    return compareName((VodListBean.JsBean.DataBean) obj) == 0;
                }
                return false;
            }

            /**
             * Hashes the first non-empty of name and id, falling back to added. For example, an
             * entry with an empty name and id 42 hashes "42". Entries that are equal and have a
             * non-empty name hash alike, since they share that name.
             */
            @Override
            public int hashCode() {
                // The chained ternary picks the string before hashing. The hash therefore changes
                // when name, id or added changes through a setter, and entries lacking both name
                // and id need a non-null added before this is called.
                return (!TextUtils.isEmpty(getName()) ? getName() : !TextUtils.isEmpty(getId()) ? getId() : getAdded()).hashCode();
            }
        }
    }
}
