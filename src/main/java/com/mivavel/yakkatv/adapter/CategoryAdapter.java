/*
 * Shows channel groups as rows of titles, each row inflated from item_list_category with a light
 * condensed typeface and the list selector background. Rows reuse their inflated view through a
 * ViewHolder kept in the view tag. Only the row whose index equals selectedPosition shows its
 * selection marker.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

/**
 * 频道分组适配器
 */
public class CategoryAdapter extends ArrayAdapter<CategoryEntity> {
    private static final String TAG = CategoryAdapter.class.getSimpleName();

    /**
     * Index of the row that shows the selection marker; it starts at 0, so the first group is
     * marked.
     */
    private int selectedPosition = 0;

    public CategoryAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and child lookups happen only for a new row; a recycled row gets its holder
        // back from the tag set below.
        if (null == convertView) {
            holder = new ViewHolder();

            convertView = View.inflate(getContext(), R.layout.item_list_category, null);

            convertView.setBackgroundResource(R.drawable.sel_channel_list);

            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(holder.titleView);
            holder.selectedView = convertView.findViewById(R.id.v_selected);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        //左侧图标设为透明
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.shape_transparent);
        // Runs on every bind, not only at inflation, so recycled rows get the same transparent
        // left drawable.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        CategoryEntity entity = getItem(position);
        holder.titleView.setText(entity.getTitle());

        // INVISIBLE rather than GONE keeps the marker's space, so row layout does not shift when
        // the marked row changes.
        holder.selectedView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    public static final class ViewHolder {

        TextView titleView;

        View selectedView;
    }
}
