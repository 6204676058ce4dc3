/*
 * Builds channel and category lists from one JSON account payload, with the caller choosing the
 * concrete item types through a Factory. parseStalkerInfo is the entry point: it parses the
 * payload, passes it to the Factory, and stops early when there is no user info or auth is 0.
 * Otherwise it first loads the server's category list for the current mode (live or movie), then
 * decodes, sorts and filters the channels. Categories that only appear on channels are added along
 * the way. The Factory must be set with setListener before parsing, and setStreamType and
 * setLiveFlag must be called before it, because both the category step and the channel step read
 * them.
 */
package nes.com.xstreamcode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nes.com.xstreamcode.bean.EntityAvailableChannel;
import nes.com.xstreamcode.bean.EntityStalkerOne;
import nes.com.xstreamcode.helper.LogUtil2;

public abstract class ChannelCategoryParser<K, V> {

    private static final String tag = ChannelCategoryParser.class.getSimpleName();

    protected List<K> channelResults;

    protected List<V> categories;

    protected List<V> addedCategories;

    protected String streamType = "live";

    protected String liveFlag = "1";

    /**
     * Orders channels by ascending num, so the list passed to addChannels follows channel numbers
     * rather than the order the map held.
     */
    private static Comparator<EntityAvailableChannel> channelNumComparator = new Comparator<EntityAvailableChannel>() {
        @Override
        public int compare(EntityAvailableChannel o1, EntityAvailableChannel o2) {
            return o1.getNum() - o2.getNum();
        }
    };

    private Factory<K, V> listener;

    private List<EntityAvailableChannel> channels;

    private EntityStalkerOne stalkerInfo;

    /**
     * When a non-empty list is passed, that same list is kept and every later category is appended
     * to it, so the caller sees the additions; otherwise a fresh list is used.
     */
    public ChannelCategoryParser(CharSequence source, List<V> baseCategories) {


        if (baseCategories == null || baseCategories.isEmpty()) {

            categories = new ArrayList<V>();
        } else {

            categories = baseCategories;
        }
        addedCategories = new ArrayList<V>();
        channelResults = new ArrayList<K>();
    }


    public EntityStalkerOne getStalkerInfo() {
        return stalkerInfo;
    }

    protected abstract int findCategoryIndex(String categoryName);

    /**
     * Adds a category only when findCategoryIndex reports the name as absent (negative index), so
     * a name already present is not added twice. With an empty id, the id is the next position:
     * with 3 categories the new one gets "4". New items go both into categories and into
     * addedCategories, so addedCategories holds only categories created from channel data.
     */
    protected void addCategory(final String categoryId, final String newCategoryName) {
        int index = findCategoryIndex(newCategoryName);
        if (index >= 0) {
            return;
        }
        V category = null;
        if (TextUtils.isEmpty(categoryId)) {


            category = listener.createCategoryItem(String.valueOf(categories.size() + 1), newCategoryName);

        } else {
            category = listener.createCategoryItem(categoryId, newCategoryName);
        }

        categories.add(category);
        addedCategories.add(category);
    }

    /**
     * Channel items are numbered by their position in the sorted input, counting channels that are
     * later filtered out: if the second channel is dropped, the third still gets index 3. A
     * channel is kept when its stream type equals streamType or its live field equals liveFlag,
     * and its category is ensured before the channel is stored.
     */
    protected void addChannels(List<EntityAvailableChannel> channels) {
        if (channels != null && channels.size() > 0) {


            final int size = channels.size();
            for (int i = 0, len = size; i < len; i++) {
                EntityAvailableChannel channel = channels.get(i);


                K channelItem = listener.createChannelItem(i + 1, channel);


                if (streamType.equals(channel.getStream_type()) || liveFlag.equals(channel.getLive())) {


                    addCategory(channel.getCategory_id(), channel.getCategory_name());


                    channelResults.add(channelItem);
                }
            }
        }
    }

    public void setListener(Factory h) {
        this.listener = h;
    }

    public List<K> getChannelResults() {
        return channelResults;
    }

    protected void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public List<V> getCategories() {
        return categories;
    }

