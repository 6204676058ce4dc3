/*
 * Adapter over server names for the server popup. Rows come from item_server_choose_list, and the
 * status icon of the row at selectedPosition alone is shown, at image level 1.
 */
package com.mivavel.yakkatv.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;

import java.util.List;

public class ServerChooseAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	private ServerChooseViewHolder holder;
	/**
	 * The default of 0 marks the first row until setSelectedPosition is called. An out-of-range
	 * value marks no row.
	 */
	private int selectedPosition;

	public ServerChooseAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Redraws visible rows so the mark moves.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates and caches its views in a holder tag; a recycled row reuses that
		// holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_server_choose_list, null);
			holder = new ServerChooseViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_server_name);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.img_server_status);
			convertView.setTag(holder);
		} else {
			holder = (ServerChooseViewHolder) convertView.getTag();
		}
		
		// Both level and visibility are reset on every bind, so a recycled view never keeps an old
		// mark. Level 1 against 0 lets the icon's drawable change with selection.
		if (selectedPosition==position) {
			holder.statusIcon.setImageLevel(1);
			holder.statusIcon.setVisibility(View.VISIBLE);
		}else {
			holder.statusIcon.setImageLevel(0);
			// INVISIBLE rather than GONE keeps names aligned across rows.
			holder.statusIcon.setVisibility(View.INVISIBLE);
		}

		holder.nameText.setText(items.get(position));

		return convertView;
	}

	class ServerChooseViewHolder {
		TextView nameText;
		ImageView statusIcon;
	}
}
