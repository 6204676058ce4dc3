/*
 * Lists servers by name and ping time and marks the chosen one. Names and pings come from two
 * parallel lists matched by position. Calling setSelectedIndex stores the choice and redraws, and
 * each bind sets the status image level from it.
 */
package com.mivavel.yakkatv.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;

import java.util.List;

public class ServerChooseAdapter  extends BaseAdapter {

    private List<String> names;
    /**
     * This list runs parallel to names. The row count comes from names alone, so pings must have
     * at least as many entries.
     */
    private List<Integer> pings;

    /**
     * The index starts at 0, so the first row shows as chosen until setSelectedIndex is called.
     */
    private int selectedIndex;

    public ServerChooseAdapter(List<String> names,List<Integer> pings) {
        this.names = names;
        this.pings = pings;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null names list gives zero rows, so getView is never asked for a position in that
        // case.
        return (names != null) ? names.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (names != null) ? names.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_cdn_server_choose_list, null);
            viewHolder = new ViewHolder();
            viewHolder.name = convertView.findViewById(R.id.tv_server_name);
            viewHolder.ping = convertView.findViewById(R.id.tv_server_ms);
            viewHolder.status = convertView.findViewById(R.id.img_server_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Level 1 on the status image marks the chosen row, and level 0 is used for every other
        // row.
        viewHolder.status.setImageLevel((selectedIndex == position) ? 1 : 0);
        viewHolder.name.setText(names.get(position));
        // Appends "ms" to the number, so 42 becomes "42ms".
        viewHolder.ping.setText(String.valueOf(pings.get(position)+"ms"));
        return convertView;
    }

    class ViewHolder {
        public TextView name;
        public TextView ping;
        public ImageView status;
    }

}
