/*
 * Binds each filter string into a filter_item row, setting its title text in Roboto Light and,
 * when a nonzero focus id was given, the view that D-pad up moves to.
 */
package com.mivavel.yakkatv.menu;

import android.view.View;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;

import java.util.List;

public class FilterPresenter extends ListPresenter<String> {
	
	/**
	 * Zero means no explicit focus-up target, so the row keeps its default focus search.
	 */
	private int focusUpId;
	
	public FilterPresenter(List<String> items, int focusUpId) {
		super(items);
		this.focusUpId=focusUpId;
	}

	@Override
	protected void bindItem(ItemHolder hold, String item) {
		View view = hold.view;
		if(focusUpId!=0) {
			view.setNextFocusUpId(focusUpId);
		}
		
		//如果需要用到Typeface的话，请参考如下用法，最好放置在：bindItem
		TextView title = hold.findView(R.id.txt_title);
		title.setText(item);
		TypefaceUtils.ROBOTO_LIGHT.setTypeface( title);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.filter_item;
	}
}
