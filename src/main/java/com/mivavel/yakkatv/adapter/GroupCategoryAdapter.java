/*
 * Shows categories as rows, each with a title and a start-side icon. A mode value chooses between
 * the default look and a taller mode-1 styling. The sizing, padding, colour and background for
 * mode 1 are set only when a row is first inflated, and the title TextView itself is kept as the
 * view's tag. On every bind the title is set again and the icon is picked by comparing the item
 * with IptvDataManager's allCategory and favoriteCategory.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.IptvDataManager;
import android.widget.AbsListView;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

public class GroupCategoryAdapter extends ArrayAdapter<CategoryEntity> {

    private static final String TAG = CategoryAdapter.class.getSimpleName();

    /**
     * The mode starts at 0, which keeps the default list look and icons. Mode 1 switches to the
     * taller styling below and the _n icon set.
     */
    private int mode = 0;

    /**
     * @param context A context required by the parent class.
     */
    public GroupCategoryAdapter(Context context) {
        super(context, 0);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout root's own params are dropped.
            // Mode 1 supplies list params explicitly.
            convertView = View.inflate(getContext(), R.layout.item_list_category_v1, null);
            convertView.setBackgroundResource(R.drawable.sel_channel_list_v1);
            holder = ((TextView) convertView.findViewById(R.id.txt_title));


            if (1 == mode) {

                // Converts 5, 20 and 50 dp to pixels and truncates. At density 2 this gives 10, 40
                // and 100.
                int pading = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
                int drawpading = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);

                convertView.findViewById(R.id.v_selected).setLayoutParams(layoutParams);

                holder.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
                holder.setPadding(drawpading, 0, pading, 0);
                holder.setCompoundDrawablePadding(drawpading);
                holder.setTextColor(getContext().getResources().getColor(R.color.black_70));
                convertView.setBackgroundResource(R.drawable.bg_epg_group_sel);
            }

            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(holder);
            convertView.setTag(holder);
        } else {
            holder = (TextView) convertView.getTag();
        }
        holder.setText(getItem(position).getTitle());

        // Unlike EpgGroupCategoryAdapter, there is no adult check here. Any category that is
        // neither allCategory nor favoriteCategory gets the generic icon.
        int idrs = IptvDataManager.allCategory.equals(getItem(position)) ?
                (1 == mode ? R.drawable.ic_epg_group_all_n : R.drawable.ic_group_all)
                : IptvDataManager.favoriteCategory.equals(getItem(position)) ?
                (1 == mode ? R.drawable.ic_epg_group_fav_n : R.drawable.ic_group_fav)
                : 1 == mode ? R.drawable.ic_epg_group_else_n : R.drawable.ic_group_else;

        holder.setCompoundDrawablesRelativeWithIntrinsicBounds(idrs, 0, 0, 0);

        return convertView;
    }
}
