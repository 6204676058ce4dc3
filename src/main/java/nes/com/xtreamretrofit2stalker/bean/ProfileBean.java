/*
 * ProfileBean holds nested, mutable data: a ProfileBean carries one JsBean plus a text value.
 * JsBean holds a large flat set of settings and declares StoragesBean, which in turn declares
 * Bb3Bean. Each non-constant field has a plain getter and setter with no validation, conversion or
 * copying, so whatever is set is exactly what is read back, references included. The only state
 * set up on construction is expires, which each new JsBean starts at -1 instead of 0. The toString
 * methods build text by concatenation, so printing a ProfileBean also prints its JsBean.
 */
package nes.com.xtreamretrofit2stalker.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves js and text null until their
 * setters run, and both getters return null before then.
 */
public class ProfileBean {
    /**
     * Evaluated once, when the class is initialized, to the simple name "ProfileBean". Being
     * private, it is visible only inside this class and the types nested in it.
     */
    private static final String TAG = ProfileBean.class.getSimpleName();

    /**
     * Holds the nested settings object by reference. setJs does not copy it, so two ProfileBeans
     * given the same JsBean see each other's later changes to it.
     */
    private JsBean js;
    /**
     * Kept exactly as given. It is null until set, and toString then prints it as text='null'.
     */
    private String text;

    /**
     * Returns the same instance last passed to setJs, or null. Chained reads such as
     * getJs().getMac() need a null check first or they throw NullPointerException.
     */
    public JsBean getJs() {
        return js;
    }

    /**
     * No defaulting is done: an empty string and null are both returned unchanged.
     */
    public String getText() {
        return text;
    }


    /**
     * Replaces the reference outright. Calling it again drops the old JsBean from this profile
     * without altering that object's own state.
     */
    public void setJs(JsBean js) {
        this.js = js;
    }

    /**
     * Accepts null and empty values alike, and does no trimming.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Concatenation calls JsBean.toString when js is non-null and writes null otherwise. With js
     * unset and text "hi" the result is ProfileBean{js=null, text='hi'}. With a fresh JsBean the
     * output nests its whole field list, beginning js=Category{id='null', ...
     */
    @Override
    public String toString() {
        return "ProfileBean{" +
                "js=" + js +
                ", text='" + text + '\'' +
                '}';
    }

    /**
     * Declared static, so it can be built on its own with new ProfileBean.JsBean() without an
     * outer ProfileBean. Most values are stored as String, and a few as int, long, double,
     * boolean, List or Object. The class converts none of them from one type to another.
     */
    public static class JsBean {

        /**
         * String fields such as this one start as null and stay null until their setter runs. The
         * bean never parses them, so code that needs a number or flag from any String field must
         * convert it itself and handle null and NumberFormatException.
         */
        private String account_balance;
        private String account_page_by_password;
        private String additional_services_on;
        private String allow_subscription_from_stb;
        /**
         * Stored by reference, not copied. The list passed to the setter is the very list the
         * getter returns, so adding to it later changes what this bean reports. Null is both
         * allowed and the starting value.
         */
        private List<String> allowed_stb_types;
        /**
         * Kept separately from allowed_stb_types. Nothing here derives one list from the other or
         * keeps them consistent.
         */
        private List<String> allowed_stb_types_for_local_recording;
        private String always_enabled_subtitles;
        private String aspect;
        private String audio_out;
        /**
         * Primitive boolean, so it starts false and can never be null. A caller cannot tell a
         * never-set value from an explicit false.
         */
        private boolean auth_access;
        private String blocked;
        private String bright;
        /**
         * The wildcard element type lets a list of any element type be stored. Through this type,
         * elements can only be read as Object, and nothing but null can be added.
         */
        private List<?> cas_additional_params;
        /**
         * Like every int field here, it starts at 0, so 0 also means never set.
         */
        private int cas_hw_descrambling;
        private String cas_ini_file;
        /**
         * Declared as Object, so any value fits. Readers must test the runtime type with
         * instanceof before casting, because a wrong cast throws ClassCastException.
         */
        private Object cas_params;
        /**
         * toString prints it unquoted, so a fresh bean shows cas_type=0.
         */
        private int cas_type;
        /**
         * Also untyped. It is printed through its own toString, so its appearance in the bean's
         * output depends on whatever concrete object was stored.
         */
        private Object cas_web_params;
        /**
         * Held as an int, so any int value is accepted, not only 0 and 1, and no range check is
         * made.
         */
        private int check_ssl_certificate;
        private String city_id;
        private String client_type;
        /**
         * Untyped like the cas_params fields. When it is null, toString prints comment=null
         * without quotes, unlike the String fields.
         */
        private Object comment;
        private String contrast;
        private String country;
        private String created;
        private String default_led_level;
        private String default_locale;
        private String default_timezone;
        private String demo_video_url;
        private String deny_720p_gmode_on_mag200;
        private String disable_youtube_for_mag200;
        private String display_menu_after_loading;
        private String enable_arrow_keys_setpos;
        private String enable_buffering_indication;
        private String enable_connection_problem_indication;
        private String enable_service_button;
        private String enable_setting_access_by_pass;
        private String enable_stream_error_logging;
        private String enable_stream_losses_logging;
        private String enable_tariff_plans;
        private String epg_data_block_period_for_stb;
        /**
         * A primitive double starting at 0.0. toString prints it through Double.toString, so 1.5
         * prints as 1.5 and a whole 2 as 2.0.
         */
        private double epg_update_time_range;
        private String expire_billing_date;
        private String external_payment_page_url;
        private String fading_tv_retry_timeout;
        private String fav_itv_on;
        private String fname;
        private String force_ch_link_check;
        private String hd;
        private String hd_content;
        /**
         * Starts at 0. Negative values are stored as given.
         */
        private int hdmi_event_reaction;
        private String hls_fast_start;
        private String hw_version;
        private String hw_version_2;
        private String id;
        private String image_version;
        private String invert_channel_switch_direction;
        private String ip;
        /**
         * The name already begins with is, so the boolean accessor becomes isIs_moderator while
         * the setter is setIs_moderator.
         */
        private boolean is_moderator;
        private String just_started;
        private String keep_alive;
        private String kinopoisk_rating;
        private String lang;
        private String last_active;
        private String last_change_status;
        /**
         * A fresh bean prints last_itv_id=0. There is no way to tell that from a real stored 0.
         */
        private int last_itv_id;
        private String last_start;
        private String last_watchdog;
        private String locale;
        private String logarithm_volume_control;
        private String login;
        private String ls;
        private String mac;
        private String main_notify;
        private String max_local_recordings;
        private String name;
        private String now_playing_content;
        private String now_playing_link_id;
        private String now_playing_start;
        private String now_playing_streamer_id;
        private String now_playing_type;
        private String num_banks;
        private String openweathermap_city_id;
        private String operator_id;
        private String parent_password;
        private String pass;
        private String password;
        private String phone;
        private String plasma_saving;
        private String plasma_saving_timeout;
        /**
         * Untyped Object, separate from the boolean play_in_preview_only_by_ok below. The two are
         * stored, read and printed independently, and neither is derived from the other.
         */
        private Object play_in_preview_by_ok;
        /**
         * Primitive, so it defaults to false. The similarly named Object field above can instead
         * stay null.
         */
        private boolean play_in_preview_only_by_ok;
        private String playback_buffer_bytes;
        private String playback_buffer_size;
        private String pri_audio_lang;
        private String pri_subtitle_lang;
        /**
         * A signed int, so it holds any value from -2147483648 to 2147483647, negatives included,
         * without checks.
         */
        private int record_max_length;
        /**
         * Null until set. Because its type is Object, code comparing it with a String or number
         * must first learn its runtime type.
         */
        private Object reseller_id;
        private String rtsp_flags;
        private String rtsp_type;
        private String saturation;
        private String screensaver_delay;
        private String sec_audio_lang;
        private String sec_subtitle_lang;
        private String settings_password;
        private String show_after_loading;
        private String show_channel_logo_in_preview;
        private String show_purchased_filter;
        private String show_tv_channel_logo;
        private String show_tv_only_hd_filter_option;
        private String show_version_in_main_menu;
        private String sname;
        private String standby_led_level;
        private String standby_on_hdmi_off;
        private String status;
        private String stb_lang;
        private String stb_type;
        private String storage_name;
        /**
         * Starts false like the other four boolean fields.
         */
        private boolean store_auth_data_on_stb;
        private String strict_stb_type_check;
        private String tariff_plan_id;
        private String test_download_url;
        /**
         * Primitive boolean read through isTester, with no get-prefixed accessor.
         */
        private boolean tester;
        private String theme;
        private String time_last_play_tv;
        private String time_last_play_video;
        /**
         * Starts at 0.0. Nothing in this class computes timeslot_ratio from this value or the
         * reverse, so they change only through their own setters.
         */
        private double timeslot;
        private double timeslot_ratio;
        /**
         * A signed int. Values below zero are stored unchanged.
         */
        private int timezone_diff;
        private String ts_action_on_exit;
        private String ts_buffer_use;
        private String ts_delay;
        private String ts_enable_icon;
        private String ts_enabled;
        private String ts_max_length;
        private String ts_path;
        private String tv_archive_continued;
        private String tv_channel_default_aspect;
        private String tv_playback_retry_limit;
        private String tv_quality;
        private String tv_quality_filter;
        private String update_url;
        private String use_embedded_settings;
        private String verified;
        private String version;
        private String video_clock;
        private String video_out;
        private String volume;
        private String watchdog_timeout;
        private String web_proxy_exclude_list;
        private String web_proxy_host;
        private String web_proxy_pass;
        private String web_proxy_port;
        private String web_proxy_user;
        /**
         * The only field given a non-default starting value, -1L, set by the initializer below. As
         * a long it can hold values above 2147483647, which an int field here cannot.
         */
        private long expires;

