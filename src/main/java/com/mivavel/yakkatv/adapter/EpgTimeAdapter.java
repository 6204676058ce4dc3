/*
 * Lists integer values for the guide's time picker. Each row shows the number followed by the
 * epg_time string, formatted with the short weekday that TimeFormatter derives from that number.
 * Rows reuse their inflated view through a ViewHolder in the tag.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.utils.TypefaceUtils;

import java.util.List;

/**
 * EPG 时间列表适配器
 */
public class EpgTimeAdapter extends BaseAdapter {
    private List<Integer> items;

    private Context context;

    public EpgTimeAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        // A null list gives a count of 0, so getView, which reads items directly, is never reached
        // for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_epg_time_list, null);
            viewHolder = new ViewHolder(view);
            view.setBackgroundResource(R.drawable.sel_epg_time_list);
            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(viewHolder.timeView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // String.valueOf gives the bare number; the resource string is used as a format pattern
        // whose argument is the weekday.
        viewHolder.timeView.setText(
                String.valueOf(items.get(i))
                        + String.format(context.getResources().getString(R.string.epg_time), TimeFormatter.getShortWeekday(items.get(i)))
        );
        return view;
    }

    class ViewHolder {

        public ViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.txt_epg_time);
        }

        public TextView timeView;
    }
}
