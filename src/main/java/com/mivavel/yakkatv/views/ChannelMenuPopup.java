/*
 * Shows the sorted channel categories in a focusable popup list and makes the chosen one current.
 * Moving the selection stores the group and schedules delayedSelect on the handler for 300 ms
 * later. When it runs, it sets that group as the current category in IptvDataManager and posts a
 * ResumeEvent; any further move within that window restarts the delay. A row click first applies a
 * pending selection at once. It then dismisses the popup or, for an adult category whose second
 * lock status is not 1, calls the confirm listener and stays open.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.adapter.EpgGroupCategoryAdapter;
import com.mivavel.yakkatv.event.ResumeEvent;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import android.widget.AdapterView;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

import org.greenrobot.eventbus.EventBus;

public class ChannelMenuPopup extends PopupWindow {

    private static final String logTag = ChannelMenuPopup.class.getSimpleName();
    private Handler handler;

    private View contentView;

    private EpgGroupCategoryAdapter groupAdapter;
    private MemoryCenterListView groupList;

    /**
     * Group from the latest selection move; delayedSelect applies this value, so a later move
     * before it runs replaces it.
     */
    private CategoryEntity selectedGroup;
    private CategoryEntity clickedGroup;
    /**
     * True from a selection move until delayedSelect runs, so a click can tell that a category
     * change is still queued.
     */
    private boolean selectPending;

    private Context context;

    /**
     * Applies the settled selection: selectedGroup becomes the current category and a ResumeEvent
     * goes to EventBus subscribers.
     */
    private Runnable delayedSelect = new Runnable() {
        @Override
        public void run() {
            selectPending = false;
            IptvDataManager.getInstance().setCurrentCategory(selectedGroup);
            EventBus.getDefault().post(new ResumeEvent());
        }
    };

    public ChannelMenuPopup(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.pop_epg_channel_group2, null);
        this.context = context;
        // refreshGroups must come before bindListeners because it creates the adapter that
        // bindListeners attaches; groupList is still null here, so the initial selection is set in
        // bindListeners instead.
        refreshGroups();
        bindListeners();
        // Created after the listeners are bound; they only read it when an item event fires.
        handler = new Handler();

        // Set the content view of the pop-up window
        setContentView(contentView);
        // Size the pop-up window to its content
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // set pop-up window can get a focus
        this.setFocusable(true);
        // Set to allow cancellation when clicking outside the pop-up window
        this.setOutsideTouchable(true);
        // Background of the pop-up window
        this.setBackgroundDrawable(getContentView().getContext().getResources().getDrawable(R.drawable.dialog_vod));

        this.setAnimationStyle(R.style.menu_animation);
        update();
    }

    private void bindListeners() {
        groupList = (MemoryCenterListView) contentView.findViewById(R.id.list_group);
        // Transparent selector
        groupList.setSelector(new ColorDrawable(0x0));
        groupList.setAdapter(groupAdapter);
        Logger.log(logTag, "selection : " + IptvDataManager.getInstance().getCurrentChannelCategoryIndex(context));
        groupList.setSelection(IptvDataManager.getInstance().getCurrentChannelCategoryIndex(context));
        groupList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                          long arg3) {
                // Moving to another group resets the unlock state
                IptvDataManager.getInstance().setSecondLiveLockStatus(0);
                selectedGroup = (CategoryEntity) groupAdapter.getItem(arg2);
                // Switch the category only once the selection settles
                handler.removeCallbacks(delayedSelect);
                // Each move cancels the queued run and reschedules it. Moving through three groups
                // 100 ms apart calls setCurrentCategory once, for the third group, 300 ms after
                // the last move.
                handler.postDelayed(delayedSelect, 300);
                selectPending = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Runs a queued change now, so the category is current before the checks below and
                // before dismiss, which would otherwise drop it.
                if (selectPending) {
                    handler.removeCallbacks(delayedSelect);
                    delayedSelect.run();
                }
                clickedGroup = (CategoryEntity) groupAdapter.getItem(arg2);
                if (clickedGroup != null && IptvDataManager.getInstance().isAdultCategory(clickedGroup)) {
                    // Status 1 closes the popup only if getCurrentChannels holds at least one
                    // channel; with none it stays open.
                    if (IptvDataManager.getInstance().getSecondLiveLockStatus() == 1) {
                        Logger.log(logTag, "category is unLock !!");
                        if (IptvDataManager.getInstance().getCurrentChannels() != null && IptvDataManager.getInstance().getCurrentChannels().size() > 0) {
                            dismiss();
                        }
                        return;
                    } else {
                        // Any other status hands control to the confirm listener and leaves the
                        // popup open; with no listener set, the click does nothing.
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                        return;
                    }
                }
                // Null items and non-adult categories simply close the popup.
                dismiss();
            }
        });

    }

    /**
     * Rebuilds the list from getSortedChannelCategories, reusing the adapter after the first call,
     * and reselects the current category index once the list view exists.
     */
    public void refreshGroups() {
        if (groupAdapter == null) {
            groupAdapter = new EpgGroupCategoryAdapter(contentView.getContext());
            groupAdapter.setMode(1);
        } else {
            groupAdapter.clear();
        }
        groupAdapter.addAll(IptvDataManager.getInstance().getSortedChannelCategories());
        Logger.log(logTag, "selection : " + IptvDataManager.getInstance().getCurrentChannelCategoryIndex(context));
        if (groupList != null)
            groupList.setSelection(IptvDataManager.getInstance().getCurrentChannelCategoryIndex(context));
    }

    /**
     * Called for clicks on an adult category while the second lock status is not 1.
     */
    private DismissListener confirmListener;

    public interface DismissListener {
        void onConfirm();
    }

    public void setOnConfirmListener(DismissListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void dismiss() {
        // Drops a pending delayedSelect. A selection changed less than 300 ms before closing
        // is never applied, unless a row click applied it first.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }
}
