/*
 * Shows a live-TV channel list next to a slide-out category panel and a hotkey overlay, all driven
 * by remote-control keys. Channel and category data live in the IptvDataManager singleton.
 * Selecting a category stores it there, and a Handler message sent 450 ms later refills the
 * channel adapter from the singleton's current channels. For login type 1, uncached categories are
 * fetched page by page through ServiceClient and merged into the singleton before the same refresh
 * runs. EventBus subscribers, registered from onAttach to onDetach, schedule these handler
 * messages. The host calls setChannelListStatus to show or hide the list, refreshAllData after
 * data changes, and handleKeyEvent for the colour, menu and back keys.
 */
package com.mivavel.yakkatv.fragments;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavel.yakkatv.adapter.CategoryAdapter2;
import com.mivavel.yakkatv.adapter.ChannelListAdapter;
import com.mivavel.yakkatv.adapter.EpgAdapter2;
import com.mivavel.yakkatv.adapter.EpgGroupCategoryAdapter;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.dialog.LoginStatusDialog;
import com.mivavel.yakkatv.event.AutoplayEvent;
import com.mivavel.yakkatv.event.ConfigEvent;
import com.mivavel.yakkatv.event.DebugEvent;
import com.mivavel.yakkatv.event.PlaybackEvent;
import com.mivavel.yakkatv.event.ReloadEvent;
import com.mivavel.yakkatv.event.SelectionEvent;
import com.mivavel.yakkatv.event.UpdateEvent;
import com.mivavel.yakkatv.event.VodAndChannelStatusEvent;
import com.mivavel.yakkatv.utils.BorderAnimator;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.DeviceVariant;
import com.mivavel.yakkatv.utils.FavoriteToggler;
import com.mivavel.yakkatv.utils.InputHelper;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.LocaleUtils;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.portal.stalker.factory.StalkerEntityFactory;
import com.mivavel.yakkatv.views.LockChannelPopup;
import com.mivavel.yakkatv.views.MemoryListView;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.open.androidtvwidget.bridge.RecyclerViewBridge;
import com.open.androidtvwidget.view.MainUpView;

import io.reactivex.functions.Consumer;

import java.util.List;

import nes.com.xtreamretrofit2stalker.ServiceClient;
import nes.com.xtreamretrofit2stalker.bean.AllChannelListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment displaying channel list and categories.
 */
public class ChannelListV1Fragment extends BaseFragment implements FavoriteToggler.FavoriteListener {
    private static final String LOG_TAG = ChannelListV1Fragment.class.getSimpleName();

    /**
     * Called on each key-down that reaches the channel list's key listener, the category list's
     * key listener or handleKeyEvent, so the host can count it as user activity.
     */
    public interface OnUserInteractionListener {
        void onUserInteraction();
    }

    /**
     * Remembers the last selected row and hides that row's v_selected marker when a different row
     * is selected. The newly selected row's marker is not touched. onNothingSelected shows the
     * remembered row's marker again when given a parent, and hides it when the parent is null, so
     * a caller can pass null to switch the marker off.
     */
    public static class SelectionHighlighter implements AdapterView.OnItemSelectedListener {
        private View selectedView = null;

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Does nothing until some row has been selected once.
            if (selectedView != null && parent != null) {
                // enable
                View selectionStateView = selectedView.findViewById(com.mivavel.stalker.iptv.R.id.v_selected);
                if (selectionStateView != null) {
                    selectionStateView.setVisibility(View.VISIBLE);
                }
            } else if (selectedView != null && parent == null) {
                // disable
                View selectionStateView = selectedView.findViewById(com.mivavel.stalker.iptv.R.id.v_selected);
                if (selectionStateView != null) {
                    selectionStateView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Hides the marker on the previous row before remembering the new one.
            if (selectedView != null) {
                View selView = selectedView.findViewById(com.mivavel.stalker.iptv.R.id.v_selected);
                if (selView != null) {
                    selView.setVisibility(View.INVISIBLE);
                }
            }
            selectedView = view;
        }

    }

    /**
     * Set only by setChannelListStatus. isChannelListShowing also checks the root layout's
     * visibility, so this flag is not enough on its own.
     */
    private boolean channelListVisible = false;
    private MainUpView channelUpView;
    private MainUpView categoryUpView;
    /**
     * One border bridge per list. Each bridge glides or snaps its MainUpView frame onto the
     * selected row.
     */
    private RecyclerViewBridge channelUpBridge;
    private RecyclerViewBridge categoryUpBridge;
    public SelectionHighlighter highlighter;
    private RelativeLayout channelRootLayout;
    private MemoryListView channelListView;
    private MemoryListView categoryListView;
    private TextView epgEmptyView;
    private TextView categoryNameView;
    private CategoryAdapter2 mainMenuAdapter;
    private EpgGroupCategoryAdapter categoryAdapter;
    private EpgAdapter2 epgAdapter;
    private ChannelListAdapter channelAdapter;
    /**
     * The view that gets focus back when the list is reopened. It starts as the channel list and
     * is reset to it whenever the channel list gains focus.
     */
    private View currentFocusView = null;
    /**
     * The category under the category list's selection, updated on selection and not on click.
     * Lock checks, page loads and the PlaybackEvent refresh all read it.
     */
    private CategoryEntity currentCategory;
    /**
     * Set on a category click and by the yellow or search action, from the data manager's current
     * category.
     */
    private CategoryEntity currentFilter;
    private BaseChannelEntity selectedChannel;
    private OnUserInteractionListener userInteractionListener;
    /**
     * Row of the last clicked category. Message 4 restores the selection to the row above it.
     */
    private int selectedCategoryPosition;
    /**
     * Updated on every channel selection and read by updatePageSteps to decide the page sizes.
     */
    private int selectedChannelPosition;
    private RelativeLayout categoryLayout;
    private FrameLayout noticeLayout;
    private Boolean hotkeyVisible = false;
    private View hotkeyOverlay;
    /**
     * Translation of the VOD hotkey, captured when the overlay opens and written back onto the
     * overlay when it closes.
     */
    private float hotkeyOriginX = 0, hotkeyOriginY = 0;
    private BorderAnimator focusAnimator;
    private HotkeyClickListener categoryClickListener;
    private TextView vodView,groupView, catchUpView, searchView, lockView, unlockChannelText,addFavoriteView;
    private ImageView arrowImage;
    private ChannelEntity selectedEntity;
    private FavoriteToggler favoriteManager;
    /**
     * Active login id. Paged loading of adult categories is enabled only for 1, and the favourite
     * hotkey is shown only for 0 and 1.
     */
    private int loginType;
    /**
     * Number of rows the next page jump moves. Each Down key lowers pageDownStep and raises
     * pageUpStep, and each Up key does the reverse, with pageUpStep never going below 1. Example:
     * starting from 9 and 1, three Down presses give 6 and 4, so a page down then moves 6 rows.
     * Every page jump resets the pair to 9 and 1.
     */
    private int pageDownStep = 9;
    private int pageUpStep = 1;
    /**
     * Collects channel entities across pages. After each page is merged, the whole collection is
     * pushed to the data manager.
     */
    private StalkerEntityFactory channelSelection;
    private LockChannelPopup lockDialog;
    private int totalChannelCount;
    private Handler handler;
    private LoginStatusDialog loadingDialog;
    /**
     * Computed when the fade-in ends and read by the runnable posted from there, so it has to be a
     * field.
     */
    private int currentChannelIndex;
    private boolean pageDownFlag;
    private boolean categoryLoaded;
    /**
     * Copied from PlaybackEvent.getPlaying(). When it is false, an empty refreshed list reopens
     * the category panel, and an uncached category is loaded from page 1.
     */
    private boolean hasMoreChannels;
    /**
     * Posted 200 ms after a refresh so focus moves only after the list has laid out its new rows.
     */
    private Runnable requestChannelFocusTask = new Runnable() {
        @Override
        public void run() {
        if (channelListView != null) channelListView.requestFocus();
        }
    };


