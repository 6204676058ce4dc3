/*
 * Holds one entry made of strings such as id, ch_id, name and descr, time strings, start and stop
 * timestamps, a duration and several int flags. Apart from getters, setters and toString, its only
 * logic is compareTo. That method orders entries by start_timestamp, and orders entries whose ids
 * pass the reference check by ch_id.
 */
package com.mivavel.yakkatv.volley.toolbox.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class EPGEntity implements Serializable, Comparable<EPGEntity> {
    public static final int HAVE_ARCHIVE = 1;
    private static final String logTag = EPGEntity.class.getSimpleName();
    private String id;

    private String ch_id;
    private String time;
    private String time_to;
    /**
     * Stored on its own; nothing in this class derives it from the timestamps.
     */
    private int duration;
    private String name;
    private String descr;
    private String real_id;
    private String category;
    private String director;
    private String actor;
    /**
     * The only numeric field that compareTo reads; stop_timestamp plays no part in ordering.
     */
    private long start_timestamp;
    private long stop_timestamp;
    private String t_time;
    private String t_time_to;
    private int open;
    private int mark_memo;
    private int mark_rec;
    private int mark_archive;

    @Override
    public int compareTo(EPGEntity another) {
        // A null argument sorts this entry after it.
        if (null == another) {
            return 1;
        }
        // == compares String references, not contents, so this branch runs only when both ids are
        // the same String object or both are null; ids that are equal only in content go on to the
        // timestamp comparison.
        if (getId() == another.getId()) {
            // An empty ch_id on this side gives 0 if the other ch_id is also empty and 1
            // otherwise.
            if (TextUtils.isEmpty(getCh_id())) {
                if (TextUtils.isEmpty(another.getCh_id())) {
                    return 0;
                }
                return 1;
            } else {
                // The other ch_id must be non-null here, because String.compareTo throws on a null
                // argument.
                return getCh_id().compareTo(another.getCh_id());
            }
        }
        // The start difference, cast to int, orders entries by start time: starts of 1000 and 400
        // give 600, so this entry sorts after the other, and equal starts give 0.
        return (int) (start_timestamp - another.getStart_timestamp());
    }

    public String getActor() {
        return actor;
    }

    public String getCategory() {
        return category;
    }

    public String getCh_id() {
        return ch_id;
    }

    public String getDescr() {
        return descr;
    }

    public String getDirector() {
        return director;
    }

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public int getMark_archive() {
        return mark_archive;
    }

    public int getMark_memo() {
        return mark_memo;
    }

    public int getMark_rec() {
        return mark_rec;
    }

    public String getName() {
        return name;
    }

    public int getOpen() {
        return open;
    }

    public String getReal_id() {
        return real_id;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public long getStop_timestamp() {
        return stop_timestamp;
    }

    public String getT_time() {
        return t_time;
    }

    public String getT_time_to() {
        return t_time_to;
    }

    public String getTime() {
        return time;
    }

    public String getTime_to() {
        return time_to;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCh_id(String ch_id) {
        this.ch_id = ch_id;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMark_archive(int mark_archive) {
        this.mark_archive = mark_archive;
    }

    public void setMark_memo(int mark_memo) {
        this.mark_memo = mark_memo;
    }

    public void setMark_rec(int mark_rec) {
        this.mark_rec = mark_rec;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setReal_id(String real_id) {
        this.real_id = real_id;
    }

    public void setStart_timestamp(long start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public void setStop_timestamp(long stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    public void setT_time(String t_time) {
        this.t_time = t_time;
    }

    public void setT_time_to(String t_time_to) {
        this.t_time_to = t_time_to;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime_to(String time_to) {
        this.time_to = time_to;
    }

    @Override
    public String toString() {
        return "EPGEntity{" +
                "id='" + id + '\'' +
                ", ch_id='" + ch_id + '\'' +
                ", time='" + time + '\'' +
                ", time_to='" + time_to + '\'' +
                ", duration=" + duration +
                ", name='" + name + '\'' +
                ", descr='" + descr + '\'' +
                ", real_id='" + real_id + '\'' +
                ", category='" + category + '\'' +
                ", director='" + director + '\'' +
                ", actor='" + actor + '\'' +
                ", start_timestamp=" + start_timestamp +
                ", stop_timestamp=" + stop_timestamp +
                ", t_time='" + t_time + '\'' +
                ", t_time_to='" + t_time_to + '\'' +
                ", open=" + open +
                ", mark_memo=" + mark_memo +
                ", mark_rec=" + mark_rec +
                ", mark_archive=" + mark_archive +
                '}';
    }
}
