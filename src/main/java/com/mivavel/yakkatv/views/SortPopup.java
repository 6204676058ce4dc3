/*
 * Shows a focusable popup that lists sort options for one content type and records the focused
 * option as that type's stored sort value. The constructor inflates the layout and wires a
 * vertical RecyclerViewTV whose adapter wraps the shared sortItems list. It then calls
 * setSortType, which refills that list from a string array, looks up the stored value in
 * ConfigStore and moves focus to the matching row. Each later selection maps the row back to a
 * value, writes it to ConfigStore and posts a PlaybackEvent on the default EventBus. Dismissing
 * notifies the optional interaction listener first.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.event.PlaybackEvent;
import com.mivavel.yakkatv.fragments.ChannelListV1Fragment;
import com.mivavel.yakkatv.menu.SortPopupPresenter;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.Logger;
import com.open.androidtvwidget.bridge.RecyclerViewBridge;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.recycle.LinearLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.view.MainUpView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SortPopup extends PopupWindow {
    private static final String TAG = SortPopup.class.getSimpleName();

    private View rootView;
    private RecyclerViewTV recyclerView;
    private SortPopupPresenter listAdapter;
    /**
     * Created once in setupRecyclerView and shared with listAdapter; setSortType clears and
     * refills it in place rather than replacing it.
     */
    private List<SortItem> sortItems;

    // 0 = live, 1 = vod, 2 = pvr, 3 = reserved
    private int sortType = 1;

    /**
     * Row most recently reported selected or revised, handed to the focus effect.
     */
    private View selectedView;
    /**
     * Draws the focus highlight; it is set in the constructor before any item callback can reach
     * it.
     */
    private RecyclerViewBridge effectBridge;

    /**
     * Optional; only dismiss uses it.
     */
    private ChannelListV1Fragment.OnUserInteractionListener listener;

    /**
     * One row's label and icon drawable resource, filled by buildSortItems from two parallel
     * arrays at the same index.
     */
    public static class SortItem {
        String label;

        public String getLabel() {
            return label;
        }

        public void setIconRes(int mIconRes) {
            this.iconRes = mIconRes;
        }

        int iconRes;

        public void setLabel(String mLabel) {
            this.label = mLabel;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    /**
     * A click only reads the row's label and logs; the sort value is stored on selection in
     * itemListener, not on click.
     */
    private RecyclerViewTV.OnItemClickListener itemClickListener = new RecyclerViewTV.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
            sortItems.get(position).getLabel();
            Logger.log(TAG, "string");

        }
    };
    private RecyclerViewTV.OnItemListener itemListener = new RecyclerViewTV.OnItemListener() {
        @Override
        public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
            Logger.debug("-----------------position pre = " + position + "  " + itemView.getPivotX());
            effectBridge.setUnFocusView(itemView);
            setFocusPivotX(itemView, -1);
        }

        // Runs on every selection change, not only on confirmation, so moving focus onto a row
        // already stores its value. Row 0 and any row past 2 give 0, row 1 gives 2 and row 2 gives
        // 3; e.g. focusing row 2 in the vod list stores 3, which setSortType later maps back to
        // row 2.
        @Override
        public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
            Logger.debug("-----------------position current = " + position + "  " + itemView.getPivotX());
            selectedView = itemView;
            effectBridge.setFocusView(selectedView, 1.0f);
            setFocusPivotX(selectedView, -1);

            // stored sort value for the focused row; rows other than 1 and 2 store 0
            int param = 0;

            // Set in each of the four known type branches; any other sortType returns before
            // anything is stored or posted.
            PlaybackEvent event;
            if (0 == sortType){
                switch (position){
                    case 1:
                        param = 2;
                        break;
                    case 2:
                        param = 3;
                        break;
                    case 0:
                    default:
                }
                ConfigStore.setSortLiveType(rootView.getContext(), param);
                event = new PlaybackEvent();
                // Live and vod events carry the position from IptvDataManager's lock status for that
                // type. Pvr and reserved events leave the position unset.
                int channelPlayingPos = IptvDataManager.getInstance().getLiveLockStatus();
                event.setPosition(channelPlayingPos);
            } else if (1 == sortType){
                switch (position){
                    case 1:
                        param = 2;
                        break;
                    case 2:
                        param = 3;
                        break;
                    case 0:
                    default:
                }
                ConfigStore.setSortVodType(rootView.getContext(), param);
                event = new PlaybackEvent();
                int channelPlayingPos = IptvDataManager.getInstance().getVodLockStatus();
                event.setPosition(channelPlayingPos);
            }else if (2 == sortType){
                Logger.log(TAG, "UI_SORT_TYPE_VOD : " + sortType);
                switch (position){
                    case 1:
                        param = 2;
                        break;
                    case 2:
                        param = 3;
                        break;
                    case 0:
                    default:
                }
                // Pvr and reserved use the same row mapping as live and vod but write their own
                // keys.
                ConfigStore.setSortPvrType(rootView.getContext(), param);
                event = new PlaybackEvent();
            }else if (3 == sortType){
                Logger.log(TAG, "UI_SORT_TYPE_VOD : " + sortType);
                switch (position){
                    case 1:
                        param = 2;
                        break;
                    case 2:
                        param = 3;
                        break;
                    case 0:
                    default:
                }
                ConfigStore.setSortReservedType(rootView.getContext(), param);
                event = new PlaybackEvent();
            } else {
                return;
            }
            // Every posted event is marked playing, whatever the type.
            event.setPlaying(true);
            EventBus.getDefault().post(event);
        }

        // Moves the highlight to the revised row as onItemSelected does, but stores nothing and
        // posts no event.
        @Override
        public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
            Logger.debug("-----------------position revise = " + position + "  " + itemView.getPivotX());
            selectedView = itemView;
            effectBridge.setFocusView(selectedView, 1.0f);
            setFocusPivotX(selectedView, -1);
        }
    };

    /**
     * Order matters: the effect bridge must exist before the item listener can fire, and
     * setupRecyclerView must create sortItems and listAdapter before setSortType fills them. The
     * sortType assignment here is repeated by setSortType at the end.
     */
    public SortPopup(Context ctx, int mSortType) {
        sortType  = mSortType;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passed to setOrientation as the list orientation; in LinearLayoutManager, 1 is VERTICAL.
        int coloum = 1;
        rootView = inflater.inflate(R.layout.sort_pop, null);
        recyclerView = (RecyclerViewTV) rootView.findViewById(R.id.recy_list);
        MainUpView mainUpView1 = (MainUpView) rootView.findViewById(R.id.mainUpView1);
        mainUpView1.setEffectBridge(new RecyclerViewBridge());
        effectBridge = (RecyclerViewBridge) mainUpView1.getEffectBridge();
        effectBridge.setUpRectResource(R.drawable.curser_vod_sort);

        setupRecyclerView(coloum);

        setContentView(rootView);

        // The popup sizes to its content; adjustListHeight fixes the list's own height later.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置可以获得焦点
        this.setFocusable(true);
        this.setBackgroundDrawable(getContentView().getContext().getResources().getDrawable(R.drawable.dialog_vod));

        onInit();
        setAnimationStyle(R.style.menu_animation);

        // Fills the rows, restores focus to the stored choice and fixes the list height.
        setSortType(mSortType);
    }

    /**
     * Sets the pivot X only when width is not -1. Every call in this class passes -1, so the pivot
     * keeps its current value.
     */
    private void setFocusPivotX(View v, float width) {
        if (-1 != width) {
            v.setPivotX(width);
        }
    }

    private void onInit() {

    }

    /**
     * Fixes the list at four rows of 75 dp, converted to pixels with the screen density; e.g.
     * density 1.5 gives 75 * 4 * 1.5 = 450 px. Other sort types leave the height as laid out.
     */
    private void adjustListHeight() {
        if (1 == sortType || 0 == sortType || 2 == sortType || 3 == sortType) {
            DisplayMetrics dm = rootView.getContext().getResources().getDisplayMetrics();
            float height = 75 * 4 * dm.density;
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = (int) height;
        }
    }

    private void setupRecyclerView(int coloum) {

        recyclerView.setOnItemListener(itemListener);
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManagerTV mLayoutManager = new LinearLayoutManagerTV(rootView.getContext());
        mLayoutManager.setOrientation(coloum);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setFocusable(false);

        recyclerView.setSelectedItemAtCentered(false);

        // This list object is handed to the presenter, and setSortType refills it in place before
        // calling listAdapter.refresh(), so it must not be reassigned elsewhere.
        sortItems = new ArrayList<SortItem>();
        listAdapter = new SortPopupPresenter(sortItems);
        GeneralAdapter mGeneralAdapter = new GeneralAdapter(listAdapter);
        recyclerView.setAdapter(mGeneralAdapter);

    }

    /**
     * Type 1 reads the vod_sort array and types 0, 2 and 3 read live_sort; each string becomes one
     * SortItem paired with the icon at the same index. Any other type returns an empty list.
     */
    private List<SortItem> buildSortItems() {
        List<SortItem> mItemList = new ArrayList<SortItem>();
        if (1 == sortType){
            String[] VIEW_ITEM_STR = rootView.getContext().getResources().getStringArray(R.array.vod_sort);
            int[] VIEW_ITEM_ICON = {
                    R.drawable.vod_sort_az_sel,  R.drawable.vod_sort_za_sel, R.drawable.vod_sort_origin_sel,
                    R.drawable.vod_sort_fav_sel, R.drawable.vod_sort_rating_sel, R.drawable.vod_sort_year_sel, R.drawable.vod_sort_history_sel
            };

            // Indexes the seven-entry icon array by the string index, so the string array must
            // have at most seven entries or this throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < VIEW_ITEM_STR.length; i++) {
                SortItem mSortItem = new SortItem();
                String str = VIEW_ITEM_STR[i];
                mSortItem.setLabel(str);
                mSortItem.setIconRes(VIEW_ITEM_ICON[i]);
                mItemList.add(mSortItem);
            }
        } else if (0 == sortType){
            String[] VIEW_ITEM_STR = rootView.getContext().getResources().getStringArray(R.array.live_sort);
            int[] VIEW_ITEM_ICON = {
                    R.drawable.vod_sort_az_sel,  R.drawable.vod_sort_za_sel, R.drawable.vod_sort_origin_sel,
                    R.drawable.vod_sort_fav_sel, R.drawable.vod_sort_rating_sel, R.drawable.vod_sort_year_sel, R.drawable.vod_sort_history_sel
            };

            for (int i = 0; i < VIEW_ITEM_STR.length; i++) {
                SortItem mSortItem = new SortItem();
                String str = VIEW_ITEM_STR[i];
                mSortItem.setLabel(str);
                mSortItem.setIconRes(VIEW_ITEM_ICON[i]);
                mItemList.add(mSortItem);
            }
        } else if (2 == sortType) {
            String[] VIEW_ITEM_STR = rootView.getContext().getResources().getStringArray(R.array.live_sort);
            int[] VIEW_ITEM_ICON = {
                    R.drawable.vod_sort_az_sel,  R.drawable.vod_sort_za_sel, R.drawable.vod_sort_origin_sel,
                    R.drawable.vod_sort_fav_sel, R.drawable.vod_sort_rating_sel, R.drawable.vod_sort_year_sel, R.drawable.vod_sort_history_sel
            };

            for (int i = 0; i < VIEW_ITEM_STR.length; i++) {
                SortItem mSortItem = new SortItem();
                String str = VIEW_ITEM_STR[i];
                mSortItem.setLabel(str);
                mSortItem.setIconRes(VIEW_ITEM_ICON[i]);
                mItemList.add(mSortItem);
            }
        } else if (3 == sortType) {
            String[] VIEW_ITEM_STR = rootView.getContext().getResources().getStringArray(R.array.live_sort);
            int[] VIEW_ITEM_ICON = {
                    R.drawable.vod_sort_az_sel,  R.drawable.vod_sort_za_sel, R.drawable.vod_sort_origin_sel,
                    R.drawable.vod_sort_fav_sel, R.drawable.vod_sort_rating_sel, R.drawable.vod_sort_year_sel, R.drawable.vod_sort_history_sel
            };

            for (int i = 0; i < VIEW_ITEM_STR.length; i++) {
                SortItem mSortItem = new SortItem();
                String str = VIEW_ITEM_STR[i];
                mSortItem.setLabel(str);
                mSortItem.setIconRes(VIEW_ITEM_ICON[i]);
                mItemList.add(mSortItem);
            }
        }

        return mItemList;
    }
    /**
     * Needs sortItems and listAdapter from setupRecyclerView. Rebuilds the rows for the new type,
     * maps the stored value back to a row, focuses that row and resets the list height. A stored 2
     * selects row 1, a stored 3 selects row 2 and anything else selects row 0, the inverse of the
     * mapping in onItemSelected.
     */
    public void setSortType(int mSortType) {
        sortType = mSortType;
        if (sortItems != null) {
            sortItems.clear();
        }

        // Refills the same list in place so the presenter keeps seeing it; refresh then updates
        // the display.
        sortItems.addAll(buildSortItems());
        if (listAdapter != null){
            listAdapter.refresh();
        }

        // row to focus for the stored sort value
        int index = 0;
        if (mSortType == 0){
            // Defaults to 0 when nothing is stored, which maps to row 0.
            int sortLiveType = ConfigStore.getSortLiveType(rootView.getContext(), 0);
            Logger.log(TAG, "live sort type == " + sortLiveType);
            switch (sortLiveType){
                case 2:
                    index = 1;
                    break;
                case 3:
                    index = 2;
                    break;
                case 0:
                default:
                    index = 0;
                    break;
            }
        } else if (1 == mSortType){
            int sortVodType = ConfigStore.getSortVodType(rootView.getContext(), 0);
            Logger.log(TAG, "vod sort type == " + sortVodType);
            switch (sortVodType){
                case 2:
                    index = 1;
                    break;
                case 3:
                    index = 2;
                    break;
                case 0:
                default:
                    index = 0;
                    break;
            }
        } else if (2 == mSortType){
            int sortPvrType = ConfigStore.getSortPvrType(rootView.getContext(), 0);
            Logger.log(TAG, "radio sort type == " + sortPvrType);
            switch (sortPvrType){
                case 2:
                    index = 1;
                    break;
                case 3:
                    index = 2;
                    break;
                case 0:
                default:
                    index = 0;
                    break;
            }
        } else if (3 == mSortType) {
            // Type 3 reads the reserved key but otherwise matches the pvr branch.
            int sortPvrType = ConfigStore.getSortReservedType(rootView.getContext(), 0);
            Logger.log(TAG, "radio sort type == " + sortPvrType);
            switch (sortPvrType){
                case 2:
                    index = 1;
                    break;
                case 3:
                    index = 2;
                    break;
                case 0:
                default:
                    index = 0;
                    break;
            }
        } else {

        }

        // Focusing a specific row needs at least index + 1 laid-out children; if they exist, focus
        // is deferred to the next layout pass. Otherwise the list itself gets focus, e.g. when no
        // rows have been laid out yet.
        if (this.recyclerView.getChildCount() > index &&
                this.recyclerView.getChildAt(index) != null){
            final int i = index;
            recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed first so the listener acts on one layout pass only.
                    recyclerView.removeOnLayoutChangeListener(this);
                    // getChildAt indexes the currently attached children, not adapter positions,
                    // so the row matches only while the list shows from its first row.
                    recyclerView.getLayoutManager().getChildAt(i).requestFocus();
                    Logger.log(TAG, "child request focus == " + i);
                }
            });
        } else {
            recyclerView.requestFocus();
            Logger.log(TAG, "child not request focus == " + index);
        }

        // Runs for every type, but changes the height only for types 0 to 3.
        adjustListHeight();

    }

    /**
     * The listener is kept until replaced; passing null stops dismiss from notifying.
     */
    public void setListener(ChannelListV1Fragment.OnUserInteractionListener listener) {

        this.listener = listener;
    }

    @Override
    public void dismiss() {
        Logger.log(TAG, "popWindow dismiss");
        // Notifies before the window closes, and only when a listener is set.
        if (listener != null){
            listener.onUserInteraction();
        }
        super.dismiss();
    }
}
