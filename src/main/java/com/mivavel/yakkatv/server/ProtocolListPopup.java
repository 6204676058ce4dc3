/*
 * Shows a focusable popup list of strings with one row pre-marked, centered horizontally over
 * parentView's window. Tapping a row reports its index and the caller's type value to
 * ProtocolChooseListener, then closes the popup.
 */
package com.mivavel.yakkatv.server;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.server.adapter.ProtocolListAdapter;

import java.util.List;

@SuppressLint("InflateParams")
public class ProtocolListPopup {

	/**
	 * type is not read here. It is handed back unchanged in onChosen, so one listener can tell
	 * which list a choice came from. selPosition both marks that row with the adapter's check icon
	 * and scrolls the list to it.
	 */
	public static void showProtocolPopup(final Context context, final List<String> list, final int type,final int selPosition, final View parentView, final ProtocolChooseListener listener) {

        View v = LayoutInflater.from(context).inflate(R.layout.popup_window_protocol, null);
		// Width comes from a dimension resource; height follows the list content.
		final PopupWindow popupWindow = new PopupWindow(v, (int)context.getResources().getDimension(R.dimen.px_950_0), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
		popupWindow.setOutsideTouchable(true);// 设置PopupWindow可触摸补充区域
		// Together with setOutsideTouchable, a non-null background lets a touch outside the window
		// dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置PopupWindow弹出窗体背景

		ListView listView = (ListView) v.findViewById(R.id.popuwindow_list);
		ProtocolListAdapter adapter = new ProtocolListAdapter(context, list);
		listView.setAdapter(adapter);
		adapter.setSelectedPosition(selPosition);
		listView.setSelection(selPosition);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener must be non-null. It runs before dismiss, while the popup is still
				// showing.
				listener.onChosen(position, type);
				popupWindow.dismiss();
			}
		});

		// y is twice parentView's y within its parent, so a parent at y=120 gives an offset of
		// 240. x is its own x, offset from the horizontal center.
		popupWindow.showAtLocation(parentView, Gravity.CENTER_HORIZONTAL, (int) parentView.getX(), (int) parentView.getY()*2);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});

	}

	public interface ProtocolChooseListener {
		void onChosen(int position, int type) ;
	}
}
