/*
 * Shows categories as rows, each with a title and an icon on its start side. A mode value switches
 * between the default list look and a taller mode-1 look, which has its own padding, text colour,
 * background and a separate icon set. The mode's sizing is applied only when a row is first
 * inflated, while the title and icon are set again on every bind. The icon is chosen by comparing
 * the item with IptvDataManager's shared categories and asking it whether the category is adult.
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

public class EpgGroupCategoryAdapter extends ArrayAdapter<CategoryEntity> {

    private static final String TAG = CategoryAdapter.class.getSimpleName();

    private int mode = 0 ;

    /**
     * @param context A context required by the parent class.
     */
    public EpgGroupCategoryAdapter(Context context) {
        super(context, 0);
    }


    /**
     * This only affects rows inflated after the call, because the mode-1 sizing and colours are
     * applied at inflation. The icon, by contrast, is picked again on every bind. Set the mode
     * before the list first draws.
     */
    public void setMode(int mode){
        this.mode = mode ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout root's own params are dropped.
            // Mode 1 supplies list params explicitly below.
            convertView = View.inflate(getContext(), R.layout.item_list_category_v1, null);
            convertView.setBackgroundResource(R.drawable.sel_channel_list_v1);
            holder = ((TextView) convertView.findViewById(R.id.txt_title));


            if( 1 == mode ){

                // Converts 5, 20 and 50 dp to pixels for the current density, truncating the
                // result. At density 1.5 this gives 7, 30 and 75.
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
            // The tag holds the title TextView itself rather than a separate holder object.
            holder = (TextView) convertView.getTag();
        }
        holder.setText(getItem(position).getTitle());

        // Icons are checked in this order: allCategory, then favoriteCategory, then any category
        // the data manager calls adult, and otherwise a generic icon. Each of these has a separate
        // icon for mode 1.
        int idrs = IptvDataManager.allCategory.equals(getItem(position)) ?
                (1 == mode ? R.drawable.ic_epg_group_all_n : R.drawable.ic_group_all)
                : IptvDataManager.favoriteCategory.equals(getItem(position)) ?
                    (1 == mode ? R.drawable.ic_epg_group_fav_n : R.drawable.ic_group_fav)
                    : IptvDataManager.getInstance().isAdultCategory(getItem(position)) ? (1 == mode ? R.drawable.ic_epg_group_lock_n : R.drawable.ic_group_lock)
                                : 1 == mode ? R.drawable.ic_epg_group_else_n : R.drawable.ic_group_else;

        holder.setCompoundDrawablesRelativeWithIntrinsicBounds(idrs, 0,0, 0);

        return convertView;
    }
}
