/*
 * Turns a JSON response into live-channel ChannelEntity and CategoryEntity objects. The
 * constructor hands the JSON and the caller's category list to ChannelCategoryParser, installs a
 * LiveItemFactory as the listener, and only then calls parseStalkerInfo, so the factory is ready
 * before parsing starts. The factory keeps the account info passed to onStalkerInfo and uses it to
 * pick each stream's format. findCategoryIndex maps a category title back to its numeric id.
 */
package com.mivavel.yakkatv.utils.xstream;

import android.content.Context;
import android.text.TextUtils;

import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.List;

import nes.com.xstreamcode.ChannelCategoryParser;
import nes.com.xstreamcode.bean.EntityAvailableChannel;
import nes.com.xstreamcode.bean.EntityStalkerOne;
import nes.com.xstreamcode.helper.LogUtil2;
import nes.com.xstreamcode.helper.UrlBuilder;

public class XstreamLiveConverter extends ChannelCategoryParser<ChannelEntity, CategoryEntity> {
    private static final String TAG = XstreamLiveConverter.class.getSimpleName();

    private static class LiveItemFactory implements Factory {

        /**
         * The application context is kept instead of the caller's context, so an Activity passed
         * in is not retained by the factory.
         */
        private Context appContext;
        private EntityStalkerOne stalkerInfo;

        public LiveItemFactory(Context context) {
            appContext = context.getApplicationContext();
        }

        /**
         * Returns null for a null channel. Otherwise "ts" is the fallback, so a channel with no
         * container extension and no allowed formats streams as "ts".
         */
        private String getFormat(EntityAvailableChannel channel) {
            if (channel == null) {
                return null;
            }

            String df = "ts";
            String f = resolveFormat(channel, df);

            return f;
        }

        // Prefers the channel's container extension, then the first allowed output format, then the default
        private String resolveFormat(EntityAvailableChannel channel, String df) {
            if (channel == null) {
                return null;
            }
            List<String> allowed_formats = null;
            // Without account info, the miss is logged and only the container extension can
            // replace the default.
            if (stalkerInfo != null) {
                EntityStalkerOne.UserInfoBean userInfo = stalkerInfo.getUser_info();
                if (userInfo != null) {
                    allowed_formats = userInfo.getAllowed_output_formats();
                }
            } else {
                LogUtil2.error("-------please set EntityStalkerOne, now EntityStalkerOne == null");
            }

            String format = df;
            if (allowed_formats != null && !allowed_formats.isEmpty()) {
                format = allowed_formats.get(0);
            }

            Object extention = channel.getContainer_extension();
            if (extention != null && extention instanceof String) {
                String fmt = (String) extention;
                if (!TextUtils.isEmpty(fmt)) {
                    format = fmt;
                }
            }

            return format;
        }

        public CategoryEntity createCategory(String id, String title) {
            CategoryEntity category = new CategoryEntity();
            // Concatenating with "" turns a null id into the text "null".
            category.setId("" + id);
            category.setTitle(title);
            return category;
        }

        public CategoryEntity createSubCategory(String id, String title, int parent) {
            CategoryEntity c = new CategoryEntity();
            c.setId("" + id);
            c.setTitle(title);
            c.setParentId(parent);
            return c;
        }

        public ChannelEntity createChannel(int groupId, EntityAvailableChannel channel) {
            ChannelEntity entity = new ChannelEntity();
            entity.setTitle(channel.getName());
            entity.setIcon(channel.getStream_icon());
            entity.setId(channel.getStream_id());
            entity.setGroupId(channel.getCategory_id());
            entity.setPacakgeName(channel.getCategory_name());

            String live = channel.getLive();
            String stream_type = channel.getStream_type();
            // With no stream type in the bean, the live flag decides: only "0" gives "movie", and
            // any other value, null included, gives "live". The result is written back to the bean
            // because the URL below reads the type from the bean, not from this local.
            if (TextUtils.isEmpty(stream_type)) {
                stream_type = "1".equals(live) || !"0".equals(live) ? "live" : "movie";
                channel.setStream_type(stream_type);
            }

            String format = getFormat(channel);
            // The URL is built from the stream type, stream id and resolved format, with every
            // other argument null.
            String url = UrlBuilder.streamUrl(appContext, null, null, channel.getStream_type(), null, null, channel.getStream_id(), format);
            entity.setUrl(url);

            return entity;
        }

        @Override
        public void onStalkerInfo(EntityStalkerOne info) {
            stalkerInfo = info;
        }

        @Override
        public Object createChannelItem(int i, EntityAvailableChannel entityAvailableChannel) {
            return createChannel(i, entityAvailableChannel);
        }

        @Override
        public Object createCategoryItem(String s, String s1) {
            return createCategory(s, s1);
        }

        @Override
        public Object createCategoryItemWithParent(String s, String s1, int i) {
            return createSubCategory(s, s1, i);
        }
    }

    /**
     * json must not be null, because toString() is called on it directly.
     */
    public XstreamLiveConverter(Context context, CharSequence json, List<CategoryEntity> categories) {
        super(json, categories);
        LiveItemFactory f = new LiveItemFactory(context);
        setListener(f);
        parseStalkerInfo(json.toString());
    }

    /**
     * Returns the id of the first category whose title equals the name, parsed as an int. Returns
     * -1 for a null or empty name or when nothing matches. A matched id must be a decimal integer,
     * or parseInt throws NumberFormatException.
     */
    @Override
    protected int findCategoryIndex(String category) {
        int i = -1;
        if (!TextUtils.isEmpty(category)) {
            for (CategoryEntity ce : categories) {
                if (category.equals(ce.getTitle())) {
                    i = Integer.parseInt(ce.getId());
                    break;
                }
            }
        }

        return i;
    }

}
