/*
 * Lists ChannelItem channels as rows of number, full name and shortened name, and marks favourites
 * and the current channel. The current-channel marker comes from comparing each item's name with
 * the title of the entity that IptvDataManager holds as current. That shared singleton state
 * drives the highlight, so the list must be redrawn when it changes. Add paths are null-checked,
 * and rows reuse views through a ViewHolder in the tag.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TextShortener;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelItem;

import java.util.Collection;

/**
 * 频道列表适配器
 */
public class ChannelListAdapter2 extends ArrayAdapter<ChannelItem> {

    /**
     * Log tag built from ChannelListAdapter's simple name, so log lines appear under that name.
     */
    private static final String TAG = ChannelListAdapter.class.getSimpleName();

    public ChannelListAdapter2(Context context) {
        super(context, 0);
    }

    /**
     * A null array is ignored rather than passed on to the base adapter.
     */
    public void addEntries(ChannelItem... entries) {
        if (null != entries) {
            super.addAll(entries);
        }
    }

    @Override
    public void addAll(Collection<? extends ChannelItem> collection) {
        if (null != collection) {
            super.addAll(collection);
        }
    }

    @Override
    public void addAll(ChannelItem[] items) {
        // Routes typed array adds through addEntries, so a null array is ignored.
        addEntries(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_channel_v1, parent, false);

            convertView.setBackgroundResource(R.drawable.sel_channel_list_v1);

            holder.logoView = (SimpleDraweeView) convertView.findViewById(R.id.my_image_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_channel_name);
            holder.numView = (TextView) convertView.findViewById(R.id.txt_channel_num);
            holder.shortNameView = (TextView) convertView.findViewById(R.id.txt_channel_short_name);
            holder.favIcon = (ImageView) convertView.findViewById(R.id.img_fav);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.img_lock);
            holder.selectedView = convertView.findViewById(R.id.v_selected);

            TypefaceUtils.ROBOTO_LIGHT.setTypeface(holder.nameView);
            TypefaceUtils.ROBOTO_BOLD.setTypeface(holder.numView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        ChannelItem channelEntity = getItem(position);

        holder.shortNameView.setVisibility(View.VISIBLE);

        // The short label is derived from the name by TextShortener and made visible for every
        // item.
        TextShortener.setShortText(channelEntity.getName(), holder.shortNameView);
        Logger.log(TAG, "channelUrl notUrl : " + channelEntity.getName());

        // The number falls back to the id when empty; TextUtils.isEmpty treats null and "" alike,
        // so a channel with number "" and id "12" shows 12.
        if (TextUtils.isEmpty(channelEntity.getNumber()))
            holder.numView.setText(channelEntity.getId());
        else
            holder.numView.setText(channelEntity.getNumber());
        holder.nameView.setText(channelEntity.getName());

        // The null check covers having no current entity; when one is set, a row is marked only if
        // its name equals that entity's title exactly, case included.
        if (IptvDataManager.getInstance().getCurrentEntity() != null && channelEntity.getName().equals(IptvDataManager.getInstance()
                .getCurrentEntity().getTitle())) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else
            holder.selectedView.setVisibility(View.INVISIBLE);


        // Both branches set the visibility, so recycled rows never keep an old favourite icon.
        if (channelEntity.isFav())
            holder.favIcon.setVisibility(View.VISIBLE);
        else
            holder.favIcon.setVisibility(View.INVISIBLE);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class ViewHolder {

        SimpleDraweeView logoView;

        TextView nameView;

        TextView numView;

        View selectedView;

        ImageView favIcon;

        TextView shortNameView;

        ImageView lockIcon;
    }
}
