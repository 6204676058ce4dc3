/*
 * Shows an array of setting titles as single text rows in a light typeface.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;

public class SettingsAdapter extends BaseAdapter {

    private Context context;

    private String[] titles;

    public SettingsAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    /**
     * Returns null when there is no array; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getTitle(int position) {
        return titles == null ? null : titles[position];
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        return getTitle(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, while getItem returns the titles.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView titleTextView;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_list_settings, null);

            titleTextView = (TextView) convertView.findViewById(R.id.txt_title);
            TypefaceUtils.ROBOTO_LIGHT.setTypeface(titleTextView);

            // The TextView itself serves as the tag, so the single child needs no holder class.
            convertView.setTag(titleTextView);
        } else
            titleTextView = (TextView) convertView.getTag();

        // Reads the array directly; getCount returns 0 for a null array, so this runs only when
        // one exists.
        titleTextView.setText(titles[position]);

        return convertView;
    }
}
