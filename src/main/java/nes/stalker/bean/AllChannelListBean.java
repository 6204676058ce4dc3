/*
 * Holds a nested tree of plain mutable data: an outer object with a text string and an
 * Informations block, which holds four int counters and a list of DataBean entries, each of which
 * holds its own list of CmdsBean entries. No method computes or validates anything. Every setter
 * stores its argument as given, and every getter returns the stored value or reference. The
 * toString methods chain downward, so printing the outer object renders the whole tree, with each
 * nested object and list formatted through its own toString.
 */
package nes.stalker.bean;

import java.util.List;

/**
 * Top of the tree. Both fields start null, so a freshly constructed instance prints as
 * AllChannelListBean{js=null, text='null'} until its setters are called.
 */
public class AllChannelListBean {
    private static final String TAG = AllChannelListBean.class.getSimpleName();

    /**
     * Stays null until setJs is called, so a caller that walks into getJs().getData() must check
     * it first or get a NullPointerException.
     */
    private Informations js;
    private String text;

    /**
     * Returns the same Informations instance that was stored, so changes made through it show up
     * in this object and in its toString output.
     */
    public Informations getJs() {
        return js;
    }

    /**
     * Accepts null, which returns js to the state of a newly constructed object.
     */
    public void setJs(Informations js) {
        this.js = js;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Concatenation calls js.toString() when js is non-null and inserts the word null otherwise,
     * so this method does not throw on unset fields. text is wrapped in single quotes and js is
     * not, which keeps a null String ('null') distinct from a null object (null) in the output.
     */
    @Override
    public String toString() {
        return "AllChannelListBean{" +
                "js=" + js +
                ", text='" + text + '\'' +
                '}';
    }

    /**
     * Groups four int counters with a list of entries. The counters default to 0, and no method
     * ties them together: total_items can be 250 while data holds 10 entries, none at all, or is
     * null.
     */
    public static class Informations {
        /**
         * Counters are stored exactly as set. Negative values, zero, or a cur_page larger than
         * anything total_items implies are all accepted, because the setters do no range checks.
         */
        private int total_items;
        private int max_page_items;
        private int selected_item;
        private int cur_page;
        /**
         * Holds the list reference passed to setData, not a copy, so later adds or removes on the
         * caller's list change what getData returns. It is null until set.
         */
        private List<DataBean> data;

        public int getTotal_items() {
            return total_items;
        }

        public void setTotal_items(int total_items) {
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
         * Hands out the stored list itself, so callers iterating over it have to handle null
         * because the field has no initial value.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Accepts null or an empty list, and toString tells them apart: an empty list prints as
         * data=[] while null prints as data=null.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Ints print bare, and data prints through the list's own toString. For standard
         * implementations such as ArrayList, that shows each DataBean through its toString inside
         * square brackets. With two entries, the output contains both full DataBean renderings and
         * their nested cmds, so a single log line can grow very long.
         */
        @Override
        public String toString() {
            return "Informations{" +
                    "total_items=" + total_items +
                    ", max_page_items=" + max_page_items +
                    ", selected_item=" + selected_item +
                    ", cur_page=" + cur_page +
                    ", data=" + data +
                    '}';
        }

        /**
         * One entry with a wide set of fields, mostly Strings even where values look numeric or
         * flag-like. Only use_http_tmp_link, wowza_tmp_link, lock, fav, archive, open, pvr and
         * use_load_balancing are ints, and those read as 0 rather than null when never set.
         */
        public static class DataBean {
            /**
             * number is kept as a String, so ordering or arithmetic on it needs parsing first.
             * Compared as Strings, "10" sorts before "9" because '1' precedes '9'.
             */
            private String id;
            private String name;
            private String number;
            private String censored;
            /**
             * cmd and cmd_1 through cmd_3 are four independent String fields. Nothing here copies
             * one into another or picks between them, and the cmds list further down is separate
             * from all four.
             */
            private String cmd;
            private String cost;
            private String count;
            private String status;
            private String tv_genre_id;
            private String base_ch;
            private String hd;
            private String xmltv_id;
            private String service_id;
            private String bonus_ch;
            private String volume_correction;
            /**
             * This is an int, while the same-named field in CmdsBean is a String. Moving a value
             * between the two needs explicit conversion such as Integer.parseInt, which throws
             * NumberFormatException on non-numeric text or null.
             */
            private int use_http_tmp_link;
            private String mc_cmd;
            private String enable_tv_archive;
            private int wowza_tmp_link;
            private String wowza_dvr;
            private String monitoring_status;
            /**
             * Typed as Object, so it can hold a value of any type or null. Callers must check its
             * runtime type before casting, and toString prints it through its own toString without
             * quotes.
             */
            private Object monitoring_status_updated;
            private String enable_monitoring;
            private String enable_wowza_load_balancing;
            private String cmd_1;
            private String cmd_2;
            private String cmd_3;
            private String logo;
            private String correct_time;
            private String allow_pvr;
            private String allow_local_pvr;
            private String modified;
            private String allow_local_timeshift;
            private String nginx_secure_link;
            private String tv_archive_duration;
            private String flussonic_dvr;
            /**
             * locked is a String and lock is an int. They are separate fields with no code keeping
             * them in agreement, so setting one leaves the other unchanged.
             */
            private String locked;
            private int lock;
            private int fav;
            private int archive;
            private String genres_str;
            private int open;
            private int pvr;
            private String cur_playing;
            private int use_load_balancing;
            /**
             * The wildcard element type means elements can be read only as Object. Apart from
             * null, nothing can be added through this reference, and setEpg accepts a list of any
             * element type.
             */
            private List<?> epg;
            /**
             * Stored by reference, like data in Informations, and null until setCmds is called.
             */
            private List<CmdsBean> cmds;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getCensored() {
                return censored;
            }

            public void setCensored(String censored) {
                this.censored = censored;
            }

            public String getCmd() {
                return cmd;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTv_genre_id() {
                return tv_genre_id;
            }

            public void setTv_genre_id(String tv_genre_id) {
                this.tv_genre_id = tv_genre_id;
            }

            public String getBase_ch() {
                return base_ch;
            }

            public void setBase_ch(String base_ch) {
                this.base_ch = base_ch;
            }

            public String getHd() {
                return hd;
            }

            public void setHd(String hd) {
                this.hd = hd;
            }

            public String getXmltv_id() {
                return xmltv_id;
            }

            public void setXmltv_id(String xmltv_id) {
                this.xmltv_id = xmltv_id;
            }

            public String getService_id() {
                return service_id;
            }

            public void setService_id(String service_id) {
                this.service_id = service_id;
            }

            public String getBonus_ch() {
                return bonus_ch;
            }

            public void setBonus_ch(String bonus_ch) {
                this.bonus_ch = bonus_ch;
            }

            public String getVolume_correction() {
                return volume_correction;
            }

            public void setVolume_correction(String volume_correction) {
                this.volume_correction = volume_correction;
            }

            public int getUse_http_tmp_link() {
                return use_http_tmp_link;
            }

            public void setUse_http_tmp_link(int use_http_tmp_link) {
                this.use_http_tmp_link = use_http_tmp_link;
            }

            public String getMc_cmd() {
                return mc_cmd;
            }

            public void setMc_cmd(String mc_cmd) {
                this.mc_cmd = mc_cmd;
            }

            public String getEnable_tv_archive() {
                return enable_tv_archive;
            }

            public void setEnable_tv_archive(String enable_tv_archive) {
                this.enable_tv_archive = enable_tv_archive;
            }

            public int getWowza_tmp_link() {
                return wowza_tmp_link;
            }

            public void setWowza_tmp_link(int wowza_tmp_link) {
                this.wowza_tmp_link = wowza_tmp_link;
            }

            public String getWowza_dvr() {
                return wowza_dvr;
            }

            public void setWowza_dvr(String wowza_dvr) {
                this.wowza_dvr = wowza_dvr;
            }

            public String getMonitoring_status() {
                return monitoring_status;
            }

            public void setMonitoring_status(String monitoring_status) {
                this.monitoring_status = monitoring_status;
            }

            public Object getMonitoring_status_updated() {
                return monitoring_status_updated;
            }

            /**
             * Accepts any object, including null, with no type check, so mismatches show up only
             * when a reader casts the returned value.
             */
            public void setMonitoring_status_updated(Object monitoring_status_updated) {
                this.monitoring_status_updated = monitoring_status_updated;
            }

            public String getEnable_monitoring() {
                return enable_monitoring;
            }

            public void setEnable_monitoring(String enable_monitoring) {
                this.enable_monitoring = enable_monitoring;
            }

            public String getEnable_wowza_load_balancing() {
                return enable_wowza_load_balancing;
            }

            public void setEnable_wowza_load_balancing(String enable_wowza_load_balancing) {
                this.enable_wowza_load_balancing = enable_wowza_load_balancing;
            }

            public String getCmd_1() {
                return cmd_1;
            }

            public void setCmd_1(String cmd_1) {
                this.cmd_1 = cmd_1;
            }

            public String getCmd_2() {
                return cmd_2;
            }

            public void setCmd_2(String cmd_2) {
                this.cmd_2 = cmd_2;
            }

            public String getCmd_3() {
                return cmd_3;
            }

            public void setCmd_3(String cmd_3) {
                this.cmd_3 = cmd_3;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getCorrect_time() {
                return correct_time;
            }

            public void setCorrect_time(String correct_time) {
                this.correct_time = correct_time;
            }

            public String getAllow_pvr() {
                return allow_pvr;
            }

            public void setAllow_pvr(String allow_pvr) {
                this.allow_pvr = allow_pvr;
            }

            public String getAllow_local_pvr() {
                return allow_local_pvr;
            }

            public void setAllow_local_pvr(String allow_local_pvr) {
                this.allow_local_pvr = allow_local_pvr;
            }

            public String getModified() {
                return modified;
            }

            public void setModified(String modified) {
                this.modified = modified;
            }

            public String getAllow_local_timeshift() {
                return allow_local_timeshift;
            }

            public void setAllow_local_timeshift(String allow_local_timeshift) {
                this.allow_local_timeshift = allow_local_timeshift;
            }

            public String getNginx_secure_link() {
                return nginx_secure_link;
            }

            public void setNginx_secure_link(String nginx_secure_link) {
                this.nginx_secure_link = nginx_secure_link;
            }

            public String getTv_archive_duration() {
                return tv_archive_duration;
            }

            public void setTv_archive_duration(String tv_archive_duration) {
                this.tv_archive_duration = tv_archive_duration;
            }

            public String getFlussonic_dvr() {
                return flussonic_dvr;
            }

            public void setFlussonic_dvr(String flussonic_dvr) {
                this.flussonic_dvr = flussonic_dvr;
            }

            public String getLocked() {
                return locked;
            }

            public void setLocked(String locked) {
                this.locked = locked;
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

            public int getArchive() {
                return archive;
            }

            public void setArchive(int archive) {
                this.archive = archive;
            }

            public String getGenres_str() {
                return genres_str;
            }

            public void setGenres_str(String genres_str) {
                this.genres_str = genres_str;
            }

            public int getOpen() {
                return open;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            public int getPvr() {
                return pvr;
            }

            public void setPvr(int pvr) {
                this.pvr = pvr;
            }

            public String getCur_playing() {
                return cur_playing;
            }

            public void setCur_playing(String cur_playing) {
                this.cur_playing = cur_playing;
            }

            public int getUse_load_balancing() {
                return use_load_balancing;
            }

            public void setUse_load_balancing(int use_load_balancing) {
                this.use_load_balancing = use_load_balancing;
            }

            /**
             * Returns the same wildcard list, so each element needs an instanceof check and a cast
             * before type-specific use.
             */
            public List<?> getEpg() {
                return epg;
            }

            public void setEpg(List<?> epg) {
                this.epg = epg;
            }

            public List<CmdsBean> getCmds() {
                return cmds;
            }

            /**
             * Keeps the caller's list rather than a copy, so entries added to it afterwards also
             * appear here and in toString.
             */
            public void setCmds(List<CmdsBean> cmds) {
                this.cmds = cmds;
            }

            /**
             * Every String field is wrapped in single quotes, while every int, the Object field
             * and both lists print bare. An entry with nothing set therefore shows id='null' but
             * lock=0 and cmds=null. The labels are literal text, so after renaming or adding a
             * field this method must be edited by hand, or the output keeps the old name or leaves
             * the new field out.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", number='" + number + '\'' +
                        ", censored='" + censored + '\'' +
                        ", cmd='" + cmd + '\'' +
                        ", cost='" + cost + '\'' +
                        ", count='" + count + '\'' +
                        ", status='" + status + '\'' +
                        ", tv_genre_id='" + tv_genre_id + '\'' +
                        ", base_ch='" + base_ch + '\'' +
                        ", hd='" + hd + '\'' +
                        ", xmltv_id='" + xmltv_id + '\'' +
                        ", service_id='" + service_id + '\'' +
                        ", bonus_ch='" + bonus_ch + '\'' +
                        ", volume_correction='" + volume_correction + '\'' +
                        ", use_http_tmp_link=" + use_http_tmp_link +
                        ", mc_cmd='" + mc_cmd + '\'' +
                        ", enable_tv_archive='" + enable_tv_archive + '\'' +
                        ", wowza_tmp_link=" + wowza_tmp_link +
                        ", wowza_dvr='" + wowza_dvr + '\'' +
                        ", monitoring_status='" + monitoring_status + '\'' +
                        ", monitoring_status_updated=" + monitoring_status_updated +
                        ", enable_monitoring='" + enable_monitoring + '\'' +
                        ", enable_wowza_load_balancing='" + enable_wowza_load_balancing + '\'' +
                        ", cmd_1='" + cmd_1 + '\'' +
                        ", cmd_2='" + cmd_2 + '\'' +
                        ", cmd_3='" + cmd_3 + '\'' +
                        ", logo='" + logo + '\'' +
                        ", correct_time='" + correct_time + '\'' +
                        ", allow_pvr='" + allow_pvr + '\'' +
                        ", allow_local_pvr='" + allow_local_pvr + '\'' +
                        ", modified='" + modified + '\'' +
                        ", allow_local_timeshift='" + allow_local_timeshift + '\'' +
                        ", nginx_secure_link='" + nginx_secure_link + '\'' +
                        ", tv_archive_duration='" + tv_archive_duration + '\'' +
                        ", flussonic_dvr='" + flussonic_dvr + '\'' +
                        ", locked='" + locked + '\'' +
                        ", lock=" + lock +
                        ", fav=" + fav +
                        ", archive=" + archive +
                        ", genres_str='" + genres_str + '\'' +
                        ", open=" + open +
                        ", pvr=" + pvr +
                        ", cur_playing='" + cur_playing + '\'' +
                        ", use_load_balancing=" + use_load_balancing +
                        ", epg=" + epg +
                        ", cmds=" + cmds +
                        '}';
            }

            /**
             * Sub-entry held in a DataBean's cmds list. All fourteen fields are Strings that start
             * null, including use_http_tmp_link, wowza_tmp_link and use_load_balancing, which are
             * ints on DataBean.
             */
            public static class CmdsBean {

                private String id;
                /**
                 * ch_id is a plain String. No code here checks that it matches the id of the
                 * DataBean whose cmds list contains this entry.
                 */
                private String ch_id;
                /**
                 * priority is text, so sorting entries by it with String comparison places "10"
                 * before "2". Numeric order requires parsing each value first.
                 */
                private String priority;
                private String url;
                private String status;
                private String use_http_tmp_link;
                private String wowza_tmp_link;
                private String user_agent_filter;
                private String use_load_balancing;
                private String changed;
                private String enable_monitoring;
                private String enable_balancer_monitoring;
                private String nginx_secure_link;
                private String flussonic_tmp_link;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCh_id() {
                    return ch_id;
                }

                public void setCh_id(String ch_id) {
                    this.ch_id = ch_id;
                }

                public String getPriority() {
                    return priority;
                }

                public void setPriority(String priority) {
                    this.priority = priority;
                }

                /**
                 * Returns the stored String unchanged, with no trimming or format check, and it
                 * may be null.
                 */
                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getUse_http_tmp_link() {
                    return use_http_tmp_link;
                }

                public void setUse_http_tmp_link(String use_http_tmp_link) {
                    this.use_http_tmp_link = use_http_tmp_link;
                }

                public String getWowza_tmp_link() {
                    return wowza_tmp_link;
                }

                public void setWowza_tmp_link(String wowza_tmp_link) {
                    this.wowza_tmp_link = wowza_tmp_link;
                }

                public String getUser_agent_filter() {
                    return user_agent_filter;
                }

                public void setUser_agent_filter(String user_agent_filter) {
                    this.user_agent_filter = user_agent_filter;
                }

                public String getUse_load_balancing() {
                    return use_load_balancing;
                }

                public void setUse_load_balancing(String use_load_balancing) {
                    this.use_load_balancing = use_load_balancing;
                }

                public String getChanged() {
                    return changed;
                }

                public void setChanged(String changed) {
                    this.changed = changed;
                }

                public String getEnable_monitoring() {
                    return enable_monitoring;
                }

                public void setEnable_monitoring(String enable_monitoring) {
                    this.enable_monitoring = enable_monitoring;
                }

                public String getEnable_balancer_monitoring() {
                    return enable_balancer_monitoring;
                }

                public void setEnable_balancer_monitoring(String enable_balancer_monitoring) {
                    this.enable_balancer_monitoring = enable_balancer_monitoring;
                }

                public String getNginx_secure_link() {
                    return nginx_secure_link;
                }

                public void setNginx_secure_link(String nginx_secure_link) {
                    this.nginx_secure_link = nginx_secure_link;
                }

                public String getFlussonic_tmp_link() {
                    return flussonic_tmp_link;
                }

                public void setFlussonic_tmp_link(String flussonic_tmp_link) {
                    this.flussonic_tmp_link = flussonic_tmp_link;
                }

                /**
                 * Every field is quoted because all are Strings, so an unset url prints as
                 * url='null'. When the owning DataBean is printed, this output appears inside its
                 * cmds=[...] section.
                 */
                @Override
                public String toString() {
                    return "CmdsBean{" +
                            "id='" + id + '\'' +
                            ", ch_id='" + ch_id + '\'' +
                            ", priority='" + priority + '\'' +
                            ", url='" + url + '\'' +
                            ", status='" + status + '\'' +
                            ", use_http_tmp_link='" + use_http_tmp_link + '\'' +
                            ", wowza_tmp_link='" + wowza_tmp_link + '\'' +
                            ", user_agent_filter='" + user_agent_filter + '\'' +
                            ", use_load_balancing='" + use_load_balancing + '\'' +
                            ", changed='" + changed + '\'' +
                            ", enable_monitoring='" + enable_monitoring + '\'' +
                            ", enable_balancer_monitoring='" + enable_balancer_monitoring + '\'' +
                            ", nginx_secure_link='" + nginx_secure_link + '\'' +
                            ", flussonic_tmp_link='" + flussonic_tmp_link + '\'' +
                            '}';
                }
            }
        }
    }
}
