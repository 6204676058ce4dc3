/*
 * Parses channel JSON into ChannelEntity and CategoryEntity objects by giving the shared
 * ChannelJSONParserUtil a JsonDataAdapter, and maps a category title back to its numeric id.
 */
package com.mivavel.yakkatv.utils.channel;

import android.content.Context;

import com.mivavel.vision.protocol.utils.ChannelJSONParserUtil;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

public class ChannelParser extends ChannelJSONParserUtil<ChannelEntity, CategoryEntity> {

    private static final String TAG = ChannelParser.class.getSimpleName();

    public ChannelParser(Context context) {
        super(context);
        setDataAdapter(new JsonDataAdapter());
    }

    /**
     * Returns the parsed id of the first category whose title equals title. An unparsable id is
     * printed and the scan continues, and no match returns -1. With JsonDataAdapter, ids are group
     * counts stored as text, so "3" yields 3.
     */
    @Override
    protected int findCategory(String title) {
        for (int i = 0; i < mCategoryInfoList.size(); i++) {
            final String categoryTitle = mCategoryInfoList.get(i).getTitle();
            if (categoryTitle != null && categoryTitle.equals(title)) {
                try {
                    return Integer.parseInt(mCategoryInfoList.get(i).getId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }
}
