/*
 * Mutable holder for one channel record. Each of its seventeen private fields has a plain getter
 * and setter, with no validation, copying or derived values. Fields left unset keep Java defaults:
 * null for references and 0 for the three ints. Readers therefore cannot tell an absent int from a
 * real zero. Field and accessor names keep the underscore spelling, for example getStream_id for
 * stream_id.
 */
package nes.com.xstreamcode.bean;

public class EntityAvailableChannel {

    private String added;
    private String category_id;
    private String category_name;
    /**
     * Typed Object rather than String, so a caller must check the runtime type before casting. The
     * same holds for epg_channel_id and series_no.
     */
    private Object container_extension;
    private String custom_sid;
    private String direct_source;
    private Object epg_channel_id;
    /**
     * Kept as text. No conversion to another type happens anywhere in this class.
     */
    private String live;
    private String name;
    private int num;
    private Object series_no;
    private String stream_icon;
    /**
     * A String, matching the String streamID that XtreamApi.getSimpleDataTable takes, so it can be
     * handed over unchanged.
     */
    private String stream_id;
    private String stream_type;
    /**
     * tv_archive and tv_archive_duration are ints, so a record whose setters were never called
     * reads 0 for both.
     */
    private int tv_archive;
    private int tv_archive_duration;
    private String type_name;

    public String getAdded() {
        return added;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public Object getContainer_extension() {
        return container_extension;
    }

    public String getCustom_sid() {
        return custom_sid;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public Object getEpg_channel_id() {
        return epg_channel_id;
    }

    public String getLive() {
        return live;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public Object getSeries_no() {
        return series_no;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public int getTv_archive() {
        return tv_archive;
    }

    public int getTv_archive_duration() {
        return tv_archive_duration;
    }

    public String getType_name() {
        return type_name;
    }

    /**
     * Setters store the argument exactly as given, null included, with no checks or trimming.
     */
    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setContainer_extension(Object container_extension) {
        this.container_extension = container_extension;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
    }

    public void setEpg_channel_id(Object epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSeries_no(Object series_no) {
        this.series_no = series_no;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setTv_archive(int tv_archive) {
        this.tv_archive = tv_archive;
    }

    public void setTv_archive_duration(int tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
