/*
 * Drives a remote-controlled channel browser built from four lists: categories, channels, EPG days
 * and EPG programmes. The D-pad moves focus between the lists, and left and right swap meaning
 * whenever LocaleUtils reports a non-default locale. Selections never load data at once. They post
 * delayed messages to one Handler, which first drops any pending message of the same kind, so only
 * the last selection inside roughly 450 ms triggers a channel refresh, a lock screen or an
 * EpgLoader request. Channel data lives in the IptvDataManager singleton; for adult categories,
 * further pages come from ServiceClient and are appended when the user scrolls past the last row.
 * changeChannelList shows or hides the panel, handleKeyEvent takes keys the lists leave
 * unconsumed, and EventBus events are received from onAttach until onDetach, which also drops the
 * handler.
 */
package com.mivavel.yakkatv.fragments;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.adapter.ChannelListAdapter;
import com.mivavel.yakkatv.adapter.EpgAdapter;
import com.mivavel.yakkatv.adapter.EpgTimeAdapter;
import com.mivavel.yakkatv.adapter.OkCategoryAdapter;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.dialog.LoginStatusDialog;
import com.mivavel.yakkatv.event.AutoplayEvent;
import com.mivavel.yakkatv.event.ConfigEvent;
import com.mivavel.yakkatv.event.PlaybackEvent;
import com.mivavel.yakkatv.event.ReloadEvent;
import com.mivavel.yakkatv.event.SelectionEvent;
import com.mivavel.yakkatv.event.VodAndChannelStatusEvent;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.LocaleUtils;
import com.mivavel.yakkatv.utils.DeviceVariant;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.utils.InputHelper;
import com.mivavel.yakkatv.utils.NetworkUtil;
import com.mivavel.yakkatv.utils.FavoriteToggler;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.BorderAnimator;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.a.EpgLoader;
import com.mivavel.yakkatv.utils.portal.stalker.factory.StalkerEntityFactory;
import com.mivavel.yakkatv.views.MemoryListView;
import com.mivavel.yakkatv.views.LockChannelPopup;
import com.mivavel.yakkatv.vod.IjkVodPlayerActivity;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;
import com.open.androidtvwidget.bridge.RecyclerViewBridge;
import com.open.androidtvwidget.view.MainUpView;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import nes.com.xtreamretrofit2stalker.ServiceClient;
import nes.com.xtreamretrofit2stalker.bean.AllChannelListBean;
import nes.com.xtreamretrofit2stalker.bean.CatchUpLinkBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements FavoriteToggler.FavoriteListener so that addFavorite can hand the fragment itself to
 * the toggler and get onFavoriteChanged back after a channel's favourite state flips.
 */
public class ChannelListV2Fragment extends BaseFragment implements FavoriteToggler.FavoriteListener
{
    /**
     * Outer container of the whole panel. Its visibility together with listVisible decides
     * isChannelListShown, and changeChannelList fades it in and out.
     */
    private RelativeLayout channelListLayout;
    /**
     * Shown by showChannelsFromCategory at the same moment firstPanel is hidden, so the channel
     * area replaces the category panel.
     */
    private RelativeLayout secondPanel;
    private MemoryListView categoryList;
    private MemoryListView channelList;
    private MemoryListView epgTimeList;
    private MemoryListView epgChannelList;
    /**
     * Made visible whenever focus moves to the category list and hidden when channels are shown.
     * MSG_REFRESH_CHANNEL_LIST reads its visibility to decide whether to focus the category list
     * or the channel list.
     */
    private RelativeLayout firstPanel;
    /**
     * Its image is set to ic_option_right when the category list takes focus and back to
     * ic_option_left when channels are shown or the panel opens or closes.
     */
    private ImageView InactivityIcon;

    /**
     * Each list has its own MainUpView and RecyclerViewBridge pair that draws the moving focus
     * border. The bridge is read back from the view after setEffectBridge, so both fields refer to
     * the object the view actually uses.
     */
    private MainUpView categoryUpView;
    private RecyclerViewBridge categoryBridge;
    private MainUpView channelUpView;
    private RecyclerViewBridge channelBridge;
    private MainUpView epgTimeUpView;
    private MainUpView epgChannelUpView;
    private RecyclerViewBridge epgTimeBridge;
    private RecyclerViewBridge epgChannelBridge;

    private ChannelListAdapter channelAdapter;
    private OkCategoryAdapter categoryAdapter;
    private EpgTimeAdapter epgDayAdapter;
    private EpgAdapter epgChannelAdapter;
    /**
     * List that last gained focus, starting as the channel list. Hotkey button clicks hand focus
     * back to it before running their action.
     */
    private View lastFocusedList;
    /**
     * Set when a category is clicked or a colour key is handled, while currentCategory follows the
     * highlighted row and drives loading, lock checks and paging.
     */
    private CategoryEntity selectedCategory;
    private CategoryEntity currentCategory;
    private ChannelEntity selectedChannel;
    /**
     * Logical shown flag, changed only by changeChannelList. Calls that repeat the current state
     * therefore do nothing, even if the layout's own visibility was changed elsewhere.
     */
    private boolean listVisible = false;
    private int categoryClickPosition;
    /**
     * Last highlighted channel row. updatePageCounters compares it with the first and last visible
     * rows to reset the paging counters.
     */
    private int channelPosition;
    /**
     * Cached from LoginRepository in onCreateView and refreshAllData. changeChannelList shows the
     * favourite button only for values 0 and 1.
     */
    private int loginType;
    /**
     * Playing flag from the last PlaybackEvent. When true, refreshChannelList skips the first-page
     * network load and just refreshes from cached data.
     */
    private boolean needRefresh;
    private static ShapeDrawable sBorderDrawable = null;
    private Handler handler;
    /**
     * Date string that previous/next-day navigation is relative to. focusEpgTime resets it to
     * today and shiftDateBack/shiftDateForward move it. It is null until then, which both shift
     * methods treat as today.
     */
    private String currentDate;
    /**
     * Channel whose EPG is wanted. epgCallback discards results for any other channel, and the
     * catch-up query uses its id.
     */
    private ChannelEntity focusedChannel;
    private int totalItems;
    /**
     * Channel of the last MSG_REFRESH_EPG_LIST. The previous-day and next-day messages reuse it,
     * because those messages carry no channel.
     */
    private BaseChannelEntity currentEpgChannel;
    /**
     * Day of month at the time epgDays was built. changeChannelList rebuilds the day list when the
     * calendar day no longer matches.
     */
    private int currentDay;
    /**
     * Selected row in the EPG day list. The UP and DOWN keys compare it with 0 and with the last
     * row to decide whether another day exists.
     */
    private int epgTimePosition;
    /**
     * Held in a field instead of a local because the posted Runnable in changeChannelList reads it
     * after it has been reassigned. It is -1 when the playing channel is not in the list.
     */
    private int currentChannelIndex;

    /**
     * Keys of TimeFormatter.getDateRange(7), in the map's iteration order, backing the EPG day
     * adapter. changeChannelList refills this same list in place, so the adapter keeps seeing it.
     */
    private ArrayList<Integer> epgDays;

    /**
     * Created lazily by showLoadChannelsDialog and reused. It is dismissed by
     * MSG_REFRESH_CHANNEL_LIST after a page loads, or by the error consumer.
     */
    private LoginStatusDialog loadingDialog;
    private TextView epgEmptyView;
    private TextView categoryTitleView;
    private TextView unlockChannelHint;
    private LockChannelPopup lockDialog;
    /**
     * Accumulates channel pages across loads. After each page its whole list is written back to
     * IptvDataManager.
     */
    private StalkerEntityFactory adultChannelAdapter;
    private View rootView;

    /**
     * Container of the hotkey buttons. The buttons are focusable and clickable only while
     * hotkeyVisible is true, so the D-pad cannot wander into them while the menu is closed.
     */
    private View hotkeyView;
    private TextView vodView;
    private TextView searchView;
    private TextView lockView;
    private TextView favoriteView;
    private TextView groupButton;
    private FavoriteToggler favoriteHelper;
    private BorderAnimator focusAnimator;
    private boolean hotkeyVisible;
    /**
     * Translation read from vodView when the hotkey menu opens, and applied to hotkeyView when it
     * closes or is reopened with MENU.
     */
    private float hotkeyTranslationX = 0;
    private float hotkeyTranslationY = 0;
    private ChannelClickListener clickListener;

    /**
     * Told of user key activity from every key handler here. It may be null, in which case nothing
     * is reported.
     */
    private ChannelListV1Fragment.OnUserInteractionListener hotkeyCallback;

