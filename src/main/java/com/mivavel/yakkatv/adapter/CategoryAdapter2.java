/*
 * Binds a list of plain strings to category rows, reusing each inflated row by keeping its title
 * TextView in the view tag so later binds skip findViewById.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;

public class CategoryAdapter2 extends ArrayAdapter<String> {

    private static final String TAG = CategoryAdapter2.class.getSimpleName();

    public CategoryAdapter2(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView txt = null;
        // A fresh row is inflated without a parent and styled once; recycled rows arrive already
        // styled, so only their tag is read.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_list_category, null);
            view.setBackgroundResource(R.drawable.sel_channel_list);
            txt = (TextView) view.findViewById(R.id.txt_title);
            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(txt);
            view.setTag(txt);
        } else {
            txt = (TextView) view.getTag();
        }

        // Runs on every bind, so each row shows the same transparent left drawable.
        txt.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.shape_transparent), null, null, null);


        txt.setText(getItem(position));
        return view;
    }
}
