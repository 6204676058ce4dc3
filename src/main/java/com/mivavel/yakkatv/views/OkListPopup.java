/*
 * Shows a fixed-width drop-down list under an anchor view and reports the clicked row's position
 * to a listener, which also closes the popup. The static method builds its own PopupWindow around
 * the caller's adapter and keeps no state after it returns.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivavel.stalker.iptv.R;

public class OkListPopup extends PopupWindow {
    
    public interface ItemSelectListener {
        void onItemSelected(int index);
    }
    
    /**
     * Shows a list popup below the anchor and dismisses it when an item is clicked
     */
    public static void showOkList(Context context, int selectedIndex, View anchor, BaseAdapter adapter, final ItemSelectListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_oklist_mode, null);
        // Width comes from the px_1200_0 dimension; height wraps the list.
        final PopupWindow popup = new PopupWindow(contentView, (int) context.getResources().getDimension(R.dimen.px_1200_0), LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        
        ListView list = (ListView) contentView.findViewById(R.id.popuwindow_list);
        list.setAdapter(adapter);
        // Scrolls so selectedIndex is the selected row when the list first appears.
        list.setSelection(selectedIndex);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called without a null check, so callers must pass one; the popup
                // closes after it returns.
                listener.onItemSelected(position);
                popup.dismiss();
            }
        });
        // Placed below the anchor, aligned with its left edge.
        popup.showAsDropDown(anchor);
    }
}
