/*
 * Extends the base channel with a link to its CategoryEntity and an int type that defaults to
 * TYPE_ORIGIN. When a category is attached, the group id is read from the category's id. Group id
 * and package-name writes go to the category too, so every channel sharing that category object
 * sees the change. Equality and hashing are inherited, and compareTo orders by title only among
 * channels with the same id.
 */
package com.mivavel.yakkatv.volley.toolbox.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ChannelEntity extends BaseChannelEntity implements Serializable, Comparable<ChannelEntity> {
    private static final String logTag = ChannelEntity.class.getSimpleName();
    public static final int TYPE_ORIGIN = 0;
    public static final int TYPE_XTREAM_STALKER = 1;
    public static final int TYPE_YAKA_STALKER = 2;
    public static final int TYPE_INFOMIR_STALKER = 3;
    private CategoryEntity categoryEntity;
    private int type;

    public ChannelEntity() {
        this.type = TYPE_ORIGIN;
    }

    public CategoryEntity getCategoryEntity() {
        return categoryEntity;
    }

    @Override
    public String getGroupId() {
        // The category id takes precedence; the groupId field is returned only when no category is
        // attached.
        if (null != categoryEntity) {
            return categoryEntity.getId();
        }
        return groupId;
    }

    @Override
    public String getPacakgeName() {
        if (null != categoryEntity) {
            categoryEntity.getTitle();
        }
        return pacakgeName;
    }

    public int getType() {
        return type;
    }

    public void setCategoryEntity(CategoryEntity categoryEntity) {
        if (null != categoryEntity) {
            // The title is copied once, at attach time; a later change made directly on the
            // category does not update pacakgeName, whereas setPacakgeName updates both.
            pacakgeName = categoryEntity.getTitle();
        }
        this.categoryEntity = categoryEntity;
    }

    @Override
    public void setGroupId(String groupId) {
        if (null != categoryEntity) {
            // Writes into the shared category, so with categories from ChannelListRequest2 this
            // changes the id for every channel of that category.
            categoryEntity.setId(groupId);
        }
        this.groupId = groupId;
    }

    @Override
    public void setPacakgeName(String pacakgeName) {
        if (null != categoryEntity) {
            categoryEntity.setTitle(pacakgeName);
        }
        this.pacakgeName = pacakgeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChannelEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", icon='" + icon + '\'' +
                ", categoryEntity=" + categoryEntity +
                ", channelNum='" + channelNum + '\'' +
                ", type='" + type + '\'' +
                ", repeatTimes='" + repeatTimes + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int compareTo(ChannelEntity another) {
        // A null argument sorts this channel after it.
        if(null == another){
            return 1;
        }
        // getId() must be non-null on this side. With equal ids, titles decide: an empty title
        // here gives 0 if the other title is also empty and 1 otherwise, while "A" against "B"
        // gives a negative value. Different ids compare as 0.
        if(getId().equals(another.getId())){
            if(TextUtils.isEmpty(getTitle())){
                if(TextUtils.isEmpty(another.getTitle())){
                    return 0;
                }
                return 1;
            }else{
                return getTitle().compareTo(another.getTitle());
            }
        }
        return 0;
    }
}
