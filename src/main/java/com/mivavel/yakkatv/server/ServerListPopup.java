/*
 * Shows a string list in a popup directly below parentView, sized to its width, with one row
 * pre-marked. Tapping a row reports its index and the caller's type value through
 * ServerChooseListener, then dismisses the popup.
 */
package com.mivavel.yakkatv.server;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.server.adapter.ServerChooseAdapter;

import java.util.List;

@SuppressLint("InflateParams")
public class ServerListPopup {

	public static void showServerPopup(final Context context, final List<String> list, final int type,final int selPosition, final View parentView, final ServerChooseListener listener) {

		View v = LayoutInflater.from(context).inflate(R.layout.popup_window_server, null);
		// The FILL_PARENT width here is replaced by setWidth before the popup is shown.
		final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
		popupWindow.setOutsideTouchable(true);// 设置PopupWindow可触摸补充区域
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置PopupWindow弹出窗体背景

		ListView listView = (ListView) v.findViewById(R.id.popuwindow_list);
		ServerChooseAdapter adapter = new ServerChooseAdapter(context, list);
		listView.setAdapter(adapter);
		adapter.setSelectedPosition(selPosition);
		listView.setSelection(selPosition);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// type is echoed back untouched so the listener can tell lists apart.
				listener.onChosen(position, type);
				popupWindow.dismiss();
			}
		});

		// This must come before showAsDropDown. parentView must already be laid out for getWidth
		// to be non-zero.
		popupWindow.setWidth(parentView.getWidth());

		// Zero offsets align the popup's left edge with parentView and place it directly below it.
		popupWindow.showAsDropDown(parentView, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
	}

	public interface ServerChooseListener {
		void onChosen(int position, int type);
	}
}
