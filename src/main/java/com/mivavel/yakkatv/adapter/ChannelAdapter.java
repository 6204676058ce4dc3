/*
 * Feeds ChannelEntity items into channel list rows: add methods drop null input before delegating
 * to ArrayAdapter, and getView fills a cached holder with the channel icon, number and title. Each
 * row is inflated once with its selector background and fonts, then recycled through the tag.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.Collection;

public class ChannelAdapter extends ArrayAdapter<ChannelEntity> {

    private static final String TAG = ChannelAdapter.class.getSimpleName();

    public ChannelAdapter(Context context) {
        super(context, 0);
    }


    /**
     * Null varargs are ignored; otherwise the items are appended in order, and ArrayAdapter by
     * default notifies observers after the add.
     */
    public void addChannels(ChannelEntity... channels) {
        if (channels != null) {
            super.addAll(channels);
        }
    }

    @Override
    public void addAll(Collection<? extends ChannelEntity> collection) {
        if (collection != null) {
            super.addAll(collection);
        }
    }

    /**
     * Array input is routed through addChannels so the same null check applies.
     */
    @Override
    public void addAll(ChannelEntity[] items) {
        addChannels(items);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChannelViewHolder holderView = null;
        // New rows get the holder stored as their tag; recycled rows reuse it, so the three views
        // are looked up only once per row.
        if (view == null) {
            holderView = new ChannelViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_channel, viewGroup, false);
            view.setBackgroundResource(R.drawable.sel_channel_list);
            holderView.image = (SimpleDraweeView) view.findViewById(R.id.my_image_view);
            holderView.channelName = (TextView) view.findViewById(R.id.txt_channel_name);
            holderView.channelNum = (TextView) view.findViewById(R.id.txt_channel_num);
            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(holderView.channelName);
            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(holderView.channelNum);
            view.setTag(holderView);
        } else {
            holderView = (ChannelViewHolder) view.getTag();
        }
        ChannelEntity item = getItem(i);
        // The icon string is parsed into a Uri and handed to the Fresco view, which loads the
        // image itself.
        Uri uri = Uri.parse(item.getIcon());
        holderView.image.setImageURI(uri);

        // Fall back to the channel id when no channel number is set
        if(TextUtils.isEmpty(item.getChannelNum())) {
            holderView.channelNum.setText(item.getId());
        } else {
            holderView.channelNum.setText(item.getChannelNum());
        }
        holderView.channelName.setText(item.getTitle());
        return view;
    }

    /**
     * Holds the row's views between binds; being non-static, each instance also keeps a reference
     * to the adapter.
     */
    private class ChannelViewHolder {
        SimpleDraweeView image;
        TextView channelNum;
        TextView channelName;
    }

}
