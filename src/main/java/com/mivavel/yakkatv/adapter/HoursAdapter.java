/*
 * Lists hour counts for the guide and ticks the row at the hours index saved in AppConfig.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.server.adapter.BaseListAdapter;

import java.util.List;

/**
 * EPG 可用几小时EPG
 */
public class HoursAdapter extends BaseListAdapter<Integer> {

    public HoursAdapter(Context context, List<Integer> items) {
        super(context, items);
    }

    @Override
    public void bindView(ViewHolder holder, ViewGroup parent, int position) {
        // The singular label depends on position, not value: items [1, 2, 4] give "1 Hour", "2
        // Hours", "4 Hours".
        if (position == 0) {
            holder.nameView.setText(items.get(position) + " Hour");
        } else {
            holder.nameView.setText(items.get(position) + " Hours");
        }

        // The tick compares the row index with the stored index, not the hour value.
        holder.checkIcon.setVisibility(position == AppConfig.getHoursIndex(parent.getContext()) ?
                View.VISIBLE : View.GONE);
    }
}
