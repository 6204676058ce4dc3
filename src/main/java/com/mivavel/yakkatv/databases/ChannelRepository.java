/*
 * Turns stored live-channel rows into ChannelEntity objects for one login: either the login
 * currently marked active in LoginRepository, or an explicit login id. Loading runs on the
 * caller's thread. Progress goes to an optional ChannelDb.ListCallback in the order onStart,
 * onData at page boundaries, then onFinish.
 */
package com.mivavel.yakkatv.databases;

import com.mivavel.yakkatv.databases.dao.DBLiveChannelTable;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides access to live channel records for the active profile.
 */
public class ChannelRepository {

    private static final String TAG = ChannelRepository.class.getSimpleName();

    /**
     * Returns channels for the currently active login.
     */
    public static List<ChannelEntity> loadChannels(ChannelDb.ListCallback<ChannelEntity> callback) {
        // With no active login the method returns null without touching the callback, so callers
        // get neither onStart nor onFinish in that case.
        PortalAccount login = LoginRepository.getActiveLogin();
        if (login != null) {
            Logger.d(TAG, "null != dbLogin ");
            return loadChannelsForLogin(login.getDbId(), callback);
        } else {
            Logger.d(TAG, "null == dbLogin ");
            return null;
        }
    }

    /**
     * Returns channels for a specific login id.
     */
    public static List<ChannelEntity> loadChannelsForLogin(Long loginId, ChannelDb.ListCallback<ChannelEntity> callback) {
        List<ChannelEntity> channelList = null;
        // onStart fires before the query. onFinish below fires on every normal return, even when
        // no rows are found.
        if (callback != null) callback.onStart();
        List<DBLiveChannelTable> channelTables = ChannelQuery.queryByLoginId(loginId);
        // With no rows the result stays null rather than an empty list, so callers must null-check
        // it.
        if (null != channelTables && channelTables.size() > 0) {
            channelList = new ArrayList<>();
            int total = channelTables.size();
            for (int i = 0; i < total; i++) {
                ChannelEntity channel = new ChannelEntity();
                DBLiveChannelTable table = channelTables.get(i);
                copyFields(channel, table);
                channelList.add(channel);
                // onData receives the same growing list each time, holding every channel mapped so
                // far rather than only the latest page. ChannelDb.isPageBoundary decides which
                // indexes trigger it.
                if (ChannelDb.isPageBoundary(i, total) && callback != null) {
                    callback.onData(channelList);
                }
            }
        }
        if (callback != null) callback.onFinish();
        return channelList;
    }

    /**
     * Copies all stored channel fields onto the in-memory entity.
     */
    private static void copyFields(ChannelEntity channel, DBLiveChannelTable table) {
        channel.setDb_id(table.getDb_id());
        // The row's string channel id becomes the entity's id, while the row's numeric key is kept
        // separately in db_id.
        channel.setId(table.getChannel_string_id());
        channel.setNextEpg(table.getNextEpg());
        channel.setStart(table.getStart());
        channel.setUrl(table.getUrl());
        channel.setNextStart(table.getNextStart());
        channel.setDb_login_id(table.getDb_login_id());
        channel.setChannel_type(table.getChannel_type());
        channel.setDb_category_id(table.getDb_category_id());
        channel.setExtra(table.getExtra());
        channel.setGroupId(table.getGroupId());
        channel.setPacakgeName(table.getPacakgeName());
        channel.setType(table.getType());
        channel.setChannelNum(table.getChannelNum());
        channel.setEnd(table.getEnd());
        channel.setIcon(table.getIcon());
        channel.setEpg(table.getEpg());
        channel.setTitle(table.getTitle());
        channel.setNextEnd(table.getNextEnd());
        channel.setNextStart(table.getNextStart());
        // The stored play_times count is exposed on the entity as repeat times.
        channel.setRepeatTimes(table.getPlay_times());
        // Fav is stored as a number and only exactly 1 counts as a favourite, so 0, -1 or any
        // other value maps to false.
        channel.setFav(table.getFav() == 1);
    }
}