        {
            // An instance initializer runs on every construction before the constructor body, so
            // each new JsBean reports getExpires() == -1 until setExpires is called. Unless -1 is
            // itself set later, a caller can use it to tell "never set" apart, which the other
            // primitive fields cannot offer.
            expires = -1L;
        }

        /**
         * Getters here return the field directly, with no defaulting or copying. Each String
         * getter can return null.
         */
        public String getAccount_balance() {
            return account_balance;
        }

        public String getAccount_page_by_password() {
            return account_page_by_password;
        }

        public String getAdditional_services_on() {
            return additional_services_on;
        }

        public String getAllow_subscription_from_stb() {
            return allow_subscription_from_stb;
        }

        /**
         * Hands out the live list, not a copy or read-only view. A caller that sorts, adds to or
         * clears the result changes this bean's content.
         */
        public List<String> getAllowed_stb_types() {
            return allowed_stb_types;
        }

        /**
         * Returns the separately stored list, or null if it was never set.
         */
        public List<String> getAllowed_stb_types_for_local_recording() {
            return allowed_stb_types_for_local_recording;
        }

        public String getAlways_enabled_subtitles() {
            return always_enabled_subtitles;
        }

        public String getAspect() {
            return aspect;
        }

        public String getAudio_out() {
            return audio_out;
        }

        public String getBlocked() {
            return blocked;
        }

        public String getBright() {
            return bright;
        }

        /**
         * Callers iterating the result get Object elements and must check each element's type
         * before use.
         */
        public List<?> getCas_additional_params() {
            return cas_additional_params;
        }

        /**
         * Returns 0 when never set, because the field is a primitive int.
         */
        public int getCas_hw_descrambling() {
            return cas_hw_descrambling;
        }

        public String getCas_ini_file() {
            return cas_ini_file;
        }

        /**
         * Returns whatever object was stored, possibly null. Any cast is the caller's
         * responsibility.
         */
        public Object getCas_params() {
            return cas_params;
        }

        public int getCas_type() {
            return cas_type;
        }

        /**
         * Untyped like getCas_params. The stored object's type decides what a cast may succeed on.
         */
        public Object getCas_web_params() {
            return cas_web_params;
        }