    public void setUserInteractionListener(OnUserInteractionListener listener) {
        userInteractionListener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        // Subscribes this fragment to EventBus. Every @Subscribe method below runs on the main
        // thread.
        super.onAttach(activity);
        // Paired with the unregister call in onDetach().
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the view tree, seeds the adapters from IptvDataManager and installs the listeners on
     * both lists and on the six hotkey texts. Each hotkey text shares one focus listener, one key
     * listener and one click listener. The handler is created near the end, and the list listeners
     * send their delayed messages to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.mivavel.stalker.iptv.R.layout.frag_channel_list_v1, container, false);
        channelRootLayout = (RelativeLayout) view.findViewById(com.mivavel.stalker.iptv.R.id.rlayout_channel_list);
        LayoutTransition transition = new LayoutTransition();
        // Uses the transition settings shared with TvClubChannelListFragment so panels animate
        // when their visibility changes.
        TvClubChannelListFragment.configureTransition(transition);
        channelRootLayout.setLayoutTransition(transition);
        // The root layout takes focus only when none of its children wants it.
        channelRootLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        loginType = LoginRepository.getActiveLoginId();

        focusAnimator = new BorderAnimator();
        channelSelection = new StalkerEntityFactory();
        categoryLayout = (RelativeLayout) view.findViewById(com.mivavel.stalker.iptv.R.id.flayout_category);
        noticeLayout = (FrameLayout) view.findViewById(com.mivavel.stalker.iptv.R.id.flayout_button_notice);
        hotkeyOverlay = view.findViewById(com.mivavel.stalker.iptv.R.id.fly_hotkey);
        TextView txtActivateButton = (TextView) view.findViewById(com.mivavel.stalker.iptv.R.id.txt_activate_button);
        // DeviceVariant decides whether the activate-button hint is visible on this device.
        DeviceVariant.updateVisibility(txtActivateButton);
        vodView = (TextView) view.findViewById(com.mivavel.stalker.iptv.R.id.txt_vod);
        groupView = (TextView) view.findViewById(com.mivavel.stalker.iptv.R.id.txt_group);
        catchUpView = (TextView) view.findViewById(com.mivavel.stalker.iptv.R.id.txt_catch_up_tv);
        searchView = (TextView) view.findViewById(com.mivavel.stalker.iptv.R.id.txt_search);
        lockView = (TextView) view.findViewById(com.mivavel.stalker.iptv.R.id.txt_lock);
        unlockChannelText=(TextView) view.findViewById(com.mivavel.stalker.iptv.R.id.txt_unLock_channel);
        addFavoriteView = (TextView) view.findViewById(com.mivavel.stalker.iptv.R.id.txt_add_to_favorite);
        arrowImage = (ImageView) view.findViewById(com.mivavel.stalker.iptv.R.id.imageView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(vodView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(groupView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(catchUpView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(searchView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(lockView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(addFavoriteView);

        // A single focus listener serves all six hotkey views and moves the overlay border to
        // whichever view gains focus.
        HotkeyFocusListener categoryFocusListener = new HotkeyFocusListener();
        vodView.setOnFocusChangeListener(categoryFocusListener);
        groupView.setOnFocusChangeListener(categoryFocusListener);
        catchUpView.setOnFocusChangeListener(categoryFocusListener);
        searchView.setOnFocusChangeListener(categoryFocusListener);
        lockView.setOnFocusChangeListener(categoryFocusListener);
        addFavoriteView.setOnFocusChangeListener(categoryFocusListener);

        HotkeyKeyListener categoryKeyListener = new HotkeyKeyListener();
        vodView.setOnKeyListener(categoryKeyListener);
        groupView.setOnKeyListener(categoryKeyListener);
        catchUpView.setOnKeyListener(categoryKeyListener);
        searchView.setOnKeyListener(categoryKeyListener);
        lockView.setOnKeyListener(categoryKeyListener);
        addFavoriteView.setOnKeyListener(categoryKeyListener);

        categoryClickListener = new HotkeyClickListener();
        vodView.setOnClickListener(categoryClickListener);
        groupView.setOnClickListener(categoryClickListener);
        catchUpView.setOnClickListener(categoryClickListener);
        searchView.setOnClickListener(categoryClickListener);
        lockView.setOnClickListener(categoryClickListener);
        addFavoriteView.setOnClickListener(categoryClickListener);

        categoryNameView = (TextView) view.findViewById(com.mivavel.stalker.iptv.R.id.txt_category_name);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(categoryNameView);
        channelUpView = (MainUpView) view.findViewById(com.mivavel.stalker.iptv.R.id.mainUpView1);
        // The bridge is installed and then read back as its concrete type, so its border drawable
        // can be set.
        channelUpView.setEffectBridge(new RecyclerViewBridge());
        channelUpBridge = (RecyclerViewBridge) channelUpView.getEffectBridge();
        channelUpBridge.setUpRectResource(com.mivavel.stalker.iptv.R.mipmap.curser_oklist); // 边框.
        categoryUpView = (MainUpView) view.findViewById(com.mivavel.stalker.iptv.R.id.mainUpView2);
        categoryUpView.setEffectBridge(new RecyclerViewBridge());
        categoryUpBridge = (RecyclerViewBridge) categoryUpView.getEffectBridge();
        categoryUpBridge.setUpRectResource(com.mivavel.stalker.iptv.R.mipmap.curser_oklist); // 边框.
        channelAdapter = new ChannelListAdapter(view.getContext());
        // Seeds the list with the current channels so it is not empty before the first refresh
        // message.
        channelAdapter.addAll(IptvDataManager.getInstance().getCurrentChannels());
        IptvDataManager.getInstance().findCategoryById(IptvDataManager.getInstance().getCurrentCategory().getId());
        categoryAdapter = new EpgGroupCategoryAdapter(view.getContext());
        // Fills the category adapter according to child mode; see refreshCategoryAdapter.
        refreshCategoryAdapter();
        mainMenuAdapter = new CategoryAdapter2(view.getContext());
        // Menu titles come from a string array. postMainMenuEvent later checks the length of the
        // same array.
        String[] menuItems = getResources().getStringArray(com.mivavel.stalker.iptv.R.array.mian_menu_items);
        for (String title : menuItems) {
            mainMenuAdapter.add(title);
        }
        epgAdapter = new EpgAdapter2(view.getContext());
        epgEmptyView = (TextView) view.findViewById(com.mivavel.stalker.iptv.R.id.txt_epg_empty_view);
        channelListView = (MemoryListView) view.findViewById(com.mivavel.stalker.iptv.R.id.list_channel);
        currentFocusView = channelListView;
        // A transparent selector leaves the selected row to be marked only by the MainUpView
        // border.
        channelListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        channelListView.setAdapter(channelAdapter);
        channelListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, final boolean hasFocus) {
                // Updates the border widget 50 ms after the focus change, passing false while the
                // list is focused and true once focus leaves. The code passes true in the same way
                // when the list is emptied or a panel is closed.
                channelListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        channelUpBridge.setVisibleWidget(hasFocus ? false : true);
                    }
                }, 50);
                if (hasFocus) {
                    currentFocusView = channelListView;
                }else{
                    Logger.log(LOG_TAG, "----------------onFocus ");
                }
            }
        });
        highlighter = new ChannelListV1Fragment.SelectionHighlighter();

        channelListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The row position is kept for updatePageSteps. The border glides to the new row
                // over 450 ms.
                selectedChannelPosition = position;
                channelUpBridge.setTranDurAnimTime(450);
                channelUpBridge.setFocusView(view, 1.0f);
                // Passing -1 makes setPivotXIfValid do nothing, so the row's pivot stays as it is.
                setPivotXIfValid(view,-1.0f);
                ChannelListAdapter adapter = (ChannelListAdapter) parent.getAdapter();
                Logger.log(LOG_TAG, "setOnItemSelectedListener 111: setOnItemSelectedListener");
                if (adapter != null) {
                    selectedChannel = adapter.getItem(position);
                } else {
                    Logger.d(LOG_TAG, "Adapter is null.");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // ignore
            }
        });


        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChannelListAdapter adapter = (ChannelListAdapter) parent.getAdapter();
                if (adapter != null) {
                    ChannelEntity entity = adapter.getItem(position);
                    if (entity != null) {
                        // Play mode 0 is stored before the entity is posted. The post also reaches
                        // this fragment's own playEventChannel subscriber, which redraws the rows.
                        AppConfig.setPlayMode(getContext(), 0);
                        EventBus.getDefault().post(entity);
                    } else {
                        Logger.d(LOG_TAG, "ChannelEntity is null.");
                    }
                } else {
                    Logger.d(LOG_TAG, "Adapter is null.");
                }
            }
        });
        channelListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are acted on. Key-up events fall through and return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (userInteractionListener != null) {
                        userInteractionListener.onUserInteraction();
                    }

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP: {
                            // Up makes the next page down larger and the next page up smaller. On
                            // the first row the selection wraps to the last row and the key is
                            // consumed.
                            pageDownStep++;
                            if (pageUpStep > 1) {
                                pageUpStep--;
                            }
                            int index = channelListView.getSelectedItemPosition();

                            if (index == 0) {
                                // Wrapping is programmatic, so highlightTask snaps the border 50
                                // ms later, once the target row has been laid out.
                                channelListView.setSelectionFromTop(channelAdapter.getCount() - 1, 1);
                                channelListView.postDelayed(highlightTask, 50);
                                return true;
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            // Down makes the next page down smaller and the next page up larger.
                            // On the last row the selection wraps to the top, unless the
                            // adult-category check below loads another page instead.
                            pageDownStep--;
                            Logger.log(LOG_TAG, "mPageDownCount : " + pageDownStep);
                            pageUpStep++;
                            int index = channelListView.getSelectedItemPosition();

                            if (index == channelAdapter.getCount() - 1) {
                                // more pages of this adult category are still to be loaded
                                if (currentCategory != null && !TextUtils.isEmpty(currentCategory.getTitle())
                                        && IptvDataManager.getInstance().isAdultCategory(currentCategory)
                                        && loginType == 1
                                        && IptvDataManager.getInstance().getCurrentChannels().size()
                                        != IptvDataManager.getInstance().getChannelLock(currentCategory.getId())) {
                                    // Requests the stored page number plus one with refresh=true,
                                    // and then breaks without consuming the key.
                                    loadNextChannelPage();
                                    break;
                                }

                                // Wraps from the last row to the first. The border snaps 100 ms
                                // later.
                                channelListView.setSelection(0);
                                channelListView.postDelayed(highlightTask, 100);
                            }
                            break;
                        }
                        // In read-only mode, Left opens the category panel and Right is swallowed.
                        // Otherwise they page up and page down. Both keys are always consumed
                        // here.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if(ServerEditFragment.FORCE_READ_ONLY) {
                                showCategoryPanel();
                            } else {
                                pageUp();
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if(!ServerEditFragment.FORCE_READ_ONLY) {
                                pageDown();
                            }
                            return true;

                        case KeyEvent.KEYCODE_PAGE_UP:
                            pageUp();
                            return true;
                        case KeyEvent.KEYCODE_PAGE_DOWN:
                            pageDown();
                            return true;
                        default:
                            break;
                    }
                }
                // Keys not consumed above, including Up and Down when they did not wrap, go on to
                // the list's default handling.
                return false;
            }
        });

        categoryListView = (MemoryListView) view.findViewById(com.mivavel.stalker.iptv.R.id.list_category);
        categoryListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        categoryListView.setAdapter(categoryAdapter);

        categoryListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                categoryUpBridge.setTranDurAnimTime(450);
                categoryUpBridge.setFocusView(view, 1.0f);
                setPivotXIfValid(view,-1.0f);
                // Every category selection resets the live lock status to 0, so moving to another
                // category locks it again until a PlaybackEvent sets the status.
                IptvDataManager.getInstance().setLiveLockStatus(0);
                EpgGroupCategoryAdapter adapter = (EpgGroupCategoryAdapter) parent.getAdapter();
                if (adapter != null) {
                    CategoryEntity entity = adapter.getItem(position);
                    // currentCategory follows the selection, so the lock checks in the click and
                    // key listeners below test the highlighted category.
                    currentCategory = entity;
                    if (entity != null) {
                        Logger.log(LOG_TAG, "entity : " + entity.getTitle() + "id : " + entity.getId());
                        IptvDataManager.getInstance().setCurrentCategory(entity);
                        // Adult categories schedule message 3, which shows the locked view,
                        // instead of message 1. Removing any pending message of the same kind
                        // first means fast scrolling triggers only one refresh, for the category
                        // where scrolling stops, 450 ms later.
                        if (IptvDataManager.getInstance().isAdultCategory(entity)) {
                            handler.removeMessages(3);
                            handler.sendEmptyMessageDelayed(3, 450);
                            return;
                        }
                        Logger.log(LOG_TAG, "onItemSelected entity == " + entity);
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 450);
                    } else {
                        Logger.d(LOG_TAG, "CategoryEntity is null.");
                    }
                } else {
                    Logger.d(LOG_TAG, "Adapter is null.");
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // ignore
            }
        });
        categoryListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.log(LOG_TAG, "----onFocusChange 2 : " +hasFocus );
                // The category border is updated on focus gain and loss; on gain the channel
                // border is also set to true.
                if(hasFocus){
                    categoryUpBridge.setVisibleWidget(false);
                    channelUpBridge.setVisibleWidget(true);
                }else{
                    categoryUpBridge.setVisibleWidget(true);
                }
            }
        });



        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EpgGroupCategoryAdapter adapter = (EpgGroupCategoryAdapter) parent.getAdapter();
                if (adapter != null) {
                    CategoryEntity entity = adapter.getItem(position);
                    // Recorded for message 4, which restores the selection near this row after the
                    // lock state changes.
                    selectedCategoryPosition = position;
                    if (entity != null) {
                        Logger.log(LOG_TAG, "entity : " + entity.getTitle());
                        currentFilter = entity;
                        // A locked or adult category closes the panel only when the lock status is
                        // 1 and channels exist. Otherwise the lock popup opens. An ordinary
                        // category closes the panel when channels exist, and otherwise shows a "no
                        // channels" toast.
                        if (entity.getLock() == 1 || IptvDataManager.getInstance().isAdultCategory(entity)) {
                            if(IptvDataManager.getInstance().getLiveLockStatus()== 1){
                                Logger.log(LOG_TAG, "category is unLock !!");
                                if (IptvDataManager.getInstance().getCurrentChannels()!=null && IptvDataManager.getInstance().getCurrentChannels().size()>0) {
                                    hideCategoryPanel();
                                }
                            }else{
                                Logger.log(LOG_TAG, "category is Lock !!");
                                showCategoryLockDialog();
                            }
                        } else {
                            if(IptvDataManager.getInstance().getCurrentChannels()!=null && IptvDataManager.getInstance().getCurrentChannels().size()>0) {
                                hideCategoryPanel();
                            }else{
                                Toast.makeText(getContext(), getResources().getString(com.mivavel.stalker.iptv.R.string.no_channels), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        categoryListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (userInteractionListener != null) {
                        userInteractionListener.onUserInteraction();
                    }

                    switch (keyCode) {
                        // Left is swallowed so focus cannot leave the category list toward the
                        // left.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        // In read-only mode, Right closes the panel. Otherwise a locked or adult
                        // category opens the lock popup unless its lock status is already 1, in
                        // which case the key is swallowed with no action, and any other category
                        // closes the panel. With no current category the key is still consumed.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if(ServerEditFragment.FORCE_READ_ONLY) {
                                hideCategoryPanel();
                                return true;
                            }
                            if (currentCategory != null) {
                                if (currentCategory.getLock() == 1 ||
                                        IptvDataManager.getInstance().isAdultCategory(currentCategory)) {
                                    if(IptvDataManager.getInstance().getLiveLockStatus()== 1){
                                        return true;
                                    }else{

                                        showCategoryLockDialog();
                                    }
                                } else {
                                    hideCategoryPanel();
                                }
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // updateVodView needs vodView and categoryClickListener, and both are assigned above.
        createHandler();
        updateVodView();
        return view;
    }

    /**
     * The no-argument Handler binds to the thread running onCreateView, so every message is
     * handled on the UI thread. Most senders remove a pending message of the same kind before
     * sending a delayed one, so repeated triggers collapse into a single run.
     */
    @SuppressLint("HandlerLeak")
    private void createHandler() {
        // 1: refresh channel list, 2/5: refresh categories, 3: locked category selected, 4: lock state changed
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Logger.log(LOG_TAG, "MSG_REFRESH_CHANNEL_LIST");
                        Logger.log(LOG_TAG, "cjamme;:List ; " + (IptvDataManager.getInstance().getCurrentCategory() != null
                                ? IptvDataManager.getInstance().getCurrentCategory().getTitle() : null));

                        // The title is changed only when the data manager has a current category.
                        // Otherwise the previous title stays.
                        if (IptvDataManager.getInstance().getCurrentCategory() != null) {

                            categoryNameView.setText(IptvDataManager.getInstance().getCurrentCategory().getTitle());

                        }

                        // Selection is reset to the top before the adapter is cleared and refilled
                        // from the manager's current channels.
                        channelListView.setSelection(0);
                        channelAdapter.clear();
                        List<ChannelEntity> channelEntities = IptvDataManager.getInstance().getCurrentChannels();
                        Logger.log(LOG_TAG, "cjamme;:List ; "+channelEntities.size());
                        channelAdapter.addAll(channelEntities);
                        channelAdapter.notifyDataSetChanged();
                        // Finds the playing channel by id and places it 5 px from the top. If no
                        // id matches, the position stays 0. Example: if the playing channel is the
                        // fifth entry, the search stops at i = 4 and setSelectionFromTop(4, 5)
                        // runs.
                        if (IptvDataManager.getInstance().getCurrentEntity() != null) {
                            int position = 0;
                            for (int i = 0; i < channelEntities.size(); ++i) {
                                // Entries with a null id are skipped instead of being compared.
                                if (channelEntities.get(i).getId() != null && channelEntities.get(i).getId().equals(IptvDataManager.getInstance().getCurrentEntity().getId())) {
                                    position = i;
                                    break;
                                }
                            }
                            channelListView.setSelectionFromTop(position,5);
                        }

                        // For an empty list that is on screen, the border is set to true, the EPG
                        // rows are cleared and a toast is shown. The category panel reopens only
                        // when hasMoreChannels is false.
                        if (isChannelListShowing() && IptvDataManager.getInstance().getCurrentChannels().isEmpty()) {
                            channelUpBridge.setVisibleWidget(true);
                            epgAdapter.clear();
                            Toast.makeText(getContext(), getResources().getString(com.mivavel.stalker.iptv.R.string.no_channels), Toast.LENGTH_SHORT).show();
                            if(!hasMoreChannels) {
                                showCategoryPanel();
                            }
                        }
                       // Focus returns to the channel list 200 ms later, and only when the
                       // category panel is closed and the root layout is visible.
                       if(categoryLayout.getVisibility()!=View.VISIBLE && channelRootLayout.getVisibility()==View.VISIBLE){
                           Logger.log(LOG_TAG, "--fsfsfsfsfsfsfsf" );
                           channelListView.postDelayed(requestChannelFocusTask,200);
                       }
                        // Hides the unlock prompt that message 3 shows, and closes the loading
                        // dialog that loadChannelPage opens.
                        unlockChannelText.setVisibility(View.GONE);
                        dismissLoadingDialog();
                        break;
                    case 2:
                    case 5:
                        refreshCategoryAdapter();
                        break;
                    // The locked view shows the unlock prompt and empties only the adapter. The
                    // data manager's channels are left untouched. The title comes from
                    // currentCategory, the category that was selected, and not from the manager.
                    case 3:
                        unlockChannelText.setVisibility(View.VISIBLE);
                        if (currentCategory!=null && !TextUtils.isEmpty(currentCategory.getTitle())) {
                            categoryNameView.setText(currentCategory.getTitle());
                        }
                        channelUpBridge.setVisibleWidget(true);
                        channelAdapter.clear();
                        break;

                    case 4:
                        refreshCategoryAdapter();
                        categoryAdapter.notifyDataSetChanged();
                        // Reselects the row above the last clicked category, 5 px from the top.
                        // Example: after clicking row 3, row 2 is selected. Focus returns to the
                        // category list while the channel list is on screen.
                        categoryListView.setSelectionFromTop(selectedCategoryPosition - 1,5);
                        if(isChannelListShowing()) {
                            Logger.log(LOG_TAG, "---------changeChannelListStatus ; ");

                            categoryListView.requestFocus();
                        }

                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Snaps the channel border instantly (duration 0) onto the selected row. Callers post it after
     * a programmatic selection change, because the selected row's view exists only after layout.
     * With no selected view it only logs.
     */
    private Runnable highlightTask = new Runnable() {
        @Override
        public void run() {
            View view = channelListView.getSelectedView();
            if (view != null) {
                Logger.log(LOG_TAG, "--------------------channelListPageUp 3");
                channelUpBridge.setTranDurAnimTime(0);
                channelUpBridge.flyWhiteBorder(view, channelUpView, 1.0f, 1.0f);
            }else{
                Logger.log(LOG_TAG, "null null null");
            }
        }
    };



    /**
     * Fetches one page of the current category's channels. When refresh is false, a category whose
     * id is already recorded is skipped, and a load starts from the manager's category items. When
     * refresh is true, the page is appended to what has already been collected. On success the
     * merged list, the total, the category id and the page number are stored in the data manager,
     * and message 1 is scheduled, which refreshes the list and closes the dialog. On error only
     * the dialog is closed.
     */
    private void loadChannelPage(final int page, final boolean refresh) {
        Logger.log(LOG_TAG, "load adult channel ");
        if (currentCategory != null && !TextUtils.isEmpty(currentCategory.getId())) {
            final String categoryId = currentCategory.getId();
            if (!refresh && IptvDataManager.getInstance().getChannelCategoryIds().contains(categoryId)) {
                return;
            }
            showLoadingDialog();

            Logger.log(LOG_TAG, "allChannelListBean : "+categoryId);

            // The page number is sent as a string.
            ServiceClient.getInstance().loadChannelList(categoryId, page + "", new Consumer<AllChannelListBean>() {
                @Override
                public void accept(AllChannelListBean allChannelListBean) throws Exception {

                    if (allChannelListBean != null) {
                        Logger.log(LOG_TAG, "allChannelListBean : "+allChannelListBean.getJs().getData().size());
                        IptvDataManager.getInstance().setCurrentCategory(currentCategory);
                        if (!refresh) {
                            // A first load starts the collection from the manager's category
                            // items. A refresh appends to the entities already gathered.
                            channelSelection.setEntities(IptvDataManager.getInstance().getCategoryItems());
                        }
                        channelSelection.addEntities(allChannelListBean.getJs().getData(), true);
                        IptvDataManager.getInstance().setChannels(channelSelection.getEntities());

                        try {
                            totalChannelCount = allChannelListBean.getJs().getTotal_items();

                            Logger.log(LOG_TAG, "totalItems : " + totalChannelCount);
                            // The total is stored under this category's id.
                            IptvDataManager.getInstance().setChannelTotal(categoryId, totalChannelCount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Marks the category as loaded, so later non-refresh calls return early.
                        // The page number stored here is what loadNextChannelPage increments.
                        IptvDataManager.getInstance().addChannelCategoryId(categoryId);
                        IptvDataManager.getInstance().putChannelPage(categoryId, page);
                        if (handler != null) {
                            handler.removeMessages(1);
                            handler.sendEmptyMessageDelayed(1, 450);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dismissLoadingDialog();
                    Logger.log(LOG_TAG, "allChannelListBean : "+throwable.getMessage());
                }
            });


        }
    }

    /**
     * Moves the selection back by pageUpStep + 8 rows, but only while the category panel is
     * closed. Example: with the selection on row 20 and a step of 1, the jump goes to row 11. On
     * row 5, which is below 9, the jump goes to row 0. When updatePageSteps has set the step to 9,
     * row 20 goes to row 3. The steps are reset to 9 and 1 after every call.
     */
    private void pageUp() {
        updatePageSteps();
        Logger.log(LOG_TAG, "--------------------mPageUpCount : " + pageUpStep);
        if (categoryLayout.getVisibility() != View.VISIBLE) {
            int channelIndex = channelListView.getSelectedItemPosition();
            if (channelIndex < (pageUpStep + 9 - 1) && channelIndex != 0) {
                channelIndex =0;
            } else {
                channelIndex = channelIndex - (pageUpStep + 9 - 1);
            }
            channelListView.setSelectionFromTop(channelIndex,5);
            handler.postDelayed(highlightTask, 50);
        }
        pageDownStep = 9;
        pageUpStep = 1;
    }

    /**
     * Moves the selection forward by pageDownStep while the category panel is closed, and wraps to
     * the top near the end. Example: with 30 channels and a step of 9, row 10 goes to row 19, but
     * row 25 is past 30 - 9 = 21, so the selection wraps to row 0. The steps are reset only when
     * the jump happens.
     */
    private void pageDown() {
        updatePageSteps();
        Logger.log(LOG_TAG, "pageDownCount : " + pageDownStep);
        pageDownFlag=false;
        if (categoryLayout.getVisibility() != View.VISIBLE) {
            int channelIndex = channelListView.getSelectedItemPosition();
            if (channelIndex > channelAdapter.getCount() - pageDownStep && channelIndex != 0) {
                channelIndex =0;
            } else {
                channelIndex = channelIndex + pageDownStep;
            }
            channelListView.setSelectionFromTop(channelIndex,5);
            handler.postDelayed(highlightTask, 50);
            pageDownStep = 9;
            pageUpStep = 1;

        }
    }

    /**
     * Chooses the page sizes from where the selection sits in the visible window. The first row,
     * or the second visible row when it is not position 1, gets 9 rows down and 1 row up. The
     * second-to-last visible row gets 1 row down and 9 rows up. Example: with rows 10 to 19
     * visible and row 18 selected, page down moves 1 row and page up moves 17 rows.
     */
    private void updatePageSteps() {

        Logger.log(LOG_TAG, "--getFirstVisiblePosition1 : " + selectedChannelPosition);
        Logger.log(LOG_TAG, "--getFirstVisiblePosition2 : " + channelListView.getFirstVisiblePosition());
        if (selectedChannelPosition == 0 || (selectedChannelPosition == channelListView.getFirstVisiblePosition() + 1 &&
                selectedChannelPosition != 1)) {
            Logger.log(LOG_TAG, "mListChannelGetSelectedItem : " + pageDownStep);
            pageDownStep = 9;
            pageUpStep = 1;
        }

        if (selectedChannelPosition == channelListView.getLastVisiblePosition() - 1) {
            Logger.log(LOG_TAG, "mListChannelGetSelectedItem : " + pageDownStep);
            pageDownStep = 1;
            pageUpStep = 9;
        }
    }

    /**
     * In child mode only the visible categories are listed. Otherwise the full sorted category
     * list is used. Nothing happens before the adapter exists.
     */
    private void refreshCategoryAdapter(){
        if (categoryAdapter != null) {
            categoryAdapter.clear();
            boolean isShow = ConfigStore.isChildModeStatus(getContext());
            Logger.log(LOG_TAG, "childMode : " + isShow);
            if (isShow) {
                categoryAdapter.addAll(IptvDataManager.getInstance().getVisibleCategories());
            } else {
                categoryAdapter.addAll(IptvDataManager.getInstance().getSortedChannelCategories());
            }
        }
    }


    /**
     * The popup is created once and reused. It is shown in mode 2, centred on the activity's decor
     * view, and only when it is not already showing.
     */
    private void showCategoryLockDialog() {
        Logger.log(LOG_TAG, "category is Lock !!");
        if (lockDialog == null) {
            lockDialog = new LockChannelPopup(getContext());
        }
        if (!lockDialog.isShowing()) {
            lockDialog.setPopupMode(2);
            lockDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity
                    .CENTER, 0, 0);
        }
    }

    /**
     * -1 is the value that means "leave the pivot unchanged".
     */
    private void setPivotXIfValid(View view, float pivot){
        if(-1.0f != pivot){
            view.setPivotX(pivot);
        }
    }


    /**
     * The VOD hotkey gets its label and click handling only when channel data exists. Without data
     * its text is emptied and its click listener removed, so clicking it does nothing.
     */
    private void updateVodView(){
        if (IptvDataManager.getInstance().hasChannelData()) {
            vodView.setText(getString(com.mivavel.stalker.iptv.R.string.vod));
            vodView.setOnClickListener(categoryClickListener);
        }else{
            if(vodView == null){
                return;
            }
            vodView.setText("");
            vodView.setOnClickListener(null);
        }
    }

    /**
     * Requests the stored page plus one when the loaded count differs from the value from
     * getChannelLock. Example: with page 2 stored and 40 of 70 channels loaded, page 3 is
     * requested. currentCategory must be non-null, and the Down-key caller checks this.
     */
    private void loadNextChannelPage() {
        List<ChannelEntity> channelEntities = IptvDataManager.getInstance().getCurrentChannels();

        int channelTotal = IptvDataManager.getInstance().getChannelLock(currentCategory.getId());
        Logger.log(LOG_TAG, "channelTotals : " + channelTotal);
         if (channelEntities.size() != channelTotal) {
             int currentPage = IptvDataManager.getInstance().getChannelPage(currentCategory.getId());
             Logger.log(LOG_TAG, "channelPage id : " + currentCategory.getId());
             Logger.log(LOG_TAG, "channelPage 1 : " + currentPage);
             loadChannelPage( currentPage + 1, true);
         }
    }


    /**
     * Shows the loading dialog, creating it on first use.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoginStatusDialog(getContext(), com.mivavel.stalker.iptv.R.style.style_dialog_anim2);

        }else{
            // A reused dialog is refreshed before it is shown again. Either way it opens with the
            // channel-loading text and cannot be dismissed.
            loadingDialog.refresh2();
        }
        loadingDialog.show();
        updateLoadingDialog(getContext().getString(com.mivavel.stalker.iptv.R.string.load_channels),false);
    }

    /**
     * Updates the dialog message and whether it can be dismissed.
     */
    private void updateLoadingDialog(String message, boolean isSwitchOkVisible) {
        if (loadingDialog != null) {
            loadingDialog.setStatusText(message);
            loadingDialog.setDismissable(isSwitchOkVisible);

            // The dialog is restarted only when it becomes dismissable.
            if (isSwitchOkVisible) {
                loadingDialog.restart();
            }
        }
    }

    /**
     * Dismisses the loading dialog if it is showing.
     */
    private void dismissLoadingDialog() {
        // Safe to call when the dialog was never created or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hideAndDismiss();
        }
    }




    /**
     * While the overlay is hidden, the six hotkey views are neither focusable nor clickable, so
     * D-pad focus cannot land on them. Opening the overlay enables them, focuses VOD and records
     * VOD's translation for hideHotkeyOverlay.
     */
    private void showHotkeyOverlay() {
        hotkeyVisible = true;

        Animation scaleBigAnimation = AnimationUtils.loadAnimation(getContext(), com.mivavel.stalker.iptv.R.anim.anim_hotkey_scale_big);
        noticeLayout.startAnimation(scaleBigAnimation);

        vodView.setFocusable(true);
        vodView.setClickable(true);

        groupView.setFocusable(true);
        groupView.setClickable(true);

        catchUpView.setFocusable(true);
        catchUpView.setClickable(true);

        searchView.setFocusable(true);
        searchView.setClickable(true);

        lockView.setFocusable(true);
        lockView.setClickable(true);

        addFavoriteView.setFocusable(true);
        addFavoriteView.setClickable(true);

        vodView.requestFocus();

        hotkeyOriginX = vodView.getTranslationX();
        hotkeyOriginY = vodView.getTranslationY();
        hotkeyOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Makes VOD focusable so it can take focus even while the overlay is closed.
     */
    private void focusVod(){
        vodView.setFocusable(true);
        vodView.requestFocus();
    }

    /**
     * Reverses showHotkeyOverlay. The overlay is moved back to the translation saved from VOD, and
     * all six views stop being focusable or clickable.
     */
    private void hideHotkeyOverlay() {
        hotkeyVisible = false;

        Animation scaleSmallAnimation = AnimationUtils.loadAnimation(getContext(), com.mivavel.stalker.iptv.R.anim.anim_hotkey_scale_small);
        noticeLayout.startAnimation(scaleSmallAnimation);

        hotkeyOverlay.setVisibility(View.INVISIBLE);
        hotkeyOverlay.setTranslationX(hotkeyOriginX);
        hotkeyOverlay.setTranslationY(hotkeyOriginY);

        vodView.setFocusable(false);
        vodView.setClickable(false);

        groupView.setFocusable(false);
        groupView.setClickable(false);

        catchUpView.setFocusable(false);
        catchUpView.setClickable(false);

        searchView.setFocusable(false);
        searchView.setClickable(false);

        lockView.setFocusable(false);
        lockView.setClickable(false);

        addFavoriteView.setFocusable(false);
        addFavoriteView.setClickable(false);
    }

    /**
     * Posts VodAndChannelStatusEvent(1) unless the menu array has exactly two titles.
     */
    private void postMainMenuEvent() {
        if (getResources().getStringArray(com.mivavel.stalker.iptv.R.array.mian_menu_items).length != 2) {
            EventBus.getDefault().post(new VodAndChannelStatusEvent(1));
        }

    }

    /**
     * Only login ids 0 and 1 can toggle favourites. The toggler is created lazily with this
     * fragment as its listener. The selected entity is kept so onFavoriteChanged can act on the
     * same row.
     */
    private void addFavorite(){
        if(LoginRepository.getActiveLoginId() == 1 || LoginRepository.getActiveLoginId() == 0 ) {
            if (favoriteManager == null) {
                favoriteManager = new FavoriteToggler(this);
            }

            int position = channelListView.getSelectedItemPosition();
            ChannelListAdapter adapter = (ChannelListAdapter) channelListView.getAdapter();
            if (adapter != null) {
                selectedEntity = adapter.getItem(position);
                if (selectedEntity != null) {
                    favoriteManager.toggleChannelFavorite(selectedEntity);
                }
            }
        }else{
            Logger.log(LOG_TAG, "addFavorite : other loginType !");
        }
    }

    /**
     * When favourites changed and the toggled entity's package name is "Favorite", its row is
     * removed from the list. The rows are redrawn in every case.
     */
    @Override
    public void onFavoriteChanged(boolean channelFavoritesChanged) {
        if (channelAdapter != null) {
            if (channelFavoritesChanged) {
                Logger.log(LOG_TAG, "notifyChannelDataChange : " + selectedEntity.getPacakgeName());
                if(selectedEntity != null) {
                    if (selectedEntity.getPacakgeName().equals("Favorite")) {
                        channelAdapter.remove(selectedEntity);
                    }
                }
            }
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true when the key was consumed, and false for anything other than key-down. The
     * extra numeric codes are handled like the colour key in the same case group. F4 runs
     * addFavorite but leaves handled false, so the caller still sees that key as unhandled.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        boolean handled = false;
        int keyCode = event.getKeyCode();
        Logger.log(LOG_TAG, "keyCode == " + keyCode);
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (userInteractionListener != null) {
            userInteractionListener.onUserInteraction();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_PROG_RED:
            case 5051:
            case 5087:
                handled = true;
                Logger.log(LOG_TAG, "onKeyDown KEYCODE_PROG_RED");
                // Red opens the main menu only when channel data exists. The key is consumed
                // either way.
                if (IptvDataManager.getInstance().hasChannelData()) {
                    postMainMenuEvent();
                }
                break;
            case KeyEvent.KEYCODE_PROG_GREEN:
            case 5059:
            case 5088:
                handled = true;
                Logger.log(LOG_TAG, "onKeyDown KEYCODE_PROG_GREEN");
                // In read-only mode, green pages up and yellow pages down instead of toggling the
                // panel or searching.
                if(ServerEditFragment.FORCE_READ_ONLY) {
                    pageUp();
                    break;
                }
                if(categoryLayout.getVisibility()!=View.VISIBLE){
                    showCategoryPanel();
                }else{
                    hideCategoryPanel();
                }
                break;
            case KeyEvent.KEYCODE_PROG_YELLOW:
            case 5089: {
                handled = true;
                Logger.log(LOG_TAG, "onKeyDown KEYCODE_PROG_YELLOW");
                Logger.log(LOG_TAG, "getFilter == " + currentFilter);
                if(ServerEditFragment.FORCE_READ_ONLY) {
                    pageDown();
                    break;
                }
                // Yellow opens the lock popup for an adult category that is still locked (status
                // 0). Otherwise it posts SelectionEvent(true, 0), but only while the category
                // panel is closed.
                currentFilter = IptvDataManager.getInstance().getCurrentCategory();
                if(IptvDataManager.getInstance().getLiveLockStatus()==0 && IptvDataManager.getInstance().isAdultCategory(currentFilter)){
                    showCategoryLockDialog();
                }else{
                    if(categoryLayout.getVisibility()!=View.VISIBLE){
                        EventBus.getDefault().post(new SelectionEvent(true, 0));
                    }
                }
            }
                break;
            case KeyEvent.KEYCODE_PROG_BLUE:
            case 5090:
                handled = true;
                Logger.log(LOG_TAG, "onKeyDown KEYCODE_PROG_BLUE");
                // Blue always posts AutoplayEvent(true) and consumes the key.
                EventBus.getDefault().post(new AutoplayEvent(true));
                break;
            case KeyEvent.KEYCODE_F4:
                addFavorite();
                break;
            case KeyEvent.KEYCODE_MENU:
                // With the channel list focused, Menu opens the overlay. Under the default locale,
                // VOD first takes focus while the overlay sits at its saved position, VOD is then
                // made unfocusable again, and the overlay opens 250 ms later, when
                // showHotkeyOverlay makes VOD focusable once more. Menu closes an open overlay and
                // refocuses the list. While the list is visible without focus, the key is just
                // consumed.
                if(channelListView.isFocused()){
                    if (LocaleUtils.isDefaultLocale()) {
                        focusVod();
                        hotkeyOverlay.setTranslationX(hotkeyOriginX);
                        hotkeyOverlay.setTranslationY(hotkeyOriginY);
                        vodView.setFocusable(false);
                        vodView.setClickable(false);

                        channelListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showHotkeyOverlay();
                            }
                        }, 250);
                    } else {
                        showHotkeyOverlay();
                    }
                    handled = true;
                }else if(hotkeyVisible){
                    hideHotkeyOverlay();
                    handled = true;
                    channelListView.requestFocus();
                }else if(channelListVisible){
                    handled = true;
                }

                break;
            // Back closes the category panel first, then the overlay. Otherwise it is left
            // unhandled.
            case KeyEvent.KEYCODE_BACK:
                if (categoryLayout.getVisibility() == View.VISIBLE) {
                    hideCategoryPanel();
                    handled = true;
                }else if(hotkeyVisible){
                    hideHotkeyOverlay();
                    handled = true;
                    channelListView.requestFocus();
                }
                break;
        }
        return handled;
    }

    /**
     * Reloads the login type, refills all adapters from IptvDataManager, and 500 ms later, once
     * the lists have laid out, selects the current category and shows its title. If the category
     * index is negative, the first category is chosen when any exist. Example: with an index of -1
     * and five sorted categories, row 0 is selected. The category selection step runs only when
     * the manager has channels.
     */
    public void refreshAllData() {
        loginType = LoginRepository.getActiveLoginId();
        Logger.log(LOG_TAG, "mCurrentLoginType : " + loginType);
        Logger.log(LOG_TAG, "refreshAllData");
        channelAdapter.clear();
        channelAdapter.addAll(IptvDataManager.getInstance().getCurrentChannels());
        channelAdapter.notifyDataSetChanged();
        refreshCategoryAdapter();
        categoryAdapter.notifyDataSetChanged();
        epgAdapter.notifyDataSetChanged();
        if (IptvDataManager.getInstance().hasChannels()) {
            final int categoryIndex = IptvDataManager.getInstance().getCurrentChannelCategoryIndex(getContext());
            categoryListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    categoryLoaded = true;
                    if (categoryIndex >= 0) {
                        categoryListView.setSelectionFromTop(categoryIndex, 5);

                        // The index is used on the category adapter, so it must fall inside the
                        // adapter's current contents.
                        categoryNameView.setText(categoryAdapter.getItem(categoryIndex).getTitle());
                        channelListView.setSelection(0);
                    } else {
                        int size = IptvDataManager.getInstance().getSortedChannelCategories().size();
                        if (size > 0) {
                            categoryListView.setSelection(0);
                            channelListView.setSelection(0);
                            categoryNameView.setText(categoryAdapter.getItem(0).getTitle());
                        }
                    }
                }
            }, 500);
        }
        updateVodView();
    }

    public boolean isChannelListShowing() {
        return channelListVisible && channelRootLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Removes every pending message and posted runnable before the handler is cleared. Subscribers
     * that check for a null handler then do nothing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Opens the panel and moves focus to it. The border snaps to the selected category 50 ms
     * later, after layout.
     */
    private void showCategoryPanel(){
        categoryLayout.setVisibility(View.VISIBLE);
        if(arrowImage!=null){
            arrowImage.setImageResource(com.mivavel.stalker.iptv.R.drawable.ic_option_right);
        }
        categoryListView.requestFocus();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = categoryListView.getSelectedView();
                if (view != null) {
                    Logger.log(LOG_TAG, "--------------------channelListPageUp 3");
                    categoryUpBridge.setTranDurAnimTime(0);
                    categoryUpBridge.flyWhiteBorder(view, categoryUpView, 1.0f, 1.0f);
                }else{
                    Logger.log(LOG_TAG, "null null null");
                }
            }
        },50);
    }

    /**
     * Closes the panel, updates its border with true and gives focus back to the channel list.
     */
    private void hideCategoryPanel(){
        Logger.log(LOG_TAG, "visiblity hide : mListChannel.requestFocus()");
        if(arrowImage!=null) {
            arrowImage.setImageResource(com.mivavel.stalker.iptv.R.drawable.ic_option_left);
        }
        categoryLayout.setVisibility(View.GONE);
        categoryUpBridge.setVisibleWidget(true);
        if(channelListView!=null) {
            channelListView.requestFocus();
        }
    }

    /**
     * Refills the categories 450 ms later (message 5). Unlike the other subscribers, it does not
     * remove a pending message first.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideAdultCategory(ReloadEvent event) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(5, 450);
        }
    }


    /**
     * Any posted ChannelEntity redraws the rows, including the one this fragment posts when a
     * channel is clicked.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEventChannel(ChannelEntity entity) {
        channelAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
        public void refreshCategory(DebugEvent event) {
        if (handler != null) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 450);
        } else {
            Logger.d(LOG_TAG, "null == mHandler");
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
        public void refreshChannelList(final PlaybackEvent playbackEvent) {
        IptvDataManager.getInstance().setLiveLockStatus(playbackEvent.getPosition());
        hasMoreChannels = playbackEvent.getPlaying();
        if (currentCategory != null) {
            if(!hasMoreChannels && !IptvDataManager.getInstance().getChannelCategoryIds().contains(currentCategory.getId()) && loginType == 1) {
                loadChannelPage(1, false);
                hideCategoryPanel();
            }else{
                Logger.log(LOG_TAG, "hideGroup : " + currentCategory.getTitle());
                IptvDataManager.getInstance().setCurrentCategory(currentCategory);
                hideCategoryPanel();
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 450);
            }

        } else {
            Logger.log(LOG_TAG, "mCurrentEntity is null !!!");
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLockCategoryList(UpdateEvent event) {
        if (handler != null) {
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 450);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLockChannelList(ConfigEvent event) {
        if (handler != null) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 450);
        }
    }

    /**
     * Each click closes the overlay and refocuses the channel list before acting. Catch-up, lock
     * and favourite synthesise key presses through InputHelper. Blue and F4 are the same codes
     * that handleKeyEvent handles. In read-only mode, group pages up and search pages down.
     */
    public class HotkeyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            hideHotkeyOverlay();

            channelListView.requestFocus();

            switch (v.getId()) {
                case com.mivavel.stalker.iptv.R.id.txt_vod:
                    postMainMenuEvent();
                    break;
                case com.mivavel.stalker.iptv.R.id.txt_group:
                    if(ServerEditFragment.FORCE_READ_ONLY) {
                        pageUp();
                    } else {
                        showCategoryPanel();
                    }
                    break;
                case com.mivavel.stalker.iptv.R.id.txt_catch_up_tv:
                    InputHelper.sendKeyPress(KeyEvent.KEYCODE_F7);
                    break;
                case com.mivavel.stalker.iptv.R.id.txt_search:
                    if(ServerEditFragment.FORCE_READ_ONLY) {
                        pageDown();
                    } else {
                        currentFilter = IptvDataManager.getInstance().getCurrentCategory();
                        EventBus.getDefault().post(new SelectionEvent(true, 0));
                    }
                    break;
                case com.mivavel.stalker.iptv.R.id.txt_lock:
                    InputHelper.sendKeyPress(KeyEvent.KEYCODE_PROG_BLUE);
                    break;
                case com.mivavel.stalker.iptv.R.id.txt_add_to_favorite:
                    InputHelper.sendKeyPress(KeyEvent.KEYCODE_F4);
                    break;
            }
        }
    }

    /**
     * Returning true stops the key from moving focus, so the overlay's edges are fenced. Centre
     * and Down always pass through. Up is blocked on VOD, group and catch-up. Left and Right are
     * blocked on different views depending on the locale and on read-only mode. Back and Menu are
     * ignored here, so they reach handleKeyEvent.
     */
    public class HotkeyKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    keyCode != KeyEvent.KEYCODE_BACK &&
                    keyCode != KeyEvent.KEYCODE_MENU) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return v.getId() == com.mivavel.stalker.iptv.R.id.txt_vod || v.getId() == com.mivavel.stalker.iptv.R.id.txt_group || v.getId() == com.mivavel.stalker.iptv.R.id.txt_catch_up_tv;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (LocaleUtils.isDefaultLocale()) {
                            return v.getId() == com.mivavel.stalker.iptv.R.id.txt_vod || v.getId() == com.mivavel.stalker.iptv.R.id.txt_search;
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (LocaleUtils.isDefaultLocale()) {
                            return v.getId() == com.mivavel.stalker.iptv.R.id.txt_catch_up_tv || v.getId() == com.mivavel.stalker.iptv.R.id.txt_add_to_favorite;
                        } else {
                            if (ServerEditFragment.FORCE_READ_ONLY) {
                                return v.getId() == com.mivavel.stalker.iptv.R.id.txt_vod || v.getId() == com.mivavel.stalker.iptv.R.id.txt_lock;
                            } else {
                                return v.getId() == com.mivavel.stalker.iptv.R.id.txt_vod || v.getId() == com.mivavel.stalker.iptv.R.id.txt_search;
                            }
                        }
                }

                // Any other key-down is consumed while a hotkey view has focus.
                return true;
            }
            return false;
        }
    }

    public class HotkeyFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Animates the overlay border onto the newly focused hotkey view.
                focusAnimator.animateBorder(v, hotkeyOverlay, 1.2f, 1.5f);
            }
        }
    }

    /**
     * Every call closes an open overlay and refreshes the VOD and favourite hotkeys. The list
     * changes only when status differs from channelListVisible. Showing closes the category panel
     * and fades the root in. When the fade starts, the category selection is synced. When it ends,
     * a refresh is scheduled and the selection moves to the playing channel. Hiding fades the root
     * out and sets it and the panel to GONE.
     */
    public void setChannelListStatus(boolean status) {
        Logger.d(LOG_TAG, "changeChannelListStatus ; " + status);
        if (channelRootLayout == null) {
            Logger.d(LOG_TAG, "null == mRlChannelView");
            return;
        }

        if (hotkeyVisible) {
            hideHotkeyOverlay();
        }

        updateVodView();
        if (addFavoriteView != null) {
            if (loginType == 1 || loginType == 0) {
                addFavoriteView.setVisibility(View.VISIBLE);
            } else {
                addFavoriteView.setVisibility(View.INVISIBLE);
            }
        }

        if (status && !channelListVisible) {
            categoryLayout.setVisibility(View.GONE);
            // The fade-in runs only when the root was hidden. The flag is set to true either way.
            if (channelRootLayout.getVisibility() != View.VISIBLE) {
                channelRootLayout.clearAnimation();
                channelRootLayout.setVisibility(View.VISIBLE);
                Animation a =AnimationUtils.loadAnimation(channelRootLayout.getContext(), com.mivavel.stalker.iptv.R.anim.alpha_in);

                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Posted so the category list is updated after the current layout pass.
                        categoryNameView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (IptvDataManager.getInstance().getChannels().size() > 0) {
                                    IptvDataManager.getInstance().findCategoryById(IptvDataManager.getInstance().getCurrentCategory().getId());
                                    int filterCategoryIndex = IptvDataManager.getInstance().getCurrentChannelCategoryIndex(getContext());
                                    Logger.log(LOG_TAG, "filterCategoryIndex == " + filterCategoryIndex);
                                    categoryListView.setSelection(filterCategoryIndex);
                                    // the closed panel's list lays out no selection, so the
                                    // category shown is kept for the sort and lock refreshes here
                                    if (filterCategoryIndex >= 0 && filterCategoryIndex < categoryAdapter.getCount()) {
                                        currentCategory = categoryAdapter.getItem(filterCategoryIndex);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        handler.removeMessages(1);
                        // The absolute uptime of 200 ms has already passed, so message 1 is queued
                        // to run as soon as the queue reaches it.
                        handler.sendEmptyMessageAtTime(1, 200);
                        if (isChannelListShowing()) {
                            Logger.log(LOG_TAG, "-----showChannel : ffffff");
                            int mShowMode = AppConfig.getShowMode(getContext());
                            // In show mode 0 the playing channel's index is used, and -1 (not
                            // found) skips the restore. Any other mode starts at row 0.
                            currentChannelIndex = 0;
                            if (mShowMode == 0) {
                                currentChannelIndex = IptvDataManager.getInstance().getCurrentChannels().indexOf(IptvDataManager.getInstance().getCurrentEntity());
                            }
                            Logger.log(LOG_TAG, "index------ : " + currentChannelIndex);
                            if (currentChannelIndex >= 0) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Focus, then selection, then the border snap 50 ms later:
                                        // each step waits for the layout the previous one
                                        // triggers.
                                        currentFocusView.requestFocus();
                                        channelListView.setSelection(currentChannelIndex);
                                        channelListView.setSelectionFromTop(currentChannelIndex,5);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                View view = channelListView.getSelectedView();
                                                if (view != null) {
                                                    channelUpBridge.setTranDurAnimTime(0);
                                                    channelUpBridge.flyWhiteBorder(view, channelUpView, 1.0f, 1.0f);
                                                }
                                            }
                                        },50);

                                    }
                                }, 100);
                            } else {
                                Logger.d(LOG_TAG, "current index == " + currentChannelIndex);
                            }
                            if (channelAdapter != null) {
                                channelAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                channelRootLayout.startAnimation(a);
            }
            channelListVisible = true;
        } else if (!status && channelListVisible) {
            // Fade-out starts, and the root and the panel are set to GONE right away.
            if (channelRootLayout.getVisibility() == View.VISIBLE) {
                channelRootLayout.clearAnimation();
                Animation a =AnimationUtils.loadAnimation(channelRootLayout.getContext(), com.mivavel.stalker.iptv.R.anim.alpha_out);
                channelRootLayout.startAnimation(a);
                channelRootLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
            }

            channelListVisible = false;
        }
    }

}
