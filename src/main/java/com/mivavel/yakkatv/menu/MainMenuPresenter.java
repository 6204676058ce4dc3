/*
 * Fills each main menu row from an IconLabelIndexEntity: the entity's icon goes into the row image
 * and its label into the text, which is drawn in Roboto Light.
 */
package com.mivavel.yakkatv.menu;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.IconLabelIndexEntity;

import java.util.List;

public class MainMenuPresenter extends ListPresenter<IconLabelIndexEntity> {

	public MainMenuPresenter(List<IconLabelIndexEntity> items) {
		super(items);
	}

	@Override
	protected void bindItem(ItemHolder hold, IconLabelIndexEntity item) {
		//如果需要用到Typeface的话，请参考如下用法，最好放置在：bindItem
		TextView nameText = hold.findView(R.id.tv_main_menu_item);
		ImageView img = hold.findView(R.id.img_main_menu_item);
		img.setImageDrawable(item.icon);
	
		nameText.setText(item.label);
		TypefaceUtils.ROBOTO_LIGHT.setTypeface(nameText);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_main_menu_item;
	}
}
