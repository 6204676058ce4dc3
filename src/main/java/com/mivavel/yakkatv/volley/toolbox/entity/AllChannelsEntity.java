/*
 * Holds the result of a channel listing: a flat channel list and a category list, which
 * ChannelListRequest2 fills from one response in JSON order. Both lists are null until their
 * setters run. The getters return the stored lists themselves, so a caller's changes to them show
 * up here.
 */
package com.mivavel.yakkatv.volley.toolbox.entity;

import java.util.List;

public class AllChannelsEntity {
    private static final String logTag = AllChannelsEntity.class.getSimpleName();

    private List<ChannelEntity> channelEntityList;

    private List<CategoryEntity> categoryEntityList;

    public List<ChannelEntity> getChannelEntityList() {
        return this.channelEntityList;
    }

    public void setChannelEntityList(List<ChannelEntity> channelEntityList) {
        this.channelEntityList = channelEntityList;
    }

    public List<CategoryEntity> getCategoryEntityList() {
        return this.categoryEntityList;
    }

    public void setCategoryEntityList(List<CategoryEntity> categoryEntityList) {
        this.categoryEntityList = categoryEntityList;
    }

    @Override
    public String toString() {
        return "AllChannelsEntity{" +
                "channelEntityList=" + channelEntityList +
                ", categoryEntityList=" + categoryEntityList +
                '}';
    }
}
