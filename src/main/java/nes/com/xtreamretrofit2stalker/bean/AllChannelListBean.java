/*
 * Holds one page of a channel list in three nested levels. The outer bean keeps a text string and
 * an Informations block. Informations keeps paging counters and a list of DataBean entries, and
 * each DataBean keeps one channel's settings plus its own list of CmdsBean entries. Nothing is
 * computed: every member is a plain field with a getter and setter. The toString methods call down
 * through the levels, so printing the outer bean prints every channel and every command it holds.
 * Lists are stored and returned as the same references the caller passed in, not copies.
 */
package nes.com.xtreamretrofit2stalker.bean;

import java.util.List;

public class AllChannelListBean {


    private static final String TAG = AllChannelListBean.class.getSimpleName();
    /**
     * Null until setJs is called. toString then prints js=null rather than failing, because string
     * concatenation turns a null reference into the text null.
     */
    private Informations js;
    /**
     * Kept beside js and independent of it; nothing here checks that it agrees with the channel
     * data.
     */
    private String text;

    /**
     * Returns the stored Informations object itself, so changes made through the returned object
     * show up in this bean.
     */
    public Informations getJs() {
        return js;
    }

    public String getText() {
        return text;
    }

    public void setJs(Informations js) {
        this.js = js;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Concatenating js calls Informations.toString, which prints the counters and the whole
        // data list. The result therefore grows with the number of channels and commands held.
        return "AllChannelListBean{" +
                "js=" + js +
                ", text='" + text + '\'' +
                '}';
    }

    /**
     * The paging block for the list: four int counters and the entries of the current page. The
     * ints start at 0 and the list at null until set, so an unset list prints as data=null while
     * an empty one prints as data=[].
     */
    public static class Informations {

        /**
         * No setter checks ranges. For example, cur_page may be 0, negative or past the pages that
         * total_items implies, and selected_item may point beyond data, so any bounds check lies
         * with the caller.
         */
        private int total_items;
        /**
         * Nothing uses this value to size or cut data; a list longer than max_page_items is stored
         * in full.
         */
        private int max_page_items;
        private int selected_item;
        private int cur_page;
        /**
         * The entries of the page, kept as the caller's own list. getData and setData pass that
         * same reference, so edits made through either side are shared.
         */
        private List<DataBean> data;

