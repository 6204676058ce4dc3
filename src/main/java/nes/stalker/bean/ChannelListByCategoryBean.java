/*
 * Holds one category's channel listing as a tree of plain objects: the outer object keeps a JsBean
 * and a text string, the JsBean keeps paging counters and a list of DataBean entries, and each
 * DataBean keeps one channel's settings plus a list of CmdsBean entries. Nothing here fetches,
 * parses or checks data, since every setter stores its argument as given and every getter hands
 * back the stored value or reference. Calling toString on the outer object walks the whole tree,
 * because each level's toString concatenates the objects and lists of the level below. No method
 * depends on another having been called first. String and list fields that were never set stay
 * null, and int fields that were never set stay 0.
 */
package nes.stalker.bean;

import java.util.List;

public class ChannelListByCategoryBean
{
    /**
     * Holds the simple class name, the string ChannelListByCategoryBean, fixed once when the class
     * is initialized.
     */
    private static final String TAG = ChannelListByCategoryBean.class.getSimpleName();
    /**
     * Root of the payload tree; stays null until setJs is called, and toString then prints
     * js=null.
     */
    private JsBean js;
    /**
     * Text carried next to the payload, kept exactly as given, including null or an empty string.
     */
    private String text;

    /**
     * Returns the stored JsBean itself, not a copy, so changes made through the returned object
     * show up in this bean and in its toString output.
     */
    public JsBean getJs()
    {
        return js;
    }

    /**
     * May return null when setText was never called, so callers using string methods on the result
     * must check for that first.
     */
    public String getText()
    {
        return text;
    }

    /**
     * Replaces the whole payload reference, and the previous JsBean, if any, is no longer
     * reachable from this bean; null is accepted and simply clears it.
     */
    public void setJs(JsBean js)
    {
        this.js = js;
    }

    /**
     * No trimming or length limit is applied, so the stored text is byte-for-byte what the caller
     * passed.
     */
    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * Builds the text by concatenation, which calls js.toString and so recurses into JsBean, its
     * data list and every DataBean and CmdsBean beneath it, giving a very long string for a large
     * list. text is wrapped in single quotes, so a null text prints as text='null', while a null
     * js prints as js=null with no quotes.
     */
    @Override
    public String toString()
    {
        return "ChannelListByCategoryBean{" +
                "js=" + js +
                ", text='" + text + '\'' +
                '}';
    }

    /**
     * Wrapper for one page of channels: three int counters describe page size and position,
     * total_items holds the overall count as a String, and data holds the entries themselves. No
     * code here checks that data's size fits max_page_items or that cur_page lies in any range.
     */
    public static class JsBean
    {
        /**
         * Kept as a String, unlike the other counters, so any arithmetic needs parsing by the
         * caller; Integer.parseInt throws NumberFormatException on null, on empty text and on
         * anything that is not digits.
         */
        private String total_items;
        /**
         * Primitive int defaulting to 0 when never set, so a 0 here cannot be told apart from a
         * missing value; code dividing by it must guard against 0.
         */
        private int max_page_items;
        /**
         * Also defaults to 0; this class does not fix whether positions count from 0 or 1.
         */
        private int selected_item;
        /**
         * Defaults to 0 like the other counters; nothing ties it to total_items or max_page_items.
         */
        private int cur_page;
        /**
         * Entries of the page; may be null or empty, and getData returns this same list, so adding
         * or removing through the getter changes this bean.
         */
        private List<DataBean> data;

        public String getTotal_items()
        {
            return total_items;
        }

        public int getMax_page_items()
        {
            return max_page_items;
        }

        public int getSelected_item()
        {
            return selected_item;
        }

        public int getCur_page()
        {
            return cur_page;
        }

        /**
         * Callers iterating the result must handle null, since an unset list is never replaced by
         * an empty one.
         */
        public List<DataBean> getData()
        {
            return data;
        }

        /**
         * Stores the count text unparsed; an empty string or null is kept as is.
         */
        public void setTotal_items(String total_items)
        {
            this.total_items = total_items;
        }

