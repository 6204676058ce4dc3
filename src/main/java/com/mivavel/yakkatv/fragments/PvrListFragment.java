/*
 * Lists recorded PVR files in a remote-driven TV panel and lets the user play, delete and page
 * through them. A PvrController scan fills the shared IptvDataManager program list and this
 * fragment's adapter through scanCallback. onCreateView wires the recordings list, a category
 * chooser and a six-button hotkey panel. The host forwards key presses to handleKeyEvent and shows
 * or hides the panel with setPanelVisible. Category changes and PlaybackEvents reload the list
 * through one handler message, debounced by 250 ms. EventBus delivery runs between onAttach and
 * onDetach.
 */
package com.mivavel.yakkatv.fragments;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.mivavel.yakkatv.adapter.ChannelEntryAdapter;
import com.mivavel.yakkatv.adapter.ChannelListAdapter2;
import com.mivavel.yakkatv.adapter.GroupCategoryAdapter;
import com.mivavel.yakkatv.event.LockEvent;
import com.mivavel.yakkatv.event.PlaybackEvent;
import com.mivavel.yakkatv.event.RefreshEvent;
import com.mivavel.yakkatv.event.SelectionEvent;
import com.mivavel.yakkatv.event.ToggleEvent;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.DeviceVariant;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.utils.InputHelper;
import com.mivavel.yakkatv.utils.FavoriteToggler;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.BorderAnimator;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.PvrController;
import com.mivavel.yakkatv.views.MemoryListView;
import com.mivavel.yakkatv.vod.IjkVodPlayerActivity;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.PvrEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelItem;
import com.open.androidtvwidget.bridge.RecyclerViewBridge;
import com.open.androidtvwidget.view.MainUpView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements FavoriteListener so the FavoriteToggler created in addFavorite can report back, and
 * onFavoriteChanged then redraws the rows.
 */
