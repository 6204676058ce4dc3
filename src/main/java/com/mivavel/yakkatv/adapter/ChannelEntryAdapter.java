/*
 * Lists PvrEntity items as channel-style rows, built on the raw ArrayAdapter, with the add and
 * remove overrides routed through null-checked, typed helpers. Each row shows the entry's number
 * and the name of its file, both as the full title and as a shortened label. The selection marker
 * and favourite icon are set hidden on every bind. Rows reuse their inflated view through a
 * ViewHolder stored in the tag.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TextShortener;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.PvrEntity;

import java.util.Collection;

/**
 * 频道列表适配器
 */
public class ChannelEntryAdapter extends ArrayAdapter {

    /**
     * Log tag built from ChannelListAdapter's simple name, so this adapter's log lines appear
     * under that name.
     */
    private static final String TAG = ChannelListAdapter.class.getSimpleName();

    public ChannelEntryAdapter(Context context) {
        super(context, 0);
    }

    /**
     * A null entry is ignored; any other goes to ArrayAdapter.remove.
     */
    public void removeEntry(PvrEntity entry) {
        if (null != entry) {
            super.remove(entry);
        }
    }


    /**
     * A null array is ignored rather than passed on to the base adapter.
     */
    public void addEntries(PvrEntity... entries) {
        if (null != entries) {
            super.addAll(entries);
        }
    }

    @Override
    public void addAll(Collection collection) {
        // A null collection is ignored here too, so this override matches addEntries.
        if (null != collection) {
            super.addAll(collection);
        }
    }

    @Override
    public void addAll(Object[] items) {
        // The cast needs the array's runtime type to be PvrEntity[] or a subtype; an Object[]
        // holding PvrEntity elements throws ClassCastException.
        addEntries((PvrEntity[]) items);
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
        PvrEntity channelEntity = (PvrEntity) getItem(position);

        holder.shortNameView.setVisibility(View.VISIBLE);

        // Concatenating with "" turns a null file name into the text "null" instead of passing
        // null; the same file name also fills the name line below.
        TextShortener.setShortText("" + channelEntity.getFile().getName(), holder.shortNameView);
        Logger.log(TAG, "channelUrl notUrl : " + channelEntity.getName());

        // The number is turned into text first, because passing an int to setText would treat it
        // as a string resource id.
        holder.numView.setText("" + channelEntity.getNum());
        holder.nameView.setText(channelEntity.getFile().getName());

        // The marker and favourite icon are hidden on each bind, so recycled rows never carry them
        // over.
        holder.selectedView.setVisibility(View.INVISIBLE);

        holder.favIcon.setVisibility(View.INVISIBLE);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void remove(Object object) {
        // Routes removal through removeEntry, so a null argument is ignored.
        removeEntry((PvrEntity) object);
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