        public void setMax_page_items(int max_page_items)
        {
            this.max_page_items = max_page_items;
        }

        public void setSelected_item(int selected_item)
        {
            this.selected_item = selected_item;
        }

        public void setCur_page(int cur_page)
        {
            this.cur_page = cur_page;
        }

        /**
         * Keeps the caller's list reference rather than copying it, so later changes the caller
         * makes to that list are visible here and in toString.
         */
        public void setData(List<DataBean> data)
        {
            this.data = data;
        }

        /**
         * Quotes only total_items because it is the one String field here; with nothing set the
         * result is JsBean{total_items='null', max_page_items=0, selected_item=0, cur_page=0,
         * data=null}. A non-null data list prints through List.toString as square brackets holding
         * each DataBean's own text, separated by commas.
         */
        @Override
        public String toString()
        {
            return "JsBean{" +
                    "total_items='" + total_items + '\'' +
                    ", max_page_items=" + max_page_items +
                    ", selected_item=" + selected_item +
                    ", cur_page=" + cur_page +
                    ", data=" + data +
                    '}';
        }

        /**
         * One channel record. Most values are Strings, so comparing or computing with them needs
         * parsing by the caller, while eight fields (use_http_tmp_link, wowza_tmp_link, lock, fav,
         * archive, open, pvr, use_load_balancing) are ints that default to 0. The fields are
         * independent of one another: nothing here keeps cmd, cmd_1 to cmd_3, mc_cmd and the cmds
         * list consistent. equals and hashCode are not overridden, so two records with identical
         * fields are still unequal and collections treat them as distinct.
         */
        public static class DataBean
        {
            /**
             * Identifier as text; compare it with equals, not ==, since two equal ids may be
             * different String objects.
             */
            private String id;
            private String name;
            private String number;
            private String censored;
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
             * Declared int here while CmdsBean declares a field of the same name as String, so
             * copying between the two needs a conversion such as String.valueOf or
             * Integer.parseInt.
             */
            private int use_http_tmp_link;
            private String mc_cmd;
            private String enable_tv_archive;
            /**
             * Same split as use_http_tmp_link: int here, String in CmdsBean.
             */
            private int wowza_tmp_link;
            private String wowza_dvr;
            private String monitoring_status;
            /**
             * Typed Object, so it can hold a value of any type or null; toString prints it through
             * that value's own toString.
             */
            private Object monitoring_status_updated;
            private String enable_monitoring;
            private String enable_wowza_load_balancing;
            private String cmd_1;
            private String cmd_2;
            private String cmd_3;
            /**
             * Kept as given text; no path or URL handling happens in this class.
             */
            private String logo;
            private String correct_time;
            private String allow_pvr;
            private String allow_local_pvr;
            private String modified;
            private String allow_local_timeshift;
            private String nginx_secure_link;
            /**
             * A String, so a duration must be parsed by the caller before use; null or empty text
             * fails Integer.parseInt with NumberFormatException.
             */
            private String tv_archive_duration;
            private String flussonic_dvr;
            /**
             * locked is a String while lock just below is an int; they are separate fields and no
             * code ties one to the other.
             */
            private String locked;
            private int lock;
            private int fav;
            private int archive;
            private String genres_str;
            private int open;
            private int pvr;
            private String cur_playing;
            /**
             * int here, String in CmdsBean, the same split as the two tmp-link fields above.
             */
            private int use_load_balancing;
            /**
             * Element type is left open as List<?>, so readers only get entries as Object, and
             * through this type nothing but null can be added.
             */
            private List<?> epg;
            /**
             * Per-channel list of CmdsBean entries; may be null or empty.
             */
            private List<CmdsBean> cmds;

            public String getId()
            {
                return id;
            }

            public String getName()
            {
                return name;
            }

            public String getNumber()
            {
                return number;
            }

            public String getCensored()
            {
                return censored;
            }

            /**
             * Returns only the cmd field; cmd_1 to cmd_3, mc_cmd and the cmds list are read
             * through their own getters, and nothing here picks among them.
             */
            public String getCmd()
            {
                return cmd;
            }

