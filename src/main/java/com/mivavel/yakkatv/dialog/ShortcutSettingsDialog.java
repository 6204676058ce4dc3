/*
 * Full-screen player options dialog with a horizontal row of three option icons (types 0–2) above
 * a content list supplied by a DialogAdapterProvider. The constructor binds views, makes the
 * content list wrap with up/down, builds the icon row and, 100 ms later, highlights the icon for
 * the starting type. Left and right keys cycle curType through 0–2, move the highlight with
 * selectOption, and reload the title and list through setContentType. setContentType asks the
 * provider for an adapter and a click listener, so setShortcutListener must be called before it.
 */
package com.mivavel.yakkatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.callback.DialogAdapterProvider;
import com.mivavel.yakkatv.menu.OptionPresenter;
import com.mivavel.yakkatv.utils.LocaleUtils;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.IconCountEntity;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.recycle.LinearLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import java.util.ArrayList;
import java.util.List;

public class ShortcutSettingsDialog extends Dialog {

	private final static String TAG = ShortcutSettingsDialog.class.getSimpleName();

	/**
	 * The option type on show, 0 to 2; it starts from the constructor's type and wraps when left
	 * or right is pressed.
	 */
	private int curType = 0;
	private TextView titleText;

	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private List<IconCountEntity> optionItems;
	private LinearLayoutManagerTV layoutManager;
	private RecyclerViewTV optionList;
	private ListView contentList;
	private DialogAdapterProvider shortcutListener;
	private Animation scaleBigAnim, scaleSmallAnim;
	private OptionPresenter optionAdapter;
	/**
	 * The row item highlighted last, together with selectedType, so selectOption can give it back
	 * its normal icon and shrink it.
	 */
	private View selectedView = null;
	private int selectedType = 0;

	private Context context;