    protected void setLiveFlag(String liveFlag) {
        this.liveFlag = liveFlag;
    }


    protected void parseStalkerInfo(String strXml) {


        // Reset first, so a parse that returns early leaves an empty channel list rather than the
        // previous one.
        channels = new ArrayList<EntityAvailableChannel>();
        EntityStalkerOne stalkerOne = JSON.parseObject(strXml, EntityStalkerOne.class);
        if (stalkerOne == null) {
            return;
        }

        // The Factory is told about the payload before the user-info and auth checks, so it hears
        // about it even when the account is not authorised.
        listener.onStalkerInfo(stalkerOne);
        stalkerInfo = stalkerOne;
        EntityStalkerOne.UserInfoBean userinfoBean = stalkerOne.getUser_info();
        if (userinfoBean == null) {
            return;
        }
        final int auth = userinfoBean.getAuth();
        if (auth == 0) {
            return;
        }
        stalkerOne.getServer_info().getPort();

        String available_channels = stalkerOne.getAvailable_channels();
        // Server categories are added before any channel is seen, so findCategoryIndex can already
        // find them when addCategory runs for each channel.
        addCategories(stalkerOne);

        // available_channels is itself a JSON object whose values are JSON strings, one per
        // channel; a LinkedHashMap keeps them in payload order until the sort.
        Map<String, String> map = JSON.parseObject(available_channels, new TypeReference<LinkedHashMap<String, String>>() {
        });
        if (map == null) {
            map = new LinkedHashMap<String, String>();
        }


        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            EntityAvailableChannel otherChannel = JSON.parseObject(entry.getValue(), EntityAvailableChannel.class);
            channels.add(otherChannel);
        }

        LogUtil2.infoTagged(tag, "-------ByXStream num size= " + channels.size());
        Collections.sort(channels, channelNumComparator);


        addChannels(channels);


    }

    // Adds the live or the movie categories, depending on the stream type and live flag
    private void addCategories(EntityStalkerOne stalkerOne) {
        List<EntityStalkerOne.CategoriesBean.MovieBean> movie = null;
        List<EntityStalkerOne.CategoriesBean.LiveBean> live = null;

        if ("live".equalsIgnoreCase(streamType) || "1".equalsIgnoreCase(liveFlag)) {


            if (stalkerOne != null) {
                EntityStalkerOne.CategoriesBean categories = stalkerOne.getCategories();

                if (categories != null) {
                    live = categories.getLive();
                }
            }
            if (live != null) {
                for (EntityStalkerOne.CategoriesBean.LiveBean liveCategory : live) {

                    if (liveCategory != null) {
                        String categoryId = liveCategory.getCategory_id();
                        String categoryName = liveCategory.getCategory_name();

                        V categoryItem = listener.createCategoryItem(categoryId, categoryName);

                        categories.add(categoryItem);
                    }
                }
            }

        } else if ("movie".equalsIgnoreCase(streamType) || "0".equalsIgnoreCase(liveFlag)) {


            if (stalkerOne != null) {
                EntityStalkerOne.CategoriesBean categories = stalkerOne.getCategories();

                if (categories != null) {
                    movie = categories.getMovie();
                }
            }
            if (movie != null) {
                for (EntityStalkerOne.CategoriesBean.MovieBean movieCategory : movie) {

                    if (movieCategory != null) {
                        String categoryId = movieCategory.getCategory_id();
                        String categoryName = movieCategory.getCategory_name();
                        int parent_id = movieCategory.getParent_id();

                        V categoryItem = listener.createCategoryItemWithParent(categoryId, categoryName, parent_id);

                        categories.add(categoryItem);
                    }

                }
            }

        }
    }


    /**
     * Supplies the concrete channel and category objects, so the parser never needs to know the
     * caller's K and V types; onStalkerInfo receives the raw parsed payload.
     */
    public interface Factory<K, V> {
        K createChannelItem(int index, EntityAvailableChannel entity);

        V createCategoryItem(final String categoryId, final String categoryName);

        V createCategoryItemWithParent(final String categoryId, final String categoryName, int parent_id);

        void onStalkerInfo(EntityStalkerOne entity);

    }
}