            public String getCost()
            {
                return cost;
            }

            public String getCount()
            {
                return count;
            }

            public String getStatus()
            {
                return status;
            }

            public String getTv_genre_id()
            {
                return tv_genre_id;
            }

            public String getBase_ch()
            {
                return base_ch;
            }

            public String getHd()
            {
                return hd;
            }

            public String getXmltv_id()
            {
                return xmltv_id;
            }

            public String getService_id()
            {
                return service_id;
            }

            public String getBonus_ch()
            {
                return bonus_ch;
            }

            public String getVolume_correction()
            {
                return volume_correction;
            }

            public int getUse_http_tmp_link()
            {
                return use_http_tmp_link;
            }

            public String getMc_cmd()
            {
                return mc_cmd;
            }

            public String getEnable_tv_archive()
            {
                return enable_tv_archive;
            }

            public int getWowza_tmp_link()
            {
                return wowza_tmp_link;
            }

            public String getWowza_dvr()
            {
                return wowza_dvr;
            }

            public String getMonitoring_status()
            {
                return monitoring_status;
            }

            /**
             * Returns the raw Object; callers must check its runtime type with instanceof before
             * casting, or a ClassCastException follows.
             */
            public Object getMonitoring_status_updated()
            {
                return monitoring_status_updated;
            }

            public String getEnable_monitoring()
            {
                return enable_monitoring;
            }

            public String getEnable_wowza_load_balancing()
            {
                return enable_wowza_load_balancing;
            }

            public String getCmd_1()
            {
                return cmd_1;
            }

            public String getCmd_2()
            {
                return cmd_2;
            }

            public String getCmd_3()
            {
                return cmd_3;
            }

            public String getLogo()
            {
                return logo;
            }

            public String getCorrect_time()
            {
                return correct_time;
            }

            public String getAllow_pvr()
            {
                return allow_pvr;
            }

            public String getAllow_local_pvr()
            {
                return allow_local_pvr;
            }

            public String getModified()
            {
                return modified;
            }

            public String getAllow_local_timeshift()
            {
                return allow_local_timeshift;
            }

            public String getNginx_secure_link()
            {
                return nginx_secure_link;
            }

            public String getTv_archive_duration()
            {
                return tv_archive_duration;
            }

            public String getFlussonic_dvr()
            {
                return flussonic_dvr;
            }

            public String getLocked()
            {
                return locked;
            }

            public int getLock()
            {
                return lock;
            }

            public int getFav()
            {
                return fav;
            }

            public int getArchive()
            {
                return archive;
            }

            public String getGenres_str()
            {
                return genres_str;
            }

            public int getOpen()
            {
                return open;
            }

            public int getPvr()
            {
                return pvr;
            }

            public String getCur_playing()
            {
                return cur_playing;
            }

            public int getUse_load_balancing()
            {
                return use_load_balancing;
            }

            /**
             * Elements come out as Object and need a cast by the caller; a null list is returned
             * as null.
             */
            public List<?> getEpg()
            {
                return epg;
            }

            /**
             * Hands out the stored list itself; an iteration already running keeps seeing the old
             * list if setCmds is called meanwhile, because setCmds swaps the reference rather than
             * changing the list.
             */
            public List<CmdsBean> getCmds()
            {
                return cmds;
            }

            /**
             * Like every setter in this class, stores the argument without trimming, parsing or
             * null checks.
             */
            public void setId(String id)
            {
                this.id = id;
            }

            public void setName(String name)
            {
                this.name = name;
            }

            public void setNumber(String number)
            {
                this.number = number;
            }

            public void setCensored(String censored)
            {
                this.censored = censored;
            }

            public void setCmd(String cmd)
            {
                this.cmd = cmd;
            }

            public void setCost(String cost)
            {
                this.cost = cost;
            }

            public void setCount(String count)
            {
                this.count = count;
            }

            public void setStatus(String status)
            {
                this.status = status;
            }

            public void setTv_genre_id(String tv_genre_id)
            {
                this.tv_genre_id = tv_genre_id;
            }