	public ShortcutSettingsDialog(Context context, int type) {
		super(context, R.style.dialog_sen5);
		this.context = context;
		this.curType = type;
		setContentView(R.layout.player_shortcut_settings_dialog);
		this.titleText = (TextView)findViewById(R.id.title);
		TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(titleText);
		this.optionList = (RecyclerViewTV)findViewById(R.id.recy_option_list);
		this.contentList = (ListView)findViewById(R.id.list_content);


		contentList.setOnKeyListener(new View.OnKeyListener() {
			@Override public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts on ACTION_DOWN only. Down on the last row jumps to row 0 and Up on row 0
				// jumps to the last row; for example, with 4 rows, Up from row 0 selects row 3.
				// Every other key falls through to default handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_DOWN:
						if (contentList.getSelectedItemPosition() == contentList.getCount() - 1) {
							contentList.setSelection(0);
							return true;
						}
						break;
					case KeyEvent.KEYCODE_DPAD_UP:
						if (contentList.getSelectedItemPosition() == 0) {
							contentList.setSelection(contentList.getCount() - 1);
							return true;
						}
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
		setupOptionList(LinearLayoutManagerTV.HORIZONTAL);
		// selectOption reads the item through findViewByPosition and uses the result without a
		// null check, so the row has to be laid out before it runs.
		optionList.postDelayed(new Runnable() {
			@Override
			public void run() {
				selectOption(curType);
			}
		}, 100);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.style_dialog_anim);
	}

	/**
	 * Builds the three entries in order, each count holding its index 0, 1 or 2.
	 */
	private void isInitOptions() {
		optionItems = new ArrayList<>();
		addOption(optionItems, R.drawable.ic_option_audio_n, 0);
		addOption(optionItems, R.drawable.ic_option_aspect_ratio_n, 1);
		addOption(optionItems, R.drawable.ic_option_subtitle_n, 2);
	}

	private void addOption(List<IconCountEntity> optionItems, int icon, int count) {
		IconCountEntity optionItem = new IconCountEntity();
		optionItem.icon = ContextCompat.getDrawable(getContext(), icon);
		optionItem.count = count;
		optionItems.add(optionItem);
	}

	/**
	 * First restores the previous item's _n icon and plays the shrink animation; on the first call
	 * there is no previous item. It then gives the item at position its _h icon, plays the grow
	 * animation and stores it in the field. The local selectedView shadows the field until that
	 * store. Positions outside 0–2 get no icon change.
	 */
	private void selectOption(int position)
	{
		if (selectedView!=null)
		{
			ImageView title = selectedView.findViewById(R.id.img_option_item);
			if (selectedType==0)
			{
				title.setBackgroundResource(R.drawable.ic_option_audio_n);
			}else if (selectedType==1)
			{
				title.setBackgroundResource(R.drawable.ic_option_aspect_ratio_n);
			}else if (selectedType==2)
			{
				title.setBackgroundResource(R.drawable.ic_option_subtitle_n);
			}
			scaleSmallAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_small);
			selectedView.startAnimation(scaleSmallAnim);
		}
		// The item at position must be laid out, since findViewByPosition returns null otherwise.
		LinearLayout selectedView = (LinearLayout)layoutManager.findViewByPosition(position);
		ImageView title = selectedView.findViewById(R.id.img_option_item);

		if (position==0)
		{
			title.setBackgroundResource(R.drawable.ic_option_audio_h);
		}else if (position==1)
		{
			title.setBackgroundResource(R.drawable.ic_option_aspect_ratio_h);
		}else if (position==2)
		{
			title.setBackgroundResource(R.drawable.ic_option_subtitle_h);
		}
		scaleBigAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_big);
		selectedView.startAnimation(scaleBigAnim);
		this.selectedView = selectedView;
		selectedType = position;

	}

	private void setupOptionList(int orientation) {
		layoutManager = new LinearLayoutManagerTV(getContext());
		layoutManager.setOrientation(orientation);
		optionList.setLayoutManager(layoutManager);
		optionList.setFocusable(false);
		// The option row is not focusable; onKeyDown drives the selection instead of focus.
		optionList.setSelectedItemAtCentered(true);
		isInitOptions();
		optionAdapter = new OptionPresenter(optionItems);
		GeneralAdapter adapter = new GeneralAdapter(optionAdapter);
		optionList.setAdapter(adapter);
	}

	/**
	 * Sets the title first, then asks the provider for an adapter bound to contentList. A
	 * non-empty adapter makes the list visible and focused and attaches the provider's click
	 * listener. A null or empty adapter is set on the list, and the list is hidden with INVISIBLE,
	 * which keeps its space in the layout.
	 */
	public void setContentType(int type) {
		Log.i(TAG, "setContent& type: " + type);

		setTitleByType(type);
		adapter = shortcutListener.createListAdapter(type, contentList);

		if (adapter != null && adapter.getCount() > 0) {
			Log.i(TAG, "setContent& set adapter and set listenr");
			contentList.setVisibility(View.VISIBLE);
			adapter.getCount();
			contentList.requestFocus();
			itemClickListener = shortcutListener.createItemClickListener(type, this);
			contentList.setOnItemClickListener(itemClickListener);

		} else {
			Log.i(TAG, "setContent& adapter is null or count not more than 0");
			contentList.setAdapter(adapter);
			contentList.setVisibility(View.INVISIBLE);
		}

	}

	public void setShortcutListener(DialogAdapterProvider shortcutListener) {
		Log.i(TAG, "setShortcutInterface");
		this.shortcutListener = shortcutListener;

	}

	/**
	 * An unknown type logs a warning and leaves the previous title in place.
	 */
	public void setTitleByType(int type) {
		Log.i(TAG, "setTitleByType& type: " + type);
		int titleId = 0;
		switch (type) {
			case 0:
				titleId = R.string.option_aduio;
				break;
			case 1:
				titleId = R.string.option_display_mode;
				break;
			case 2:
				titleId = R.string.option_sub_language;
				break;
			default:
				Log.w(TAG, "setTitleByType& type is error");
				return;
		}
		setTitle(titleId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				Log.i(TAG, "onKeyDown& KeyEvent.KEYCODE_DPAD_LEFT old curType:" + curType);
				// In the default locale, Left steps forward and wraps 2→0; in other locales it
				// steps back and wraps 0→2. Right mirrors this: in the default locale, curType 0
				// becomes 2.
				if (LocaleUtils.isDefaultLocale()) {
					curType = (curType == 2) ? 0 : (curType + 1);
				} else {
					curType = (curType == 0) ? 2 : (curType - 1);
				}
				selectOption(curType);
				Log.i(TAG, "onKeyDown& KeyEvent.KEYCODE_DPAD_LEFT new curType:" + curType);
				setContentType(curType);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				Log.i(TAG, "onKeyDown& KeyEvent.KEYCODE_DPAD_RIGHT old curType:" + curType);
				if (LocaleUtils.isDefaultLocale()) {
					curType = (curType == 0) ? 2 : (curType - 1);
				} else {
					curType = (curType == 2) ? 0 : (curType + 1);
				}
				selectOption(curType);
				Log.i(TAG, "onKeyDown& KeyEvent.KEYCODE_DPAD_RIGHT new curType:" + curType);
				setContentType(curType);
				break;
		}
		// The key still reaches Dialog.onKeyDown after the switch, so changing options does not
		// consume it.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setTitle(int titleId) {
		Log.i(TAG, "setTitle& getString titleId:" + getContext().getString(titleId));
		this.titleText.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		Log.i(TAG, "setTitle& title: " + title);
		this.titleText.setText(title);
	}

}
