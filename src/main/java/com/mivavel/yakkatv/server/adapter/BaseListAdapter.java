/*
 * Abstract BaseAdapter over a List<T>. Each row is inflated from item_ok_list_mode with its name
 * and check views cached in a ViewHolder stored as the view tag. Row content is left entirely to
 * the subclass's bindView.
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

public abstract class BaseListAdapter<T> extends BaseAdapter {
	public List<T> items;
	public Context context;

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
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
		// The id is simply the position, so it is not stable when items change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and gets its holder attached once. A recycled row reuses the
		// holder from its tag, so findViewById runs only at inflation.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ok_list_mode, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Runs for both new and recycled rows. Subclasses must set every field each time, for
		// example both showing and hiding checkIcon.
		bindView(holder, parent, position);

		return convertView;

	}

	public abstract void bindView(ViewHolder holder, ViewGroup parent, int position);

	/**
	 * This is an inner, non-static class, so creating one needs an enclosing adapter instance.
	 */
	public class ViewHolder {
		public TextView nameView;
		public ImageView checkIcon;

		public ViewHolder(View itemView) {
			bindViews(itemView);
		}

		public void bindViews(View view) {
			nameView = (TextView) view.findViewById(R.id.tv_osd_name);
			checkIcon = (ImageView) view.findViewById(R.id.iv_osd_image);

		}
	}

}