            public void setBase_ch(String base_ch)
            {
                this.base_ch = base_ch;
            }

            public void setHd(String hd)
            {
                this.hd = hd;
            }

            public void setXmltv_id(String xmltv_id)
            {
                this.xmltv_id = xmltv_id;
            }

            public void setService_id(String service_id)
            {
                this.service_id = service_id;
            }

            public void setBonus_ch(String bonus_ch)
            {
                this.bonus_ch = bonus_ch;
            }

            public void setVolume_correction(String volume_correction)
            {
                this.volume_correction = volume_correction;
            }

            public void setUse_http_tmp_link(int use_http_tmp_link)
            {
                this.use_http_tmp_link = use_http_tmp_link;
            }

            public void setMc_cmd(String mc_cmd)
            {
                this.mc_cmd = mc_cmd;
            }

            public void setEnable_tv_archive(String enable_tv_archive)
            {
                this.enable_tv_archive = enable_tv_archive;
            }

            public void setWowza_tmp_link(int wowza_tmp_link)
            {
                this.wowza_tmp_link = wowza_tmp_link;
            }

            public void setWowza_dvr(String wowza_dvr)
            {
                this.wowza_dvr = wowza_dvr;
            }

            public void setMonitoring_status(String monitoring_status)
            {
                this.monitoring_status = monitoring_status;
            }

            /**
             * Accepts any object, so the runtime type of this field is whatever the last caller
             * passed.
             */
            public void setMonitoring_status_updated(Object monitoring_status_updated)
            {
                this.monitoring_status_updated = monitoring_status_updated;
            }

            public void setEnable_monitoring(String enable_monitoring)
            {
                this.enable_monitoring = enable_monitoring;
            }

            public void setEnable_wowza_load_balancing(String enable_wowza_load_balancing)
            {
                this.enable_wowza_load_balancing = enable_wowza_load_balancing;
            }

            public void setCmd_1(String cmd_1)
            {
                this.cmd_1 = cmd_1;
            }

            public void setCmd_2(String cmd_2)
            {
                this.cmd_2 = cmd_2;
            }

            public void setCmd_3(String cmd_3)
            {
                this.cmd_3 = cmd_3;
            }

            public void setLogo(String logo)
            {
                this.logo = logo;
            }

            public void setCorrect_time(String correct_time)
            {
                this.correct_time = correct_time;
            }

            public void setAllow_pvr(String allow_pvr)
            {
                this.allow_pvr = allow_pvr;
            }

            public void setAllow_local_pvr(String allow_local_pvr)
            {
                this.allow_local_pvr = allow_local_pvr;
            }

            public void setModified(String modified)
            {
                this.modified = modified;
            }

            public void setAllow_local_timeshift(String allow_local_timeshift)
            {
                this.allow_local_timeshift = allow_local_timeshift;
            }

            public void setNginx_secure_link(String nginx_secure_link)
            {
                this.nginx_secure_link = nginx_secure_link;
            }

            public void setTv_archive_duration(String tv_archive_duration)
            {
                this.tv_archive_duration = tv_archive_duration;
            }

            public void setFlussonic_dvr(String flussonic_dvr)
            {
                this.flussonic_dvr = flussonic_dvr;
            }

            public void setLocked(String locked)
            {
                this.locked = locked;
            }

            public void setLock(int lock)
            {
                this.lock = lock;
            }

            public void setFav(int fav)
            {
                this.fav = fav;
            }

            public void setArchive(int archive)
            {
                this.archive = archive;
            }

            public void setGenres_str(String genres_str)
            {
                this.genres_str = genres_str;
            }

            public void setOpen(int open)
            {
                this.open = open;
            }

            public void setPvr(int pvr)
            {
                this.pvr = pvr;
            }

            public void setCur_playing(String cur_playing)
            {
                this.cur_playing = cur_playing;
            }

            public void setUse_load_balancing(int use_load_balancing)
            {
                this.use_load_balancing = use_load_balancing;
            }

