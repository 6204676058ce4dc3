package com.mivavel.yakkatv.utils;

import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

import sen5.com.tvclublib.model.ChannelsResponse;
import sen5.com.tvclublib.model.PayloadResponse;

/**
 * Turns the TvClub groups and channels into the app's category and channel entities.
 */
public class EntityConverter {

    public static List<CategoryEntity> toCategoryEntities(List<PayloadResponse.Group> groups) {
        List<CategoryEntity> categories = new ArrayList<>();
        if (groups == null) {
            return categories;
        }
        for (PayloadResponse.Group group : groups) {
            CategoryEntity category = new CategoryEntity();
            category.setId(String.valueOf(group.getId()));
            category.setTitle(group.getNameEn());
            categories.add(category);
        }
        return categories;
    }

    public static List<ChannelEntity> toChannelEntities(PayloadResponse.Group group, List<ChannelsResponse.Channel> channels) {
        List<ChannelEntity> entities = new ArrayList<>();
        if (channels == null) {
            return entities;
        }
        for (ChannelsResponse.Channel channel : channels) {
            ChannelsResponse.Channel.ChannelInfo info = channel.getInfo();
            if (info == null) {
                continue;
            }
            ChannelEntity entity = new ChannelEntity();
            entity.setId(String.valueOf(info.getId()));
            entity.setTitle(info.getName());
            // TvClub sends no logo: an icon equal to the title is what the lists and info bar take as none
            entity.setIcon(info.getName());
            entity.setGroupId(String.valueOf(group.getId()));
            // the catalogue files channels under the category whose title is their package name
            entity.setPacakgeName(group.getNameEn());
            entities.add(entity);
        }
        return entities;
    }
}
