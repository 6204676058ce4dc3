/*
 * Vertical main menu for a TV interface. It builds a list of icon-and-label entries, choosing
 * which ones appear from the loaded channel data, build flags, EPG mode and device product, and
 * shows them in a RecyclerViewTV. Each entry carries a fixed index, and a click is routed by that
 * index, not by its list position, to one method of MainMenuListener. The item listener moves a
 * highlight border from MainUpView onto the selected row and remembers that row, so restoreFocus
 * can return to it later.
 */
package com.mivavel.yakkatv.fragments;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.config.startup.ConfigResetter;
import com.mivavel.yakkatv.menu.MainMenuPresenter;
import com.mivavel.yakkatv.utils.BitmapUtils;
import com.mivavel.yakkatv.utils.DeviceProps;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.IconLabelIndexEntity;
import com.open.androidtvwidget.bridge.RecyclerViewBridge;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.recycle.LinearLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

public class MainMenuFragment extends BaseParentFragment {
    private static final String TAG = MainMenuFragment.class.getSimpleName();

    /**
     * Compares two different string literals, so the value is always false.
     */
    public static final boolean isEuBuild = !TextUtils.isEmpty("_eu095")
            && "_eu095".equals("_eu094");
    private View lastSelectedView, rootView2;
    private ImageView logoView;
    private RecyclerViewTV menuList;
    private List<IconLabelIndexEntity> menuItems;
    private MainMenuPresenter menuAdapterData;
    private MainUpView mainUpView;
    private RecyclerViewBridge effectBridge;
    /**
     * Dispatches on the entry's index, not its position, since positions shift when items are left
     * out. For example, with no channel data and FORCE_READ_ONLY set, position 0 is VOD (index 2).
     * Unlisted indices are ignored, and listener has to be set through setListener beforehand.
     */
    private RecyclerViewTV.OnItemClickListener itemClickListener = new RecyclerViewTV.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerViewTV parent, View view, int position) {
            switch (menuItems.get(position).index) {
                case 1:

                    listener.onLiveTv();
                    break;
                case 3:
                    listener.onRadio();
                    break;
                case 2:
                    listener.onVod();
                    break;
                case 5:
                    listener.onSettings();
                    break;
                case 4:
                    listener.onCatchupTv();
                    break;
                case 0:
                    listener.onOption();
                    break;
                case 6:
                    listener.onPvr();
                    break;
            }
        }
    };
    /**
     * Moves the highlight border onto each newly selected row. onItemSelected and
     * onReviseFocusFollow also store that row for restoreFocus, while pre-selection unfocuses the
     * row it is given.
     */
    private RecyclerViewTV.OnItemListener itemListener = new RecyclerViewTV.OnItemListener() {
        @Override
        public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
            Logger.print("-----------------position pre = "
                    + position + "  " + itemView.getPivotX());
            effectBridge.setUnFocusView(itemView);
            effectBridge.flyWhiteBorder(itemView, mainUpView, 1.0f, 1.0f);
        }

        @Override
        public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
            Logger.print("-----------------position current = "
                    + position + "  " + itemView.getPivotX());
            lastSelectedView = itemView;
            effectBridge.flyWhiteBorder(itemView, mainUpView, 1.0f, 1.0f);
        }

        @Override
        public void onReviseFocusFollow(RecyclerViewTV parent, View itemView,
                                        int position) {
            Logger.print("-----------------position revise = "
                    + position + "  " + itemView.getPivotX());

            lastSelectedView = itemView;
            effectBridge.flyWhiteBorder(itemView, mainUpView, 1.0f, 1.0f);
        }

    };
    private MainMenuListener listener;

    private RelativeLayout menuLayout;

    /**
     * Resolves the label resource and delegates to the String overload.
     */
    private void addMenuItem(List<IconLabelIndexEntity> menuItems, int labelId, int iconId,
                             int itemIndex) {
        addMenuItem(menuItems, getString(labelId), iconId, itemIndex);
    }

    /**
     * Entries are appended in call order, so the order of calls in buildMenuItems is the on-screen
     * order.
     */
    private void addMenuItem(List<IconLabelIndexEntity> menuItems, String label, int iconId,
                             int itemIndex) {
        IconLabelIndexEntity item = new IconLabelIndexEntity();
        item.label = label;
        item.icon = ContextCompat.getDrawable(getContext(), iconId);
        item.index = itemIndex;

        menuItems.add(item);
    }

    /**
     * Rebuilds the list from scratch in this order: option, live TV, catch-up, VOD, radio, PVR,
     * settings. VOD is the only entry always added. For example, an AS113 device with no channel
     * data, FORCE_READ_ONLY set, no radio items and no PVR condition met shows VOD alone.
     */
    private void buildMenuItems() {
        menuItems = new ArrayList<>();
        if (IptvDataManager.getInstance().hasChannelData() || !ServerEditFragment.FORCE_READ_ONLY) {
            addMenuItem(menuItems, R.string.main_menu_option, R.drawable.ic_menu_option, 0);
            addMenuItem(menuItems, R.string.main_menu_livetv, R.drawable.ic_menu_iptv,
                    1);
            addMenuItem(menuItems, R.string.main_menu_catchuptv,
                    R.drawable.ic_menu_catch, 4);
        }

        addMenuItem(menuItems, R.string.main_menu_vod, R.drawable.ic_menu_vod,
                2);
        addRadioItem();

        // PVR needs EPG mode 1 and a non-empty program list. It is skipped outright only when both
        // read-only flags are set.
        if (!ServerEditFragment.FORCE_READ_ONLY || !XstreamCodeRetrofit2Fragment.isVariantOne) {
            if (AppConfig.getEpgMode(getContext()) == 1
                    && !IptvDataManager.getInstance().getProgramList().isEmpty()) {
                addMenuItem(menuItems, R.string.main_menu_pvr,
                        R.drawable.ic_menu_pvr, 6);
            }
        }

        if (!DeviceProps.matchesProduct("AS113") && !DeviceProps.matchesProduct("AS122")) {
            addMenuItem(menuItems, R.string.main_menu_settings,
                    R.drawable.ic_menu_settings, 5);
        }
    }

    /**
     * Radio appears only when getAllItems returns a non-empty list; null and empty are treated the
     * same.
     */
    private void addRadioItem() {
        if (IptvDataManager.getInstance().getAllItems() != null
                && IptvDataManager.getInstance().getAllItems().size() > 0) {
            Logger.log(TAG, "createRadio : createRadio ");
            addMenuItem(menuItems, R.string.main_menu_radio,
                    R.drawable.ic_menu_radio, 3);
        } else {
            Logger.log(TAG, "createRadio : getAllRadioEntity is null or empty ");
        }
    }

    /**
     * Delayed 100 ms so the adapter has had time to lay out rows. If no child exists yet, nothing
     * is focused and no retry follows.
     */
    private void focusFirstItem() {
        menuList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (menuList.getChildCount() > 0 && menuList.getChildAt(0) != null) {
                    menuList.getChildAt(0).requestFocus();
                }
            }
        }, 100);
    }

    /**
     * The list itself is made non-focusable so key focus lands on its rows, which is what fires
     * the item listener. Items are built before the adapter is created, and the first row is
     * focused only after setAdapter.
     */
    private void setupMenuList(int orientation) {
        menuList.setOnItemListener(itemListener);
        menuList.setOnItemClickListener(itemClickListener);
        menuList.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManagerTV linearLayoutManagerTV = new LinearLayoutManagerTV(getContext());
        linearLayoutManagerTV.setOrientation(orientation);
        menuList.setLayoutManager(linearLayoutManagerTV);

        menuList.setFocusable(false);
        // keep the selected item in the middle of the list
        menuList.setSelectedItemAtCentered(true);

        buildMenuItems();
        menuAdapterData = new MainMenuPresenter(menuItems); // 数据适配器
        GeneralAdapter adapter = new GeneralAdapter(menuAdapterData);

        menuList.setAdapter(adapter);

        focusFirstItem();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setListener(MainMenuListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_main_menu;
    }

    @Override
    protected void initViews() {
        rootView2 = getRootView();
        logoView = (ImageView) findView(R.id.img_main_menu_logo);
        menuList = (RecyclerViewTV) findView(R.id.recy_main_menu_list);

        menuLayout = (RelativeLayout) findView(R.id.rl_main_menu);

        mainUpView = (MainUpView) findView(R.id.mainUpView1);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        effectBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
        effectBridge.setUpRectResource(R.drawable.curser_menu);

        BitmapDrawable drawable = new BitmapDrawable(
                getResources(), BitmapUtils.decodeBitmap(getContext(), R.drawable.mask_menu));
        // Test builds get a flat colour background, and all other builds use the decoded mask
        // bitmap.
        if (SettingsFragment.isTestBuild) {
            menuLayout.setBackgroundResource(R.color.bg_list);
        } else {
            menuLayout.setBackground(drawable);
        }

    }

    @Override
    protected void initData() {
        // A configured default logo takes priority; the bundled bitmap is used only when
        // getDefaultLogo returns null.
        Drawable def = ConfigResetter.getDefaultLogo(getContext());
        if (null != def) {
            logoView.setImageDrawable(def);
        } else {
            logoView.setImageBitmap(BitmapUtils.decodeBitmap(getContext(), R.mipmap.menu_logo_new));
        }
        logoView.setVisibility(View.VISIBLE);

        // The menu is rebuilt on each initData call, so its entries reflect the channel, radio and
        // program data present at that moment.
        setupMenuList(LinearLayout.VERTICAL);
    }

    public interface MainMenuListener {

        void onLiveTv();

        void onVod();

        void onRadio();

        void onCatchupTv();

        void onOption();

        void onSettings();

        void onPvr();

    }

    /**
     * Clears any running animation first so the slide-out starts fresh. It does nothing until
     * initViews has set rootView2.
     */
    public void animateOut() {

        if (null != rootView2) {
            rootView2.clearAnimation();

            Animation panelOutAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.list_left_out);

            rootView2.startAnimation(panelOutAnimation);
        }
    }

    /**
     * Returns focus to the row last stored by the item listener, or falls back to the delayed
     * first-row focus when none has been selected yet.
     */
    public void restoreFocus() {
        if (null == lastSelectedView) {
            focusFirstItem();
        } else {
            lastSelectedView.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.print("-----------MainMenuFragment onResume--- ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.print("-----------MainMenuFragment onPause--- ");
    }

}
