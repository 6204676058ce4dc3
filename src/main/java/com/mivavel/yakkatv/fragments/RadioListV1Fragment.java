/*
 * Shows a remote-driven channel list panel with a pop-up category list and a row of hotkey
 * buttons, all fed from the IptvDataManager singleton. Choosing a category stores it in the
 * manager and posts handler message 0 after 250 ms. That message reloads the channel adapter from
 * the manager's current items and restores the selection. Clicking a channel posts a ChannelEntity
 * on EventBus, and this fragment's own subscriber then redraws the rows. The host toggles the
 * panel through showPanel and must forward keys to handleKeyDown. The EventBus registration made
 * in onAttach is removed in onDetach, which also drops the handler.
 */
package com.mivavel.yakkatv.fragments;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.adapter.ChannelListAdapter2;
import com.mivavel.yakkatv.adapter.GroupCategoryAdapter;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.event.ConnectionToggleEvent;
import com.mivavel.yakkatv.event.PlaybackEvent;
import com.mivavel.yakkatv.event.SelectionEvent;
import com.mivavel.yakkatv.event.VodAndChannelStatusEvent;
import com.mivavel.yakkatv.utils.BorderAnimator;
import com.mivavel.yakkatv.utils.DeviceVariant;
import com.mivavel.yakkatv.utils.FavoriteToggler;
import com.mivavel.yakkatv.utils.InputHelper;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.portal.stalker.factory.StalkerEntityFactory;
import com.mivavel.yakkatv.views.MemoryListView;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelItem;
import com.open.androidtvwidget.bridge.RecyclerViewBridge;
import com.open.androidtvwidget.view.MainUpView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself as the FavoriteToggler listener, so toggling a favorite ends in onFavoriteChanged
 * redrawing the channel rows.
 */
public class RadioListV1Fragment extends BaseFragment implements FavoriteToggler.FavoriteListener {
    private static final String TAG = RadioListV1Fragment.class.getSimpleName();

    private RelativeLayout channelListView; //所有大view
    private RelativeLayout categoryLayout;
    private MemoryListView channelList; //节目列表

    private GroupCategoryAdapter categoryAdapter;
    private MemoryListView categoryList;

    private TextView epgEmptyView;

    private ChannelListAdapter2 channelAdapter;

    private MainUpView channelUpView;
    private RecyclerViewBridge channelBridge;
    private RecyclerViewBridge categoryBridge;

    /**
     * True after showPanel(true) and false after showPanel(false); isPanelShowing also checks real
     * visibility, because either one alone can be stale.
     */
    private boolean showing = false;
    private boolean pendingHide;
    /**
     * Last position reported by the channel list's selection listener; syncPageOffsets compares it
     * with the visible range.
     */
    private int selectedPosition;
    private FavoriteToggler favoriteHelper;
    private ChannelItem selectedChannel;
    private ChannelListV1Fragment.OnUserInteractionListener interactionListener;
    /**
     * Copied from the last PlaybackEvent; while true, an empty channel list does not pop open the
     * category list.
     */
    private boolean needsRefresh;

    /**
     * Created by initHandler at the end of onCreateView; only message 0 is handled. onDetach
     * clears it and sets it to null.
     */
    private Handler handler;
    private TextView iptvButton;
    private TextView groupButton;
    private TextView catchUpButton;
    private TextView searchButton;
    private TextView lockButton;
    private TextView addFavoriteButton;
    /**
     * Tracks whether the hotkey bar is open, so MENU and BACK can close it and showPanel can reset
     * it.
     */
    private Boolean hotkeyShown = false;
    private View hotkeyView;
    private BorderAnimator focusAnimator;
    private FrameLayout noticeLayout;
    /**
     * Starts as the channel list; the show animation in showPanel gives focus back to whatever
     * this holds.
     */
    private View lastFocusedList = null;
    /**
     * Translation of the first hotkey button, captured when the bar opens; hideHotkey moves the
     * cursor back here so the next opening starts on that button.
     */
    private float hotkeyX = 0.0f;
    private float hotkeyY = 0.0f;
    /**
     * Rows that pageUp and pageDown step by. Both reset to 1 and 9 after every page jump, and
     * single Up or Down presses shift them by one in opposite directions.
     */
    private int upOffset;
    private int downOffset;
    private int loginType;
    private TextView categoryNameView;

