/*
 * Lists OSD time options and ticks the row whose index equals the value ConfigStore returns.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivavel.yakkatv.server.adapter.BaseListAdapter;
import com.mivavel.yakkatv.utils.ConfigStore;

import java.util.List;

/**
 * OSD 时间选择适配器
 */
public class OptionAdapter extends BaseListAdapter<String> {

    public OptionAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public void bindView(ViewHolder holder, ViewGroup parent, int position) {
        holder.nameView.setText(items.get(position));

        // getOsdTimeValue is called with 1 as its second argument, and its result is read as a row
        // index; for example, a result of 2 ticks the third row.
        holder.checkIcon.setVisibility(position == ConfigStore.getOsdTimeValue(parent.getContext(), 1) ?
                View.VISIBLE : View.GONE);
    }
}