        public int getCur_page() {
            return cur_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public int getMax_page_items() {
            return max_page_items;
        }

        public int getSelected_item() {
            return selected_item;
        }

        public int getTotal_items() {
            return total_items;
        }

        /**
         * Stores the value as is. It does not reload or trim data, so the counters and the list
         * can disagree if only one of them is changed.
         */
        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        /**
         * Setting a new list leaves total_items and the other counters untouched, because
         * total_items is not derived from data.size(). A page of 14 entries can sit beside
         * total_items of 0 until setTotal_items is called too.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setMax_page_items(int max_page_items) {
            this.max_page_items = max_page_items;
        }

        public void setSelected_item(int selected_item) {
            this.selected_item = selected_item;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        @Override
        public String toString() {
            // For example, with total_items 3, max_page_items 14, selected_item 0, cur_page 1 and
            // no list set, this returns Informations{total_items=3, max_page_items=14,
            // selected_item=0, cur_page=1, data=null}.
            return "Informations{" +
                    "total_items=" + total_items +
                    ", max_page_items=" + max_page_items +
                    ", selected_item=" + selected_item +
                    ", cur_page=" + cur_page +
                    ", data=" + data +
                    '}';
        }

        /**
         * One channel entry. Most fields are strings, defaulting to null; eight fields, among them
         * lock, fav, archive, open and pvr, are ints that default to 0. One field is a plain
         * Object and two are lists. Changing a field's type changes what its setter accepts and
         * how toString prints it.
         */
        public static class DataBean {

            /**
             * id and number are text, so comparing two entries by them orders "10" before "9"
             * unless the caller parses them into numbers first.
             */
            private String id;
            private String name;
            private String number;
            private String censored;
            /**
             * cmd, cmd_1, cmd_2, cmd_3 and mc_cmd are independent strings. Nothing in the bean
             * ties them to one another or to the entries of cmds.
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
             * Declared as an int here, while CmdsBean declares a field of the same name as a
             * String. The two are separate fields and nothing copies one into the other.
             */
            private int use_http_tmp_link;
            private String mc_cmd;
            private String enable_tv_archive;
            private int wowza_tmp_link;
            private String wowza_dvr;
            private String monitoring_status;
            /**
             * Declared as Object, so it accepts a value of any type. toString prints it without
             * quotes through its own toString, or as null.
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
             * locked is a String and lock, below it, an int. They are separate fields and no link
             * is kept between them.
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
             * The element type is left open as List<?>, so entries can be read only as Object, and
             * nothing but null can be added through this reference. toString prints each element
             * with that element's own toString.
             */
            private List<?> epg;
            /**
             * The command entries for this channel, stored and returned as the same list
             * reference. An unset list prints as cmds=null.
             */
            private List<CmdsBean> cmds;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public String getCensored() {
                return censored;
            }

            public String getCmd() {
                return cmd;
            }

            public String getCost() {
                return cost;
            }

            public String getCount() {
                return count;
            }

            public String getStatus() {
                return status;
            }

            public String getTv_genre_id() {
                return tv_genre_id;
            }

            public String getBase_ch() {
                return base_ch;
            }

            public String getHd() {
                return hd;
            }

            public String getXmltv_id() {
                return xmltv_id;
            }

            public String getService_id() {
                return service_id;
            }

            public String getBonus_ch() {
                return bonus_ch;
            }

            public String getVolume_correction() {
                return volume_correction;
            }

            public int getUse_http_tmp_link() {
                return use_http_tmp_link;
            }

            public String getMc_cmd() {
                return mc_cmd;
            }

            public String getEnable_tv_archive() {
                return enable_tv_archive;
            }

            public int getWowza_tmp_link() {
                return wowza_tmp_link;
            }

            public String getWowza_dvr() {
                return wowza_dvr;
            }

            public String getMonitoring_status() {
                return monitoring_status;
            }

            /**
             * Callers must cast or inspect the returned Object. Its runtime type is whatever
             * setMonitoring_status_updated last received, or null.
             */
            public Object getMonitoring_status_updated() {
                return monitoring_status_updated;
            }

            public String getEnable_monitoring() {
                return enable_monitoring;
            }

            public String getEnable_wowza_load_balancing() {
                return enable_wowza_load_balancing;
            }

            public String getCmd_1() {
                return cmd_1;
            }

            public String getCmd_2() {
                return cmd_2;
            }

            public String getCmd_3() {
                return cmd_3;
            }

            public String getLogo() {
                return logo;
            }

            public String getCorrect_time() {
                return correct_time;
            }

            public String getAllow_pvr() {
                return allow_pvr;
            }

            public String getAllow_local_pvr() {
                return allow_local_pvr;
            }

            public String getModified() {
                return modified;
            }

            public String getAllow_local_timeshift() {
                return allow_local_timeshift;
            }

            public String getNginx_secure_link() {
                return nginx_secure_link;
            }

            public String getTv_archive_duration() {
                return tv_archive_duration;
            }

            public String getFlussonic_dvr() {
                return flussonic_dvr;
            }

            public String getLocked() {
                return locked;
            }

            public int getLock() {
                return lock;
            }

            public int getFav() {
                return fav;
            }

            public int getArchive() {
                return archive;
            }

            public String getGenres_str() {
                return genres_str;
            }

            public int getOpen() {
                return open;
            }

            public int getPvr() {
                return pvr;
            }

            public String getCur_playing() {
                return cur_playing;
            }

            public int getUse_load_balancing() {
                return use_load_balancing;
            }

            /**
             * Returns List<?>, so callers see elements as Object and cannot add typed entries
             * through it.
             */
            public List<?> getEpg() {
                return epg;
            }

            /**
             * The caller gets the live list; adding or removing commands through it changes this
             * entry.
             */
            public List<CmdsBean> getCmds() {
                return cmds;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setCensored(String censored) {
                this.censored = censored;
            }

            /**
             * Replaces cmd only; cmds and the numbered cmd strings keep their values.
             */
            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTv_genre_id(String tv_genre_id) {
                this.tv_genre_id = tv_genre_id;
            }

            public void setBase_ch(String base_ch) {
                this.base_ch = base_ch;
            }

            public void setHd(String hd) {
                this.hd = hd;
            }

            public void setXmltv_id(String xmltv_id) {
                this.xmltv_id = xmltv_id;
            }

            public void setService_id(String service_id) {
                this.service_id = service_id;
            }

            public void setBonus_ch(String bonus_ch) {
                this.bonus_ch = bonus_ch;
            }

            public void setVolume_correction(String volume_correction) {
                this.volume_correction = volume_correction;
            }

            public void setUse_http_tmp_link(int use_http_tmp_link) {
                this.use_http_tmp_link = use_http_tmp_link;
            }

            public void setMc_cmd(String mc_cmd) {
                this.mc_cmd = mc_cmd;
            }

            public void setEnable_tv_archive(String enable_tv_archive) {
                this.enable_tv_archive = enable_tv_archive;
            }

            public void setWowza_tmp_link(int wowza_tmp_link) {
                this.wowza_tmp_link = wowza_tmp_link;
            }

            public void setWowza_dvr(String wowza_dvr) {
                this.wowza_dvr = wowza_dvr;
            }

            public void setMonitoring_status(String monitoring_status) {
                this.monitoring_status = monitoring_status;
            }

            /**
             * Accepts any object, including null, with no check of its type.
             */
            public void setMonitoring_status_updated(Object monitoring_status_updated) {
                this.monitoring_status_updated = monitoring_status_updated;
            }

            public void setEnable_monitoring(String enable_monitoring) {
                this.enable_monitoring = enable_monitoring;
            }

            public void setEnable_wowza_load_balancing(String enable_wowza_load_balancing) {
                this.enable_wowza_load_balancing = enable_wowza_load_balancing;
            }

            public void setCmd_1(String cmd_1) {
                this.cmd_1 = cmd_1;
            }

            public void setCmd_2(String cmd_2) {
                this.cmd_2 = cmd_2;
            }

            public void setCmd_3(String cmd_3) {
                this.cmd_3 = cmd_3;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setCorrect_time(String correct_time) {
                this.correct_time = correct_time;
            }

            public void setAllow_pvr(String allow_pvr) {
                this.allow_pvr = allow_pvr;
            }

            public void setAllow_local_pvr(String allow_local_pvr) {
                this.allow_local_pvr = allow_local_pvr;
            }

            public void setModified(String modified) {
                this.modified = modified;
            }

            public void setAllow_local_timeshift(String allow_local_timeshift) {
                this.allow_local_timeshift = allow_local_timeshift;
            }

            public void setNginx_secure_link(String nginx_secure_link) {
                this.nginx_secure_link = nginx_secure_link;
            }

            public void setTv_archive_duration(String tv_archive_duration) {
                this.tv_archive_duration = tv_archive_duration;
            }

            public void setFlussonic_dvr(String flussonic_dvr) {
                this.flussonic_dvr = flussonic_dvr;
            }

            public void setLocked(String locked) {
                this.locked = locked;
            }

            public void setLock(int lock) {
                this.lock = lock;
            }

            public void setFav(int fav) {
                this.fav = fav;
            }

            public void setArchive(int archive) {
                this.archive = archive;
            }

            public void setGenres_str(String genres_str) {
                this.genres_str = genres_str;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            public void setPvr(int pvr) {
                this.pvr = pvr;
            }

            public void setCur_playing(String cur_playing) {
                this.cur_playing = cur_playing;
            }

            public void setUse_load_balancing(int use_load_balancing) {
                this.use_load_balancing = use_load_balancing;
            }

            /**
             * Takes a list of any element type and keeps the reference as given.
             */
            public void setEpg(List<?> epg) {
                this.epg = epg;
            }

            /**
             * Keeps the given list, not a copy; a later change to that list by the caller shows
             * through getCmds.
             */
            public void setCmds(List<CmdsBean> cmds) {
                this.cmds = cmds;
            }

            @Override
            public String toString() {
                // Prints every field in declaration order. String fields appear quoted, so a null
                // name shows as name='null' and an empty one as name=''. The int, Object and list
                // fields appear bare, and the cmds part expands into a CmdsBean{...} block for
                // each command.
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
             * One command entry of a channel. All fourteen fields are strings that default to
             * null, including use_http_tmp_link and use_load_balancing, which DataBean holds as
             * ints. ch_id is plain text, and nothing here checks that it matches the owning
             * DataBean's id.
             */
            public static class CmdsBean {

                private String id;
                private String ch_id;
                /**
                 * Kept as a String, so sorting entries by it compares text: "10" sorts before "9"
                 * unless the caller parses it first.
                 */
                private String priority;
                /**
                 * Stored exactly as set; no parsing, trimming or validation happens here.
                 */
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

                public String getCh_id() {
                    return ch_id;
                }

                public String getPriority() {
                    return priority;
                }

                public String getUrl() {
                    return url;
                }

                public String getStatus() {
                    return status;
                }

                public String getUse_http_tmp_link() {
                    return use_http_tmp_link;
                }

                public String getWowza_tmp_link() {
                    return wowza_tmp_link;
                }

                public String getUser_agent_filter() {
                    return user_agent_filter;
                }

                public String getUse_load_balancing() {
                    return use_load_balancing;
                }

                public String getChanged() {
                    return changed;
                }

                public String getEnable_monitoring() {
                    return enable_monitoring;
                }

                public String getEnable_balancer_monitoring() {
                    return enable_balancer_monitoring;
                }

                public String getNginx_secure_link() {
                    return nginx_secure_link;
                }

                public String getFlussonic_tmp_link() {
                    return flussonic_tmp_link;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setCh_id(String ch_id) {
                    this.ch_id = ch_id;
                }

                public void setPriority(String priority) {
                    this.priority = priority;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setUse_http_tmp_link(String use_http_tmp_link) {
                    this.use_http_tmp_link = use_http_tmp_link;
                }

                public void setWowza_tmp_link(String wowza_tmp_link) {
                    this.wowza_tmp_link = wowza_tmp_link;
                }

                public void setUser_agent_filter(String user_agent_filter) {
                    this.user_agent_filter = user_agent_filter;
                }

                public void setUse_load_balancing(String use_load_balancing) {
                    this.use_load_balancing = use_load_balancing;
                }

                public void setChanged(String changed) {
                    this.changed = changed;
                }

                public void setEnable_monitoring(String enable_monitoring) {
                    this.enable_monitoring = enable_monitoring;
                }

                public void setEnable_balancer_monitoring(String enable_balancer_monitoring) {
                    this.enable_balancer_monitoring = enable_balancer_monitoring;
                }

                public void setNginx_secure_link(String nginx_secure_link) {
                    this.nginx_secure_link = nginx_secure_link;
                }

                public void setFlussonic_tmp_link(String flussonic_tmp_link) {
                    this.flussonic_tmp_link = flussonic_tmp_link;
                }

                @Override
                public String toString() {
                    // Every field is printed in quotes, since all are strings. With only url set
                    // to "u", the result begins CmdsBean{id='null', ch_id='null', priority='null',
                    // url='u' and continues with the remaining fields as 'null'.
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
