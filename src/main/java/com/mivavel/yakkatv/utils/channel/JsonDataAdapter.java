/*
 * Builds the app's category and channel entities from the parser's group count, group name and
 * per-channel JSON object. The interface hooks return Object and delegate to typed builders. A
 * category id is the group count as text, and each channel stores that same text as its group id,
 * which ties channels to their category.
 */
package com.mivavel.yakkatv.utils.channel;

import com.mivavel.vision.protocol.utils.ChannelJSONParserUtil;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataAdapter implements ChannelJSONParserUtil.DataAdapter {

    private static final String TAG = JsonDataAdapter.class.getSimpleName();

    /**
     * For example, group count 2 and package "News" give a category with id "2" and title "News".
     */
    public CategoryEntity createCategory(int groupChannelCount, String groupChannelPackage) {
        CategoryEntity res = new CategoryEntity();
        res.setId(groupChannelCount + "");
        res.setTitle(groupChannelPackage);
        return res;
    }

    /**
     * A missing "logo" leaves an empty icon, but a missing "name" or "ch" throws. The exception is
     * printed and the partly filled entity is still returned: a missing name leaves only the icon
     * set. The method never returns null.
     */
    public ChannelEntity createChannel(int groupChannelCount, String groupChannelPackage, JSONObject item) {
        ChannelEntity res = new ChannelEntity();
        try {
            res.setIcon(item.optString("logo"));
            res.setTitle(item.getString("name"));
            res.setUrl(item.getString("ch"));
            res.setPacakgeName(groupChannelPackage);
            res.setGroupId(groupChannelCount + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public Object getChannel(int groupChannelCount, String groupChannelPackage, JSONObject jsonObject) {
        return createChannel(groupChannelCount, groupChannelPackage, jsonObject);
    }

    @Override
    public Object getCategory(int groupChannelCount, String groupChannelPackage) {
        return createCategory(groupChannelCount, groupChannelPackage);
    }
}
