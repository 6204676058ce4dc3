/*
 * Turns a JSON response into video-on-demand VodEntity items and their categories. The constructor
 * sets the parser's stream type to "movie" and its live flag to "0", installs a VodItemFactory,
 * and only then calls parseStalkerInfo, so parsing runs with these settings and with the factory
 * in place. For each item, the factory copies naming, grouping and stream fields and builds a
 * playback URL whose format depends on the account info received through onStalkerInfo.
 * findCategoryIndex resolves a category title to its numeric id.
 */
package com.mivavel.yakkatv.utils.xstream;

import android.content.Context;
import android.text.TextUtils;

import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.List;

import nes.com.xstreamcode.ChannelCategoryParser;
import nes.com.xstreamcode.bean.EntityAvailableChannel;
import nes.com.xstreamcode.bean.EntityStalkerOne;
import nes.com.xstreamcode.helper.LogUtil2;
import nes.com.xstreamcode.helper.UrlBuilder;

public class XstreamVodConverter extends ChannelCategoryParser<VodEntity, CategoryEntity> {
    private static final String TAG = XstreamVodConverter.class.getSimpleName();

    private static class VodItemFactory implements Factory {

        /**
         * Only the application context is held, so a passed-in Activity is not retained by the
         * factory.
         */
        private Context appContext;
        private EntityStalkerOne stalkerInfo;

        public VodItemFactory(Context context) {
            appContext = context.getApplicationContext();
        }

        /**
         * Returns null for a null channel; otherwise "ts" is the fallback. Example: allowed
         * formats starting with "mkv" and an empty container extension give "mkv", while an
         * extension of "mp4" would override both.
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
            // If no account info has arrived, the miss is logged and allowed formats are skipped.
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
            // The id is stored as passed, so a null id stays null here.
            category.setId(id);
            category.setTitle(title);
            return category;
        }

        public CategoryEntity createSubCategory(String id, String title, int parent) {
            CategoryEntity category = new CategoryEntity();
            category.setId(id);
            category.setTitle(title);
            category.setParentId(parent);
            return category;
        }

        /**
         * The stream id fills both the id and the streamId fields.
         */
        public VodEntity createVod(int groupId, EntityAvailableChannel channel) {
            VodEntity entity = new VodEntity();
            entity.setName(channel.getName());
            entity.setIcon(channel.getStream_icon());
            entity.setId(channel.getStream_id());
            entity.setGroupId(channel.getCategory_id());
            // This cast throws ClassCastException if the bean holds a non-String value.
            // resolveFormat, by contrast, checks with instanceof first.
            entity.setSeriesNo((String) channel.getSeries_no());
            entity.setCategoryName(channel.getCategory_name());
            entity.setStreamId(channel.getStream_id());
            entity.setStreamType(channel.getStream_type());
            // Only a String extension is kept; any other value, null included, is stored as null.
            entity.setContainerExtension(channel.getContainer_extension() instanceof String ? (String) channel.getContainer_extension() : null);

            String live = channel.getLive();
            String stream_type = channel.getStream_type();
            // With a missing stream type, only a live flag of "0" gives "movie", and anything
            // else, null included, gives "live". The type is written back so the URL below, which
            // reads the bean, sees it. The entity's streamType was copied earlier, so it keeps the
            // bean's original value.
            if (TextUtils.isEmpty(stream_type)) {
                stream_type = "1".equals(live) || !"0".equals(live) ? "live" : "movie";
                channel.setStream_type(stream_type);
            }

            String format = getFormat(channel);
            // The URL is built from the stream type, stream id and resolved format; the remaining
            // arguments are null.
            String url = UrlBuilder.streamUrl(appContext, null, null, channel.getStream_type(), null, null, channel.getStream_id(), format);
            entity.setUrl(url);

            return entity;
        }

        @Override
        public void onStalkerInfo(EntityStalkerOne info) {
            // Kept for resolveFormat, replacing any earlier info.
            stalkerInfo = info;
        }

        @Override
        public Object createChannelItem(int i, EntityAvailableChannel entityAvailableChannel) {
            return createVod(i, entityAvailableChannel);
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
     * json must be non-null, because toString() is called on it.
     */
    public XstreamVodConverter(Context context, CharSequence json, List<CategoryEntity> categories) {
        super(json, categories);
        setStreamType("movie");
        setLiveFlag("0");
        VodItemFactory f = new VodItemFactory(context);
        setListener(f);
        parseStalkerInfo(json.toString());
    }

    /**
     * The first category whose title matches wins, and its id is parsed as an int. Returns -1 for
     * a null or empty name or when nothing matches. A non-numeric matched id makes parseInt throw
     * NumberFormatException.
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