    /**
     * Loads a page of channels of the current category from the portal.
     * @param index page to load
     * @param checkType true when appending to the channels already loaded
     */
    private void loadAdultChannels(final int index, final boolean checkType) {
        // Loads one page into currentCategory. With checkType false it is a first load; with true
        // it is an append requested by loadMoreChannels.
        Logger.log(NetworkUtil.TAG, "load adult channel ");
        // Without a category id there is nothing to ask the portal for.
        if (currentCategory == null || TextUtils.isEmpty(currentCategory.getId())) {
            return;
        }

        final String categoryId = currentCategory.getId();
        // A first load is skipped for a category already recorded in getChannelCategoryIds, so
        // revisiting it uses the cached channels. Appends bypass this check.
        if(!checkType && IptvDataManager.getInstance().getChannelCategoryIds().contains(categoryId))
            return;

        // The dialog stays up until MSG_REFRESH_CHANNEL_LIST or the error consumer dismisses it.
        showLoadChannelsDialog();
        Logger.log(NetworkUtil.TAG, "allChannelListBean : " + categoryId);
        // The page index is sent as its decimal string, e.g. page 3 becomes "3".
        ServiceClient.getInstance().loadChannelList(categoryId, "" + index, new Consumer<AllChannelListBean>() {
            @Override
            public void accept(AllChannelListBean bean) throws Exception {
                if (bean == null)
                    return;

                Logger.log(NetworkUtil.TAG, "allChannelListBean : " + bean.getJs().getData().size());

                IptvDataManager.getInstance().setCurrentCategory(currentCategory);
                // On a first load the factory is seeded with the channels the manager already
                // holds and the page is appended after them. On an append the factory keeps its
                // earlier pages, so pages accumulate in request order.
                if (!checkType) {
                    adultChannelAdapter.setChannels(IptvDataManager.getInstance().getChannels());
                }
                adultChannelAdapter.addChannels(bean.getJs().getData(), true);

                // The merged list is published back so getChannels, loadMoreChannels and the
                // DPAD_DOWN check all see the new count.
                IptvDataManager.getInstance().setChannels(adultChannelAdapter.getChannels());
                try {
                    // The total is stored per category so that loaded-versus-total comparisons can
                    // stop paging. A NumberFormatException here is printed, and the category is
                    // still marked loaded below.
                    totalItems = bean.getJs().getTotal_items();
                    Logger.log(NetworkUtil.TAG, "totalItems : " + totalItems);
                    IptvDataManager.getInstance().setChannelTotal(categoryId, totalItems);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Marks the category loaded and remembers the page just fetched; loadMoreChannels
                // requests this page plus one next time.
                IptvDataManager.getInstance().addChannelCategoryId(categoryId);
                IptvDataManager.getInstance().putChannelPage(categoryId, index);

                // handler is null after onDetach, so a response arriving later only updates the
                // shared data and schedules no refresh.
                if (handler != null) {
                    handler.removeMessages(MSG_REFRESH_CHANNEL_LIST);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_CHANNEL_LIST, 450);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the dialog is closed and neither the category nor the page is
                // recorded, so the next attempt asks for the same page again.
                dismissLoadingDialog();
                Logger.log(NetworkUtil.TAG, "allChannelListBean : " + throwable.getMessage());
            }
        });
    }

    /**
     * A pivotX of -1 leaves the view's pivot unchanged. Every call in this class passes -1.
     */
    private void setPivot(View focusedView, float pivotX)
    {
        if( -1f != pivotX)
        {
            focusedView.setPivotX(pivotX);
        }
    }

    /**
     * Load EPGs for a channel
     * @param channel - channel whose EPGs will be loaded
     * @param date - EPG date to laod
     */
    private void loadEpg(BaseChannelEntity channel, String date)
    {
        // A null or empty date falls back to today's string from EPGFragment.EpgTimeFormat.
        if(TextUtils.isEmpty(date)) {
            date = EPGFragment.EpgTimeFormat.todayDateString();
        }

        // Clearing first lets the list's empty view show the loading text while the request runs.
        // moveToEpgChannel refuses to enter the programme list while that view is visible.
        epgChannelAdapter.clear();
        epgEmptyView.setText(R.string.loading_epg);
        EpgLoader.loadChannelEpg(channel, date, epgCallback);
    }

    // Callback which handles display of EPGs
    private EpgLoader.ChannelEpgCallback epgCallback = new EpgLoader.ChannelEpgCallback() {
        // Results can arrive after the user has moved to another channel. Anything not for the
        // current focusedChannel is logged and dropped, so a slow reply cannot overwrite a newer
        // channel's guide.
        @Override
        public void onEpgListLoaded(BaseChannelEntity channel, Set<EPGEntity> epgSet) {
            if(focusedChannel == null || !focusedChannel.equals(channel)) {
                Logger.d(NetworkUtil.TAG, "mCurrentFocusChannel != entity");
                Logger.d(NetworkUtil.TAG, "mCurrentFocusChannel " + focusedChannel);
                Logger.d(NetworkUtil.TAG, "entity " + channel);
                return;
            }

            Logger.log(NetworkUtil.TAG,"mCurrentFocusChannel == entity");
            Set<EPGEntity> epglist = null;
            // Copying into a TreeSet orders the programmes by EPGEntity's natural ordering, and
            // drops entries that compare equal under it.
            if(epgSet != null && !epgSet.isEmpty()) {
                epglist = new TreeSet<>();
                epglist.addAll(epgSet);
            }

            // A null or empty result swaps the loading text for the empty text. The adapter stays
            // empty, so the empty view remains on screen.
            if(epglist == null || epglist.isEmpty()) {
                epgEmptyView.setText(R.string.empty_epg);
                return;
            }

            Logger.log(NetworkUtil.TAG, "epglist.size() == " + epglist.size());
            epgChannelAdapter.clear();
            epgChannelAdapter.addAll(epglist);
            if(epgChannelAdapter != null && !epgChannelAdapter.isEmpty()){
                Logger.log(NetworkUtil.TAG,"mEpgChannelAdapterV2 : " + epgChannelAdapter.getCurrentPosition());
                // Scrolls to the adapter's current-programme position with a 5 pixel top offset.
                epgChannelList.setSelectionFromTop(epgChannelAdapter.getCurrentPosition(),5);
            }
        }
    };

    /**
     * Acts only on loadingDialog and does nothing if it has not been created yet. restart is
     * called only when isDismiss is true.
     */
    private void showLoadingDialog(String title,boolean isDismiss){
        if(loadingDialog != null){
            loadingDialog.setStatusText(title);
            loadingDialog.setDismissable(isDismiss);
            if(isDismiss) {
                loadingDialog.restart();
            }
        }
    }

    private void playCatchUp(CatchUpLinkBean catchUpLinkBean, EPGEntity epgEntity) {
        if (catchUpLinkBean == null)
            return;
        ChannelEntity channelEntity = new ChannelEntity();
        // Every "ffmpeg" occurrence is removed from the command and the result is trimmed, e.g.
        // "ffmpeg abc" becomes "abc".
        channelEntity.setUrl(catchUpLinkBean.getJs().getCmd().replaceAll("ffmpeg", "").trim());
        if (epgEntity != null)
            channelEntity.setTitle(epgEntity.getName());
        // Type 0 and the origin and start_mode extras let IjkVodPlayerActivity open the entity as
        // catch-up playback.
        channelEntity.setType(0);
        Intent ijkPlayerIntent = new Intent(getActivity(), IjkVodPlayerActivity.class);
        ijkPlayerIntent.putExtra("movie", channelEntity);
        ijkPlayerIntent.putExtra("origin", 1);
        ijkPlayerIntent.putExtra("start_mode", "play_catchuptv");
        startActivity(ijkPlayerIntent);
    }

    /**
     * A category counts as locked when its lock flag is 1 or the manager classes it as adult. A
     * null category is never locked, so a missing currentCategory behaves as unlocked.
     */
    private boolean isCategoryLocked(CategoryEntity entity) {
        if (entity == null)
            return false;

        return entity.getLock() == 1
                || IptvDataManager.getInstance().isAdultCategory(entity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.frag_channel_list_v2, container, false);
        channelListLayout = (RelativeLayout) rootView.findViewById(R.id.channel_list);
        // Login type is cached here and refreshed in refreshAllData.
        loginType = LoginRepository.getActiveLoginId();
        focusAnimator = new BorderAnimator();
        adultChannelAdapter = new StalkerEntityFactory();

        // The transition set up by TvClubChannelListFragment.configureTransition animates the
        // panel visibility changes. FOCUS_AFTER_DESCENDANTS lets the child lists take focus before
        // the container itself.
        LayoutTransition transition = new LayoutTransition();
        TvClubChannelListFragment.configureTransition(transition);
        channelListLayout.setLayoutTransition(transition);
        channelListLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        firstPanel = (RelativeLayout) rootView.findViewById(R.id.channel_list_first);
        secondPanel = (RelativeLayout) rootView.findViewById(R.id.channel_list_second);

        categoryList = (MemoryListView) rootView.findViewById(R.id.list_category);
        channelList = (MemoryListView) rootView.findViewById(R.id.list_channel);
        epgEmptyView = (TextView) rootView.findViewById(R.id.txt_epg_empty_view);
        categoryTitleView = (TextView) rootView.findViewById(R.id.txt_category_title);
        unlockChannelHint = (TextView) rootView.findViewById(R.id.txt_unLock_channel);

        // The channel list is the default focus target for hotkey clicks until another list gains
        // focus.
        lastFocusedList = channelList;

        epgTimeList = (MemoryListView) rootView.findViewById(R.id.list_epg_time);
        epgChannelList = (MemoryListView) rootView.findViewById(R.id.list_epg_channel);
        // The EPG programme list shows this text view whenever its adapter is empty, which carries
        // the loading and empty-EPG messages.
        epgChannelList.setEmptyView(epgEmptyView);

        // channel list
        channelUpView = (MainUpView) rootView.findViewById(R.id.mainUpView_channel);
        // Each list gets a fresh bridge with the same cursor image. The channel bridge is the only
        // one not forced hidden below; its visibility is set by its focus listener.
        channelUpView.setEffectBridge(new RecyclerViewBridge());
        channelBridge = (RecyclerViewBridge) channelUpView.getEffectBridge();
        channelBridge.setUpRectResource(R.mipmap.curser_oklist);
        // category list
        categoryUpView = (MainUpView) rootView.findViewById(R.id.mainUpView_category);
        categoryUpView.setEffectBridge(new RecyclerViewBridge());
        categoryBridge = (RecyclerViewBridge) categoryUpView.getEffectBridge();
        categoryBridge.setUpRectResource(R.mipmap.curser_oklist);
        // epg time
        epgTimeUpView = (MainUpView) rootView.findViewById(R.id.mainUpView_epg_time);
        epgTimeUpView.setEffectBridge(new RecyclerViewBridge());
        epgTimeBridge = (RecyclerViewBridge) epgTimeUpView.getEffectBridge();
        epgTimeBridge.setUpRectResource(R.mipmap.curser_oklist);
        // epg channel
        epgChannelUpView = (MainUpView) rootView.findViewById(R.id.mainUpView_epg_channel);
        epgChannelUpView.setEffectBridge(new RecyclerViewBridge());
        epgChannelBridge = (RecyclerViewBridge) epgChannelUpView.getEffectBridge();
        epgChannelBridge.setUpRectResource(R.mipmap.curser_oklist);

        // The category and both EPG borders start hidden; the focus listeners show each one only
        // while its list holds focus.
        categoryBridge.setVisibleWidget(true);
        epgTimeBridge.setVisibleWidget(true);
        epgChannelBridge.setVisibleWidget(true);
        InactivityIcon = (ImageView) rootView.findViewById(R.id.imageView);
        hotkeyView = rootView.findViewById(R.id.fly_hotkey);
        // DeviceVariant decides whether the activate button is shown on this device.
        DeviceVariant.updateVisibility((TextView) rootView.findViewById(R.id.txt_activate_button));

        vodView = (TextView) rootView.findViewById(R.id.txt_vod);
        searchView = (TextView) rootView.findViewById(R.id.txt_search);
        lockView = (TextView) rootView.findViewById(R.id.txt_lock);
        favoriteView = (TextView) rootView.findViewById(R.id.txt_add_to_favorite);
        groupButton = (TextView) rootView.findViewById(R.id.txt_group);

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(vodView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(searchView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(lockView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(favoriteView);

        // One focus, key and click listener instance is shared by all hotkey buttons; each
        // dispatches on the view id.
        ChannelFocusListener focusListener = new ChannelFocusListener();
        vodView.setOnFocusChangeListener(focusListener);
        searchView.setOnFocusChangeListener(focusListener);
        lockView.setOnFocusChangeListener(focusListener);
        favoriteView.setOnFocusChangeListener(focusListener);

        ChannelKeyListener keyListener = new ChannelKeyListener();
        vodView.setOnKeyListener(keyListener);
        searchView.setOnKeyListener(keyListener);
        lockView.setOnKeyListener(keyListener);
        favoriteView.setOnKeyListener(keyListener);

        clickListener = new ChannelClickListener();
        vodView.setOnClickListener(clickListener);
        searchView.setOnClickListener(clickListener);
        lockView.setOnClickListener(clickListener);
        favoriteView.setOnClickListener(clickListener);

        // The group button may be absent from the inflated layout, so it and every later use of it
        // are null-guarded.
        if (groupButton != null)
        {
            TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(groupButton);
            groupButton.setOnFocusChangeListener(focusListener);
            groupButton.setOnKeyListener(keyListener);
            groupButton.setOnClickListener(clickListener);
        }

        // Must run before the day adapter is built and before todayIndex is read just below.
        initEpgDays();

        // The default category is made current before the channel adapter is filled from
        // getChannels.
        IptvDataManager.getInstance().setCurrentCategory(IptvDataManager.getInstance().getDefaultCategory());

        channelAdapter = new ChannelListAdapter(rootView.getContext());
        channelAdapter.addAll(IptvDataManager.getInstance().getChannels());
        categoryAdapter = new OkCategoryAdapter(rootView.getContext());
        // refreshCategories does nothing while categoryAdapter is null, so it has to follow the
        // adapter's construction.
        refreshCategories();
        epgDayAdapter = new EpgTimeAdapter(getContext(),epgDays);
        epgTimeList.setAdapter(epgDayAdapter);
        // todayIndex is -1 when today's day of month is not among epgDays; no day is preselected
        // then.
        if(todayIndex >= 0){
            epgTimeList.setSelectionFromTop(todayIndex,5);
        }

        channelList.setAdapter(channelAdapter);
        categoryList.setAdapter(categoryAdapter);

        // Merely highlighting a category switches to it: the stored position is reset to 0,
        // currentCategory changes, and either the lock view or the channel list is refreshed. Both
        // are debounced by 450 ms, so scrolling through several categories refreshes only the one
        // the highlight stops on.
        categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                categoryBridge.setTranDurAnimTime(450);
                categoryBridge.flyWhiteBorder(view, categoryUpView, 1f, 1f);
                IptvDataManager.getInstance().setCurrentPosition(0);

                OkCategoryAdapter adapter = (OkCategoryAdapter) parent.getAdapter();
                if(adapter != null){
                    CategoryEntity entity = adapter.getItem(position);
                    currentCategory = entity;
                    if(entity != null) {
                        Logger.log(NetworkUtil.TAG, "entity : " + entity.getTitle() + "id : " + entity.getId() );

                        IptvDataManager.getInstance().setCurrentCategory(entity);
                        if(isCategoryLocked(entity)) {
                            handler.removeMessages(MSG_REFRESH_LOCK_LIST);
                            handler.sendEmptyMessageDelayed(MSG_REFRESH_LOCK_LIST,450);
                        }else{
                            Logger.log(NetworkUtil.TAG, "onItemSelected entity == " + entity);

                            handler.removeMessages(MSG_REFRESH_CHANNEL_LIST);
                            handler.sendEmptyMessageDelayed(MSG_REFRESH_CHANNEL_LIST,450);

                        }
                    }else{
                        Logger.d(NetworkUtil.TAG, "CategoryEntity is null.");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A click remembers the category. A locked category opens the lock popup unless the unlock
        // state is 1. An unlocked one with no loaded channels shows a toast. Entering the channel
        // list is done with the D-pad, not by clicking.
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                OkCategoryAdapter adapter = (OkCategoryAdapter) parent.getAdapter();
                if(adapter != null){
                    CategoryEntity entity = adapter.getItem(position);
                    categoryClickPosition = position;
                    if(entity != null) {
                        Logger.log(NetworkUtil.TAG, "entity : " + entity.getTitle());

                        selectedCategory = entity;
                        if(isCategoryLocked(entity)){

                            if (IptvDataManager.getInstance().getUnlockState() == 1) {
                                Logger.log(NetworkUtil.TAG, "category is unLock !!");
                            } else {
                                Logger.log(NetworkUtil.TAG, "category is Lock !!");
                                showLockDialog();
                            }

                        }else{
                            if(!(IptvDataManager.getInstance().getChannels() != null && IptvDataManager.getInstance().getChannels().size() > 0)) {
                                Toast.makeText(getContext(),
                                        getResources().getString(R.string.no_channels),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        // Records this list as last focused and shows its border only while it holds focus.
        categoryList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                if(b){
                    lastFocusedList = categoryList;
                }
                categoryBridge.setVisibleWidget(!b);
            }
        });

        // Acts on key-down only. In the default locale LEFT opens the channels and RIGHT is
        // swallowed so focus cannot leave sideways; other locales mirror this. Every other key is
        // left to the ListView.
        categoryList.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (hotkeyCallback != null)  hotkeyCallback.onUserInteraction();

                    switch(keyCode){
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if(LocaleUtils.isDefaultLocale()){
                                showChannelsFromCategory();
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (LocaleUtils.isDefaultLocale()) {
                                return true;
                            } else {
                                showChannelsFromCategory();
                            }
                            return true;
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
            }
        });

        // The border visibility is set 10 ms later through a posted Runnable rather than at once.
        // The list becomes lastFocusedList as soon as it gains focus.
        channelList.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, final boolean b)
            {
                channelList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        channelBridge.setVisibleWidget(!b);
                    }
                }, 10);

                if(b){
                    lastFocusedList = channelList;
                }
            }
        });

        // channel list keys
        channelList.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event)
            {
                // Only key-down events are handled, and user activity is reported before any key
                // is dispatched.
                if(event.getAction() == android.view.KeyEvent.ACTION_DOWN){
                    if (hotkeyCallback != null) {
                        hotkeyCallback.onUserInteraction();
                    }

                    switch(keyCode){
                        // Default locale: LEFT goes to the EPG day list and RIGHT reopens the
                        // category panel; other locales swap the two.
                        case KeyEvent.KEYCODE_DPAD_LEFT:{
                            if(LocaleUtils.isDefaultLocale()){
                                focusEpgTime();
                                return true;
                            }else{
                                firstPanel.setVisibility(View.VISIBLE);
                                focusCategoryList();
                                return true;
                            }
                        }

                        case KeyEvent.KEYCODE_DPAD_RIGHT:{
                            if(LocaleUtils.isDefaultLocale()){
                                firstPanel.setVisibility(View.VISIBLE);
                                focusCategoryList();
                            }else{
                                focusEpgTime();
                            }
                            return true;
                        }

                        case KeyEvent.KEYCODE_DPAD_DOWN:{
                            // Each DOWN step shifts one row from pageDownCount to pageUpCount.
                            // From the reset values (9, 1), three DOWN presses give (6, 4):
                            // PAGE_DOWN would then move 6 rows and PAGE_UP 4 + 9 - 1 = 12 rows.
                            // updatePageCounters resets the pair at the window edges.
                            pageDownCount --;
                            Logger.log(NetworkUtil.TAG,"mPageDownCount : " + pageDownCount);
                            pageUpCount ++;

                            // On the last row the list normally wraps to the top. It loads the
                            // next page instead only when every listed exception fails: the
                            // category is adult, login type is 1, and the loaded count is still
                            // below the recorded total.
                            if(channelList.getSelectedItemPosition() == (channelAdapter.getCount() - 1)){
                                if (currentCategory == null || TextUtils.isEmpty(currentCategory.getTitle())
                                        || !IptvDataManager.getInstance().isAdultCategory(currentCategory)
                                        || LoginRepository.getActiveLoginId() != 1
                                        || IptvDataManager.getInstance().getChannels().size() == IptvDataManager.getInstance().getChannelTotal(currentCategory.getId())) {
                                    channelList.setSelection(0);
                                    // The border is flown 100 ms later, once the new top row has a
                                    // selected view to attach to.
                                    channelList.postDelayed(mFlyToChannelRunnable, 100);
                                } else {
                                    loadMoreChannels();
                                }
                            }
                            break;
                        }

                        // UP moves one row back into pageDownCount, and pageUpCount never drops
                        // below 1. From row 0 the selection wraps to the last row and the key is
                        // consumed; elsewhere the ListView moves normally.
                        case KeyEvent.KEYCODE_DPAD_UP:{
                            pageDownCount ++;
                            if(pageUpCount > 1){
                                pageUpCount --;
                            }
                            if(channelList.getSelectedItemPosition() == 0){
                                channelList.setSelectionFromTop(channelAdapter.getCount() - 1,1);
                                channelList.postDelayed(mFlyToChannelRunnable,50);
                                return true;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Records the row, moves the border and makes the row's channel the focused one. An EPG
        // load is queued only while the list holds focus, so programmatic selections made while it
        // is unfocused load nothing. The channel travels in msg.obj, so the load uses the channel
        // selected when the message was sent.
        channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
            {
                Logger.log(NetworkUtil.TAG, "mChannelList : " + position);
                channelPosition = position;

                channelBridge.setTranDurAnimTime(450);
                channelBridge.setFocusView(view, 1.0f);
                setPivot(view, -1);

                ChannelListAdapter adapter = (ChannelListAdapter)adapterView.getAdapter();

                if(adapter != null){
                    focusedChannel = adapter.getItem(position);
                    Logger.log(NetworkUtil.TAG,"mCurrentFocusChannel : " + focusedChannel.getTitle());
                    Logger.log(NetworkUtil.TAG,"mCurrentFocusChannel : " + focusedChannel.getId());
                }else{
                    Logger.d(NetworkUtil.TAG, "Adapter is null.");
                }

                if(channelList.hasFocus()){
                    handler.removeMessages(MSG_REFRESH_EPG_LIST);
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH_EPG_LIST,0,0,focusedChannel),450);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });

        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ChannelListAdapter adapter = (ChannelListAdapter)parent.getAdapter();
                if(adapter != null){
                    ChannelEntity entity = adapter.getItem(position);
                    if(entity != null){
                        // Player type 0 is saved before the channel is posted on EventBus. This
                        // fragment also receives that post in playEventChannel and redraws its
                        // rows.
                        AppConfig.setPlayerType(getContext(),0);
                        EventBus.getDefault().post(entity);
                    }
                }
            }
        });

        // Clicking a day does nothing; the shown day changes through the UP and DOWN keys.
        epgTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            }
        });

        // Selecting a day only stores its position and moves the border; the EPG for that day is
        // requested by the key listener.
        epgTimeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                epgTimePosition = position;
                epgTimeBridge.setTranDurAnimTime(450);
                epgTimeBridge.setFocusView(view, 1.0f);
                setPivot(view, -1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        epgTimeList.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event)
            {
                // Unlike the category and channel lists, user activity here is reported for every
                // event, key-up included.
                if (hotkeyCallback != null) {
                    hotkeyCallback.onUserInteraction();
                }

                if(event.getAction() == android.view.KeyEvent.ACTION_DOWN){
                    switch(keyCode){
                        // Default locale: LEFT enters the programme list and RIGHT returns to the
                        // channel list, hiding the day border; other locales mirror this.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (LocaleUtils.isDefaultLocale()) {
                                moveToEpgChannel();
                            } else {
                                channelList.requestFocus();
                                epgTimeBridge.setVisibleWidget(true);
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (LocaleUtils.isDefaultLocale()) {
                                channelList.requestFocus();
                                epgTimeBridge.setVisibleWidget(true);
                            } else {
                                moveToEpgChannel();
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_UP:
                            Logger.log(NetworkUtil.TAG,"up up up up up up up ");
                            // Unless the first day is selected, a previous-day load is queued
                            // after removing any pending one. The key then falls through so the
                            // list also moves up one row, and each press shifts currentDate by
                            // exactly one day.
                            if(epgTimePosition != 0 ){
                                handler.removeMessages(MSG_REFRESH_EPG_LIST_BEFORE_DAY);
                                handler.sendEmptyMessageAtTime(MSG_REFRESH_EPG_LIST_BEFORE_DAY,450);
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            Logger.log(NetworkUtil.TAG,"down down down down ");
                            // Unless the last day is selected, a next-day load is queued the same
                            // way. Returning false lets the list move its selection down with it.
                            if(epgTimePosition != epgDayAdapter.getCount() -1 ){
                                handler.removeMessages(MSG_REFRESH_EPG_LIST_AFTER_DAY);
                                handler.sendEmptyMessageAtTime(MSG_REFRESH_EPG_LIST_AFTER_DAY,450);
                            }
                            return false;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        epgChannelAdapter = new EpgAdapter(rootView.getContext());
        epgChannelList.setAdapter(epgChannelAdapter);

        epgChannelList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> epgAV, View epgV,  int position, long id)
            {
                // Only programmes whose archive mark is 1 can be replayed; any other value returns
                // without feedback.
                final EPGEntity epgEntity = (EPGEntity)epgChannelAdapter.getItem(position);
                if (epgEntity == null)  return;
                if (1 != epgEntity.getMark_archive()) {
                    Logger.d(NetworkUtil.TAG, "EPGEntity.HAVE_ARCHIVE");
                    return;
                }

                // DEBUG_MODE uses a plain ProgressDialog and otherwise a LoginStatusDialog. Both
                // are created once and reused on later clicks.
                if( ServerEditFragment.DEBUG_MODE ) {
                    if (catchUpProgressDialog == null) {
                        catchUpProgressDialog = new ProgressDialog(getContext());
                        catchUpProgressDialog.setCancelable(false);
                    }
                    catchUpProgressDialog.setMessage(getResources().getString(R.string.start_catch_up_tv));
                    if (!catchUpProgressDialog.isShowing())  catchUpProgressDialog.show();

                } else {
                    if (catchUpDialog == null) {
                        catchUpDialog = new LoginStatusDialog(getContext(), R.style.style_dialog_anim2);
                    } else {
                        catchUpDialog.refresh2();
                    }
                    showConnecting();
                }

                Logger.log(NetworkUtil.TAG, "epgId == " + epgEntity.getId() + " channel id == " + focusedChannel.getId() + " start == " + epgEntity.getStart_timestamp() + " duration == " + epgEntity.getDuration());
                // The query gets the programme id, the focused channel id, the start timestamp as
                // a string and the span divided by 60, e.g. start 1000 and stop 4600 give "1000"
                // and "60".
                EpgLoader.queryCatchUp(epgEntity.getId(), focusedChannel.getId(), epgEntity.getStart_timestamp()+"", ((epgEntity.getStop_timestamp()-epgEntity.getStart_timestamp())/60L)+"", new Consumer<CatchUpLinkBean>() {
                    @Override
                    public void accept(CatchUpLinkBean catchUpLinkBean) throws Exception {
                        Logger.log(NetworkUtil.TAG, "catchUpLinkBean == " + catchUpLinkBean);
                        // On success the focused channel is posted on EventBus, and its index in
                        // the manager's channel list (-1 if absent) is passed to the EPG adapter
                        // as the highlight. The dialog matching the mode is closed, then the
                        // catch-up stream starts.
                        EventBus.getDefault().post(focusedChannel);
                        epgChannelAdapter.setHighlightPosition(IptvDataManager.getInstance().getChannels().indexOf(focusedChannel));
                        epgChannelAdapter.notifyDataSetChanged();

                        if( ServerEditFragment.DEBUG_MODE ) {
                            catchUpProgressDialog.dismiss();
                        } else {
                            catchUpDialog.hideAndDismiss();
                        }

                        playCatchUp(catchUpLinkBean, epgEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure whichever dialog is showing is cancelled and a failure toast
                        // appears; nothing is played.
                        throwable.printStackTrace();
                        Logger.log(NetworkUtil.TAG, "throwable : " + throwable.getMessage());

                        if( ServerEditFragment.DEBUG_MODE ) {
                            if(catchUpProgressDialog.isShowing()) catchUpProgressDialog.cancel();
                        } else {
                            if(catchUpDialog.isShowing()) catchUpDialog.cancel();
                        }
                        Toast.makeText(getContext(), R.string.start_catch_up_tv_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // On gaining focus the border is shown 50 ms later; on losing focus it is hidden at once.
        epgChannelList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, final boolean b)
            {
                if(b){

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            epgChannelBridge.setVisibleWidget(!b);
                        }
                    },50);

                }else{
                    epgChannelBridge.setVisibleWidget(!b);
                }
            }
        });

        // Selecting a programme only moves the border; playback needs a click.
        epgChannelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                epgChannelBridge.setTranDurAnimTime(450);
                epgChannelBridge.setFocusView(view, 1.0f);
                setPivot(view, -1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        epgChannelList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // User activity is reported for every event here, including key-up.
                if (hotkeyCallback != null) {
                    hotkeyCallback.onUserInteraction();
                }

                if(event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                    switch(keyCode) {

                        case KeyEvent.KEYCODE_DPAD_LEFT: {
                            // In the default locale this is the leftmost list, so LEFT is
                            // swallowed. Otherwise LEFT goes back to the day list: the stored day
                            // row is restored and the border is placed there after 50 ms with no
                            // animation.
                            if(LocaleUtils.isDefaultLocale()) {
                                return true;
                            }

                            Logger.log(NetworkUtil.TAG,"setSelection : " + epgTimePosition);
                            epgTimeList.requestFocus();
                            epgTimeList.setSelection(epgTimePosition);
                            epgTimeList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    View mFocusView = epgTimeList.getSelectedView();
                                    if(mFocusView != null){
                                        epgTimeBridge.setVisibleWidget(false);
                                        epgTimeBridge.setUpRectResource(R.mipmap.curser_oklist);
                                        epgTimeBridge.setTranDurAnimTime(0);
                                        epgTimeBridge.flyWhiteBorder(mFocusView, epgTimeUpView, 1f, 1f);
                                    }else{
                                        Logger.log(NetworkUtil.TAG,"null null null");
                                    }
                                }
                            },50);
                            return true;
                        }

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // RIGHT does the same return to the day list in the default locale. In
                            // other locales RIGHT is swallowed without moving.
                            if(LocaleUtils.isDefaultLocale()) {
                                epgTimeList.requestFocus();
                                epgTimeList.setSelection(epgTimePosition);
                                epgTimeList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        View mFocusView = epgTimeList.getSelectedView();
                                        if(mFocusView != null){
                                            epgTimeBridge.setVisibleWidget(false);
                                            epgTimeBridge.setUpRectResource(R.mipmap.curser_oklist);
                                            epgTimeBridge.setTranDurAnimTime(0);
                                            epgTimeBridge.flyWhiteBorder(mFocusView, epgTimeUpView, 1f, 1f);
                                        }else{
                                            Logger.log(NetworkUtil.TAG,"null null null");
                                        }
                                    }
                                },50);
                            }
                            return true;

                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Every listener above reads the handler field when it runs, so it has to be set before
        // the views begin delivering events.
        createHandler();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * May be replaced at any time; with null, key handlers skip the activity notification.
     */
    public void setHotkeyCallback(ChannelListV1Fragment.OnUserInteractionListener callback)
    {
        hotkeyCallback = callback;
    }

    /**
     * When the toggle reports true and the selected channel's package name is "Favorite", that row
     * is removed from the adapter. The adapter is redrawn in either case.
     */
    @Override
    public void onFavoriteChanged(boolean isFav) {
        if (channelAdapter != null) {
            if (isFav) {
                Logger.log(NetworkUtil.TAG, "notifyChannelDataChange : " + selectedChannel.getPacakgeName());
                if (selectedChannel != null && selectedChannel.getPacakgeName().equals
                        ("Favorite")) {
                    channelAdapter.remove(selectedChannel);
                }
            }
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles keys passed in from outside the lists. It acts only on key-down and returns true
     * when the key was consumed.
     */
    public boolean handleKeyEvent(KeyEvent keyevent)
    {

        if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            if (hotkeyCallback != null) {
                hotkeyCallback.onUserInteraction();
            }

            int keyCode = keyevent.getKeyCode();
            Logger.log(NetworkUtil.TAG, "keyCode == " + keyCode);
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // BACK closes an open hotkey menu and returns focus to the channel list. With
                    // the menu closed it is not consumed, so the caller's back handling runs.
                    if(hotkeyVisible){
                        hideHotkeyMenu();
                        channelList.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MENU:
                    // MENU from the channel list opens the hotkey menu. In the default locale
                    // vodView is made focusable just long enough to take focus, the stored
                    // translation is reapplied, and the menu appears 300 ms later; showHotkeyMenu
                    // then makes the buttons focusable again. MENU with the menu open closes it,
                    // and otherwise it is consumed while the panel is shown.
                    if (channelList.isFocused()) {
                        if (LocaleUtils.isDefaultLocale()) {
                            vodView.setFocusable(true);
                            vodView.requestFocus();
                            hotkeyView.setTranslationX(hotkeyTranslationX);
                            hotkeyView.setTranslationY(hotkeyTranslationY);
                            vodView.setFocusable(false);
                            channelList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showHotkeyMenu();
                                }
                            },300);
                        } else {
                            showHotkeyMenu();
                        }
                        return true;
                    } else if (hotkeyVisible) {
                        hideHotkeyMenu();
                        channelList.requestFocus();
                        return true;
                    }

                    if (isChannelListShown())
                        return true;

                    break;

                // 5051..5090 are remote-specific codes handled like the coloured keys
                case KeyEvent.KEYCODE_PROG_RED:
                case 5087:
                case 5051:
                case KeyEvent.KEYCODE_PROG_GREEN:
                case 5088:
                case 5059:
                case KeyEvent.KEYCODE_PROG_YELLOW:
                case 5089:
                case KeyEvent.KEYCODE_PROG_BLUE:
                case 5090:
                    if (keyCode == KeyEvent.KEYCODE_PROG_RED
                            || keyCode == 5087 || keyCode == 5051) {
                        Logger.log(NetworkUtil.TAG, "onKeyDown KEYCODE_PROG_RED");

                        // RED opens the main menu only when VOD content exists, and is consumed
                        // either way.
                        if (IptvDataManager.getInstance().hasVod()) {
                            openMainMenu();
                        }

                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_PROG_GREEN
                            || keyCode == 5088 || keyCode == 5059) {

                        Logger.log(NetworkUtil.TAG, "onKeyDown KEYCODE_PROG_GREEN");
                        // GREEN pages up only under FORCE_READ_ONLY, and is consumed either way.
                        if (ServerEditFragment.FORCE_READ_ONLY) {
                            pageUpChannels();
                        }

                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_PROG_YELLOW
                            || keyCode  == 5089) {
                        Logger.log(NetworkUtil.TAG, "onKeyDown KEYCODE_PROG_YELLOW");
                        // YELLOW pages down under FORCE_READ_ONLY. Otherwise it opens the lock
                        // popup for a still-locked adult category, and failing that posts
                        // SelectionEvent(true, 0).
                        if (ServerEditFragment.FORCE_READ_ONLY) {
                            pageDownChannels();
                            return true;
                        }

                        selectedCategory = IptvDataManager.getInstance().getCurrentCategory();
                        if (IptvDataManager.getInstance().getUnlockState() == 0
                                && IptvDataManager.getInstance().isAdultCategory(selectedCategory)) {
                            showLockDialog();
                            return true;
                        }

                        EventBus.getDefault().post(
                                new SelectionEvent(true, 0));
                        return true;
                    } else if (keyCode  == KeyEvent.KEYCODE_PROG_BLUE
                            || keyCode == 5090) {
                        Logger.log(NetworkUtil.TAG, "onKeyDown KEYCODE_PROG_BLUE");
                        // BLUE posts AutoplayEvent(true). ChannelClickListener injects this key
                        // for the lock button.
                        EventBus.getDefault().post(new AutoplayEvent(true));
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_PAGE_UP:
                    // Page keys act only while the channel list has focus; otherwise the caller
                    // handles them.
                    if (channelList.hasFocus()) {
                        pageUpChannels();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (channelList.hasFocus()) {
                        pageDownChannels();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_F4:
                    // F4 toggles the selected channel's favourite state but returns false, so the
                    // caller still sees the key.
                    addFavorite();
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    public void refreshAllData() {
        loginType = LoginRepository.getActiveLoginId();
        loginType = LoginRepository.getActiveLoginId();
        Logger.log(NetworkUtil.TAG, "mCurrentLoginType : " + loginType);
        Logger.log(NetworkUtil.TAG, "refreshAllData");
        // Rebuilds the channel and category adapters from the manager and empties the EPG list.
        channelAdapter.clear();
        channelAdapter.addAll(IptvDataManager.getInstance().getChannels());
        channelAdapter.notifyDataSetChanged();

        refreshCategories();
        categoryAdapter.notifyDataSetChanged();
        epgChannelAdapter.clear();

        if (IptvDataManager.getInstance().hasChannelData()) {
            // When channel data exists, the stored category index is selected 500 ms later,
            // falling back to the first category if any exist, and the channel list returns to row
            // 0.
            final int allCategoryIndex = IptvDataManager.getInstance().getCurrentChannelCategoryIndex(getContext());
            categoryList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (allCategoryIndex >= 0) {
                        categoryList.setSelectionFromTop(allCategoryIndex, 5);
                    } else {
                        if (IptvDataManager.getInstance().getAllCategories().size() <= 0) {
                            return;
                        }
                        categoryList.setSelection(0);
                    }
                    channelList.setSelection(0);
                }
            }, 500);
        }
        // The VOD button is updated last, so its label and click listener match the reloaded data.
        updateVodButton();
    }

    public boolean isChannelListShown()
    {
        // True only when changeChannelList last showed the panel and its layout is actually
        // visible.
        return listVisible && channelListLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Position of today's day of month within epgDays, or -1 when it is not among them.
     */
    private int todayIndex;

    private void moveToEpgChannel()
    {
        // With no programmes listed the empty view is visible and focus stays put.
        if(epgEmptyView.getVisibility() == View.VISIBLE) {
            Logger.log(NetworkUtil.TAG,"mEpgTimeListGetChildCount : " + (epgEmptyView.getVisibility() == View.VISIBLE));
            return;
        }

        epgTimeBridge.setVisibleWidget(false);
        // The day border switches to the curser_oklist2 image while the programme list holds
        // focus; the return paths restore curser_oklist.
        epgTimeBridge.setUpRectResource(R.drawable.curser_oklist2);
        epgChannelList.requestFocus();
        epgChannelList.setSelectionFromTop(epgChannelAdapter.getCurrentPosition(),5);

        // Posted with no delay so the programme list has a selected view by the time the border is
        // flown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View mFocusView = epgChannelList.getSelectedView();
                if(mFocusView != null){
                    epgChannelBridge.setTranDurAnimTime(0);
                    epgChannelBridge.flyWhiteBorder(mFocusView, epgChannelUpView, 1f, 1f);
                }
            }
        },0);
    }

    private void showChannelsFromCategory()
    {
        // A locked category with unlock state 0 opens the lock popup. Otherwise the channels are
        // shown only if any are loaded.
        if(isCategoryLocked(currentCategory) && IptvDataManager.getInstance().getUnlockState() == 0) {

            if (IptvDataManager.getInstance().getUnlockState() == 1) {
                Logger.log(NetworkUtil.TAG, "category is unLock !!");
                return;
            }
            Logger.log(NetworkUtil.TAG, "category is Lock !!");
            showLockDialog();
        } else if(IptvDataManager.getInstance().getChannels() != null && IptvDataManager.getInstance().getChannels().size() > 0) {
            // Swaps the category panel for the channel area and focuses the channel list.
            firstPanel.setVisibility(View.GONE);
            InactivityIcon.setImageResource(R.drawable.ic_option_left);
            secondPanel.setVisibility(View.VISIBLE);
            channelList.requestFocus();

            // getSelectedItemPosition is -1 when nothing is selected, and then no EPG is
            // requested.
            int channelIndex = channelList.getSelectedItemPosition();
            Logger.log(NetworkUtil.TAG, "selectedItemPosition 1 : " + channelIndex);
            Logger.log(NetworkUtil.TAG, "selectedItemPosition 2 : " + channelPosition);
            if (channelIndex != -1) {
                focusedChannel = channelAdapter.getItem(channelIndex);
                handler.removeMessages(MSG_REFRESH_EPG_LIST);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH_EPG_LIST, 0, 0, focusedChannel), 450);
            }
        }
    }

    private void focusEpgTime()
    {
        Logger.log(NetworkUtil.TAG, "setSelection : " + currentDay);
        Logger.log(NetworkUtil.TAG, "mEpgTimePosition : " + epgTimePosition);

        // Entering the day list always resets to today's date and row, because channel selections
        // always load today's EPG.
        currentDate = EPGFragment.EpgTimeFormat.todayDateString();
        epgTimeList.requestFocus();
        if(todayIndex >= 0)
            epgTimeList.setSelectionFromTop(todayIndex, 5);

        // After 50 ms the border is placed on the selected day with no animation, once the list
        // has a selected view.
        epgTimeList.postDelayed(new Runnable() {
            @Override
            public void run() {
                View mFocusView = epgTimeList.getSelectedView();
                if(mFocusView != null){
                    Logger.log(NetworkUtil.TAG,"--------------------channelListPageUp 3");
                    epgTimeBridge.setUpRectResource(R.mipmap.curser_oklist);

                    epgTimeBridge.setVisibleWidget(false);
                    epgTimeBridge.setTranDurAnimTime(0);
                    epgTimeBridge.flyWhiteBorder(mFocusView, epgTimeUpView, 1f, 1f);
                }else{
                    Logger.log(NetworkUtil.TAG,"null null null");
                }
            }
        },50);

        Logger.log(NetworkUtil.TAG,"----wisdom : " + (focusedChannel == null));
        Logger.log(NetworkUtil.TAG,"----wisdom : " + epgTimePosition);
        Logger.log(NetworkUtil.TAG,"----wisdom : " + todayIndex);

        // epgTimePosition still holds the row selected before the jump. An immediate reload of
        // today's EPG is queued only if that row was on another day.
        if(focusedChannel != null && epgTimePosition != todayIndex ){
            Logger.log(NetworkUtil.TAG,"----wisdom : ------------11111");
            handler.removeMessages(MSG_REFRESH_EPG_LIST);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH_EPG_LIST, 0, 0, focusedChannel),0);
        }
    }

    /**
     * Parses the date, moves it back by days times 86,400,000 ms computed in int arithmetic,
     * stores the result as currentDate and returns it. An unparseable date returns "" and leaves
     * currentDate unchanged, which loadEpg then treats as today.
     */
    public String shiftDateBack(String input, int days) {
        if(TextUtils.isEmpty(input))
            input = EPGFragment.EpgTimeFormat.todayDateString();

        try {
            Date date = EPGFragment.EpgTimeFormat.dateFormat.parse(input);
            date.setTime(date.getTime() - days * 24 * 60 * 60 * 1000);
            Logger.log(NetworkUtil.TAG,"---date == " + input + "  before == " + EPGFragment.EpgTimeFormat.dateFormat.format(date));
            setCurrentDate(EPGFragment.EpgTimeFormat.dateFormat.format(date));
            return EPGFragment.EpgTimeFormat.dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Catch-up dialogs are created on the first programme click and reused afterwards.
     */
    private LoginStatusDialog catchUpDialog;
    private ProgressDialog catchUpProgressDialog;

    /**
     * Shows the catch-up dialog in state 2. The status text is sent through showLoadingDialog,
     * which acts on loadingDialog only when it exists.
     */
    private void showConnecting() {
        catchUpDialog.show();
        catchUpDialog.showState(2);
        showLoadingDialog(getContext().getString(R.string.setting_connecting),false);
    }

    private void loadMoreChannels() {
        List<ChannelEntity> list = IptvDataManager.getInstance().getChannels();
        // Callers reach this only with a non-null currentCategory, as checked in the DPAD_DOWN
        // condition.
        int channelTotals = IptvDataManager.getInstance().getChannelTotal(currentCategory.getId());
        Logger.log(NetworkUtil.TAG, "channelTotals : " + channelTotals);
        if (list.size() == channelTotals) {
            return;
        }
        // Requests the page after the last one recorded, e.g. a stored page 2 requests page 3,
        // appending with checkType true.
        int channelPage = IptvDataManager.getInstance().getChannelPage(currentCategory.getId());
        Logger.log(NetworkUtil.TAG, "channelPage id : " + currentCategory.getId());
        Logger.log(NetworkUtil.TAG, "channelPage 1 : " + channelPage);
        loadAdultChannels(++channelPage,true);
    }

    /**
     * Row steps for PAGE_DOWN and, plus 8, for PAGE_UP, shifted by DPAD moves and reset after each
     * page jump or at the visible window's edges.
     */
    private int pageDownCount = 9;
    private int pageUpCount = 1;

    /**
     * Creates the dialog once and afterwards calls refresh2 before showing it again with a
     * non-dismissable loading text.
     */
    private void showLoadChannelsDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoginStatusDialog(getContext(), R.style.style_dialog_anim2);
        } else {
            loadingDialog.refresh2();
        }

        loadingDialog.show();
        showLoadingDialog(getContext().getString(R.string.load_channels),false);
    }

    private void showLockDialog() {
        Logger.log(NetworkUtil.TAG, "category is Lock !!");
        // The popup is created once, shown in mode 2 centred over the activity window, and not
        // shown again while already visible.
        if (lockDialog == null) {
            lockDialog = new LockChannelPopup(getContext());
        }

        if (!lockDialog.isShowing()) {
            lockDialog.setPopupMode(2);
            lockDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    private void dismissLoadingDialog()
    {
        // Safe to call when no dialog exists or it is already hidden.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hideAndDismiss();
        }
    }

    private void updateVodButton() {
        // With VOD content the button gets its label and click listener; without it the label is
        // blanked and clicks are removed.
        if (IptvDataManager.getInstance().hasVod()) {
            vodView.setText(getString(R.string.vod));
            vodView.setOnClickListener(clickListener);
        } else if (vodView == null) {
            return;
        } else {
            vodView.setText("");
            vodView.setOnClickListener(null);
        }
    }

    private void initEpgDays() {
        epgDays = new ArrayList<>();
        // Records today's day of month and the day keys, then finds today's row. todayIndex stays
        // -1 if the keys do not contain that day.
        currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Map<Integer, String> rangeMap = TimeFormatter.getDateRange(7);
        for(Map.Entry<Integer, String> entry : rangeMap.entrySet()) {
            epgDays.add(entry.getKey());
        }

        todayIndex = epgDays.indexOf(currentDay);
        for(int i = 0; i < epgDays.size();i++){
            Logger.log(NetworkUtil.TAG,"mEpgTimeDay : " + epgDays.get(i));
        }
    }

    private void pageUpChannels() {
        // Counters are first aligned with the visible window. From index 20 with pageUpCount 1 the
        // selection moves back 9 rows to 11; from an index between 1 and 8 it goes to 0.
        updatePageCounters();
        int currentIndex;
        if (channelList.hasFocus()) {
            currentIndex = channelList.getSelectedItemPosition();
            if (currentIndex >= (pageUpCount + 9 - 1) || currentIndex == 0) {
                currentIndex -= pageUpCount + 9 - 1;
            } else {
                currentIndex = 0;
            }
            channelList.setSelectionFromTop(currentIndex, 5);
            handler.postDelayed(mFlyToChannelRunnable,10);
        }
        // Counters reset to 9 and 1 after every page up, even when the channel list did not have
        // focus.
        pageDownCount = 9;
        pageUpCount = 1;
    }

    private void pageDownChannels() {
        // With 50 channels and pageDownCount 9, index 10 (not above 41) moves to 19, while index
        // 45 wraps to 0. Counters reset only when the list had focus.
        updatePageCounters();

        int currentIndex;
        if (channelList.hasFocus()) {
            currentIndex = channelList.getSelectedItemPosition();
            if (currentIndex <= (channelAdapter.getCount() - pageDownCount)
                    || currentIndex == 0) {
                currentIndex += pageDownCount;
            } else {
                currentIndex = 0;
            }

            channelList.setSelectionFromTop(currentIndex, 5);
            handler.postDelayed(mFlyToChannelRunnable,10);
            pageDownCount = 9;
            pageUpCount = 1;
        }
    }

    private void updatePageCounters() {
        Logger.log(NetworkUtil.TAG,"--getFirstVisiblePosition1 : " + channelPosition);
        Logger.log(NetworkUtil.TAG,"--getFirstVisiblePosition2 : " + channelList.getFirstVisiblePosition());

        // The selection at row 0, or just below the first visible row (other than row 1), resets
        // the pair to (9, 1).
        if( channelPosition == 0
                ||  channelPosition == (channelList.getFirstVisiblePosition() + 1) && channelPosition != 1 ) {
            Logger.log(NetworkUtil.TAG,"mListChannelGetSelectedItem : " + pageDownCount);
            pageDownCount = 9;
            pageUpCount = 1;
        }
        // The selection just above the last visible row flips the pair to (1, 9), so the next page
        // down moves one row and a page up moves 9 + 9 - 1 = 17 rows.
        if( channelPosition == (channelList.getLastVisiblePosition() - 1) ){
            Logger.log(NetworkUtil.TAG,"mListChannelGetSelectedItem : " + pageDownCount);
            pageDownCount = 1;
            pageUpCount = 9;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Pending messages and runnables are dropped and the handler is nulled; the event handlers
        // and loadAdultChannels check for null before posting.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void changeChannelList(boolean visible) {
        Logger.log(NetworkUtil.TAG, "changeChannelList : " + visible);
        // The layout does not exist before onCreateView, so early calls return.
        if(channelListLayout == null) {
            Logger.d(NetworkUtil.TAG, "null == mLlTvClubChannelView");
            return;
        }

        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // If the calendar day changed since the day list was built, e.g. built on day 31 and shown
        // on day 1, the keys and todayIndex are rebuilt and the adapter is notified.
        if(currentDay != day) {
            epgDays.clear();
            Map<Integer, String> rangeMap = TimeFormatter.getDateRange(7);
            for(Map.Entry<Integer, String> entry : rangeMap.entrySet()) {
                epgDays.add(entry.getKey());
            }
            if(epgDayAdapter != null)  epgDayAdapter.notifyDataSetChanged();
            todayIndex = epgDays.indexOf(day);
            currentDay = day;
        }

        if(hotkeyVisible) {
            hideHotkeyMenu();
        }

        updateVodButton();
        if (favoriteView != null) {
            // The favourite button is shown only for login types 0 and 1, the same types
            // addFavorite accepts.
            if (loginType == 1
                    || loginType == 0) {
                favoriteView.setVisibility(View.VISIBLE);
            } else {
                favoriteView.setVisibility(View.INVISIBLE);
            }
        }

        // Opening is skipped when the panel is already logically shown. The category panel is
        // hidden so the channel area opens first.
        if (visible && !listVisible) {
            firstPanel.setVisibility(View.GONE);
            InactivityIcon.setImageResource(R.drawable.ic_option_left);
            if (!(channelListLayout.getVisibility() == View.VISIBLE)) {
                channelListLayout.setVisibility(View.VISIBLE);
                channelListLayout.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(channelListLayout.getContext(), R.anim.alpha_in);
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // At fade-in start the default category becomes current and its row is
                        // selected, provided any categories exist.
                        if(IptvDataManager.getInstance().getAllCategories().size() > 0) {
                            IptvDataManager.getInstance().setCurrentCategory(IptvDataManager.getInstance().getDefaultCategory());
                            int categoryIndex = IptvDataManager.getInstance().getCurrentChannelCategoryIndex(getContext());
                            Logger.log(NetworkUtil.TAG, "filterCategoryIndex == " + categoryIndex);
                            categoryList.setSelection(categoryIndex);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // At fade-in end the channel list is refreshed.
                        handler.removeMessages(MSG_REFRESH_CHANNEL_LIST);
                        handler.sendEmptyMessageAtTime(MSG_REFRESH_CHANNEL_LIST,200);

                        if(isChannelListShown()){
                            int playerType = AppConfig.getPlayerType(getContext());

                            currentChannelIndex = 0;
                            // For player type 0 the index of the playing entity is looked up; for
                            // other types the list starts at 0.
                            if(playerType == 0){
                                Logger.log(NetworkUtil.TAG,"---currentChannelTitle : " + IptvDataManager.getInstance().getChannels().size());
                                currentChannelIndex = IptvDataManager.getInstance().getChannels().indexOf(IptvDataManager.getInstance().getCurrentEntity());
                            }
                            Logger.log(NetworkUtil.TAG,"index------ : " + currentChannelIndex);
                            // A found index is selected after 10 ms, its EPG is requested, and the
                            // border is flown on the next loop with no animation.
                            if(currentChannelIndex >= 0){
                                handler.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                channelList.setSelection(currentChannelIndex);
                                                channelList.setSelectionFromTop(currentChannelIndex,5);
                                                requestEpgForSelected();

                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        View mFocusView = channelList.getSelectedView();
                                                        if(mFocusView != null){
                                                            channelBridge.setTranDurAnimTime(0);
                                                            channelBridge.flyWhiteBorder(mFocusView, channelUpView, 1f, 1f);
                                                        }
                                                    }
                                                },0);
                                            }
                                        },10);
                            } else {
                                Logger.d(NetworkUtil.TAG, "current index == " + currentChannelIndex);
                                // no scroll, but the row the list shows gets its EPG as well
                                requestEpgForSelected();
                            }

                            if(channelAdapter != null){
                                channelAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                channelListLayout.startAnimation(animation);
            }
            listVisible = true;
        } else if (!visible && listVisible) {
            // Closing fades the layout out and hides it, returns to the channel-side layout state
            // and hides the category and EPG borders, ready for the next open.
            if (channelListLayout.getVisibility() == View.VISIBLE) {
                channelListLayout.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(channelListLayout.getContext(), R.anim.alpha_out);
                channelListLayout.startAnimation(animation);
                channelListLayout.setVisibility(View.GONE);
                firstPanel.setVisibility(View.GONE);
                InactivityIcon.setImageResource(R.drawable.ic_option_left);
                categoryBridge.setVisibleWidget(true);
                epgTimeBridge.setVisibleWidget(true);
                epgChannelBridge.setVisibleWidget(true);
            }
            listVisible = false;
        }
    }

    private void focusCategoryList() {
        // Focuses the categories and flips the side icon. The border lands on the selected
        // category after 50 ms with no animation.
        categoryList.requestFocus();
        InactivityIcon.setImageResource(R.drawable.ic_option_right);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View mFocusView = categoryList.getSelectedView();
                if(mFocusView != null){
                    Logger.log(NetworkUtil.TAG,"--------------------channelListPageUp 3");
                    categoryBridge.setTranDurAnimTime(0);
                    categoryBridge.flyWhiteBorder(mFocusView, categoryUpView, 1f, 1f);
                }else{
                    Logger.log(NetworkUtil.TAG,"null null null");
                }
            }
        },50);
    }

    private void requestEpgForSelected()
    {
        // Reads the row the channel list currently selects. The cast to ChannelEntity assumes the
        // channel adapter's item type; an empty selection does nothing.
        BaseChannelEntity entity = (BaseChannelEntity) channelList.getSelectedItem();
        if (entity != null) {
            focusedChannel = (ChannelEntity) entity;
            handler.removeMessages(MSG_REFRESH_EPG_LIST);
            // Uses a 50 ms delay instead of the 450 ms selection debounce, so the EPG appears
            // promptly after a programmatic jump.
            handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH_EPG_LIST, 0, 0, entity), 50);
        }
    }

    private void addFavorite() {
        // Only login types 0 and 1 support favourites; others log and return.
        if (LoginRepository.getActiveLoginId() != 1
                && LoginRepository.getActiveLoginId() != 0) {
            Logger.log(NetworkUtil.TAG, "addFavorite : other loginType !");
            return;
        }

        // The toggler is created on first use with this fragment as listener, so onFavoriteChanged
        // runs after the toggle. selectedChannel keeps the channel for that callback.
        if (favoriteHelper == null) {
            favoriteHelper = new FavoriteToggler(this);
        }

        int position = channelList.getSelectedItemPosition();
        ChannelListAdapter adapter = (ChannelListAdapter) channelList.getAdapter();
        if (adapter != null) {
            selectedChannel = adapter.getItem(position);
            if (selectedChannel != null) {
                favoriteHelper.toggleChannelFavorite(selectedChannel);
            }
        }

    }

    private void openMainMenu() {
        String[] menuItems = getResources().getStringArray(R.array.mian_menu_items);
        // VodAndChannelStatusEvent(1) is posted only when the main menu array does not have
        // exactly 2 entries.
        if (menuItems.length != 2) {
            EventBus.getDefault().post(new VodAndChannelStatusEvent(1));
        }
    }

    private void showHotkeyMenu() {
        // Enables focus and clicks on the hotkey buttons, gives focus to the VOD button and stores
        // its translation for hideHotkeyMenu.
        hotkeyVisible = true;
        vodView.setFocusable(true);
        vodView.setClickable(true);
        if(groupButton != null){
            groupButton.setFocusable(true);
            groupButton.setClickable(true);
        }
        searchView.setFocusable(true);
        searchView.setClickable(true);
        lockView.setFocusable(true);
        lockView.setClickable(true);
        favoriteView.setFocusable(true);
        favoriteView.setClickable(true);

        vodView.requestFocus();
        hotkeyTranslationX = vodView.getTranslationX();
        hotkeyTranslationY = vodView.getTranslationY();

        hotkeyView.setVisibility(View.VISIBLE);
    }

    private void hideHotkeyMenu() {
        // Hides the bar, reapplies the stored translation and makes every button unfocusable and
        // unclickable, so the D-pad skips them.
        hotkeyVisible = false;
        hotkeyView.setVisibility(View.INVISIBLE);
        hotkeyView.setTranslationX(hotkeyTranslationX);
        hotkeyView.setTranslationY(hotkeyTranslationY);
        vodView.setFocusable(false);
        vodView.setClickable(false);
        if(groupButton != null){
            groupButton.setFocusable(false);
            groupButton.setClickable(false);
        }
        searchView.setFocusable(false);
        searchView.setClickable(false);
        lockView.setFocusable(false);
        lockView.setClickable(false);
        favoriteView.setFocusable(false);
        favoriteView.setClickable(false);
    }

    /**
     * Handles hotkey button clicks. Each click closes the menu and returns focus to
     * lastFocusedList before the action runs.
     */
    public class ChannelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int keyCode;
            hideHotkeyMenu();

            lastFocusedList.requestFocus();
            switch (v.getId()) {
                case R.id.txt_vod:
                    openMainMenu();
                    break;
                case R.id.txt_search:
                    // Under FORCE_READ_ONLY the search button pages down and returns, skipping the
                    // category capture and the event.
                    if (ServerEditFragment.FORCE_READ_ONLY) {
                        pageDownChannels();
                        return;
                    }

                    selectedCategory = IptvDataManager.getInstance().getCurrentCategory();
                    EventBus.getDefault().post(new SelectionEvent(true, 0));
                    break;
                case R.id.txt_lock:
                    keyCode = KeyEvent.KEYCODE_PROG_BLUE;
                    // The lock and favourite buttons inject the BLUE and F4 key codes through
                    // InputHelper instead of calling the actions directly.
                    InputHelper.sendKeyPress(keyCode);
                    break;
                case R.id.txt_add_to_favorite:
                    keyCode = KeyEvent.KEYCODE_F4;
                    InputHelper.sendKeyPress(keyCode);
                    break;
                case R.id.txt_group:
                    pageUpChannels();
                    break;
            }
        }
    }

    /**
     * Moves focus between hotkey buttons. BACK, MENU and key-up events are not consumed, so
     * handleKeyEvent can close the menu.
     */
    public class ChannelKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(hotkeyCallback != null) {
                hotkeyCallback.onUserInteraction();
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Default locale: LEFT walks VOD, search, lock, then favourite when it is
                        // visible, and stops there. Other locales swallow LEFT only on VOD and
                        // otherwise let the system move focus.
                        if (LocaleUtils.isDefaultLocale()) {
                            if (v.getId() == R.id.txt_vod) {
                                searchView.requestFocus();
                                return true;
                            } else if (v.getId() == R.id.txt_search) {
                                lockView.requestFocus();
                                return true;
                            } else if (v.getId() == R.id.txt_lock
                                    && favoriteView != null
                                    && favoriteView.getVisibility() == View.VISIBLE) {
                                favoriteView.requestFocus();
                                return true;
                            } else if (v.getId() == R.id.txt_add_to_favorite) {
                                // Do Nothing
                                return true;
                            }
                        } else if (v.getId() == R.id.txt_vod) {
                            return true;
                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Default locale: RIGHT walks the same chain backwards and stops at VOD.
                        // Lock steps to search only when the favourite button is visible. The
                        // group button falls through to the id check below.
                        if (LocaleUtils.isDefaultLocale()) {
                            if (v.getId() == R.id.txt_vod) {
                                return true;
                            } else if (v.getId() == R.id.txt_search) {
                                vodView.requestFocus();
                                return true;
                            } else if (v.getId() == R.id.txt_lock
                                    && favoriteView != null
                                    && favoriteView.getVisibility() == View.VISIBLE) {
                                searchView.requestFocus();
                                return true;
                            } else if (v.getId() == R.id.txt_add_to_favorite) {
                                Logger.log(NetworkUtil.TAG, "KEYCODE_DPAD_LEFT : KEYCODE_DPAD_LEFT");
                                lockView.requestFocus();
                                return true;
                            }
                            break;
                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_UP:
                        break;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // DOWN and CENTER are not consumed, so the system can move focus or click;
                        // any other key is swallowed.
                        return false;

                    default:
                        return true;
                }

                // Reached after UP or a default-locale RIGHT that matched no branch. The four
                // hotkey buttons consume the key, and the group button consumes it only in the
                // default locale.
                if (v.getId() != R.id.txt_vod
                        && v.getId() != R.id.txt_search
                        && v.getId() != R.id.txt_lock
                        && v.getId() != R.id.txt_add_to_favorite) {
                    if (LocaleUtils.isDefaultLocale()) {
                        return true;
                    }
                    return false;
                }
                return true;
            }
            return false;
        }
    }

    public class ChannelFocusListener implements View.OnFocusChangeListener{
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Scales a focused hotkey button's border through BorderAnimator, using hotkeyView
                // as its container.
                focusAnimator.animateBorder(v, hotkeyView, 1.2f, 1.5f);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private void createHandler() {
        // Messages run on the main looper. Every sender removes pending messages of the same code
        // before posting, so each kind of refresh runs at most once per burst of input.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                BaseChannelEntity entity = null;
                String date = null ;
                switch (msg.what) {

                    // Both date-driven codes only refill the category adapter from the manager.
                    case MSG_REFRESH_CATEGORYLIST_BY_SYSTEM_DATE:
                    case MSG_REFRESH_CATEGORYLIST_BY_NETWORK_DATE:
                        refreshCategories();
                        break;

                    // Also notifies the adapter and refocuses the category list when the panel is
                    // shown.
                    case MSG_REFRESH_CATEGORY_LIST:
                        refreshCategories();
                        categoryAdapter.notifyDataSetChanged();
                        if(isChannelListShown())
                            categoryList.requestFocus();
                        break;

                    case MSG_REFRESH_LOCK_LIST:
                    {
                        // A locked category shows the unlock hint and its title, and empties the
                        // channel and EPG lists instead of listing channels.
                        unlockChannelHint.setVisibility(View.VISIBLE);

                        if (currentCategory != null
                                && !TextUtils.isEmpty(currentCategory.getTitle())) {
                            categoryTitleView.setText(currentCategory.getTitle());
                        }
                        channelAdapter.clear();
                        epgChannelAdapter.clear();
                        epgEmptyView.setText(getContext().getString(R.string.empty_epg));
                        break;
                    }
                    case MSG_REFRESH_CHANNEL_LIST:{
                        Logger.log(NetworkUtil.TAG, "MSG_REFRESH_CHANNEL_LIST");

                        if (IptvDataManager.getInstance().getCurrentCategory() != null) {
                            categoryTitleView.setText(IptvDataManager.getInstance().getCurrentCategory().getTitle());
                        }


                        // Fills the adapter from getCurrentChannels and selects the row whose id
                        // matches the playing entity. Row 0 is selected when none matches.
                        channelList.setSelection(0);
                        channelAdapter.clear();
                        List<ChannelEntity> data = IptvDataManager.getInstance().getCurrentChannels();
                        Logger.log(NetworkUtil.TAG, "channelEntity : " + data.size());
                        channelAdapter.addAll(data);
                        channelAdapter.notifyDataSetChanged();
                        if (IptvDataManager.getInstance().getCurrentEntity() != null) {
                            int index = 0;
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getId() != null
                                        && data.get(i).getId().equals(IptvDataManager.getInstance().getCurrentEntity().getId())) {
                                    index = i;
                                    break;
                                }
                            }
                            channelList.setSelectionFromTop(index, 5);
                        }
                        Logger.log(NetworkUtil.TAG,"mChannelBridge.isVisibleWidget() : " + channelBridge.isVisibleWidget());

                        if (isChannelListShown()) {
                            // With the panel shown and no channels, a toast appears and focus
                            // returns to the category panel.
                            if (IptvDataManager.getInstance().getChannels().isEmpty()) {
                                Toast.makeText(getContext(), getResources().getString(R.string.no_channels), Toast.LENGTH_SHORT).show();
                                firstPanel.setVisibility(View.VISIBLE);
                                channelBridge.setVisibleWidget(true);
                                categoryList.requestFocus();
                            }
                        }

                        // An unlocked locked category keeps focus on the categories while their
                        // panel is visible. Otherwise, with channels present and the category
                        // panel hidden, focus moves to the channel list.
                        if(isCategoryLocked(currentCategory) && IptvDataManager.getInstance().getUnlockState() == 1
                                && firstPanel.getVisibility() == View.VISIBLE){

                            categoryList.requestFocus();

                        }else if(firstPanel.getVisibility() != View.VISIBLE
                                && data != null && data.size() > 0 ){
                            channelList.post(mFocusChannelRunnable);
                        }

                        // Hides the unlock hint and closes any page-loading dialog, which is how
                        // successful loads end.
                        unlockChannelHint.setVisibility(View.GONE);
                        dismissLoadingDialog();
                    }
                    break;
                    case MSG_REFRESH_EPG_LIST: {
                        Logger.log(NetworkUtil.TAG, "msg_refresh_epg_list : current epg");
                        // The channel comes from msg.obj and becomes currentEpgChannel for later
                        // day shifts. The date is always today, whatever day row is selected.
                        entity = (BaseChannelEntity) msg.obj;
                        currentEpgChannel = entity;
                        Logger.log(NetworkUtil.TAG, "channelEntity : " + entity.getTitle());
                        Logger.log(NetworkUtil.TAG,"mCurrentFocusChannel : " + focusedChannel.getTitle());
                        date = EPGFragment.EpgTimeFormat.todayDateString();
                        Logger.log(NetworkUtil.TAG,"getCurrentDate : " + date);
                        loadEpg(entity, date);
                    }
                    break;

                    case MSG_REFRESH_EPG_LIST_BEFORE_DAY: {
                        Logger.log(NetworkUtil.TAG, "msg_refresh_epg_list : before day");
                        epgEmptyView.setText(R.string.loading_epg);
                        if(currentEpgChannel != null){
                            // Loads the previous day for the last EPG channel and moves
                            // currentDate back with it. Without such a channel only the loading
                            // text changes.
                            loadEpg(currentEpgChannel, shiftDateBack(currentDate,1));
                            Logger.log(NetworkUtil.TAG, "load afterEpg success");
                        }
                    }
                    break;

                    case MSG_REFRESH_EPG_LIST_AFTER_DAY: {
                        Logger.log(NetworkUtil.TAG, "msg_refresh_epg_list : after day");
                        epgEmptyView.setText(R.string.loading_epg);
                        if(currentEpgChannel != null) {
                            // Same as the previous case, one day forward.
                            loadEpg(currentEpgChannel, shiftDateForward(currentDate,1));
                            Logger.log(NetworkUtil.TAG, "load afterEpg success");
                        }
                    }
                    break;
                }
            }
        };
    }

    /**
     * Mirror of shiftDateBack: adds days times 86,400,000 ms, stores the result as currentDate and
     * returns it, or returns "" when parsing fails.
     */
    public String shiftDateForward(String input, int days) {
        if(TextUtils.isEmpty(input))
            input = EPGFragment.EpgTimeFormat.todayDateString();

        try {
            Date date = EPGFragment.EpgTimeFormat.dateFormat.parse(input);
            date.setTime(date.getTime() + days * 24 * 60 * 60 * 1000);
            Logger.log(NetworkUtil.TAG,"---date == " + input + "  before == " + EPGFragment.EpgTimeFormat.dateFormat.format(date));
            setCurrentDate(EPGFragment.EpgTimeFormat.dateFormat.format(date));
            return EPGFragment.EpgTimeFormat.dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void refreshCategories() {
        // In child mode only the manager's child-mode categories are listed; otherwise the sorted
        // channel categories are. Before the adapter exists this does nothing.
        if(categoryAdapter != null) {
            categoryAdapter.clear();
            boolean isChildMode = ConfigStore.isChildModeStatus(getContext());
            Logger.log(NetworkUtil.TAG, "childMode : " + isChildMode);
            if (isChildMode) {
                categoryAdapter.addAll(IptvDataManager.getInstance().getChildModeCategories());
            } else {
                categoryAdapter.addAll(IptvDataManager.getInstance().getSortedChannelCategories());
            }
        }
    }

    /**
     * Places the channel border on the selected row with no animation; posted after jumps so the
     * new row has a view.
     */
    private Runnable mFlyToChannelRunnable = new Runnable() {
        @Override
        public void run() {
            View focusedView = channelList.getSelectedView();
            if (focusedView != null) {
                channelBridge.setTranDurAnimTime(0);
                channelBridge.flyWhiteBorder(focusedView, channelUpView, 1f, 1f);
            } else {
                Logger.log(NetworkUtil.TAG, "null null null");
            }
        }
    };
    /**
     * Posted by MSG_REFRESH_CHANNEL_LIST to focus the channel list after the refill has been
     * handled.
     */
    private Runnable mFocusChannelRunnable = new Runnable() {
        @Override
        public void run() {
            if(channelList != null)
                channelList.requestFocus();
        }
    };

    /**
     * Handler message codes; each value is distinct, and codes 3 and 5 are handled the same way.
     */
    private static final int MSG_REFRESH_CATEGORYLIST_BY_SYSTEM_DATE  = 3;
    private static final int MSG_REFRESH_CATEGORYLIST_BY_NETWORK_DATE = 5;
    private static final int MSG_REFRESH_EPG_LIST = 6;
    private static final int MSG_REFRESH_EPG_LIST_BEFORE_DAY = 7;
    private static final int MSG_REFRESH_EPG_LIST_AFTER_DAY = 8;
    private static final int MSG_REFRESH_LOCK_LIST = 1;
    private static final int MSG_REFRESH_CATEGORY_LIST = 4;
    private static final int MSG_REFRESH_CHANNEL_LIST = 2;

    /**
     * Only the two date-shift methods call this, keeping currentDate in step with the date last
     * requested.
     */
    private void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    /* ================================================================= *
     *     Events
     * ================================================================= */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideAdultCategory(ReloadEvent event) {
        // ReloadEvent refills the categories 450 ms later, unless the fragment is detached.
        if (handler != null)
            handler.sendEmptyMessageDelayed(MSG_REFRESH_CATEGORYLIST_BY_NETWORK_DATE, 450);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEventChannel(ChannelEntity channel) {
        // A posted channel, from this fragment or elsewhere, redraws the rows so they reflect the
        // channel just played.
        channelAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChannelList(PlaybackEvent playbackevent) {
        // Runs only while the panel layout is visible. It stores the playback position and whether
        // playback is active.
        if (channelListLayout.getVisibility() == View.VISIBLE) {

            IptvDataManager.getInstance().setCurrentPosition(playbackevent.getPosition());
            needRefresh = playbackevent.getPlaying();

            CategoryEntity categoryentity = IptvDataManager.getInstance().getDefaultCategory();
            if (currentCategory != null) {
                Logger.log(NetworkUtil.TAG, "--refreshChannelList : refreshChannelList");
                // While not playing, a category not yet loaded on login type 1 triggers a
                // first-page load, whose success path refreshes the list itself.
                if (!needRefresh
                        && !IptvDataManager.getInstance().getChannelCategoryIds().contains(currentCategory.getId())
                        && LoginRepository.getActiveLoginId() == 1) {
                    loadAdultChannels(1, false);
                    return;
                } else {
                    IptvDataManager.getInstance().setCurrentCategory(currentCategory);
                    Logger.log(NetworkUtil.TAG, "getCategory 2: " + (currentCategory == null));
                }
            } else {
                Logger.log(NetworkUtil.TAG, "mCurrentEntity is null !!!");
                // Without a current category the default one is used before refreshing.
                IptvDataManager.getInstance().setCurrentCategory(categoryentity);
                Logger.log(NetworkUtil.TAG, "getCategory 2: " + (currentCategory == null));
            }

            // The refresh is debounced by 450 ms like the selection-driven refreshes.
            handler.removeMessages(MSG_REFRESH_CHANNEL_LIST);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_CHANNEL_LIST,450);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLockChannelList(ConfigEvent event) {
        // A configuration change re-shows the lock view 450 ms later, unless the fragment is
        // detached.
        if(handler != null){
            handler.removeMessages(MSG_REFRESH_LOCK_LIST);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_LOCK_LIST,450);
        }
    }
}
