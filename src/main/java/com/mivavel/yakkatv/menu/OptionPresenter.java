/*
 * Shows option entries as icon-only rows: each IconCountEntity contributes just its icon drawable
 * to list_option_item, and no text is bound.
 */
package com.mivavel.yakkatv.menu;

import android.widget.ImageView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.volley.toolbox.entity.IconCountEntity;

import java.util.List;

public class OptionPresenter extends ListPresenter<IconCountEntity> {

	public OptionPresenter(List<IconCountEntity> items) {
		super(items);
	}

	@Override
	protected void bindItem(ItemHolder hold, IconCountEntity item) {
		ImageView img = hold.findView(R.id.img_option_item);
		img.setImageDrawable(item.icon);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_option_item;
	}
}