    /**
     * Wires every view and listener and fills both adapters from IptvDataManager. initHandler runs
     * last, and the category selection listener posts to the handler it creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_radio_list_v1, container, false);
        RelativeLayout listContainer = (RelativeLayout) root.findViewById(R.id.rlayout_channel_list);
        LayoutTransition transition = new LayoutTransition();
        // Children of the list container animate when they are added, removed or change
        // visibility, using the shared transition settings.
        TvClubChannelListFragment.configureTransition(transition);
        listContainer.setLayoutTransition(transition);
        // The container only takes focus itself when none of its children wants it, so D-pad focus
        // lands on the lists.
        listContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.channelListView = listContainer;

        loginType = LoginRepository.getActiveLoginId();
        focusAnimator = new BorderAnimator();

        categoryLayout = root.findViewById(R.id.flayout_category);
        noticeLayout = root.findViewById(R.id.flayout_button_notice);
        hotkeyView = root.findViewById(R.id.fly_hotkey);
        // hotkeyView is the cursor that focusAnimator slides between the hotkey buttons.
        hotkeyView.setBackgroundResource(R.mipmap.cursor_hotkey);
        TextView activateView = root.findViewById(R.id.txt_activate_button);
        DeviceVariant.updateVisibility(activateView);

        iptvButton = root.findViewById(R.id.txt_iptv);
        groupButton = root.findViewById(R.id.txt_group);
        catchUpButton = root.findViewById(R.id.txt_catch_up_tv);
        searchButton = root.findViewById(R.id.txt_search);
        lockButton = root.findViewById(R.id.txt_lock);
        addFavoriteButton = root.findViewById(R.id.txt_add_to_favorite);

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(iptvButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(groupButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(catchUpButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(searchButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(lockButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(addFavoriteButton);

        // The six hotkey buttons share one focus, one key and one click listener, and each
        // listener tells them apart by view id.
        TopButtonFocusListener topFocusChange = new TopButtonFocusListener();
        iptvButton.setOnFocusChangeListener(topFocusChange);
        groupButton.setOnFocusChangeListener(topFocusChange);
        catchUpButton.setOnFocusChangeListener(topFocusChange);
        searchButton.setOnFocusChangeListener(topFocusChange);
        lockButton.setOnFocusChangeListener(topFocusChange);
        addFavoriteButton.setOnFocusChangeListener(topFocusChange);

        TopButtonKeyListener topKeyListener = new TopButtonKeyListener();
        iptvButton.setOnKeyListener(topKeyListener);
        groupButton.setOnKeyListener(topKeyListener);
        catchUpButton.setOnKeyListener(topKeyListener);
        searchButton.setOnKeyListener(topKeyListener);
        lockButton.setOnKeyListener(topKeyListener);
        addFavoriteButton.setOnKeyListener(topKeyListener);

        TopButtonClickListener topButtonListener = new TopButtonClickListener();
        iptvButton.setOnClickListener(topButtonListener);
        groupButton.setOnClickListener(topButtonListener);
        catchUpButton.setOnClickListener(topButtonListener);
        searchButton.setOnClickListener(topButtonListener);
        lockButton.setOnClickListener(topButtonListener);
        addFavoriteButton.setOnClickListener(topButtonListener);

        categoryNameView = root.findViewById(R.id.txt_category_name);
        // Placeholder label; handler message 0 replaces it with the current category's title.
        categoryNameView.setText("All");
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(categoryNameView);//字体

        channelUpView = root.findViewById(R.id.mainUpView1);
        // Each list gets its own MainUpView. Its RecyclerViewBridge draws the moving highlight
        // image, and the bridge is read back so it can be driven directly.
        channelUpView.setEffectBridge(new RecyclerViewBridge());
        channelBridge = (RecyclerViewBridge) channelUpView.getEffectBridge();
        channelBridge.setUpRectResource(R.mipmap.curser_oklist);

        MainUpView categoryUpView = root.findViewById(R.id.mainUpView2);
        categoryUpView.setEffectBridge(new RecyclerViewBridge());
        categoryBridge = (RecyclerViewBridge) categoryUpView.getEffectBridge();
        categoryBridge.setUpRectResource(R.mipmap.curser_oklist);
        IptvDataManager.getInstance().findCategoryById(IptvDataManager.getInstance().getCurrentCategoryFilter().getId());

        epgEmptyView = root.findViewById(R.id.txt_epg_empty_view);
        channelList = root.findViewById(R.id.list_channel);
        lastFocusedList = channelList;
        channelAdapter = new ChannelListAdapter2(getContext());
        // Starts with every item from the manager, not just the current category; message 0 later
        // swaps in getCurrentItems.
        channelAdapter.addAll(IptvDataManager.getInstance().getAllItems());
        channelList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        channelList.setAdapter(channelAdapter);
        channelList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusedList = channelList;
                }
            }
        });
        channelList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the clicked row into a ChannelEntity for whoever plays channels. The
                // channel number is the row position as text, so row 4 gives "4". showPanel later
                // parses this number back to restore the selection.
                ChannelItem entity = channelAdapter.getItem(position);
                if (null != entity) {
                    ChannelEntity channelEntity = new ChannelEntity();
                    channelEntity.setId(entity.getId());
                    channelEntity.setTitle(entity.getName());
                    String playUrl = StalkerEntityFactory.buildPlayUrl(entity.getCmd());
                    channelEntity.setUrl(playUrl);
                    channelEntity.setPacakgeName("");
                    channelEntity.setChannelNum(position + "");
                    channelEntity.setFav(entity.isFav());
                    // Stores channel type 1 before posting, so the receiver reads the type this
                    // list sets.
                    AppConfig.setChannelType(getContext(), 1);
                    EventBus.getDefault().post(channelEntity);
                } else {
                    Logger.d(TAG, "");
                }
            }
        });

        channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the position for syncPageOffsets and slides the border to the row over
                // 450 ms. Passing -1 to applyPivotX leaves the pivot as it is.
                selectedPosition = position;
                channelBridge.setTranDurAnimTime(450);
                channelBridge.setFocusView(view, 1.0f);
                applyPivotX(view, -1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        channelList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // Waits 100 ms so focus has settled, then passes the inverse of hasFocus to the
                // border widget.
                channelList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        channelBridge.setVisibleWidget(!hasFocus);
                    }
                }, 100);
            }
        });

        channelList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Each key-down first reports activity to interactionListener. Left and Right page
                // through the list and are always consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (interactionListener != null) {
                        interactionListener.onUserInteraction();
                    }

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_PAGE_UP:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            pageUp();
                            return true;
                        case KeyEvent.KEYCODE_PAGE_DOWN:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            pageDown();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Up moves the row within the page higher, so upOffset shrinks, never
                            // below 1, and downOffset grows. From the reset values 9/1, two Up
                            // presses give downOffset 11 and upOffset 1.
                            if (upOffset > 1) {
                                upOffset--;
                            }
                            downOffset++;
                            // Up on row 0 wraps to the last row and consumes the key. The border
                            // is snapped after 50 ms, once the list has laid out the jump.
                            if (channelList.getSelectedItemPosition() == 0) {
                                channelList.setSelectionFromTop(channelAdapter.getCount() - 1, 1);
                                channelList.postDelayed(flyBorderRunnable, 50);
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down does the opposite: from 9/1, two presses give downOffset 7 and
                            // upOffset 3.
                            downOffset--;
                            upOffset++;
                            Logger.a(TAG,"mListChannelGetSelectedItem 1 : " + channelList.getSelectedItemPosition() +"2");
                            Logger.a(TAG,"mListChannelGetSelectedItem 2 : " + channelList.getLastVisiblePosition());
                            // Down on the last row wraps to row 0 and snaps the border after 100
                            // ms. The key is still not consumed, so the list's own handling also
                            // runs.
                            if(channelList.getSelectedItemPosition() == channelAdapter.getCount()-1){
                                channelList.setSelection(0);
                                channelList.postDelayed(flyBorderRunnable,100);
                            }
                    }
                }
                return false;
            }
        });

        categoryList = root.findViewById(R.id.list_category);
        categoryAdapter = new GroupCategoryAdapter(getContext());
        // Category tabs come from the manager once here; showPanel only changes which tab is
        // selected.
        categoryAdapter.addAll(IptvDataManager.getInstance().getCategoryTabs());
        categoryList.setAdapter(categoryAdapter);

        categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.a(TAG,"onItemSelected " + position);
                categoryBridge.setFocusView(view, 1.0f);
                applyPivotX(view, -1);
                GroupCategoryAdapter adapter = (GroupCategoryAdapter) categoryList.getAdapter();
                if (adapter != null) {
                    CategoryEntity categoryEntity = adapter.getItem(position);
                    if (null != categoryEntity) {
                        // Both current-category fields in the manager are set. Removing any queued
                        // message 0 before posting a new one means fast scrolling through
                        // categories reloads the channel list once, 250 ms after the last stop.
                        IptvDataManager.getInstance().setCurrentChannelCategory(categoryEntity);
                        IptvDataManager.getInstance().setCurrentCategory(categoryEntity);
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 250);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // The category list only closes when the chosen category has items; otherwise it
                // stays open and a toast says there are no channels.
                if (IptvDataManager.getInstance().getCurrentItems() != null && IptvDataManager.getInstance().getCurrentItems().size() > 0) {
                    hideCategories();
                } else {
                    Toast.makeText(getContext(),getResources().getString(R.string.no_channels),Toast.LENGTH_SHORT).show();
                }
            }
        });

        categoryList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        categoryList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same inverse-of-focus flag as the channel list's border, but applied at once
                // with no delay.
                categoryBridge.setVisibleWidget(!hasFocus);
            }
        });

        categoryList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (interactionListener != null) {
                        interactionListener.onUserInteraction();
                    }
                    switch (keyCode) {
                        // Right closes the category list and sends focus back to the channels.
                        // Left is consumed, so focus cannot leave the category list that way.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            categoryLayout.setVisibility(View.GONE);
                            categoryBridge.setVisibleWidget(true);
                            if (channelList != null) {
                                Logger.a(TAG, "mRlCategory hide : mListChannel.requestFocus()");
                                channelList.requestFocus();
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                    }
                }
                return false;
            }
        });
        // Must run before any category selection can post message 0.
        initHandler();
        return root;
    }

    /**
     * Registers for EventBus events; onDetach() unregisters them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * The listener may be null. When set, it is told about each key-down seen by the two lists and
     * by handleKeyDown.
     */
    public void setInteractionListener(ChannelListV1Fragment.OnUserInteractionListener l) {
        this.interactionListener = l;
    }

