/*
 * Carries one channel's data: id, title, address, icon, number, group and package strings, two
 * sets of epg text with start and end values, lock and favourite flags, and database keys.
 * Equality rests on id and title, and hashing on title alone. Because the class is Serializable,
 * its instance fields travel with it, while the static logTag does not.
 */
package com.mivavel.yakkatv.volley.toolbox.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseChannelEntity implements Serializable {
    private static final String logTag = BaseChannelEntity.class.getSimpleName();
    protected String id;
    protected String title;
    protected String url;
    protected String icon;
    protected String channelNum;
    protected String pacakgeName;
    protected String groupId;
    protected String epg;
    protected int repeatTimes;

    protected long start;
    protected long end;
    protected String nextEpg;
    protected long nextStart;
    protected long nextEnd;

    protected boolean locked;
    protected boolean fav;

    /**
     * Unlike the protected fields above, extra and tempUrl are private, so subclasses reach them
     * only through their accessors.
     */
    private String extra;

    private String tempUrl;

    public String getChannelNum() {
        return channelNum;
    }

    public int getChannel_type() {
        return channel_type;
    }

    public Long getDb_category_id() {
        return db_category_id;
    }

    public Long getDb_id() {
        return db_id;
    }

    public Long getDb_login_id() {
        return db_login_id;
    }

    public long getEnd() {
        return end;
    }

    public String getEpg() {
        return epg;
    }

    public String getExtra() {
        return extra;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public long getNextEnd() {
        return nextEnd;
    }

    public String getNextEpg() {
        return nextEpg;
    }

    public long getNextStart() {
        return nextStart;
    }

    public String getPacakgeName() {
        return pacakgeName;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public long getStart() {
        return start;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFav() {
        return fav;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public void setDb_category_id(Long db_category_id) {
        this.db_category_id = db_category_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public void setDb_login_id(Long db_login_id) {
        this.db_login_id = db_login_id;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setNextEnd(long nextEnd) {
        this.nextEnd = nextEnd;
    }

    public void setNextEpg(String nextEpg) {
        this.nextEpg = nextEpg;
    }

    public void setNextStart(long nextStart) {
        this.nextStart = nextStart;
    }

    public void setPacakgeName(String pacakgeName) {
        this.pacakgeName = pacakgeName;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared here but set in the constructor, like the three database keys below; it holds -1
     * until a setter runs.
     */
    protected int channel_type;

    /**
     * Gives channel_type and the boxed database keys -1, so the getters return -1 rather than null
     * until a setter stores another value; strings stay null, numbers 0 and flags false.
     */
    public BaseChannelEntity() {
        db_category_id = -1L;
        channel_type = -1;
        db_login_id = -1L;
        db_id = -1L;
    }

    /**
     * Boxed Long, so a setter may store null and the getter then returns null.
     */
    protected Long db_category_id;

    protected Long db_login_id;

    protected Long db_id;

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        // Any BaseChannelEntity, subclasses included, can be compared; other types give false.
        if (o instanceof BaseChannelEntity) {
            BaseChannelEntity channelEntity = (BaseChannelEntity) o;
            // When this side has a non-empty id, the ids must match exactly and the titles must
            // match as well. Example: id "5" title "News" equals id "5" title "News", but not id
            // "6" title "News".
            if (!TextUtils.isEmpty(getId())) {
                if (!getId().equals(channelEntity.getId())) {
                    return false;
                }
                // A null or empty title on either side gives false even when the ids match.
                if (TextUtils.isEmpty(getTitle()) || TextUtils.isEmpty(channelEntity.getTitle())) {
                    return false;
                }
                if (!getTitle().equals(channelEntity.getTitle())) {
                    return false;
                }
                return true;
            }

            // Without an id on this side, equality falls back to the title alone: id "" title
            // "News" equals id "9" title "News".
            if (TextUtils.isEmpty(getTitle()) || TextUtils.isEmpty(channelEntity.getTitle())) {
                return false;
            }
            if (!getTitle().equals(channelEntity.getTitle())) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Uses only the title, because equal channels always have equal titles while their ids may
     * differ when one side has no id.
     */
    @Override
    public int hashCode() {
        return title == null ? 0 : title.hashCode();
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out tempUrl, channel_type and the database keys, so two
        // entities that print the same may still differ in those.
        return "BaseChannelEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", icon='" + icon + '\'' +
                ", channelNum='" + channelNum + '\'' +
                ", pacakgeName='" + pacakgeName + '\'' +
                ", groupId='" + groupId + '\'' +
                ", epg='" + epg + '\'' +
                ", repeatTimes='" + repeatTimes + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", nextEpg='" + nextEpg + '\'' +
                ", nextStart=" + nextStart +
                ", nextEnd=" + nextEnd +
                ", locked=" + locked +
                ", fav=" + fav +
                ", extra='" + extra + '\'' +
                '}';
    }
}
