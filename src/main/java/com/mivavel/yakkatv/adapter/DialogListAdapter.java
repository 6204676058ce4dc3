/*
 * Lists fixed string options in a dialog and marks one of them with a dot. The marked index is set
 * once in the constructor. Each bind sets the label and then either puts the dot drawable on the
 * left or clears it. Rows are recycled through a holder kept as the view's tag.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;

public class DialogListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] items;

    private int selectedPosition = 0;


    public DialogListAdapter(Context context, String[] items, int selectedPosition) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedPosition = selectedPosition;
        // The items array must not be null, because its length is read here.
        Logger.log("DialogListAdapter","DialogListAdapter"+items.length);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself, not the string. Callers read the label from their own
        // array.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DialogItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_list_item,
                    parent, false);
            convertView.setBackgroundResource(R.drawable.sel_option_list);
            holder = new DialogItemHolder();
            holder.label = (TextView) convertView.findViewById(R.id.tv_name);
            TypefaceUtils.ROBOTO_LIGHT.setTypeface(holder.label);
            convertView.setTag(holder);
        } else {
            holder = (DialogItemHolder) convertView.getTag();
        }
        holder.label.setText(items[position]);
        // Only the row equal to the index given at construction gets the dot, and that index
        // cannot be changed afterwards. An index outside the array, such as -1, marks no row. The
        // other branch clears any dot a recycled row may still carry.
        if(position == selectedPosition){
            holder.label.setCompoundDrawablesWithIntrinsicBounds(holder.label.getResources().getDrawable(R.mipmap.dot_option),null, null, null);
        }else{
            holder.label.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
        }
        return convertView;
    }

    class DialogItemHolder {
        TextView label;
    }
}
