/*
 * Lists server names and ticks the row whose index equals the server index saved in AppConfig.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.server.adapter.BaseListAdapter;

import java.util.List;

/**
 * 选择服务器列表适配器
 */
public class StringListAdapter extends BaseListAdapter<String> {

    public StringListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public void bindView(ViewHolder holder, ViewGroup parent, int position) {
        holder.nameView.setText(items.get(position));

        // Each bind reads the saved index again, so after it changes a refresh moves the tick.
        holder.checkIcon.setVisibility(position == AppConfig.getServerIndex(parent.getContext())?
                View.VISIBLE:View.GONE);
    }
}
