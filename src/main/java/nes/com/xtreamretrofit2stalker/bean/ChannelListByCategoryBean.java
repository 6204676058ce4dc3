/*
 * Holds one page of a channel listing as a tree of plain data objects. The outer object carries a
 * text string and a js node, js carries paging values and a list of channel entries, and each
 * entry carries its own list of command entries. Every getter returns its stored field unchanged
 * and every setter overwrites it, so the tree holds exactly what was last set. No annotation
 * renames any field, so anything that binds by field name depends on these exact underscore
 * spellings. Calling toString on the outer object walks the whole tree and prints every instance
 * field of every level on one line.
 */
package nes.com.xtreamretrofit2stalker.bean;

import java.util.List;

public class ChannelListByCategoryBean {
    private static final String TAG = ChannelListByCategoryBean.class.getSimpleName();

    /**
     * js starts null and nothing here creates it, so a caller walking getJs().getData() must check
     * each level for null first.
     */
    private JsBean js;
    /**
     * text is independent of js; setting one leaves the other unchanged.
     */
    private String text;

    public JsBean getJs() {
        return js;
    }

    public String getText() {
        return text;
    }

    public void setJs(JsBean js) {
        this.js = js;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Concatenation calls js.toString(), which in turn calls the list and entry toString
        // methods. A null js prints as js=null, and a null text prints inside the quotes as
        // text='null', so the output alone cannot tell an unset text from the literal word null.
        return "ChannelListByCategoryBean{" +
                "js=" + js +
                ", text='" + text + '\'' +
                '}';
    }

    /**
     * Paging node in which total_items is a String while the three counters are ints, so the count
     * needs parsing before any arithmetic, while unset counters simply read as 0.
     */
    public static class JsBean {
        /**
         * Kept as a String, so numeric use needs Integer.parseInt: "37" becomes 37, but null or
         * text such as "37 items" throws NumberFormatException.
         */
        private String total_items;
        /**
         * These three counters are primitives, so a value that was never set cannot be told apart
         * from a real 0; for example, cur_page reading 0 may mean either.
         */
        private int max_page_items;
        private int selected_item;
        private int cur_page;
        /**
         * Holds the channel entries. A list that was never set reads as null, not as an empty
         * list, so loops over getData() need a null check.
         */
        private List<DataBean> data;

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
         * Returns the stored list object itself, not a copy, so adding or removing entries through
         * the result changes this node and what toString prints.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Any String is accepted here, including null or non-numeric text; no check happens until
         * a caller parses it.
         */
        public void setTotal_items(String total_items) {
            this.total_items = total_items;
        }

        /**
         * Any int is accepted, negative values included; nothing in this class bounds or relates
         * the counters to each other.
         */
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
         * Stores the caller's list reference without copying, so later changes the caller makes to
         * that list are seen here; passing null clears the entries.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            // total_items is printed inside quotes because it is a String, while the int counters
            // are printed bare. data prints through List.toString as [first, second] using each
            // entry's own toString, or as data=null when unset.
            return "JsBean{" +
                    "total_items='" + total_items + '\'' +
                    ", max_page_items=" + max_page_items +
                    ", selected_item=" + selected_item +
                    ", cur_page=" + cur_page +
                    ", data=" + data +
                    '}';
        }

        /**
         * One channel entry made of flat fields, most of them Strings even where the values look
         * like numbers or flags. The only int fields are use_http_tmp_link, wowza_tmp_link, lock,
         * fav, archive, open, pvr and use_load_balancing, which read 0 when never set, while every
         * other field reads null.
         */
        public static class DataBean {
            /**
             * id and number are Strings, so comparing them as text orders "10" before "9"; parse
             * them first when numeric order matters.
             */
            private String id;
            private String name;
            private String number;
            private String censored;
            /**
             * cmd, mc_cmd and cmd_1 to cmd_3 are five separate Strings, and each CmdsBean in cmds
             * carries its own url. Nothing in this class chooses among them or keeps them
             * consistent.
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
             * use_http_tmp_link is an int here but a String in CmdsBean, and the same holds for
             * wowza_tmp_link and use_load_balancing. Code comparing an entry with one of its
             * commands must convert one side, for example with String.valueOf(1) to get "1".
             */
            private int use_http_tmp_link;
            private String mc_cmd;
            private String enable_tv_archive;
            private int wowza_tmp_link;
            private String wowza_dvr;
            private String monitoring_status;
            /**
             * Typed as Object, so it holds whatever value is assigned. Callers must test the
             * runtime type with instanceof before casting, or a wrong cast throws
             * ClassCastException.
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
             * locked is a String and lock below is an int; they are separate fields, and setting
             * one leaves the other as it was.
             */
            private String locked;
            private int lock;
            /**
             * fav, archive, open and pvr default to 0, so an entry that never had them set reads
             * the same as one set to 0.
             */
            private int fav;
            private int archive;
            private String genres_str;
            private int open;
            private int pvr;
            private String cur_playing;
            private int use_load_balancing;
            /**
             * Because of the wildcard, elements can only be read as Object, and nothing but null
             * can be added through this reference; a caller needing typed entries must cast each
             * one.
             */
            private List<?> epg;
            /**
             * Command entries for this channel, passed in and out as the same list reference, just
             * as data is in JsBean.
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
             * Returns the stored object as is, with no conversion to any particular type.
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

            public List<?> getEpg() {
                return epg;
            }

            /**
             * Returns the stored list or null; iterating it without a null check throws
             * NullPointerException for an entry whose cmds was never set.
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
             * Accepts any object, including null, with no check on its type.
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
             * The List<?> parameter accepts a list of any element type; for example, both a
             * List<String> and a List<Integer> compile here.
             */
            public void setEpg(List<?> epg) {
                this.epg = epg;
            }

            public void setCmds(List<CmdsBean> cmds) {
                this.cmds = cmds;
            }

            @Override
            public String toString() {
                // Prints the fields in declaration order. String fields are wrapped in single
                // quotes, while the ints, the Object field and both lists are printed bare, and
                // cmds expands through CmdsBean.toString, so one channel with several commands
                // yields a long single line.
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
             * One command entry under a channel. Every field is a String, including the ones that
             * share names with int fields of DataBean.
             */
            public static class CmdsBean {
                private String id;
                /**
                 * ch_id is a String, so comparing it with another String id needs equals, since ==
                 * tests only reference identity.
                 */
                private String ch_id;
                /**
                 * priority is a String, so sorting commands by it as text puts "10" before "2";
                 * parse it to an int first for numeric order.
                 */
                private String priority;
                /**
                 * url is kept exactly as set, with no parsing or validation in this class.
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
                    // Every field prints as name='value' because all of them are Strings, so an
                    // unset field shows as 'null' here too.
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