        public int getCheck_ssl_certificate() {
            return check_ssl_certificate;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getClient_type() {
            return client_type;
        }

        /**
         * Returns Object, not String. To get text, a caller should use String.valueOf, which
         * yields "null" for null, instead of casting.
         */
        public Object getComment() {
            return comment;
        }

        public String getContrast() {
            return contrast;
        }

        public String getCountry() {
            return country;
        }

        public String getCreated() {
            return created;
        }

        public String getDefault_led_level() {
            return default_led_level;
        }

        public String getDefault_locale() {
            return default_locale;
        }

        public String getDefault_timezone() {
            return default_timezone;
        }

        public String getDemo_video_url() {
            return demo_video_url;
        }

        public String getDeny_720p_gmode_on_mag200() {
            return deny_720p_gmode_on_mag200;
        }

        public String getDisable_youtube_for_mag200() {
            return disable_youtube_for_mag200;
        }

        public String getDisplay_menu_after_loading() {
            return display_menu_after_loading;
        }

        public String getEnable_arrow_keys_setpos() {
            return enable_arrow_keys_setpos;
        }

        public String getEnable_buffering_indication() {
            return enable_buffering_indication;
        }

        public String getEnable_connection_problem_indication() {
            return enable_connection_problem_indication;
        }

        public String getEnable_service_button() {
            return enable_service_button;
        }

        public String getEnable_setting_access_by_pass() {
            return enable_setting_access_by_pass;
        }

        public String getEnable_stream_error_logging() {
            return enable_stream_error_logging;
        }

        public String getEnable_stream_losses_logging() {
            return enable_stream_losses_logging;
        }

        public String getEnable_tariff_plans() {
            return enable_tariff_plans;
        }

        public String getEpg_data_block_period_for_stb() {
            return epg_data_block_period_for_stb;
        }

        /**
         * Returns 0.0 when never set. Comparing doubles with == can miss values changed by
         * rounding, so range checks are sturdier.
         */
        public double getEpg_update_time_range() {
            return epg_update_time_range;
        }

        public String getExpire_billing_date() {
            return expire_billing_date;
        }

        /**
         * Returns -1 on a fresh bean because of the initializer. Any other value came through
         * setExpires.
         */
        public long getExpires() {
            return expires;
        }

        public String getExternal_payment_page_url() {
            return external_payment_page_url;
        }

        public String getFading_tv_retry_timeout() {
            return fading_tv_retry_timeout;
        }

        public String getFav_itv_on() {
            return fav_itv_on;
        }

        public String getFname() {
            return fname;
        }

        public String getForce_ch_link_check() {
            return force_ch_link_check;
        }

        public String getHd() {
            return hd;
        }

        public String getHd_content() {
            return hd_content;
        }

        /**
         * Returns 0 both for "never set" and for a stored 0.
         */
        public int getHdmi_event_reaction() {
            return hdmi_event_reaction;
        }

        public String getHls_fast_start() {
            return hls_fast_start;
        }

        public String getHw_version() {
            return hw_version;
        }

        public String getHw_version_2() {
            return hw_version_2;
        }

        public String getId() {
            return id;
        }

        public String getImage_version() {
            return image_version;
        }

        public String getInvert_channel_switch_direction() {
            return invert_channel_switch_direction;
        }

        public String getIp() {
            return ip;
        }

        public String getJust_started() {
            return just_started;
        }

        public String getKeep_alive() {
            return keep_alive;
        }

        public String getKinopoisk_rating() {
            return kinopoisk_rating;
        }

        public String getLang() {
            return lang;
        }

        public String getLast_active() {
            return last_active;
        }

        public String getLast_change_status() {
            return last_change_status;
        }

        /**
         * A plain int read with no default other than the language's 0.
         */
        public int getLast_itv_id() {
            return last_itv_id;
        }

        public String getLast_start() {
            return last_start;
        }

        public String getLast_watchdog() {
            return last_watchdog;
        }

        public String getLocale() {
            return locale;
        }

        public String getLogarithm_volume_control() {
            return logarithm_volume_control;
        }

        public String getLogin() {
            return login;
        }

        public String getLs() {
            return ls;
        }

        public String getMac() {
            return mac;
        }

        public String getMain_notify() {
            return main_notify;
        }

        public String getMax_local_recordings() {
            return max_local_recordings;
        }

        public String getName() {
            return name;
        }

        public String getNow_playing_content() {
            return now_playing_content;
        }

        public String getNow_playing_link_id() {
            return now_playing_link_id;
        }

        public String getNow_playing_start() {
            return now_playing_start;
        }

        public String getNow_playing_streamer_id() {
            return now_playing_streamer_id;
        }

        public String getNow_playing_type() {
            return now_playing_type;
        }

        public String getNum_banks() {
            return num_banks;
        }

        public String getOpenweathermap_city_id() {
            return openweathermap_city_id;
        }

        public String getOperator_id() {
            return operator_id;
        }

        public String getParent_password() {
            return parent_password;
        }

        public String getPass() {
            return pass;
        }

        public String getPassword() {
            return password;
        }

        public String getPhone() {
            return phone;
        }

        public String getPlasma_saving() {
            return plasma_saving;
        }

        public String getPlasma_saving_timeout() {
            return plasma_saving_timeout;
        }

        /**
         * Returns Object, unlike isPlay_in_preview_only_by_ok, which returns a primitive boolean.
         */
        public Object getPlay_in_preview_by_ok() {
            return play_in_preview_by_ok;
        }

        public String getPlayback_buffer_bytes() {
            return playback_buffer_bytes;
        }

        public String getPlayback_buffer_size() {
            return playback_buffer_size;
        }

        public String getPri_audio_lang() {
            return pri_audio_lang;
        }

        public String getPri_subtitle_lang() {
            return pri_subtitle_lang;
        }

        /**
         * Returns the stored int unchanged. No maximum or minimum is enforced here.
         */
        public int getRecord_max_length() {
            return record_max_length;
        }

        /**
         * May return null or any object type, because the field is declared Object.
         */
        public Object getReseller_id() {
            return reseller_id;
        }

        public String getRtsp_flags() {
            return rtsp_flags;
        }

        public String getRtsp_type() {
            return rtsp_type;
        }

        public String getSaturation() {
            return saturation;
        }

        public String getScreensaver_delay() {
            return screensaver_delay;
        }

        public String getSec_audio_lang() {
            return sec_audio_lang;
        }

        public String getSec_subtitle_lang() {
            return sec_subtitle_lang;
        }

        public String getSettings_password() {
            return settings_password;
        }

        public String getShow_after_loading() {
            return show_after_loading;
        }

        public String getShow_channel_logo_in_preview() {
            return show_channel_logo_in_preview;
        }

        public String getShow_purchased_filter() {
            return show_purchased_filter;
        }

        public String getShow_tv_channel_logo() {
            return show_tv_channel_logo;
        }

        public String getShow_tv_only_hd_filter_option() {
            return show_tv_only_hd_filter_option;
        }

        public String getShow_version_in_main_menu() {
            return show_version_in_main_menu;
        }

        public String getSname() {
            return sname;
        }

        public String getStandby_led_level() {
            return standby_led_level;
        }

        public String getStandby_on_hdmi_off() {
            return standby_on_hdmi_off;
        }

        public String getStatus() {
            return status;
        }

        public String getStb_lang() {
            return stb_lang;
        }

        public String getStb_type() {
            return stb_type;
        }

        public String getStorage_name() {
            return storage_name;
        }

        public String getStrict_stb_type_check() {
            return strict_stb_type_check;
        }

        public String getTariff_plan_id() {
            return tariff_plan_id;
        }

        public String getTest_download_url() {
            return test_download_url;
        }

        public String getTheme() {
            return theme;
        }

        public String getTime_last_play_tv() {
            return time_last_play_tv;
        }

        public String getTime_last_play_video() {
            return time_last_play_video;
        }

        /**
         * Returns the stored double as-is, including NaN or infinity if those were set.
         */
        public double getTimeslot() {
            return timeslot;
        }

        public double getTimeslot_ratio() {
            return timeslot_ratio;
        }

        /**
         * Can be negative. The bean applies no range or sign check.
         */
        public int getTimezone_diff() {
            return timezone_diff;
        }

        public String getTs_action_on_exit() {
            return ts_action_on_exit;
        }

        public String getTs_buffer_use() {
            return ts_buffer_use;
        }

        public String getTs_delay() {
            return ts_delay;
        }

        public String getTs_enable_icon() {
            return ts_enable_icon;
        }

        public String getTs_enabled() {
            return ts_enabled;
        }

        public String getTs_max_length() {
            return ts_max_length;
        }

        public String getTs_path() {
            return ts_path;
        }

        public String getTv_archive_continued() {
            return tv_archive_continued;
        }

        public String getTv_channel_default_aspect() {
            return tv_channel_default_aspect;
        }

        public String getTv_playback_retry_limit() {
            return tv_playback_retry_limit;
        }

        public String getTv_quality() {
            return tv_quality;
        }

        public String getTv_quality_filter() {
            return tv_quality_filter;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public String getUse_embedded_settings() {
            return use_embedded_settings;
        }

        public String getVerified() {
            return verified;
        }

        public String getVersion() {
            return version;
        }

        public String getVideo_clock() {
            return video_clock;
        }

        public String getVideo_out() {
            return video_out;
        }

        public String getVolume() {
            return volume;
        }

        public String getWatchdog_timeout() {
            return watchdog_timeout;
        }

        public String getWeb_proxy_exclude_list() {
            return web_proxy_exclude_list;
        }

        public String getWeb_proxy_host() {
            return web_proxy_host;
        }

        public String getWeb_proxy_pass() {
            return web_proxy_pass;
        }

        public String getWeb_proxy_port() {
            return web_proxy_port;
        }

        public String getWeb_proxy_user() {
            return web_proxy_user;
        }

        /**
         * Boolean getters use the is prefix instead of get, so auth_access is read through
         * isAuth_access. Tools that pair isX with setX treat these five as boolean properties.
         */
        public boolean isAuth_access() {
            return auth_access;
        }

        /**
         * Keeps the field name after is, giving isIs_moderator. Renaming the field or accessor
         * breaks the name pairing with setIs_moderator.
         */
        public boolean isIs_moderator() {
            return is_moderator;
        }

        /**
         * Reads the primitive flag, which is false by default, not the Object-typed
         * play_in_preview_by_ok.
         */
        public boolean isPlay_in_preview_only_by_ok() {
            return play_in_preview_only_by_ok;
        }

        public boolean isStore_auth_data_on_stb() {
            return store_auth_data_on_stb;
        }

        public boolean isTester() {
            return tester;
        }

        /**
         * Setters assign without checks. Null, empty and repeated values are all accepted, and the
         * last call wins.
         */
        public void setAccount_balance(String account_balance) {
            this.account_balance = account_balance;
        }

        public void setAccount_page_by_password(String account_page_by_password) {
            this.account_page_by_password = account_page_by_password;
        }

        public void setAdditional_services_on(String additional_services_on) {
            this.additional_services_on = additional_services_on;
        }

        public void setAllow_subscription_from_stb(String allow_subscription_from_stb) {
            this.allow_subscription_from_stb = allow_subscription_from_stb;
        }

        /**
         * Keeps the caller's list itself. Passing new ArrayList<>(source) instead keeps later
         * edits of source out of this bean.
         */
        public void setAllowed_stb_types(List<String> allowed_stb_types) {
            this.allowed_stb_types = allowed_stb_types;
        }

        /**
         * Same reference-keeping rule as setAllowed_stb_types. The two lists are independent
         * fields.
         */
        public void setAllowed_stb_types_for_local_recording(List<String> allowed_stb_types_for_local_recording) {
            this.allowed_stb_types_for_local_recording = allowed_stb_types_for_local_recording;
        }

        public void setAlways_enabled_subtitles(String always_enabled_subtitles) {
            this.always_enabled_subtitles = always_enabled_subtitles;
        }

        public void setAspect(String aspect) {
            this.aspect = aspect;
        }

        public void setAudio_out(String audio_out) {
            this.audio_out = audio_out;
        }

        /**
         * A primitive parameter, so this field can never be reset to null, only to false.
         */
        public void setAuth_access(boolean auth_access) {
            this.auth_access = auth_access;
        }

        public void setBlocked(String blocked) {
            this.blocked = blocked;
        }

        public void setBright(String bright) {
            this.bright = bright;
        }

        /**
         * Any List fits, including List<Integer> or List<Object>. Readers cannot recover the
         * element type from the field.
         */
        public void setCas_additional_params(List<?> cas_additional_params) {
            this.cas_additional_params = cas_additional_params;
        }

        public void setCas_hw_descrambling(int cas_hw_descrambling) {
            this.cas_hw_descrambling = cas_hw_descrambling;
        }

        public void setCas_ini_file(String cas_ini_file) {
            this.cas_ini_file = cas_ini_file;
        }

        /**
         * Accepts any object, including a Map or another bean. toString later relies on that
         * object's own toString.
         */
        public void setCas_params(Object cas_params) {
            this.cas_params = cas_params;
        }

        /**
         * Stores any int. No set of permitted values is checked.
         */
        public void setCas_type(int cas_type) {
            this.cas_type = cas_type;
        }

        public void setCas_web_params(Object cas_web_params) {
            this.cas_web_params = cas_web_params;
        }

        public void setCheck_ssl_certificate(int check_ssl_certificate) {
            this.check_ssl_certificate = check_ssl_certificate;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setClient_type(String client_type) {
            this.client_type = client_type;
        }

        /**
         * Takes Object, so passing a String and later reading it back requires a cast or
         * String.valueOf.
         */
        public void setComment(Object comment) {
            this.comment = comment;
        }

        public void setContrast(String contrast) {
            this.contrast = contrast;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setDefault_led_level(String default_led_level) {
            this.default_led_level = default_led_level;
        }

        public void setDefault_locale(String default_locale) {
            this.default_locale = default_locale;
        }

        public void setDefault_timezone(String default_timezone) {
            this.default_timezone = default_timezone;
        }

        public void setDemo_video_url(String demo_video_url) {
            this.demo_video_url = demo_video_url;
        }

        public void setDeny_720p_gmode_on_mag200(String deny_720p_gmode_on_mag200) {
            this.deny_720p_gmode_on_mag200 = deny_720p_gmode_on_mag200;
        }

        public void setDisable_youtube_for_mag200(String disable_youtube_for_mag200) {
            this.disable_youtube_for_mag200 = disable_youtube_for_mag200;
        }

        public void setDisplay_menu_after_loading(String display_menu_after_loading) {
            this.display_menu_after_loading = display_menu_after_loading;
        }

        public void setEnable_arrow_keys_setpos(String enable_arrow_keys_setpos) {
            this.enable_arrow_keys_setpos = enable_arrow_keys_setpos;
        }

        public void setEnable_buffering_indication(String enable_buffering_indication) {
            this.enable_buffering_indication = enable_buffering_indication;
        }

        public void setEnable_connection_problem_indication(String enable_connection_problem_indication) {
            this.enable_connection_problem_indication = enable_connection_problem_indication;
        }

        public void setEnable_service_button(String enable_service_button) {
            this.enable_service_button = enable_service_button;
        }

        public void setEnable_setting_access_by_pass(String enable_setting_access_by_pass) {
            this.enable_setting_access_by_pass = enable_setting_access_by_pass;
        }

        public void setEnable_stream_error_logging(String enable_stream_error_logging) {
            this.enable_stream_error_logging = enable_stream_error_logging;
        }

        public void setEnable_stream_losses_logging(String enable_stream_losses_logging) {
            this.enable_stream_losses_logging = enable_stream_losses_logging;
        }

        public void setEnable_tariff_plans(String enable_tariff_plans) {
            this.enable_tariff_plans = enable_tariff_plans;
        }

        public void setEpg_data_block_period_for_stb(String epg_data_block_period_for_stb) {
            this.epg_data_block_period_for_stb = epg_data_block_period_for_stb;
        }

        /**
         * NaN and infinities are stored as given. toString would then print NaN or Infinity.
         */
        public void setEpg_update_time_range(double epg_update_time_range) {
            this.epg_update_time_range = epg_update_time_range;
        }

        public void setExpire_billing_date(String expire_billing_date) {
            this.expire_billing_date = expire_billing_date;
        }

        /**
         * Overwrites the initial -1. Setting -1 again makes the value look never set.
         */
        public void setExpires(long expires) {
            this.expires = expires;
        }

        public void setExternal_payment_page_url(String external_payment_page_url) {
            this.external_payment_page_url = external_payment_page_url;
        }

        public void setFading_tv_retry_timeout(String fading_tv_retry_timeout) {
            this.fading_tv_retry_timeout = fading_tv_retry_timeout;
        }

        public void setFav_itv_on(String fav_itv_on) {
            this.fav_itv_on = fav_itv_on;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public void setForce_ch_link_check(String force_ch_link_check) {
            this.force_ch_link_check = force_ch_link_check;
        }

        public void setHd(String hd) {
            this.hd = hd;
        }

        public void setHd_content(String hd_content) {
            this.hd_content = hd_content;
        }

        public void setHdmi_event_reaction(int hdmi_event_reaction) {
            this.hdmi_event_reaction = hdmi_event_reaction;
        }

        public void setHls_fast_start(String hls_fast_start) {
            this.hls_fast_start = hls_fast_start;
        }

        public void setHw_version(String hw_version) {
            this.hw_version = hw_version;
        }

        public void setHw_version_2(String hw_version_2) {
            this.hw_version_2 = hw_version_2;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_version(String image_version) {
            this.image_version = image_version;
        }

        public void setInvert_channel_switch_direction(String invert_channel_switch_direction) {
            this.invert_channel_switch_direction = invert_channel_switch_direction;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        /**
         * Pairs with isIs_moderator. Both names keep the field's own is prefix.
         */
        public void setIs_moderator(boolean is_moderator) {
            this.is_moderator = is_moderator;
        }

        public void setJust_started(String just_started) {
            this.just_started = just_started;
        }

        public void setKeep_alive(String keep_alive) {
            this.keep_alive = keep_alive;
        }

        public void setKinopoisk_rating(String kinopoisk_rating) {
            this.kinopoisk_rating = kinopoisk_rating;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setLast_active(String last_active) {
            this.last_active = last_active;
        }

        public void setLast_change_status(String last_change_status) {
            this.last_change_status = last_change_status;
        }

        /**
         * Negative and zero values are accepted. Zero matches the never-set default.
         */
        public void setLast_itv_id(int last_itv_id) {
            this.last_itv_id = last_itv_id;
        }

        public void setLast_start(String last_start) {
            this.last_start = last_start;
        }

        public void setLast_watchdog(String last_watchdog) {
            this.last_watchdog = last_watchdog;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setLogarithm_volume_control(String logarithm_volume_control) {
            this.logarithm_volume_control = logarithm_volume_control;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public void setLs(String ls) {
            this.ls = ls;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMain_notify(String main_notify) {
            this.main_notify = main_notify;
        }

        public void setMax_local_recordings(String max_local_recordings) {
            this.max_local_recordings = max_local_recordings;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNow_playing_content(String now_playing_content) {
            this.now_playing_content = now_playing_content;
        }

        public void setNow_playing_link_id(String now_playing_link_id) {
            this.now_playing_link_id = now_playing_link_id;
        }

        public void setNow_playing_start(String now_playing_start) {
            this.now_playing_start = now_playing_start;
        }

        public void setNow_playing_streamer_id(String now_playing_streamer_id) {
            this.now_playing_streamer_id = now_playing_streamer_id;
        }

        public void setNow_playing_type(String now_playing_type) {
            this.now_playing_type = now_playing_type;
        }

        public void setNum_banks(String num_banks) {
            this.num_banks = num_banks;
        }

        public void setOpenweathermap_city_id(String openweathermap_city_id) {
            this.openweathermap_city_id = openweathermap_city_id;
        }

        public void setOperator_id(String operator_id) {
            this.operator_id = operator_id;
        }

        public void setParent_password(String parent_password) {
            this.parent_password = parent_password;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPlasma_saving(String plasma_saving) {
            this.plasma_saving = plasma_saving;
        }

        public void setPlasma_saving_timeout(String plasma_saving_timeout) {
            this.plasma_saving_timeout = plasma_saving_timeout;
        }

        /**
         * Takes Object, so a Boolean, a String or a number can all be stored. Readers must handle
         * each case they expect.
         */
        public void setPlay_in_preview_by_ok(Object play_in_preview_by_ok) {
            this.play_in_preview_by_ok = play_in_preview_by_ok;
        }

        /**
         * Independent of setPlay_in_preview_by_ok. Setting one leaves the other unchanged.
         */
        public void setPlay_in_preview_only_by_ok(boolean play_in_preview_only_by_ok) {
            this.play_in_preview_only_by_ok = play_in_preview_only_by_ok;
        }

        public void setPlayback_buffer_bytes(String playback_buffer_bytes) {
            this.playback_buffer_bytes = playback_buffer_bytes;
        }

        public void setPlayback_buffer_size(String playback_buffer_size) {
            this.playback_buffer_size = playback_buffer_size;
        }

        public void setPri_audio_lang(String pri_audio_lang) {
            this.pri_audio_lang = pri_audio_lang;
        }

        public void setPri_subtitle_lang(String pri_subtitle_lang) {
            this.pri_subtitle_lang = pri_subtitle_lang;
        }

        /**
         * No range check is made, so negative lengths are stored as given.
         */
        public void setRecord_max_length(int record_max_length) {
            this.record_max_length = record_max_length;
        }

        /**
         * Any object or null is stored. toString prints reseller_id= followed by that object's
         * toString, unquoted.
         */
        public void setReseller_id(Object reseller_id) {
            this.reseller_id = reseller_id;
        }

        public void setRtsp_flags(String rtsp_flags) {
            this.rtsp_flags = rtsp_flags;
        }

        public void setRtsp_type(String rtsp_type) {
            this.rtsp_type = rtsp_type;
        }

        public void setSaturation(String saturation) {
            this.saturation = saturation;
        }

        public void setScreensaver_delay(String screensaver_delay) {
            this.screensaver_delay = screensaver_delay;
        }

        public void setSec_audio_lang(String sec_audio_lang) {
            this.sec_audio_lang = sec_audio_lang;
        }

        public void setSec_subtitle_lang(String sec_subtitle_lang) {
            this.sec_subtitle_lang = sec_subtitle_lang;
        }

        public void setSettings_password(String settings_password) {
            this.settings_password = settings_password;
        }

        public void setShow_after_loading(String show_after_loading) {
            this.show_after_loading = show_after_loading;
        }

        public void setShow_channel_logo_in_preview(String show_channel_logo_in_preview) {
            this.show_channel_logo_in_preview = show_channel_logo_in_preview;
        }

        public void setShow_purchased_filter(String show_purchased_filter) {
            this.show_purchased_filter = show_purchased_filter;
        }

        public void setShow_tv_channel_logo(String show_tv_channel_logo) {
            this.show_tv_channel_logo = show_tv_channel_logo;
        }

        public void setShow_tv_only_hd_filter_option(String show_tv_only_hd_filter_option) {
            this.show_tv_only_hd_filter_option = show_tv_only_hd_filter_option;
        }

        public void setShow_version_in_main_menu(String show_version_in_main_menu) {
            this.show_version_in_main_menu = show_version_in_main_menu;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public void setStandby_led_level(String standby_led_level) {
            this.standby_led_level = standby_led_level;
        }

        public void setStandby_on_hdmi_off(String standby_on_hdmi_off) {
            this.standby_on_hdmi_off = standby_on_hdmi_off;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStb_lang(String stb_lang) {
            this.stb_lang = stb_lang;
        }

        public void setStb_type(String stb_type) {
            this.stb_type = stb_type;
        }

        public void setStorage_name(String storage_name) {
            this.storage_name = storage_name;
        }

        public void setStore_auth_data_on_stb(boolean store_auth_data_on_stb) {
            this.store_auth_data_on_stb = store_auth_data_on_stb;
        }

        public void setStrict_stb_type_check(String strict_stb_type_check) {
            this.strict_stb_type_check = strict_stb_type_check;
        }

        public void setTariff_plan_id(String tariff_plan_id) {
            this.tariff_plan_id = tariff_plan_id;
        }

        public void setTest_download_url(String test_download_url) {
            this.test_download_url = test_download_url;
        }

        public void setTester(boolean tester) {
            this.tester = tester;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public void setTime_last_play_tv(String time_last_play_tv) {
            this.time_last_play_tv = time_last_play_tv;
        }

        public void setTime_last_play_video(String time_last_play_video) {
            this.time_last_play_video = time_last_play_video;
        }

        /**
         * Updates only timeslot. timeslot_ratio keeps its own value until setTimeslot_ratio is
         * called.
         */
        public void setTimeslot(double timeslot) {
            this.timeslot = timeslot;
        }

        /**
         * Stored independently of timeslot. Nothing recomputes or checks it.
         */
        public void setTimeslot_ratio(double timeslot_ratio) {
            this.timeslot_ratio = timeslot_ratio;
        }

        /**
         * Any int is accepted, including negatives, with no bounds check.
         */
        public void setTimezone_diff(int timezone_diff) {
            this.timezone_diff = timezone_diff;
        }

        public void setTs_action_on_exit(String ts_action_on_exit) {
            this.ts_action_on_exit = ts_action_on_exit;
        }

        public void setTs_buffer_use(String ts_buffer_use) {
            this.ts_buffer_use = ts_buffer_use;
        }

        public void setTs_delay(String ts_delay) {
            this.ts_delay = ts_delay;
        }

        public void setTs_enable_icon(String ts_enable_icon) {
            this.ts_enable_icon = ts_enable_icon;
        }

        public void setTs_enabled(String ts_enabled) {
            this.ts_enabled = ts_enabled;
        }

        public void setTs_max_length(String ts_max_length) {
            this.ts_max_length = ts_max_length;
        }

        public void setTs_path(String ts_path) {
            this.ts_path = ts_path;
        }

        public void setTv_archive_continued(String tv_archive_continued) {
            this.tv_archive_continued = tv_archive_continued;
        }

        public void setTv_channel_default_aspect(String tv_channel_default_aspect) {
            this.tv_channel_default_aspect = tv_channel_default_aspect;
        }

        public void setTv_playback_retry_limit(String tv_playback_retry_limit) {
            this.tv_playback_retry_limit = tv_playback_retry_limit;
        }

        public void setTv_quality(String tv_quality) {
            this.tv_quality = tv_quality;
        }

        public void setTv_quality_filter(String tv_quality_filter) {
            this.tv_quality_filter = tv_quality_filter;
        }

        public void setUpdate_url(String update_url) {
            this.update_url = update_url;
        }

        public void setUse_embedded_settings(String use_embedded_settings) {
            this.use_embedded_settings = use_embedded_settings;
        }

        public void setVerified(String verified) {
            this.verified = verified;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVideo_clock(String video_clock) {
            this.video_clock = video_clock;
        }

        public void setVideo_out(String video_out) {
            this.video_out = video_out;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public void setWatchdog_timeout(String watchdog_timeout) {
            this.watchdog_timeout = watchdog_timeout;
        }

        public void setWeb_proxy_exclude_list(String web_proxy_exclude_list) {
            this.web_proxy_exclude_list = web_proxy_exclude_list;
        }

        public void setWeb_proxy_host(String web_proxy_host) {
            this.web_proxy_host = web_proxy_host;
        }

        public void setWeb_proxy_pass(String web_proxy_pass) {
            this.web_proxy_pass = web_proxy_pass;
        }

        public void setWeb_proxy_port(String web_proxy_port) {
            this.web_proxy_port = web_proxy_port;
        }

        public void setWeb_proxy_user(String web_proxy_user) {
            this.web_proxy_user = web_proxy_user;
        }

        /**
         * Concatenates fields in its own fixed order, which differs from declaration order. String
         * values are wrapped in single quotes ('x', or 'null' when unset), while int, long,
         * double, boolean, List and Object values are not. For example, id "5" and last_itv_id 3
         * print as id='5' and last_itv_id=3. The output opens with the text Category{ instead of
         * the class name.
         */
        @Override
        public String toString() {
            // Values go in unescaped, so a value containing a quote, such as a'b, prints as
            // id='a'b' and the text cannot be split back into fields reliably. Fields such as
            // password, pass, parent_password, settings_password and web_proxy_pass appear in
            // plain text, so anything that logs this string records them.
            return "Category{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", sname='" + sname + '\'' +
                    ", pass='" + pass + '\'' +
                    ", parent_password='" + parent_password + '\'' +
                    ", bright='" + bright + '\'' +
                    ", contrast='" + contrast + '\'' +
                    ", saturation='" + saturation + '\'' +
                    ", aspect='" + aspect + '\'' +
                    ", video_out='" + video_out + '\'' +
                    ", volume='" + volume + '\'' +
                    ", playback_buffer_bytes='" + playback_buffer_bytes + '\'' +
                    ", playback_buffer_size='" + playback_buffer_size + '\'' +
                    ", audio_out='" + audio_out + '\'' +
                    ", mac='" + mac + '\'' +
                    ", ip='" + ip + '\'' +
                    ", ls='" + ls + '\'' +
                    ", version='" + version + '\'' +
                    ", lang='" + lang + '\'' +
                    ", locale='" + locale + '\'' +
                    ", city_id='" + city_id + '\'' +
                    ", status='" + status + '\'' +
                    ", hd='" + hd + '\'' +
                    ", main_notify='" + main_notify + '\'' +
                    ", fav_itv_on='" + fav_itv_on + '\'' +
                    ", now_playing_start='" + now_playing_start + '\'' +
                    ", now_playing_type='" + now_playing_type + '\'' +
                    ", now_playing_content='" + now_playing_content + '\'' +
                    ", additional_services_on='" + additional_services_on + '\'' +
                    ", time_last_play_tv='" + time_last_play_tv + '\'' +
                    ", time_last_play_video='" + time_last_play_video + '\'' +
                    ", operator_id='" + operator_id + '\'' +
                    ", storage_name='" + storage_name + '\'' +
                    ", hd_content='" + hd_content + '\'' +
                    ", image_version='" + image_version + '\'' +
                    ", last_change_status='" + last_change_status + '\'' +
                    ", last_start='" + last_start + '\'' +
                    ", last_active='" + last_active + '\'' +
                    ", keep_alive='" + keep_alive + '\'' +
                    ", screensaver_delay='" + screensaver_delay + '\'' +
                    ", phone='" + phone + '\'' +
                    ", tv_quality='" + tv_quality + '\'' +
                    ", fname='" + fname + '\'' +
                    ", login='" + login + '\'' +
                    ", password='" + password + '\'' +
                    ", stb_type='" + stb_type + '\'' +
                    ", num_banks='" + num_banks + '\'' +
                    ", tariff_plan_id='" + tariff_plan_id + '\'' +
                    ", comment=" + comment +
                    ", now_playing_link_id='" + now_playing_link_id + '\'' +
                    ", now_playing_streamer_id='" + now_playing_streamer_id + '\'' +
                    ", just_started='" + just_started + '\'' +
                    ", last_watchdog='" + last_watchdog + '\'' +
                    ", created='" + created + '\'' +
                    ", country='" + country + '\'' +
                    ", plasma_saving='" + plasma_saving + '\'' +
                    ", ts_enabled='" + ts_enabled + '\'' +
                    ", ts_enable_icon='" + ts_enable_icon + '\'' +
                    ", ts_path='" + ts_path + '\'' +
                    ", ts_max_length='" + ts_max_length + '\'' +
                    ", ts_buffer_use='" + ts_buffer_use + '\'' +
                    ", ts_action_on_exit='" + ts_action_on_exit + '\'' +
                    ", ts_delay='" + ts_delay + '\'' +
                    ", video_clock='" + video_clock + '\'' +
                    ", verified='" + verified + '\'' +
                    ", hdmi_event_reaction=" + hdmi_event_reaction +
                    ", pri_audio_lang='" + pri_audio_lang + '\'' +
                    ", sec_audio_lang='" + sec_audio_lang + '\'' +
                    ", pri_subtitle_lang='" + pri_subtitle_lang + '\'' +
                    ", sec_subtitle_lang='" + sec_subtitle_lang + '\'' +
                    ", show_after_loading='" + show_after_loading + '\'' +
                    ", play_in_preview_by_ok=" + play_in_preview_by_ok +
                    ", hw_version='" + hw_version + '\'' +
                    ", openweathermap_city_id='" + openweathermap_city_id + '\'' +
                    ", theme='" + theme + '\'' +
                    ", settings_password='" + settings_password + '\'' +
                    ", expire_billing_date='" + expire_billing_date + '\'' +
                    ", reseller_id=" + reseller_id +
                    ", account_balance='" + account_balance + '\'' +
                    ", client_type='" + client_type + '\'' +
                    ", hw_version_2='" + hw_version_2 + '\'' +
                    ", blocked='" + blocked + '\'' +
                    ", last_itv_id=" + last_itv_id +
                    ", rtsp_type='" + rtsp_type + '\'' +
                    ", rtsp_flags='" + rtsp_flags + '\'' +
                    ", stb_lang='" + stb_lang + '\'' +
                    ", display_menu_after_loading='" + display_menu_after_loading + '\'' +
                    ", record_max_length=" + record_max_length +
                    ", web_proxy_host='" + web_proxy_host + '\'' +
                    ", web_proxy_port='" + web_proxy_port + '\'' +
                    ", web_proxy_user='" + web_proxy_user + '\'' +
                    ", web_proxy_pass='" + web_proxy_pass + '\'' +
                    ", web_proxy_exclude_list='" + web_proxy_exclude_list + '\'' +
                    ", update_url='" + update_url + '\'' +
                    ", demo_video_url='" + demo_video_url + '\'' +
                    ", tv_quality_filter='" + tv_quality_filter + '\'' +
                    ", use_embedded_settings='" + use_embedded_settings + '\'' +
                    ", test_download_url='" + test_download_url + '\'' +
                    ", is_moderator=" + is_moderator +
                    ", watchdog_timeout='" + watchdog_timeout + '\'' +
                    ", timeslot_ratio=" + timeslot_ratio +
                    ", timeslot=" + timeslot +
                    ", kinopoisk_rating='" + kinopoisk_rating + '\'' +
                    ", enable_tariff_plans='" + enable_tariff_plans + '\'' +
                    ", enable_buffering_indication='" + enable_buffering_indication + '\'' +
                    ", default_timezone='" + default_timezone + '\'' +
                    ", default_locale='" + default_locale + '\'' +
                    ", strict_stb_type_check='" + strict_stb_type_check + '\'' +
                    ", cas_type=" + cas_type +
                    ", cas_params=" + cas_params +
                    ", cas_web_params=" + cas_web_params +
                    ", cas_hw_descrambling=" + cas_hw_descrambling +
                    ", cas_ini_file='" + cas_ini_file + '\'' +
                    ", logarithm_volume_control='" + logarithm_volume_control + '\'' +
                    ", allow_subscription_from_stb='" + allow_subscription_from_stb + '\'' +
                    ", deny_720p_gmode_on_mag200='" + deny_720p_gmode_on_mag200 + '\'' +
                    ", enable_arrow_keys_setpos='" + enable_arrow_keys_setpos + '\'' +
                    ", show_purchased_filter='" + show_purchased_filter + '\'' +
                    ", timezone_diff=" + timezone_diff +
                    ", enable_connection_problem_indication='" + enable_connection_problem_indication + '\'' +
                    ", invert_channel_switch_direction='" + invert_channel_switch_direction + '\'' +
                    ", play_in_preview_only_by_ok=" + play_in_preview_only_by_ok +
                    ", enable_stream_error_logging='" + enable_stream_error_logging + '\'' +
                    ", always_enabled_subtitles='" + always_enabled_subtitles + '\'' +
                    ", enable_service_button='" + enable_service_button + '\'' +
                    ", enable_setting_access_by_pass='" + enable_setting_access_by_pass + '\'' +
                    ", show_tv_channel_logo='" + show_tv_channel_logo + '\'' +
                    ", tv_archive_continued='" + tv_archive_continued + '\'' +
                    ", plasma_saving_timeout='" + plasma_saving_timeout + '\'' +
                    ", show_tv_only_hd_filter_option='" + show_tv_only_hd_filter_option + '\'' +
                    ", tv_playback_retry_limit='" + tv_playback_retry_limit + '\'' +
                    ", fading_tv_retry_timeout='" + fading_tv_retry_timeout + '\'' +
                    ", epg_update_time_range=" + epg_update_time_range +
                    ", store_auth_data_on_stb=" + store_auth_data_on_stb +
                    ", account_page_by_password='" + account_page_by_password + '\'' +
                    ", tester=" + tester +
                    ", show_channel_logo_in_preview='" + show_channel_logo_in_preview + '\'' +
                    ", enable_stream_losses_logging='" + enable_stream_losses_logging + '\'' +
                    ", external_payment_page_url='" + external_payment_page_url + '\'' +
                    ", max_local_recordings='" + max_local_recordings + '\'' +
                    ", tv_channel_default_aspect='" + tv_channel_default_aspect + '\'' +
                    ", default_led_level='" + default_led_level + '\'' +
                    ", standby_led_level='" + standby_led_level + '\'' +
                    ", show_version_in_main_menu='" + show_version_in_main_menu + '\'' +
                    ", check_ssl_certificate=" + check_ssl_certificate +
                    ", disable_youtube_for_mag200='" + disable_youtube_for_mag200 + '\'' +
                    ", hls_fast_start='" + hls_fast_start + '\'' +
                    ", auth_access=" + auth_access +
                    ", epg_data_block_period_for_stb='" + epg_data_block_period_for_stb + '\'' +
                    ", standby_on_hdmi_off='" + standby_on_hdmi_off + '\'' +
                    ", force_ch_link_check='" + force_ch_link_check + '\'' +
                    ", allowed_stb_types=" + allowed_stb_types +
                    ", allowed_stb_types_for_local_recording=" + allowed_stb_types_for_local_recording +
                    ", cas_additional_params=" + cas_additional_params +
                    ", expires=" + expires +
                    '}';
        }

        /**
         * Static, so it is created independently of any JsBean instance. It holds one Bb3Bean by
         * reference, which is null until setBb3 is called.
         */
        public static class StoragesBean {

            /**
             * Not copied on set or get. Changes made through a shared Bb3Bean show up here.
             */
            private Bb3Bean bb3;

            /**
             * Returns the stored instance or null. Chained reads such as getBb3().getId() need a
             * null check.
             */
            public Bb3Bean getBb3() {
                return bb3;
            }

            /**
             * Replaces the reference. Passing null clears it.
             */
            public void setBb3(Bb3Bean bb3) {
                this.bb3 = bb3;
            }

            /**
             * Delegates to Bb3Bean.toString through concatenation. With bb3 unset it prints
             * StoragesBean{bb3=null}.
             */
            @Override
            public String toString() {
                return "StoragesBean{" +
                        "bb3=" + bb3 +
                        '}';
            }

            /**
             * Static and self-contained. Its twenty fields are all String and all null on
             * construction, and like JsBean it stores and returns values unchanged with no
             * conversion.
             */
            public static class Bb3Bean {
                /**
                 * Starts null. Any text, numeric-looking or not, is kept as a String and is never
                 * parsed here.
                 */
                private String apache_port;
                private String archive_stream_server;
                private String external;
                private String fake_tv_archive;
                private String flussonic_dvr;
                private String for_moderator;
                private String for_records;
                private String for_simple_storage;
                private String id;
                private String max_online;
                private String nfs_home_path;
                private String not_for_mag100;
                private String status;
                private String storage_ip;
                private String storage_name;
                private String user_agent_filter;
                private String wowza_app;
                private String wowza_dvr;
                private String wowza_port;
                private String wowza_server;

                /**
                 * Getters in this type return the stored String or null, with no defaulting.
                 */
                public String getApache_port() {
                    return apache_port;
                }

                public String getArchive_stream_server() {
                    return archive_stream_server;
                }

                public String getExternal() {
                    return external;
                }

                public String getFake_tv_archive() {
                    return fake_tv_archive;
                }

                public String getFlussonic_dvr() {
                    return flussonic_dvr;
                }

                public String getFor_moderator() {
                    return for_moderator;
                }

                public String getFor_records() {
                    return for_records;
                }

                public String getFor_simple_storage() {
                    return for_simple_storage;
                }

                /**
                 * Independent of JsBean's own id field. The two are never synchronized.
                 */
                public String getId() {
                    return id;
                }

                public String getMax_online() {
                    return max_online;
                }

                public String getNfs_home_path() {
                    return nfs_home_path;
                }

                public String getNot_for_mag100() {
                    return not_for_mag100;
                }

                public String getStatus() {
                    return status;
                }

                public String getStorage_ip() {
                    return storage_ip;
                }

                public String getStorage_name() {
                    return storage_name;
                }

                public String getUser_agent_filter() {
                    return user_agent_filter;
                }

                public String getWowza_app() {
                    return wowza_app;
                }

                public String getWowza_dvr() {
                    return wowza_dvr;
                }

                public String getWowza_port() {
                    return wowza_port;
                }

                public String getWowza_server() {
                    return wowza_server;
                }

                /**
                 * Setters here accept any String, including null and empty, and the last call
                 * wins.
                 */
                public void setApache_port(String apache_port) {
                    this.apache_port = apache_port;
                }

                public void setArchive_stream_server(String archive_stream_server) {
                    this.archive_stream_server = archive_stream_server;
                }

                public void setExternal(String external) {
                    this.external = external;
                }

                public void setFake_tv_archive(String fake_tv_archive) {
                    this.fake_tv_archive = fake_tv_archive;
                }

                public void setFlussonic_dvr(String flussonic_dvr) {
                    this.flussonic_dvr = flussonic_dvr;
                }

                public void setFor_moderator(String for_moderator) {
                    this.for_moderator = for_moderator;
                }

                public void setFor_records(String for_records) {
                    this.for_records = for_records;
                }

                public void setFor_simple_storage(String for_simple_storage) {
                    this.for_simple_storage = for_simple_storage;
                }

                /**
                 * Overwrites only this object's id. Other beans that share no reference are
                 * unaffected.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                public void setMax_online(String max_online) {
                    this.max_online = max_online;
                }

                public void setNfs_home_path(String nfs_home_path) {
                    this.nfs_home_path = nfs_home_path;
                }

                public void setNot_for_mag100(String not_for_mag100) {
                    this.not_for_mag100 = not_for_mag100;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setStorage_ip(String storage_ip) {
                    this.storage_ip = storage_ip;
                }

                public void setStorage_name(String storage_name) {
                    this.storage_name = storage_name;
                }

                public void setUser_agent_filter(String user_agent_filter) {
                    this.user_agent_filter = user_agent_filter;
                }

                public void setWowza_app(String wowza_app) {
                    this.wowza_app = wowza_app;
                }

                public void setWowza_dvr(String wowza_dvr) {
                    this.wowza_dvr = wowza_dvr;
                }

                public void setWowza_port(String wowza_port) {
                    this.wowza_port = wowza_port;
                }

                public void setWowza_server(String wowza_server) {
                    this.wowza_server = wowza_server;
                }

                /**
                 * Prints all twenty fields quoted, starting with id. A fresh instance gives
                 * Bb3Bean{id='null', storage_name='null', ...}, and values are inserted unescaped,
                 * as in JsBean.toString.
                 */
                @Override
                public String toString() {
                    return "Bb3Bean{" +
                            "id='" + id + '\'' +
                            ", storage_name='" + storage_name + '\'' +
                            ", storage_ip='" + storage_ip + '\'' +
                            ", nfs_home_path='" + nfs_home_path + '\'' +
                            ", max_online='" + max_online + '\'' +
                            ", status='" + status + '\'' +
                            ", for_moderator='" + for_moderator + '\'' +
                            ", for_records='" + for_records + '\'' +
                            ", for_simple_storage='" + for_simple_storage + '\'' +
                            ", external='" + external + '\'' +
                            ", wowza_server='" + wowza_server + '\'' +
                            ", archive_stream_server='" + archive_stream_server + '\'' +
                            ", not_for_mag100='" + not_for_mag100 + '\'' +
                            ", fake_tv_archive='" + fake_tv_archive + '\'' +
                            ", apache_port='" + apache_port + '\'' +
                            ", user_agent_filter='" + user_agent_filter + '\'' +
                            ", flussonic_dvr='" + flussonic_dvr + '\'' +
                            ", wowza_app='" + wowza_app + '\'' +
                            ", wowza_port='" + wowza_port + '\'' +
                            ", wowza_dvr='" + wowza_dvr + '\'' +
                            '}';
                }
            }
        }
    }
}