public class PvrListFragment extends BaseFragment
        implements FavoriteToggler.FavoriteListener {
    private static final String TAG = PvrListFragment.class.getSimpleName();

    /**
     * Rows for the recordings list. onFilesLoaded creates one if the scan reports before
     * onCreateView has assigned it, and onCreateView then sets a fresh one filled from the shared
     * program list.
     */
    private ChannelEntryAdapter pvrAdapter;
    private MemoryListView channelList;
    private MemoryListView categoryList;
    private GroupCategoryAdapter categoryAdapter;
    private TextView categoryNameView;

    private RelativeLayout channelLayout;
    private RelativeLayout categoryLayout;

    /**
     * True from when setPanelVisible(true) fades the panel in until setPanelVisible(false) hides
     * it. isPvrPanelShown combines it with the channel layout's visibility.
     */
    private boolean panelVisible = false;
    private Handler handler;
    private TextView epgEmptyView;

    /**
     * Copied from the last PlaybackEvent. While true, a reload that finds the current category
     * empty does not open the category chooser.
     */
    private boolean refreshPending;
    private ChannelListV1Fragment.OnUserInteractionListener channelListListener;
    private int loginType;

    /**
     * Created on the first loadPvrFiles call and reused by every rescan after that, with
     * scanCallback as its receiver.
     */
    private PvrController pvrScanner;
    private MainUpView channelUpView;
    private RecyclerViewBridge channelUpBridge;
    private RecyclerViewBridge categoryBridge;

    private FrameLayout noticeLayout;
    private View hotkeyView;
    private TextView deleteButton;
    private TextView groupButton;
    private TextView catchUpButton;
    private TextView searchButton;
    private TextView lockButton;
    private TextView addFavoriteButton;

    private BorderAnimator focusAnimator;
    private boolean listShown;
    /**
     * True between showHotkeyPanel and hideHotkeyPanel. MENU and BACK in handleKeyEvent and
     * setPanelVisible read it to decide whether the panel must be closed.
     */
    private Boolean hotkeyShown = false;
    private ChannelItem selectedFavorite;
    private FavoriteToggler favoriteHelper;
    /**
     * The list that receives focus again when the fade-in animation in setPanelVisible ends.
     */
    private View lastFocusedList = null;
    /**
     * The recording under the list selection, set by the item-selected listener. deleteSelectedPvr
     * acts on it.
     */
    private PvrEntity selectedPvrFile;
    /**
     * Index of the last selected row. updateScrollOffsets compares it with the visible window.
     */
    private int selectedPosition;
    /**
     * Counter moved by D-pad presses: DOWN adds one and UP subtracts one while it is above 1.
     * pageUpList steps back by this value plus 8 rows, and every page jump resets it to 1.
     */
    private int pageDownOffset;
    /**
     * Counter moved by D-pad presses: UP adds one and DOWN subtracts one. pageDownList steps
     * forward by this many rows, and every page jump resets it to 9.
     */
    private int pageUpOffset;
    /**
     * Receives the results of pvrScanner's device scan on behalf of this fragment.
     */
    private PvrController.PvrCallback scanCallback = new PvrController.PvrCallback() {


        @Override
        public void onFilesLoaded(List<PvrEntity> files) {
            // Replaces the adapter contents with the scan result, registers the files with
            // IptvDataManager, then posts the refresh event.
            Logger.log(TAG, "scanPvrFileSuccess : " + files);
            if (pvrAdapter == null) {
                pvrAdapter = new ChannelEntryAdapter(getContext());
            }
            pvrAdapter.clear();
            pvrAdapter.addAll(files);
            IptvDataManager.getInstance().addPrograms(files);
            // the host's menu offers PVR once recordings are known
            EventBus.getDefault().post(new RefreshEvent());
            // Focus moves to the list only while the panel is on screen, so a background rescan
            // does not take focus from the host.
            if (isPvrPanelShown()) {
                if (channelList != null) {
                    channelList.requestFocus();
                }
            }
        }

        @Override
        public void onTimeout() {

        }

        @Override
        public void onSwitch(String first, String second) {
        }
    };

    /**
     * Translation read from the delete button when the hotkey panel opens. hideHotkeyPanel puts
     * the hotkey cursor back to these values.
     */
    private float hotkeyOriginX = 0.0f;
    private float hotkeyOriginY = 0.0f;
    /**
     * Snaps the focus border onto the selected row with no animation after a programmatic jump.
     * Callers post it 50 ms later so that getSelectedView returns the row of the new selection
     * once the list has laid it out.
     */
    private Runnable centerFocusRunnable = new Runnable() {
        public void run() {
            View mOldView = channelList.getSelectedView();
            if (mOldView != null) {
                Logger.log(TAG, "--------------------channelListPageUp 3");
                channelUpBridge.setTranDurAnimTime(0);
                channelUpBridge.flyWhiteBorder(mOldView, channelUpView, 1.0F, 1.0F);
            } else {
                Logger.log(TAG, "null null null");
            }
        }
    };

    /**
     * -1 is the "leave the pivot alone" value, and any other value sets the view's pivot X.
     */
    private void setPivotXIfValid(View view, float value) {
        if (-1.0f != value) view.setPivotX(value);
    }

    /**
     * Handler bound to the main looper, where onCreateView runs. Senders call removeMessages(0)
     * and then send message 0 with a 250 ms delay, so a burst of category or playback changes ends
     * in one reload.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Logger.log(TAG, "MSG_REFRESH_RADIO_LIST");
                    if (IptvDataManager.getInstance().getCurrentCategory() != null) {
                        categoryNameView.setText(IptvDataManager.getInstance().getCurrentCategory().getTitle());
                    }

                    // Returns to the top and refills the adapter with the sorted program list for
                    // the category that was just chosen.
                    channelList.setSelection(0);
                    pvrAdapter.clear();
                    List<PvrEntity> adapterFilter = IptvDataManager.getInstance().getSortedPrograms();
                    pvrAdapter.addAll(adapterFilter);
                    channelList.setSelectionFromTop(0, 5);
                    // An empty category sets the border widget the same way a loss of list focus
                    // does, and it reopens the chooser unless a playback refresh is pending.
                    if (IptvDataManager.getInstance().getCurrentItems().isEmpty()) {

                        channelUpBridge.setVisibleWidget(true);
                        if (!refreshPending) {
                            showCategoryLayout();
                        }
                    }
                    // Focus goes back to the recordings only when the chooser is closed and the
                    // channel layout is showing, so the reload never pulls focus out of the
                    // chooser.
                    if (categoryLayout.getVisibility() != View.VISIBLE
                            && channelLayout.getVisibility() == View.VISIBLE) {
                        channelList.requestFocus();
                    }
                }
            }
        };
    }

    /**
     * Makes the category chooser visible before requesting focus, because a hidden view cannot
     * take focus.
     */
    private void showCategoryLayout() {
        categoryLayout.setVisibility(View.VISIBLE);
        channelList.getOnItemSelectedListener();
        categoryList.requestFocus();
    }

    /**
     * Closes the chooser and returns focus to the recordings list when that list exists.
     */
    private void hideCategoryLayout() {
        categoryLayout.setVisibility(View.GONE);
        if (channelList != null) {
            channelList.requestFocus();
        }
    }

    /**
     * Does nothing when no row has been selected. If the selected recording's file is still on
     * disk, it deletes the file and drops the row. Otherwise it falls back to the row under the
     * list selection, drops it and deletes that entry's file. The formatted modification date only
     * goes to the log.
     */
    private void deleteSelectedPvr() {
        if (selectedPvrFile != null) {
            File fileToDelete = selectedPvrFile.getFile();
            if (fileToDelete.exists()) {
                long recordingTime = fileToDelete.lastModified();
                Logger.log(TAG, "----- 1 : " + recordingTime);
                String formattedDate = TimeFormatter.formatDate(recordingTime);
                Logger.log(TAG, "----- 2 : " + formattedDate);
                fileToDelete.delete();
                Logger.log(TAG, "delete pvr file success-----");
                pvrAdapter.removeEntry(selectedPvrFile);
            } else {
                PvrEntity mTempEntity = (PvrEntity) channelList.getSelectedItem();
                if (mTempEntity != null) {
                    pvrAdapter.removeEntry(mTempEntity);
                    mTempEntity.getFile().delete();
                    Logger.log(TAG, "remove Success");
                } else {
                    Logger.log(TAG, "remove failed ");
                }
            }
        }
    }

    /**
     * Only login ids 0 and 1 are handled, and any other id is only logged. The toggle runs only
     * when the list's adapter is a ChannelListAdapter2 and has an item at the selected position.
     */
    private void addFavorite() {
        switch (LoginRepository.getActiveLoginId()) {
            case 1:
            case 0:
                if (favoriteHelper == null) {
                    // Created on first use with this fragment as its listener, and reused after
                    // that.
                    favoriteHelper = new FavoriteToggler(this);
                }
                int selectedItemPosition = channelList.getSelectedItemPosition();
                ChannelListAdapter2 listChAdapter = channelList.getAdapter() instanceof ChannelListAdapter2
                        ? (ChannelListAdapter2) channelList.getAdapter() : null;
                if (listChAdapter != null) {
                    ChannelItem current = listChAdapter.getItem(selectedItemPosition);
                    this.selectedFavorite = current;
                    if (current != null) {
                        favoriteHelper.toggleOtherFavorite(selectedFavorite);
                    }
                }
                break;

            default:
                Logger.log(TAG, "addFavorite : other loginType !");
                break;
        }
    }

    /**
     * Ignored while the chooser is open. The list moves forward pageUpOffset rows, or wraps to the
     * top near the end. With 50 rows and an offset of 9, selection 3 goes to 12, while selection
     * 45 is past 41 and goes to 0.
     */
    private void pageDownList() {
        if (categoryLayout.getVisibility() != View.VISIBLE) {
            updateScrollOffsets();
            int selectedItemPosition = channelList.getSelectedItemPosition();
            int targetPosition = selectedItemPosition > (pvrAdapter.getCount()
                    - pageUpOffset) && selectedItemPosition != 0
                    ? 0 : selectedItemPosition + pageUpOffset;
            channelList.setSelectionFromTop(targetPosition, 5);
            channelList.postDelayed(centerFocusRunnable, 50L);
            // Resets both counters after the jump, so the next page step starts from 9 rows
            // forward and 9 rows back.
            pageUpOffset = 9;
            pageDownOffset = 1;
        }
    }

    /**
     * Steps back pageDownOffset + 8 rows and clamps to the top when the jump would pass row 0.
     * With pageDownOffset 1, selection 20 goes to 11 and selection 5 goes to 0.
     */
    private void pageUpList() {
        if (categoryLayout.getVisibility() != View.VISIBLE) {
            updateScrollOffsets();
            int selectedItemPosition = channelList.getSelectedItemPosition();
            int targetPosition =
                    selectedItemPosition < (pageDownOffset + 9 - 1) && selectedItemPosition != 0
                            ? 0 : selectedItemPosition - (pageDownOffset + 9 - 1);
            Logger.log(TAG, "--------------------channelListPageUp 2 position = " + targetPosition);
            channelList.setSelectionFromTop(targetPosition, 5);
            channelList.postDelayed(centerFocusRunnable, 50L);
            pageUpOffset = 9;
            pageDownOffset = 1;
        }
    }

    /**
     * Realigns the page counters to where the selection sits in the visible window. Row 0, or the
     * second visible row other than index 1, gives forward 9 and back 9. The second-to-last
     * visible row gives forward 1 and back 17 (9 + 9 - 1).
     */
    private void updateScrollOffsets() {
        Logger.log(TAG, "--getFirstVisiblePosition1 : " + selectedPosition);
        Logger.log(TAG, "--getFirstVisiblePosition2 : " + channelList.getFirstVisiblePosition());
        if (selectedPosition == 0 || (selectedPosition == channelList.getFirstVisiblePosition() + 1
                && selectedPosition != 1)) {
            Logger.log(TAG, "mListChannelGetSelectedItem : " + pageUpOffset);
            pageUpOffset = 9;
            pageDownOffset = 1;
        }
        if (selectedPosition == channelList.getLastVisiblePosition() - 1) {
            Logger.log(TAG, "mListChannelGetSelectedItem : " + pageUpOffset);
            pageUpOffset = 1;
            pageDownOffset = 9;
        }
    }

    /**
     * The buttons become focusable before the delete button asks for focus, because Android
     * refuses focus to a view that is not focusable. The cursor is revealed last, once focus has
     * placed it.
     */
    private void showHotkeyPanel() {
        hotkeyShown = true;

        Animation scaleBigAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_hotkey_scale_big);
        noticeLayout.startAnimation(scaleBigAnim);
        deleteButton.setFocusable(true);
        deleteButton.setClickable(true);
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

        deleteButton.requestFocus();
        hotkeyOriginX = deleteButton.getTranslationX();
        hotkeyOriginY = deleteButton.getTranslationY();
        hotkeyView.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the buttons unfocusable again so that D-pad movement in the list cannot land on hidden
     * buttons, and resets the cursor to its recorded origin.
     */
    private void hideHotkeyPanel() {
        hotkeyShown = false;
        Animation scaleSmallAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_hotkey_scale_small);

        noticeLayout.startAnimation(scaleSmallAnim);
        hotkeyView.setVisibility(View.INVISIBLE);
        hotkeyView.setTranslationX(hotkeyOriginX);
        hotkeyView.setTranslationY(hotkeyOriginY);

        deleteButton.setFocusable(false);
        deleteButton.setClickable(false);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scan starts before any view is looked up. scanCallback copes with this by creating a
        // missing adapter and skipping focus when channelList is still null.
        View view = inflater.inflate(R.layout.frag_pvr_list_v1, container, false);
        loadPvrFiles();
        channelLayout = (RelativeLayout) view.findViewById(R.id.rlayout_channel_list);

        LayoutTransition layoutTransition = new LayoutTransition();
        // The static TvClubChannelListFragment.configureTransition sets the transition, so showing
        // and hiding children of the channel layout is animated.
        TvClubChannelListFragment.configureTransition(layoutTransition);
        channelLayout.setLayoutTransition(layoutTransition);
        // The channel layout itself takes focus only when none of its children want it.
        channelLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        loginType = LoginRepository.getActiveLoginId();
        focusAnimator = new BorderAnimator();
        categoryLayout = (RelativeLayout) view.findViewById(R.id.flayout_category);
        noticeLayout = (FrameLayout) view.findViewById(R.id.flayout_button_notice);
        hotkeyView = view.findViewById(R.id.fly_hotkey);
        hotkeyView.setBackgroundResource(R.mipmap.cursor_hotkey);
        TextView pvrEpgActivateButton = (TextView) view.findViewById(R.id.txt_activate_button);
        DeviceVariant.updateVisibility(pvrEpgActivateButton);
        deleteButton = (TextView) view.findViewById(R.id.txt_iptv);
        // The button with id txt_iptv is relabelled as the delete action, and ButtonClickListener
        // maps that id to deleteSelectedPvr.
        deleteButton.setText(getContext().getString(R.string.pvr_delete));
        groupButton = (TextView) view.findViewById(R.id.txt_group);
        catchUpButton = (TextView) view.findViewById(R.id.txt_catch_up_tv);
        searchButton = (TextView) view.findViewById(R.id.txt_search);
        lockButton = (TextView) view.findViewById(R.id.txt_lock);
        addFavoriteButton = (TextView) view.findViewById(R.id.txt_add_to_favorite);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(deleteButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(groupButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(catchUpButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(searchButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(lockButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(addFavoriteButton);
        // One listener instance of each kind is shared by all six buttons, and each one tells the
        // buttons apart by view id where it needs to.
        ButtonFocusListener focusListener = new ButtonFocusListener();
        deleteButton.setOnFocusChangeListener(focusListener);
        groupButton.setOnFocusChangeListener(focusListener);
        catchUpButton.setOnFocusChangeListener(focusListener);
        searchButton.setOnFocusChangeListener(focusListener);
        lockButton.setOnFocusChangeListener(focusListener);
        addFavoriteButton.setOnFocusChangeListener(focusListener);
        ButtonKeyListener keyListener = new ButtonKeyListener();
        deleteButton.setOnKeyListener(keyListener);
        groupButton.setOnKeyListener(keyListener);
        catchUpButton.setOnKeyListener(keyListener);
        searchButton.setOnKeyListener(keyListener);
        lockButton.setOnKeyListener(keyListener);
        addFavoriteButton.setOnKeyListener(keyListener);
        ButtonClickListener clickListener = new ButtonClickListener();
        deleteButton.setOnClickListener(clickListener);
        groupButton.setOnClickListener(clickListener);
        catchUpButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        lockButton.setOnClickListener(clickListener);
        addFavoriteButton.setOnClickListener(clickListener);
        categoryNameView = (TextView) view.findViewById(R.id.txt_category_name);
        // Fixed header text until a handler reload replaces it with the current category's title.
        categoryNameView.setText("PVR File List");
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(categoryNameView);

        // Each list gets its own MainUpView and RecyclerViewBridge that draw the moving focus
        // border, one for the recordings list and one for the chooser.
        channelUpView = (MainUpView) view.findViewById(R.id.mainUpView1);
        channelUpView.setEffectBridge(new RecyclerViewBridge());
        channelUpBridge = (RecyclerViewBridge) channelUpView.getEffectBridge();
        channelUpBridge.setUpRectResource(R.mipmap.curser_oklist);

        MainUpView categoryUpView = (MainUpView) view.findViewById(R.id.mainUpView2);
        categoryUpView.setEffectBridge(new RecyclerViewBridge());
        categoryBridge = (RecyclerViewBridge) categoryUpView.getEffectBridge();
        categoryBridge.setUpRectResource(R.mipmap.curser_oklist);
        // Starts from the category filter that IptvDataManager holds, so a reload shows that
        // category.
        IptvDataManager.getInstance().setCurrentCategory(IptvDataManager.getInstance().getCurrentCategoryFilter());
        epgEmptyView = (TextView) view.findViewById(R.id.txt_epg_empty_view);
        channelList = (MemoryListView) view.findViewById(R.id.list_channel);

        TextView txtNoChannel = (TextView) view.findViewById(R.id.txt_unLock_channel);
        channelList.setEmptyView(txtNoChannel);
        this.lastFocusedList = this.channelList;
        pvrAdapter = new ChannelEntryAdapter(this.getContext());
        // Filled from the shared program list that onFilesLoaded adds recordings to.
        this.pvrAdapter.addAll(IptvDataManager.getInstance().getProgramList());
        // A transparent selector leaves the highlight to the bridge's border.
        channelList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        channelList.setAdapter(pvrAdapter);
        channelList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusedList = channelList;
                }

            }
        });
        // Plays a recording by wrapping it as a ChannelEntity with the file name as title, the
        // absolute path as extra and type 0. That entity is passed to IjkVodPlayerActivity under
        // the "movie" key.
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PvrEntity pvrEntity = (PvrEntity) pvrAdapter.getItem(position);
                if (pvrEntity != null) {

                    ChannelEntity mChannelEntity = new ChannelEntity();
                    mChannelEntity.setTitle(pvrEntity.getFile().getName());
                    mChannelEntity.setExtra(pvrEntity.getFile().getAbsolutePath());
                    mChannelEntity.setType(0);
                    Intent intent = new Intent(getActivity(), IjkVodPlayerActivity.class);
                    intent.putExtra("movie", mChannelEntity);
                    getContext().startActivity(intent);
                } else {
                    Logger.d(TAG, "");
                }
            }
        });
        // Records the selected index and recording for paging and deletion, then moves the border
        // to the row with a 450 ms animation.
        channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                ChannelEntryAdapter channelAdapter = (ChannelEntryAdapter) parent.getAdapter();
                if (channelAdapter != null) {
                    selectedPvrFile = (PvrEntity) channelAdapter.getItem(position);
                }
                channelUpBridge.setTranDurAnimTime(450);
                channelUpBridge.setFocusView(view, 1.0F);
                setPivotXIfValid(view, -1.0F);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The widget state follows focus 100 ms later, and it is set to the opposite of the focus
        // state.
        channelList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, final boolean hasFocus) {
                channelList.postDelayed(new Runnable() {
                    public void run() {
                        channelUpBridge.setVisibleWidget(!hasFocus);
                    }
                }, 100L);
            }
        });
        channelList.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Action 0 is ACTION_DOWN, so each press is handled once and key-up events fall
                // through.
                if (event.getAction() == 0) {
                    if (channelListListener != null) {
                        channelListListener.onUserInteraction();
                    }

                    switch (keyCode) {
                        // UP counts toward the page counters, and on the first row it wraps to the
                        // last row and consumes the key.
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (pageDownOffset > 1) {
                                --pageDownOffset;
                            }

                            ++pageUpOffset;
                            if (channelList.getSelectedItemPosition() == 0) {
                                channelList.setSelectionFromTop(pvrAdapter.getCount() - 1, 1);
                                channelList.postDelayed(centerFocusRunnable, 50L);
                                return true;
                            }
                            break;
                        // DOWN counts toward the page counters, and on the last row it wraps the
                        // selection to the first row.
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            --pageUpOffset;
                            ++pageDownOffset;
                            Logger.log(TAG, "mListChannelGetSelectedItem 1 : "
                                    + channelList.getSelectedItemPosition() + "2");
                            Logger.log(TAG, "mListChannelGetSelectedItem 2 : "
                                    + channelList.getLastVisiblePosition());
                            if (channelList.getSelectedItemPosition() == pvrAdapter.getCount()
                                    - 1) {
                                channelList.setSelection(0);
                                channelList.postDelayed(centerFocusRunnable, 50L);
                            }
                            break;
                        // LEFT and RIGHT are consumed as page back and page forward, and the
                        // nested switch does the same for the dedicated page keys.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            pageDownList();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            pageUpList();
                            return true;
                        default:
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_PAGE_UP:
                                    pageUpList();
                                    return true;
                                case KeyEvent.KEYCODE_PAGE_DOWN:
                                    pageDownList();
                                    return true;
                            }
                    }
                }

                return false;
            }
        });
        categoryList = (MemoryListView) view.findViewById(R.id.list_category);
        categoryAdapter = new GroupCategoryAdapter(getContext());
        // Filled from the category tabs that IptvDataManager provides.
        categoryAdapter.addAll(IptvDataManager.getInstance().getCategoryTabs());
        categoryList.setAdapter(categoryAdapter);
        // Moving across categories updates both the channel category and the current category,
        // then schedules the debounced reload.
        categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.log(TAG, "onItemSelected : " + position);
                categoryBridge.setFocusView(view, 1.0F);
                setPivotXIfValid(view, -1.0F);
                GroupCategoryAdapter mCategoryAdapter = (GroupCategoryAdapter) categoryList.getAdapter();
                if (mCategoryAdapter != null) {
                    CategoryEntity categoryEntity = mCategoryAdapter.getItem(position);
                    // Support null
                    if (null != categoryEntity) {
                        IptvDataManager.getInstance().setCurrentChannelCategory(categoryEntity);
                        IptvDataManager.getInstance().setCurrentCategory(categoryEntity);
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 250);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The chooser closes only when the chosen category has items. An empty or null item list
        // shows a toast and keeps the chooser open.
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (IptvDataManager.getInstance().getCurrentItems() != null
                        && IptvDataManager.getInstance().getCurrentItems().size() > 0) {
                    hideCategoryLayout();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_channels), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
        categoryList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        categoryList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                categoryBridge.setVisibleWidget(!hasFocus);
            }
        });
        // LEFT is consumed so focus cannot leave the chooser leftward. RIGHT closes the chooser
        // and hands focus back to the recordings list.
        categoryList.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == 0) {
                    if (channelListListener != null) {
                        channelListListener.onUserInteraction();
                    }

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            categoryLayout.setVisibility(View.GONE);
                            categoryBridge.setVisibleWidget(true);
                            if (channelList != null) {
                                Logger.log(TAG, "mRlCategory hide : mListChannel.requestFocus()");
                                channelList.requestFocus();
                                return true;
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        // The handler is created last, after every listener that sends it messages is attached.
        this.initHandler();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * The listener's onUserInteraction is called on every key-down this fragment sees, from both
     * lists and from handleKeyEvent.
     */
    public void setPageListener(ChannelListV1Fragment.OnUserInteractionListener listener) {
        this.channelListListener = listener;
    }

    /**
     * Redraws the rows so that a changed favorite state shows.
     */
    @Override
    public void onFavoriteChanged(boolean isCollect) {
        if (pvrAdapter != null) {
            pvrAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The host forwards key events here, and true means the key was consumed. MENU opens the
     * hotkey panel while the list has focus and otherwise closes an open panel. BACK closes the
     * chooser first and then the panel, and returns false when neither is open so that the host
     * handles it.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (channelListListener != null) {
                channelListListener.onUserInteraction();
            }

            int keyCode = event.getKeyCode();
            Logger.log(TAG, "keyCode == " + keyCode);

            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    if (channelList.isFocused()) {
                        showHotkeyPanel();

                        return true;
                    } else if (hotkeyShown) {
                        hideHotkeyPanel();
                        channelList.requestFocus();
                        return true;
                    }
                    return false;
                case KeyEvent.KEYCODE_BACK:
                    if (categoryLayout.getVisibility() == View.VISIBLE) {
                        hideCategoryLayout();

                        return true;
                    }

                    if (hotkeyShown) {
                        hideHotkeyPanel();
                        channelList.requestFocus();
                        return true;
                    }
                    return false;
                default:
                    break;
            }

            // 5051, 5059 and 5087-5090 are the vendor remote's color key codes
            switch (keyCode) {

                // The green keys toggle the category chooser.
                case 5059:
                case KeyEvent.KEYCODE_PROG_GREEN:
                case 5088:
                    Logger.log(TAG, "onKeyDown KEYCODE_PROG_GREEN");

                    if (categoryLayout.getVisibility() != View.VISIBLE) {
                        showCategoryLayout();
                    } else {
                        hideCategoryLayout();
                    }
                    return true;

                // The red keys delete the selected recording.
                case 5051:
                case KeyEvent.KEYCODE_PROG_RED:
                case 5087:
                    Logger.log(TAG, "onKeyDown KEYCODE_PROG_RED");
                    deleteSelectedPvr();
                    return true;

                // The yellow keys post SelectionEvent(true, 3), but only while the chooser is
                // closed.
                case KeyEvent.KEYCODE_PROG_YELLOW:
                case 5089:
                    Logger.log(TAG, "onKeyDown KEYCODE_PROG_YELLOW");

                    if (categoryLayout.getVisibility() != View.VISIBLE) {
                        EventBus.getDefault().post(new SelectionEvent(true, 3));
                    }
                    return true;

                // The blue keys post a ToggleEvent.
                case KeyEvent.KEYCODE_PROG_BLUE:
                case 5090:
                    Logger.log(TAG, "onKeyDown KEYCODE_PROG_BLUE");
                    EventBus.getDefault().post(new ToggleEvent(true));
                    return true;

                // F4 toggles a favorite but returns false, so the key still reaches later
                // handlers.
                case KeyEvent.KEYCODE_F4:
                    addFavorite();
                    return false;

                // The page keys act only while the chooser is closed, and return false otherwise
                // so the key is left unconsumed.
                case KeyEvent.KEYCODE_PAGE_UP:
                    Logger.log(TAG, "onKeyDown KEYCODE_PAGE_UP");
                    if (categoryLayout.getVisibility() != View.VISIBLE) {
                        pageUpList();
                        return true;
                    }
                    return false;

                case KeyEvent.KEYCODE_PAGE_DOWN:
                    Logger.log(TAG, "onKeyDown KEYCODE_PAGE_DOWN");

                    if (categoryLayout.getVisibility() != View.VISIBLE) {
                        pageDownList();
                        return true;
                    }
                    return false;

                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Returns at once when the static flag XstreamCodeRetrofit2Fragment.isVariantOne is set.
     * Otherwise the shared program list is emptied before the scan, and the results arrive in
     * scanCallback.
     */
    public void loadPvrFiles() {
        if (XstreamCodeRetrofit2Fragment.isVariantOne) {
            return;
        }
        if (pvrScanner == null) {
            pvrScanner = new PvrController(scanCallback);
        }
        IptvDataManager.getInstance().getProgramList().clear();
        pvrScanner.scanDevicesForFiles(getContext());
    }

    public void focusChannelList() {
        if (channelList != null) {
            channelList.requestFocus();
        }
    }

    /**
     * Both conditions must hold. For example, panelVisible may be true while the channel layout is
     * GONE, and then this returns false.
     */
    public boolean isPvrPanelShown() {
        return panelVisible == true && channelLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Unregisters from EventBus and drops pending reload messages and posted runnables, so none of
     * them runs on the detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Returns early if the views were never created. Otherwise it always closes an open hotkey
     * panel and schedules a border snap 300 ms later. Only two cases change the panel: show while
     * hidden fades it in, and hide while visible fades it out. A repeated show or hide leaves it
     * as it is.
     */
    public void setPanelVisible(boolean show) {
        Logger.log(TAG, "mPvrListV1Adapter : " + pvrAdapter.getCount());
        Logger.log(TAG, "show == " + show);

        if (channelLayout == null) {
            Logger.d(TAG, "null == mRlChannelView");
            return;
        }

        if (hotkeyShown) {
            hideHotkeyPanel();
        }

        listShown = false;

        if (channelUpBridge == null || channelUpView == null) {
            Logger.log(TAG, "null------------");
        } else {
            channelList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View newView = channelList.getSelectedView();
                    if (newView != null) {
                        channelUpBridge.setTranDurAnimTime(0);
                        channelUpBridge.flyWhiteBorder(newView, channelUpView, 1.0f, 1.0f);
                    } else {
                        Logger.log(TAG, "null null null");
                    }
                }
            }, 300);
        }

        addFavoriteButton.setText(getContext().getString(R.string.add_to_favorite));
        // Covers the hide request and the repeated show. Only a hide while visible clears the
        // layouts and the flag.
        if (!show || panelVisible) {
            if (!show && panelVisible) {
                if (channelLayout.getVisibility() == View.VISIBLE) {
                    channelLayout.clearAnimation();
                    Animation anim = AnimationUtils.loadAnimation(channelLayout.getContext(), R.anim.alpha_out);
                    channelLayout.startAnimation(anim);
                    channelLayout.setVisibility(View.GONE);
                }
                categoryLayout.setVisibility(View.GONE);
                panelVisible = false;
            }
            return;
        }

        categoryLayout.setVisibility(View.GONE);

        Logger.log(TAG, "Audio Entity == " + IptvDataManager.getInstance().getAllItems().size());
        if (channelLayout.getVisibility() != View.VISIBLE) {
            channelLayout.clearAnimation();
            channelLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(channelLayout.getContext(), R.anim.alpha_in);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    if (isPvrPanelShown()) {
                        lastFocusedList.requestFocus();
                        // In position mode 1 the current channel's number becomes the row to
                        // select, and every other mode starts at row 0.
                        int mode = AppConfig.getChannelPositionMode(getContext());

                        int current = 0;
                        if (mode == 1 && IptvDataManager.getInstance().getCurrentEntity() != null) {
                            current = Integer.valueOf(IptvDataManager.getInstance().getCurrentEntity().getChannelNum());
                        }
                        if (current >= 0) {
                            channelList.setSelection(current);
                            channelList.setSelectionFromTop(current, 5);
                            // A second border snap 100 ms after the selection, once the selected
                            // row is laid out.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    View mLastAudio = channelList.getSelectedView();
                                    if (mLastAudio != null) {
                                        channelUpBridge.setTranDurAnimTime(0);
                                        channelUpBridge.flyWhiteBorder(mLastAudio, channelUpView, 1.0f, 1.0f);
                                    }
                                }
                            }, 100);
                        } else {
                            Logger.d(TAG, "current index == " + current);
                        }
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                }

                // At the start of the fade the category is reset to the filter and the chooser
                // scrolls to its top. The computed filter index only goes to the log.
                public void onAnimationStart(Animation animation) {
                    categoryNameView.post(new Runnable() {
                        public void run() {
                            IptvDataManager.getInstance().setCurrentCategory(IptvDataManager.getInstance()
                                    .getCurrentCategoryFilter());
                            int filterCategoryIndex = IptvDataManager.getInstance()
                                    .getCurrentChannelCategoryIndex(getContext());
                            Logger.log(TAG, "filterCategoryIndex == " + filterCategoryIndex);
                            categoryList.setSelectionFromTop(0, 5);
                        }
                    });
                }
            });
            channelLayout.startAnimation(anim);
        }

        // Reached only on the path that showed the panel.
        panelVisible = true;
    }

    /*
          ############################################################
          ######################## EVENT BUS #########################
          ############################################################
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEventChannel(ChannelEntity event) {
        Logger.log(TAG, "mRadioListV1Adapter.notifyDataSetChanged()");
        pvrAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMountedStatus(LockEvent mountedEvent) {
        if (mountedEvent.getLocked()) {
            loadPvrFiles();
        } else {
            IptvDataManager.getInstance().getProgramList().clear();
            if (pvrAdapter != null) {
                pvrAdapter.clear();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChannelList(PlaybackEvent event) {
        Logger.log(TAG, "refreshChannelList refreshChannelList");
        this.refreshPending = event.getPlaying();
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 250);
    }


    /**
     * Moves the hotkey cursor onto whichever button gains focus, with the scale factors 1.2 and
     * 1.5.
     */
    public class ButtonFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean focused) {
            if (focused) {
                focusAnimator.animateBorder(view, hotkeyView, 1.2f, 1.5f);
            }
        }
    }

    /**
     * Closes the panel and refocuses the list before acting. Delete and search act directly.
     * Catch-up, lock and favorite inject F7, PROG_BLUE and F4 through InputHelper.sendKeyPress.
     * Any other id, including the group button, does nothing.
     */
    public class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            hideHotkeyPanel();
            channelList.requestFocus();

            int keyCode;
            switch (view.getId()) {
                case R.id.txt_iptv:
                    deleteSelectedPvr();
                    return;

                case R.id.txt_catch_up_tv:
                    keyCode = KeyEvent.KEYCODE_F7;
                    break;

                case R.id.txt_search:
                    EventBus.getDefault().post(new SelectionEvent(true, 3));
                    return;

                case R.id.txt_lock:
                    keyCode = KeyEvent.KEYCODE_PROG_BLUE;
                    break;

                case R.id.txt_add_to_favorite:
                    keyCode = KeyEvent.KEYCODE_F4;
                    break;

                default:
                    return;
            }
            InputHelper.sendKeyPress(keyCode);
        }
    }

    /**
     * Keeps D-pad focus inside the panel. UP is blocked on the delete, group and catch-up buttons,
     * LEFT is blocked on delete, and RIGHT, DOWN and CENTER move normally. Every other key-down
     * except BACK and MENU is swallowed, and those two are left unconsumed.
     */
    public class ButtonKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (v.getId() == R.id.txt_iptv
                                || v.getId() == R.id.txt_group
                                || v.getId() == R.id.txt_catch_up_tv) {
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (v.getId() == R.id.txt_iptv) {
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        break;

                    default:
                        return true;
                }
            }
            return false;
        }
    }

}
