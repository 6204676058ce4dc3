/*
 * Shows categories in a compact list, each row a title with a start-side icon. The title TextView
 * itself is cached as the view's tag. On every bind the title is set and an icon is chosen from
 * the title text and the data manager's restriction check.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

public class OkCategoryAdapter extends ArrayAdapter<CategoryEntity> {

    private static final String TAG = CategoryAdapter.class.getSimpleName();


    public OkCategoryAdapter(Context context) {
        super(context, 0);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView holder;
        if (convertView == null) {
            // Unlike the other category adapters, no background selector is set on this row.
            convertView = View.inflate(getContext(), R.layout.item_ok_list_category_v2, null);
            holder = convertView.findViewById(R.id.txt_title);
            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(holder);
            convertView.setTag(holder);
        } else {
            holder = (TextView) convertView.getTag();
        }
        holder.setText(getItem(position).getTitle());
        // The favourite icon needs an exact, case-sensitive title match with "Favorite".
        // Otherwise, categories the data manager reports as restricted get the lock icon, and all
        // others get the generic icon.
        holder.setCompoundDrawablesRelativeWithIntrinsicBounds("Favorite".equals(getItem(position).getTitle()) ?
                R.drawable.ic_group_fav : IptvDataManager.getInstance().isRestrictedCategory(getItem(position)) ?
                        R.drawable.ic_group_lock : R.drawable.ic_group_else, 0, 0, 0);

        return convertView;
    }
}
