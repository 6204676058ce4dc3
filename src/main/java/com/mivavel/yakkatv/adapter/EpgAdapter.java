/*
 * Shows a channel's programme guide as rows of name and start–stop time, with markers worked out
 * against the wall clock. notifyDataSetChanged first scans for the programme whose time span
 * contains the current time and stores its index in currentPosition. getView then reads that index
 * to show the playing icon, marks programmes that have ended, and shows the archive icon on
 * archive-marked programmes that are not playing. Entry timestamps are in seconds and are compared
 * with System.currentTimeMillis() divided by 1000.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

import java.util.Collection;

/**
 * 频道 EPG 节目列表适配器
 */
public class EpgAdapter extends ArrayAdapter<EPGEntity> {

    private static final String TAG = EpgAdapter.class.getSimpleName();

    /**
     * Index of the programme airing at the last refresh, or 0 when none; only notifyDataSetChanged
     * sets it, so it goes stale until that runs again.
     */
    private int currentPosition;

    private int highlightPosition;

    public EpgAdapter(Context context) {
        super(context, 0);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    /**
     * A null array is ignored rather than passed on to the base adapter.
     */
    public void addEntries(EPGEntity... entries) {
        if (null != entries) {
            super.addAll(entries);
        }
    }

    @Override
    public void addAll(Collection<? extends EPGEntity> collection) {
        if (null != collection) {
            super.addAll(collection);
        }
    }

    @Override
    public void addAll(EPGEntity[] items) {
        addEntries(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_epg_channel_list_v2, parent, false);

            holder.statusIcon = (ImageView) convertView.findViewById(R.id.img_epg_status);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_epg_time);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_epg_channel_name);
            holder.playingIcon = (ImageView) convertView.findViewById(R.id.img_epg_current_play);
            holder.selectedView = convertView.findViewById(R.id.v_selected);
            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(holder.timeView);
            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(holder.nameView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        EPGEntity entity = getItem(position);
        if (null != entity) {
            holder.nameView.setText(entity.getName());
            StringBuilder timeButler = new StringBuilder();
            // Stored seconds become milliseconds for the formatter, e.g. 3600 becomes 3600000; the
            // L literal makes the product a long, so large stamps do not overflow int.
            timeButler.append(
                    TimeFormatter.formatTime(holder.timeView.getContext(), entity.getStart_timestamp() * 1000L))
                    .append(" - ").
                    append(TimeFormatter.formatTime(holder.timeView.getContext(), entity.getStop_timestamp() * 1000L));
            holder.timeView.setText(timeButler.toString());

            // Whole seconds now, in the same unit as the stored stamps.
            long currentPlayTime = System.currentTimeMillis() / 1000;
            // The marker shows only for programmes already over; one ending exactly at the current
            // second does not count as past.
            if (entity.getStop_timestamp() < currentPlayTime) {
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedView.setVisibility(View.GONE);
            }
            // Because 0 also means no match, a programme at index 0 never gets the playing icon.
            if (currentPosition == 0 || currentPosition != position) {
                holder.playingIcon.setVisibility(View.GONE);
            } else {
                holder.playingIcon.setVisibility(View.VISIBLE);
            }
            // Reads the visibility just set above, so the archive icon never shows beside the
            // playing icon.
            if (entity.getMark_archive() == 1 && holder.playingIcon.getVisibility() != View.VISIBLE) {
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
        } else {
            // A null entry clears only the two texts; the icons keep whatever state a recycled row
            // had.
            holder.nameView.setText("");
            holder.timeView.setText("");
        }
        return convertView;
    }

    /**
     * 用于标记正在播放的节目
     */
    @Override
    public void notifyDataSetChanged() {
        long currentStamp = System.currentTimeMillis() / 1000;

        // The scan stops at the first programme with start <= now <= stop, inclusive at both ends,
        // so at a shared boundary the earlier item wins. Each non-matching item resets the index
        // to 0, so no match leaves 0. Example: items [10–20, 20–30] with now 25: i=0 fails and
        // sets 0, i=1 matches and sets 1.
        for (int i = 0; i < getCount(); i++) {
            EPGEntity entity = getItem(i);
            if (null != entity) {
                if (entity.getStart_timestamp() <= currentStamp && entity.getStop_timestamp() >= currentStamp) {
                    currentPosition = i;
                    Logger.log(TAG, "mCurrentEpgPosition = position == " + i);
                    break;
                }
            }
            currentPosition = 0;
        }

        // Runs after the index is settled, so the redraw it triggers reads the fresh value;
        // ArrayAdapter's own add and addAll reach this override too by default.
        super.notifyDataSetChanged();
    }

    private class ViewHolder {

        ImageView statusIcon;

        TextView timeView;

        TextView nameView;

        ImageView playingIcon;

        View selectedView;

    }
}
