/*
 * Shows channels as grid cells, each holding one image loaded from the channel's icon string.
 * Items are added through adding methods that skip null input. Each cell view is inflated once and
 * then recycled, and its image view is cached in a holder kept as the view's tag.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.Collection;

public class ChannelGridAdapter extends ArrayAdapter<ChannelEntity> {

    private static final String TAG = ChannelGridAdapter.class.getSimpleName();

    public ChannelGridAdapter(Context context) {
        super(context, 0);
    }

    public void addChannels(ChannelEntity... items) {
        if (items != null) {
            // This calls the base varargs method directly. Calling this class's
            // addAll(ChannelEntity...) instead would lead back into addChannels and recurse
            // without end.
            super.addAll(items);
        }
    }

    @Override
    public void addAll(Collection<? extends ChannelEntity> collection) {
        if (collection != null) {
            super.addAll(collection);
        }
    }


    @Override
    public void addAll(ChannelEntity... items) {
        addChannels(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // A cell is inflated only when there is no recycled view. The image lookup is done once
        // here and kept in the holder.
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_grid_view, parent, false);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.my_image_view);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // The icon string is parsed as it is into a Uri and passed to the image view to load.
        Uri uri = Uri.parse(getItem(position).getIcon());
        holder.image.setImageURI(uri);

        return convertView;
    }

    private class GridViewHolder {
        SimpleDraweeView image;
    }
}