            /**
             * Takes a list of any element type; the reference is kept, not copied.
             */
            public void setEpg(List<?> epg)
            {
                this.epg = epg;
            }

            /**
             * The list is stored by reference, so it stays shared with the caller after this
             * returns.
             */
            public void setCmds(List<CmdsBean> cmds)
            {
                this.cmds = cmds;
            }

            /**
             * Lists every field in declaration order, wrapping String fields in single quotes and
             * leaving ints, the Object field and both lists bare, so an unset String shows as
             * 'null' and an unset list as null. The cmds part recurses into each
             * CmdsBean.toString, so every url value inside appears in full wherever this text ends
             * up.
             */
            @Override
            public String toString()
            {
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
             * One entry of a channel's cmds list. All fourteen fields are Strings, including
             * use_http_tmp_link, wowza_tmp_link and use_load_balancing, which are ints in
             * DataBean. Because priority is text, ordering entries by it compares characters, so
             * "10" comes before "9" unless the caller parses it first.
             */
            public static class CmdsBean
            {
                private String id;
                private String ch_id;
                private String priority;
                /**
                 * Kept verbatim; no URL parsing or validation happens here.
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

                public String getId()
                {
                    return id;
                }

                public String getCh_id()
                {
                    return ch_id;
                }

                public String getPriority()
                {
                    return priority;
                }

                /**
                 * Returns the URL text as stored, possibly null or empty.
                 */
                public String getUrl()
                {
                    return url;
                }

                public String getStatus()
                {
                    return status;
                }

                public String getUse_http_tmp_link()
                {
                    return use_http_tmp_link;
                }

                public String getWowza_tmp_link()
                {
                    return wowza_tmp_link;
                }

                public String getUser_agent_filter()
                {
                    return user_agent_filter;
                }

                public String getUse_load_balancing()
                {
                    return use_load_balancing;
                }

                public String getChanged()
                {
                    return changed;
                }

                public String getEnable_monitoring()
                {
                    return enable_monitoring;
                }

                public String getEnable_balancer_monitoring()
                {
                    return enable_balancer_monitoring;
                }

                public String getNginx_secure_link()
                {
                    return nginx_secure_link;
                }

                public String getFlussonic_tmp_link()
                {
                    return flussonic_tmp_link;
                }

                public void setId(String id)
                {
                    this.id = id;
                }

                public void setCh_id(String ch_id)
                {
                    this.ch_id = ch_id;
                }

                public void setPriority(String priority)
                {
                    this.priority = priority;
                }

                /**
                 * Any string is accepted, including empty or malformed text.
                 */
                public void setUrl(String url)
                {
                    this.url = url;
                }

                public void setStatus(String status)
                {
                    this.status = status;
                }

                public void setUse_http_tmp_link(String use_http_tmp_link)
                {
                    this.use_http_tmp_link = use_http_tmp_link;
                }

                public void setWowza_tmp_link(String wowza_tmp_link)
                {
                    this.wowza_tmp_link = wowza_tmp_link;
                }

                public void setUser_agent_filter(String user_agent_filter)
                {
                    this.user_agent_filter = user_agent_filter;
                }

                public void setUse_load_balancing(String use_load_balancing)
                {
                    this.use_load_balancing = use_load_balancing;
                }

                public void setChanged(String changed)
                {
                    this.changed = changed;
                }

                public void setEnable_monitoring(String enable_monitoring)
                {
                    this.enable_monitoring = enable_monitoring;
                }

                public void setEnable_balancer_monitoring(String enable_balancer_monitoring)
                {
                    this.enable_balancer_monitoring = enable_balancer_monitoring;
                }

                public void setNginx_secure_link(String nginx_secure_link)
                {
                    this.nginx_secure_link = nginx_secure_link;
                }

                public void setFlussonic_tmp_link(String flussonic_tmp_link)
                {
                    this.flussonic_tmp_link = flussonic_tmp_link;
                }

                /**
                 * Every field is a String, so every value appears in single quotes, and an entry
                 * with nothing set prints each field as 'null'.
                 */
                @Override
                public String toString()
                {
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
