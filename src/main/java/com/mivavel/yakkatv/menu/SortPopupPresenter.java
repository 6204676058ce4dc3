/*
 * Renders sort popup rows, one per SortPopup.SortItem, showing its label as Roboto Light text with
 * its icon resource as a left compound drawable.
 */
package com.mivavel.yakkatv.menu;

import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.views.SortPopup;

import java.util.List;

public class SortPopupPresenter extends ListPresenter<SortPopup.SortItem> {
	
	public SortPopupPresenter(List<SortPopup.SortItem> items) {
		super(items);
	}

	@Override
	protected void bindItem(ItemHolder hold, SortPopup.SortItem item) {
		TextView title = hold.findView(R.id.txt_title);
		title.setText(item.getLabel());
		// Only the left side gets a drawable; zero leaves the top, right and bottom empty.
		title.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
		
		//如果需要用到Typeface的话，请参考如下用法，最好放置在：bindItem
		TypefaceUtils.ROBOTO_LIGHT.setTypeface( title);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sort_popupwindown_item;
	}
}
