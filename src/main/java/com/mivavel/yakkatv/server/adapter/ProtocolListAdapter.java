/*
 * Adapter over protocol names for the protocol popup. Rows come from
 * item_server_choose_protocol_list in Roboto Light, and only the row at selectedPosition shows its
 * status icon.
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
import com.mivavel.yakkatv.utils.TypefaceUtils;

import java.util.List;

public class ProtocolListAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	/**
	 * Reassigned on every getView call and used only within that call.
	 */
	private ProtocolViewHolder holder;
	/**
	 * The default of 0 marks the first row until setSelectedPosition is called. An out-of-range
	 * value marks no row.
	 */
	private int selectedPosition;

	public ProtocolListAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Redraws visible rows so the icon moves to the new position.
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_server_choose_protocol_list, null);
			holder = new ProtocolViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_server_name);
			// The typeface is set only at inflation; a recycled row keeps it.
			TypefaceUtils.ROBOTO_LIGHT.setTypeface(holder.nameText);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.img_server_status);
			convertView.setTag(holder);
		} else {
			holder = (ProtocolViewHolder) convertView.getTag();
		}

		// Both states are set every time, so a recycled row marked earlier is cleared. With
		// selection 2, row 2 is VISIBLE and the rest are INVISIBLE, which still keeps their space.
		holder.statusIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

		holder.nameText.setText(items.get(position));

		return convertView;
	}

	class ProtocolViewHolder {
		TextView nameText;
		ImageView statusIcon;
	}
}
