/*
 * Lists EPG programmes, showing each one's start-to-stop clock range and marking the programme
 * airing now. notifyDataSetChanged also records the index of the first airing item, which callers
 * read through getCurrentPosition after the data changes. Null input to the add methods is dropped
 * before reaching ArrayAdapter.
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

public class EpgAdapter2 extends ArrayAdapter<EPGEntity> {

    private static final String TAG = EpgAdapter2.class.getSimpleName();
    /**
     * Index of the first item airing at the last notifyDataSetChanged; starts at 0 and keeps its
     * old value when no item is airing.
     */
    private int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public EpgAdapter2(Context context) {
        super(context, 0);
    }


    public void addEpgs(EPGEntity... epgs) {
        if (epgs != null) {
            super.addAll(epgs);
        }
    }

    @Override
    public void addAll(Collection<? extends EPGEntity> collection) {
        if (collection != null) {
            super.addAll(collection);
        }
    }

    /**
     * Array input goes through addEpgs for the same null check.
     */
    @Override
    public void addAll(EPGEntity[] items) {
        addEpgs(items);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EpgViewHolder holderView = null;
        if (view == null) {
            holderView = new EpgViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_epg, viewGroup, false);
            view.setBackgroundResource(R.drawable.sel_channel_list);
            holderView.statusIcon = (ImageView) view.findViewById(R.id.img_status);
            holderView.epgTime = (TextView) view.findViewById(R.id.txt_epg_time);
            holderView.programName = (TextView) view.findViewById(R.id.txt_program);
            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(holderView.epgTime);
            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(holderView.programName);
            view.setTag(holderView);
        } else {
            holderView = (EpgViewHolder) view.getTag();
        }
        if(getItem(i) != null) {
            holderView.programName.setText(getItem(i).getName());
            // Timestamps are in seconds, so they are scaled to milliseconds for formatting; a
            // start of 1,700,000 becomes 1,700,000,000 ms.
            holderView.epgTime.setText(TimeFormatter.formatClock(holderView.epgTime.getContext(), getItem(i).getStart_timestamp() * 1000L) + " - "
                    + TimeFormatter.formatClock(holderView.epgTime.getContext(), getItem(i).getStop_timestamp() * 1000L));

            // Show the status icon for the programme airing now (timestamps are in seconds)
            long current = System.currentTimeMillis() / 1000;
            // Both ends are inclusive: with start 100 and stop 200, a current time of 200 still
            // shows the icon.
            if(getItem(i).getStart_timestamp() <= current && getItem(i).getStop_timestamp() >= current ) {
                holderView.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holderView.statusIcon.setVisibility(View.GONE);
            }
        } else {
            // A null item clears both texts so a recycled row shows no stale programme.
            holderView.programName.setText("");
            holderView.epgTime.setText("");
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Compared in seconds, matching the timestamps.
        long current = System.currentTimeMillis() / 1000;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getStart_timestamp() <= current && getItem(i).getStop_timestamp() >= current) {
                currentPosition = i;
                Logger.debug(TAG, "mCurrentEpgPosition = position == " + i);
                // Stops at the first match, so with overlapping programmes the earliest listed one
                // wins.
                break;
            }
        }
        super.notifyDataSetChanged();
    }

    private class EpgViewHolder {
        ImageView statusIcon;
        TextView epgTime;
        TextView programName;
    }
}
