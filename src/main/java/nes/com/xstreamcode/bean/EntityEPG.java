/*
 * Holds the result type of XtreamApi.getSimpleDataTable: a list of EpgListingsBean entries, each a
 * plain record with getters and setters and no logic. The list reference is stored and returned as
 * is. Changes made through the getter's result therefore show up in this object, and the field
 * stays null until set.
 */
package nes.com.xstreamcode.bean;

import java.util.List;

public class EntityEPG {

    private List<EpgListingsBean> epg_listings;

    public List<EpgListingsBean> getEpg_listings() {
        return epg_listings;
    }

    public void setEpg_listings(List<EpgListingsBean> epg_listings) {
        this.epg_listings = epg_listings;
    }

    /**
     * Static nested class, so entries can be created without an enclosing EntityEPG instance.
     */
    public static class EpgListingsBean {

        private String id;
        private String epg_id;
        private String title;
        private String lang;
        /**
         * start and end are Strings stored unparsed, so any date handling falls to the caller.
         */
        private String start;
        private String end;
        private String description;
        private String channel_id;
        /**
         * Timestamps are Strings too, so sorting them as text can differ from sorting by value for
         * numeric strings, e.g. "9" sorts after "10".
         */
        private String start_timestamp;
        private String stop_timestamp;
        /**
         * An int that reads 0 when never set.
         */
        private int has_archive;

        public String getId() {
            return id;
        }

        public String getEpg_id() {
            return epg_id;
        }

        public String getTitle() {
            return title;
        }

        public String getLang() {
            return lang;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getDescription() {
            return description;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getStart_timestamp() {
            return start_timestamp;
        }

        public String getStop_timestamp() {
            return stop_timestamp;
        }

        public int getHas_archive() {
            return has_archive;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setEpg_id(String epg_id) {
            this.epg_id = epg_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setStart_timestamp(String start_timestamp) {
            this.start_timestamp = start_timestamp;
        }

        public void setStop_timestamp(String stop_timestamp) {
            this.stop_timestamp = stop_timestamp;
        }

        public void setHas_archive(int has_archive) {
            this.has_archive = has_archive;
        }
    }
}