    /**
     * Called by FavoriteToggler after a toggle; the redraw updates the favorite marks in the rows.
     */
    @Override
    public void onFavoriteChanged(boolean added) {
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted with a delay after programmatic selection jumps. It snaps the border onto the newly
     * selected row with zero animation time, and if no row is selected yet it only logs.
     */
    private Runnable flyBorderRunnable = new Runnable() {
        @Override
        public void run() {
            View view = channelList.getSelectedView();
            if(view != null) {
                Logger.a(TAG,"--------------------channelListPageUp 3");
                channelBridge.setTranDurAnimTime(0);
                channelBridge.flyWhiteBorder(view, channelUpView, 1.0f, 1.0f);
            }else {
                Logger.a(TAG,"null null null");
            }
        }
    };

    /**
     * A value of -1 means leave the pivot alone; every call in this class passes -1.
     */
    private void applyPivotX(View view, float pivotX) {
        if (-1.0f != pivotX) {
            view.setPivotX(pivotX);
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's looper, which is the main thread
     * because onCreateView calls it.
     */
    private void initHandler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Logger.a(TAG,"MSG_REFRESH_RADIO_LIST");
                        if (IptvDataManager.getInstance().getCurrentCategory() != null) {
                            categoryNameView.setText(IptvDataManager.getInstance().getCurrentCategory().getTitle());
                        }
                        // Resets the selection, then replaces the adapter contents with the
                        // current category's items.
                        channelList.setSelection(0);
                        channelAdapter.clear();
                        List<ChannelItem> channels = IptvDataManager.getInstance().getCurrentItems();
                        channelAdapter.addAll(channels);
                        // Looks for the item whose id equals the current entity's id and selects
                        // it 5 px from the top. If the third item matches, the index is 2; if
                        // nothing matches, the index stays 0.
                        if (IptvDataManager.getInstance().getCurrentEntity() != null) {
                            int index = 0;
                            ChannelItem entity;
                            for (int i = 0; i < channels.size(); i++) {
                                entity = channels.get(i);
                                if (entity.getId() != null && entity.getId().equals(IptvDataManager.getInstance().getCurrentEntity().getId())) {
                                    index = i;
                                    break;
                                }
                            }
                            channelList.setSelectionFromTop(index, 5);
                        }
                        // An empty category turns on the border flag. Unless playback asked for
                        // the refresh, it also reopens the category list so another category can
                        // be picked.
                        if (IptvDataManager.getInstance().getCurrentItems().isEmpty()) {
                            channelBridge.setVisibleWidget(true);
                            if (!needsRefresh) {
                                showCategories();
                            }
                        }
                        // Focus only returns to the channel list when the category list is closed
                        // and the panel is visible, so a refresh never takes focus from the
                        // categories.
                        if (categoryLayout.getVisibility() != View.VISIBLE) {
                            if (channelListView.getVisibility() == View.VISIBLE) {
                                channelList.requestFocus();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Opens the category list and moves focus into it; pageUp and pageDown do nothing while it is
     * open.
     */
    private void showCategories() {
        categoryLayout.setVisibility(View.VISIBLE);
        channelList.getOnItemSelectedListener();
        categoryList.requestFocus();
    }

    /**
     * Closes the category list and gives focus back to the channel list.
     */
    private void hideCategories() {
        categoryLayout.setVisibility(View.GONE);
        if (channelList != null) {
            channelList.requestFocus();
        }
    }

    /**
     * Works only when the active login id is 0 or 1; other login types are logged and ignored. The
     * toggler is created on first use with this fragment as its listener. It toggles the selected
     * row, so a row that is already a favorite is removed.
     */
    private void addFavorite() {
        if (LoginRepository.getActiveLoginId() == 1
                || LoginRepository.getActiveLoginId() == 0) {
            if (favoriteHelper == null) {
                favoriteHelper = new FavoriteToggler(this);
            }
            int position = channelList.getSelectedItemPosition();
            ChannelListAdapter2 adapter = (ChannelListAdapter2) channelList.getAdapter();
            if (adapter != null) {
                selectedChannel = adapter.getItem(position);

                if (selectedChannel != null) {
                    favoriteHelper.toggleOtherFavorite(selectedChannel);
                }
            }
        } else {
            Logger.a(TAG, "addFavorite : other loginType !");
        }
    }

    /**
     * Ignored while the category list is open. Example with 50 items and downOffset 9: row 10 goes
     * to row 19, and row 45 is past 41, so it wraps to row 0. Afterwards the offsets return to
     * 9/1.
     */
    private void pageDown() {
        if (categoryLayout.getVisibility() != View.VISIBLE) {
            syncPageOffsets();
            int position = channelList.getSelectedItemPosition();
            if (position > (channelAdapter.getCount() - downOffset)) {
                if (position != 0) {
                    position = 0;         // 滚动到最上面
                } else {
                    position += downOffset;    // 当前选中为0,向下翻一页
                }
            } else {
                position += downOffset;
            }

            channelList.setSelectionFromTop(position, 5);
            channelList.postDelayed(flyBorderRunnable, 50);
            downOffset = 9;
            upOffset = 1;
        }
    }

    /**
     * The step is upOffset + 8. With the reset value 1, row 20 goes to row 12. After two Down
     * presses (upOffset 3), row 20 goes to row 10. A row from 1 up to one below the step goes
     * straight to row 0.
     */
    private void pageUp() {
        if (categoryLayout.getVisibility() != View.VISIBLE) {
            syncPageOffsets();

            int position = channelList.getSelectedItemPosition();
            if (position < upOffset + 9 - 1 && position != 0) {
                position = 0;
            } else {
                position -= upOffset + 9 - 1;
            }

            Logger.a(TAG, "--------------------channelListPageUp 2 position = " + position);

            channelList.setSelectionFromTop(position, 5);
            channelList.postDelayed(flyBorderRunnable, 50);
            downOffset = 9;
            upOffset = 1;

        }
    }

    /**
     * Realigns the offsets to where the selection sits on screen before a page jump, and the
     * second check wins if both match.
     */
    private void syncPageOffsets() {
        Logger.a(TAG, "--getFirstVisiblePosition1 : " + selectedPosition);
        Logger.a(TAG, "--getFirstVisiblePosition2 : " + channelList.getFirstVisiblePosition());
        // Row 0, or the second visible row (other than row 1), counts as the top of the page.
        // Example: first visible row 10 and selected row 11 give downOffset 9 and upOffset 1.
        if ((selectedPosition == 0) || (selectedPosition == channelList.getFirstVisiblePosition() + 1 && selectedPosition != 1)) {
            Logger.a(TAG, "mListChannelGetSelectedItem : " + downOffset);
            downOffset = 9;
            upOffset = 1;
        }
        // The second-to-last visible row counts as the bottom. Example: last visible row 19 and
        // selected row 18 give downOffset 1 and upOffset 9.
        if (selectedPosition == channelList.getLastVisiblePosition() - 1) {
            Logger.a(TAG, "mListChannelGetSelectedItem : " + downOffset);
            downOffset = 1;
            upOffset = 9;
        }
    }

    /**
     * The buttons only become focusable and clickable while the bar is open. Focusing the first
     * button fires TopButtonFocusListener, which moves the cursor onto it.
     */
    private void showHotkey() {
        hotkeyShown = true;
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_hotkey_scale_big);
        noticeLayout.startAnimation(anim);
        iptvButton.setFocusable(true);
        iptvButton.setClickable(true);
        groupButton.setFocusable(true);
        groupButton.setClickable(true);
        catchUpButton.setFocusable(true);
        catchUpButton.setClickable(true);
        searchButton.setFocusable(true);
        searchButton.setClickable(true);
        lockButton.setFocusable(true);
        lockButton.setClickable(true);
        addFavoriteButton.setFocusable(true);
        addFavoriteButton.setClickable(true);
        iptvButton.requestFocus();
        hotkeyX = iptvButton.getTranslationX();
        hotkeyY = iptvButton.getTranslationY();
        hotkeyView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the buttons unfocusable again, so D-pad moves from the list cannot land on them while
     * the bar is hidden.
     */
    private void hideHotkey() {
        hotkeyShown = false;
        Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.anim_hotkey_scale_small);
        noticeLayout.startAnimation(anim);
        hotkeyView.setVisibility(View.INVISIBLE);
        hotkeyView.setTranslationX(hotkeyX);
        hotkeyView.setTranslationY(hotkeyY);
        iptvButton.setFocusable(false);
        iptvButton.setClickable(false);
        groupButton.setFocusable(false);
        groupButton.setClickable(false);
        catchUpButton.setFocusable(false);
        catchUpButton.setClickable(false);
        searchButton.setFocusable(false);
        searchButton.setClickable(false);
        lockButton.setFocusable(false);
        lockButton.setClickable(false);
        addFavoriteButton.setFocusable(false);
        addFavoriteButton.setClickable(false);
    }

    /**
     * Posts VodAndChannelStatusEvent(0) only when the menu string array does not have exactly one
     * entry.
     */
    private void openMenu() {
        String[] items = getResources().getStringArray(R.array.mian_menu_items);
        if (items.length != 1) {
            EventBus.getDefault().post(new VodAndChannelStatusEvent(0));
        }
    }

    /**
     * On focus, the hotkey cursor view is animated onto the focused button by focusAnimator.
     */
    public class TopButtonFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusAnimator.animateBorder(v, hotkeyView, 1.2f, 1.5f);
            }
        }
    }

    /**
     * Closes the bar and refocuses the list before acting. Some buttons act by injecting a key
     * code through InputHelper; 0 means there is no key to send. An injected F4 or PROG_BLUE that
     * reaches handleKeyDown becomes addFavorite or a ConnectionToggleEvent.
     */
    public class TopButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideHotkey();
            channelList.requestFocus();
            int keyCode = 0;
            switch (v.getId()) {
                case R.id.txt_iptv:
                    openMenu();
                    break;
                case R.id.txt_group:
                    showCategories();
                    break;
                case R.id.txt_catch_up_tv:
                    keyCode = KeyEvent.KEYCODE_F7;
                    break;
                case R.id.txt_search:
                    EventBus.getDefault().post(new SelectionEvent(true, 2));
                    break;
                case R.id.txt_lock:
                    keyCode = KeyEvent.KEYCODE_PROG_BLUE;
                    break;
                case R.id.txt_add_to_favorite:
                    keyCode = KeyEvent.KEYCODE_F4;
                    break;
            }
            if (keyCode != 0) {
                InputHelper.sendKeyPress(keyCode);
            }
        }
    }

    /**
     * The host must call this for key events. It returns true when the key was consumed, and only
     * key-down events are looked at.
     */
    public boolean handleKeyDown(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (interactionListener != null) {
                interactionListener.onUserInteraction();
            }
            int keyCode = event.getKeyCode();
            Logger.a(TAG, "keyCode == " + keyCode);
            switch (keyCode) {
                // MENU opens the bar when the channel list has focus, or else closes an open bar;
                // in any other state it is not consumed.
                case KeyEvent.KEYCODE_MENU:
                    if (channelList.isFocused()) {
                        showHotkey();
                        return true;
                    }else if (hotkeyShown) {
                        hideHotkey();
                        channelList.requestFocus();
                        return true;
                    }
                    break;
                // BACK closes the category list first, then the hotkey bar; if neither is open,
                // the host gets the key.
                case KeyEvent.KEYCODE_BACK:
                    if (categoryLayout.getVisibility() == View.VISIBLE) {
                        hideCategories();
                        return true;
                    }else if (hotkeyShown) {
                        hideHotkey();
                        channelList.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_PAGE_UP:
                    Logger.a(TAG, "onKeyDown KEYCODE_PAGE_UP");
                    if (categoryLayout.getVisibility() != View.VISIBLE) {
                        pageUp();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    Logger.a(TAG, "onKeyDown KEYCODE_PAGE_DOWN");
                    if (categoryLayout.getVisibility() != View.VISIBLE) {
                        pageDown();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_PROG_RED:
                // The numeric codes in each case group are handled like the named color key listed
                // with them.
                case 5087:
                    Logger.a(TAG, "onKeyDown KEYCODE_PROG_RED");
                    openMenu();
                    return true;
                case KeyEvent.KEYCODE_PROG_GREEN:
                case 5059:
                case 5088:
                    Logger.a(TAG, "onKeyDown KEYCODE_PROG_GREEN");
                    if (categoryLayout.getVisibility() != View.VISIBLE) {
                        showCategories();
                    } else {
                        hideCategories();
                    }

                    return true;
                case KeyEvent.KEYCODE_PROG_YELLOW:
                case 5089:
                    Logger.a(TAG, "onKeyDown KEYCODE_PROG_YELLOW");
                    if (categoryLayout.getVisibility() != View.VISIBLE) {
                        EventBus.getDefault().post(new SelectionEvent(true, 2));
                    }
                    return true;
                case KeyEvent.KEYCODE_PROG_BLUE:
                case 5090:
                    Logger.a(TAG, "onKeyDown KEYCODE_PROG_BLUE");
                    EventBus.getDefault().post(new ConnectionToggleEvent(true));
                    return true;
                // Favorite toggling breaks out instead of returning, so F4 is reported as not
                // consumed.
                case KeyEvent.KEYCODE_F4:
                    addFavorite();
                    break;
                case 5051:
                    Logger.a(TAG, "onKeyDown KEYCODE_PROG_RED");
                    openMenu();
                    return true;
            }
        }

        return false;
    }

    public void focusChannelList() {
        if (channelList != null) {
            channelList.requestFocus();
        }
    }

    /**
     * Both the flag and the real visibility must agree, because an animation or a direct
     * visibility change can leave one behind the other.
     */
    public boolean isPanelShowing() {
        return showing && channelListView.getVisibility() == View.VISIBLE;
    }

    /**
     * Removing all callbacks and messages also cancels a queued reload and the delayed border
     * runnable from showPanel.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Does nothing if the view has not been created yet. Any call closes the hotkey bar and snaps
     * the border to the selected row after 300 ms. The panel only changes state on a real change
     * between shown and hidden.
     */
    public void showPanel(final boolean show) {
        Logger.a(TAG, "show == " + show);
        if (null == channelListView) {
            Logger.d(TAG, "null == mRlChannelView");
            return;
        }
        if (hotkeyShown) {
            hideHotkey();
        }
        pendingHide = false;
        if(channelBridge != null && channelUpView != null) {
            channelList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = channelList.getSelectedView();
                    if (view != null) {
                        channelBridge.setTranDurAnimTime(0);
                        channelBridge.flyWhiteBorder(view, channelUpView, 1.0f, 1.0f);
                    }else {
                        Logger.a(TAG,"null null null");
                    }
                }
            },300);
        }else {
            Logger.a(TAG,"null------------");
        }
        addFavoriteButton.setText(getContext().getString(R.string.add_to_favorite));
        // On showing, the category list closes and the adapter refills with all items, not the
        // current category's items.
        if (show && !showing) {
            categoryLayout.setVisibility(View.GONE);
            channelAdapter.clear();
            channelAdapter.addAll(IptvDataManager.getInstance().getAllItems());
            Logger.a(TAG,"Audio Entity == " + IptvDataManager.getInstance().getAllItems().size());
            if (channelListView.getVisibility() != View.VISIBLE) {
                channelListView.clearAnimation();
                channelListView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(channelListView.getContext(),
                                R.anim.alpha_in);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Once the fade-in starts, the category list scrolls to the index of the
                        // current filter category, but only if the manager has channels.
                        categoryNameView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (IptvDataManager.getInstance().getChannels().size() > 0) {
                                    IptvDataManager.getInstance().findCategoryById(IptvDataManager.getInstance().getCurrentCategoryFilter().getId());
                                    int filterCategoryIndex = IptvDataManager.getInstance().getCurrentChannelCategoryIndex(getContext());
                                    Logger.a(TAG, "filterCategoryIndex == " + filterCategoryIndex);
                                    categoryList.setSelectionFromTop(filterCategoryIndex, 5);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the fade-in ends while the panel is still showing, focus returns to
                        // lastFocusedList. With restore mode 1 and a current entity, the selection
                        // goes to that entity's stored channel number; otherwise it goes to row 0.
                        if (isPanelShowing()) {
                            lastFocusedList.requestFocus();
                            int channelOnDestroy = AppConfig.getChannelRestoreMode(getContext());
                            int currentIndex = 0;
                            if (channelOnDestroy == 1 && IptvDataManager.getInstance().getCurrentEntity() != null) {
                                currentIndex = Integer.valueOf(IptvDataManager.getInstance().getCurrentEntity().getChannelNum());
                            }
                            if (currentIndex >= 0) {
                                channelList.setSelection(currentIndex);
                                channelList.setSelectionFromTop(currentIndex, 5);
                                // The border snap waits 100 ms so the list has laid out the new
                                // selection.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        View view = channelList.getSelectedView();
                                        if (view != null) {
                                            channelBridge.setTranDurAnimTime(0);
                                            channelBridge.flyWhiteBorder(view, channelUpView, 1.0f, 1.0f);
                                        }
                                    }
                                }, 100);
                            } else {
                                Logger.d(TAG, "current index == " + currentIndex);
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                channelListView.startAnimation(animation);
            }
            showing = true;
        } else if (!show && showing) {
            // The fade-out is started, but visibility is set to GONE in the same step, and the
            // category list is closed as well.
            if (channelListView.getVisibility() == View.VISIBLE) {
                channelListView.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(channelListView.getContext(),
                        R.anim.alpha_out);
                channelListView.startAnimation(animation);
                channelListView.setVisibility(View.GONE);
            }
            categoryLayout.setVisibility(View.GONE);
            showing = false;
        }
    }

    /**
     * Runs on the main thread for every ChannelEntity posted, including the one this fragment
     * posts when a row is clicked, and redraws the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEventChannel(ChannelEntity channelEntity) {
        Logger.a(TAG,"mRadioListV1Adapter.notifyDataSetChanged()");
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the playback flag for the empty-list check, then queues the same debounced reload that
     * category selection uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChannelList(PlaybackEvent event) {
        Logger.a(TAG, "refreshChannelList refreshChannelList");
        needsRefresh = event.getPlaying();
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 250);
    }

    /**
     * BACK and MENU pass through so handleKeyDown can close the bar. Left is blocked on the IPTV
     * and search buttons, and Up on the IPTV, group and catch-up buttons, which keeps focus inside
     * the bar. Down, Right and Center pass, and any other key-down is consumed.
     */
    public class TopButtonKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MENU:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (v.getId() == R.id.txt_iptv || v.getId() == R.id.txt_search) return true;
                        return false;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (v.getId() == R.id.txt_iptv || v.getId() == R.id.txt_group
                                || v.getId() == R.id.txt_catch_up_tv) return true;
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        return false;
                    default:
                        return true;
                }
            }
            return false;
        }
    }
}
