/*
 * Lists mode names and ticks the row whose index equals AppConfig's saved mode index. Besides
 * bindView, it overrides getView to inflate item_ok_list_mode and fill its own inner ViewHolder
 * with the same text and tick rule.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.server.adapter.BaseListAdapter;

import java.util.List;

/**
 * 模式选择适配器
 */
public class ModeListAdapter extends BaseListAdapter<String> {

    public ModeListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public void bindView(BaseListAdapter<String>.ViewHolder holder, ViewGroup parent, int position) {
        holder.nameView.setText(items.get(position));

        holder.checkIcon.setVisibility(position == AppConfig.getModeIndex(parent.getContext()) ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflating with a null parent means the layout parameters on the item's root are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_ok_list_mode, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.nameView.setText(items.get(position));

        // The saved index is read again on each bind, so a refresh after it changes moves the
        // tick.
        holder.checkIcon.setVisibility(position == AppConfig.getModeIndex(parent.getContext()) ?
                View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * Shadows the base adapter's ViewHolder; it holds this layout's name and tick views, looked up
     * once in the constructor.
     */
    class ViewHolder {

        public TextView nameView;

        public ImageView checkIcon;

        public ViewHolder(View view) {
            bindViews(view);
        }

        public void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_osd_name);
            checkIcon = (ImageView) view.findViewById(R.id.iv_osd_image);
        }
    }
}
