/*
 * Builds a three-column video-on-demand browser: a main menu list, a category list and a movie
 * grid, all filled from the IptvDataManager singleton. Selecting a category posts a delayed
 * message to a handler, which either reloads the grid from the manager's current VOD list or
 * clears it when the category counts as restricted. D-pad left and right move focus between the
 * columns, while applyStatus and updateMaskForeground hide the root column or dim the unfocused
 * one. changeViewStatus slides the whole list in or out, and focusedView decides where focus lands
 * after it slides back in. EventBus events, received between onAttach and onDetach, trigger
 * delayed refreshes through the same handler, which only exists once onCreateView has run.
 */
package com.mivavel.yakkatv.vod;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.adapter.CategoryAdapter;
import com.mivavel.yakkatv.adapter.CategoryAdapter2;
import com.mivavel.yakkatv.databases.CategoryDatabase2;
import com.mivavel.yakkatv.databases.dao.CategoryTable;
import com.mivavel.yakkatv.event.ErrorEvent;
import com.mivavel.yakkatv.event.VodSelectEvent;
import com.mivavel.yakkatv.event.VodAndChannelStatusEvent;
import com.mivavel.yakkatv.event.PlaybackEvent;
import com.mivavel.yakkatv.event.ConfigEvent;
import com.mivavel.yakkatv.event.UpdateEvent;
import com.mivavel.yakkatv.event.DebugEvent;
import com.mivavel.yakkatv.fragments.BaseFragment;
import com.mivavel.yakkatv.fragments.TvClubChannelListFragment;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import android.widget.AdapterView;
import com.mivavel.yakkatv.views.LockChannelPopup;
import com.mivavel.yakkatv.views.MemoryCenterListView;
import com.mivavel.yakkatv.vod.adapter.VodGridAdapter;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps UI state in instance fields shared by the listeners, the handler and the EventBus
 * subscribers, so every member here is meant to run on the main thread.
 */
public class VodFragment extends BaseFragment {

    private LinearLayout movieListLayout;
    /**
     * Last view that gained focus: the main menu, the category list or a focused grid item view;
     * the slide-in animation hands focus back to it.
     */
    private View focusedView = null;
    private FrameLayout channelListSecond;
    private FrameLayout channelListRoot;
    private MemoryCenterListView categoryListView;
    private CategoryAdapter categoryAdapter;
    private RecyclerView movieRecyclerView;
    private VodGridAdapter movieAdapter;
    /**
     * Category from the last click on the category list, stored even when null; refreshMovieList
     * reloads the grid from it.
     */
    private CategoryEntity currentCategory;
    /**
     * Created at the end of onCreateView and set to null in onDetach; subscribers check for null
     * before posting.
     */
    private Handler messageHandler;
    private final static String logTag = VodFragment.class.getSimpleName();
    /**
     * Holds the argument of the last changeViewStatus call and starts false.
     */
    private boolean visible = false;
    /**
     * Last value accepted by applyStatus; changeViewStatus(true) applies it again.
     */
    private int status = 0;
    private MemoryCenterListView mainMenuListView;
    private CategoryAdapter2 mainMenuAdapter;
    private LockChannelPopup lockDialog;
    /**
     * Row index from the last category click, used when message 4 rebuilds the list.
     */
    private int selectedCategoryPosition;
    /**
     * Static, so one mask drawable is shared by every instance; it is built once with the mask
     * colour from the first caller's resources.
     */
    private static ShapeDrawable maskDrawable = null;

    /**
     * Handler codes: 1 reloads the grid from the current VOD list, 2 refills the categories, 3
     * clears the grid, 4 refills the categories and restores selection and focus. Each sender
     * removes pending messages with the same code before posting with a 250 ms delay, so a burst
     * collapses into one run. For example, scrolling quickly over five categories posts five
     * code-1 messages, but only the last survives, and it loads the category stored last.
     */
    private void initHandler() {
        // The no-argument Handler binds to the looper of the creating thread; onCreateView runs on
        // the main thread, so messages touch views there.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // The grid scrolls back to its first row before its items are replaced, so
                        // a new category starts at the top.
                        movieRecyclerView.smoothScrollToPosition(0);
                        movieAdapter.clearItems();
                        Logger.debug(logTag, "getCurrentVodEntityList : " + IptvDataManager.getInstance().getCurrentVodList());
                        movieAdapter.addItems(IptvDataManager.getInstance().getCurrentVodList());
                        // The grid stays empty and a toast reports that the category has no
                        // videos.
                        if (IptvDataManager.getInstance().getCurrentVodList().isEmpty()) {
                            Toast.makeText(getContext(), getResources().getString(R.string.empty_vod), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                    case 2:
                        // Refreshes the category adapter without moving the selection, unlike code
                        // 4.
                        categoryAdapter.clear();
                        categoryAdapter.addAll(IptvDataManager.getInstance().getVodCategories());
                        break;
                    case 3:
                        // Used for restricted categories and ConfigEvent: the grid is emptied
                        // without a new category being set in the manager.
                        movieAdapter.clearItems();
                        break;
                    case 4:
                        categoryAdapter.clear();
                        categoryAdapter.addAll(IptvDataManager.getInstance().getVodCategories());
                        categoryAdapter.notifyDataSetChanged();
                        // Selection returns to the last clicked position; for
                        // example, a click on position 5 selects row 5 after the list is rebuilt.
                        categoryListView.setSelection(selectedCategoryPosition);
                        // Focus goes back to the category list after the rebuild, so the restored
                        // row is the active one.
                        categoryListView.requestFocus();
                        break;
                }
            }
        };
    }

    // 1 dims the second column, 2 dims the root column.
    private void updateMaskForeground(int index) {
        // Both branches leave the shared drawable on only one of the two columns and clear the
        // other; any index other than 1 or 2 changes nothing.
        FrameLayout layout;
        ShapeDrawable value;

        if (maskDrawable == null) {
            maskDrawable = new ShapeDrawable(new RectShape());
            maskDrawable.getPaint().setColor(getResources().getColor(R.color.mask));
        }

        if (index == 1) {
            // Index 1 also forces the root column visible, because status 2 may have hidden it
            // before focus returns to the main menu.
            channelListRoot.setVisibility(View.VISIBLE);
            channelListRoot.setForeground(null);
            layout = channelListSecond;
            value = maskDrawable;
        } else if (index == 2) {
            channelListRoot.setForeground(maskDrawable);
            layout = channelListSecond;
            value = null;
        } else {
            return;
        }

        layout.setForeground(value);
    }

    // Statuses 0 and 1 show the root menu column, 2 and 3 hide it.
    private void applyStatus(final int status) {
        // Left from the category list passes 1 and right from the main menu passes 2.
        switch (status) {
            case 0:
            case 1:
                channelListRoot.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                channelListRoot.setVisibility(View.GONE);
                break;
            default:
                // An unknown status returns before touching the second column or the stored
                // status, so this.status keeps its last valid value.
                Logger.error(logTag, "No such status == " + status);
                return;
        }

        // The category column is shown for every valid status.
        channelListSecond.setVisibility(View.VISIBLE);
        this.status = status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_vod_list, container, false);
        // Logs key events only and always returns false, so keys still reach the default focus
        // handling.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                Logger.debug(logTag, "Action == " + event.getAction() + " keyCode == " + keyCode);

                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        Logger.debug(logTag, "ACTION_DOWN keycode == " + keyCode);
                        break;
                    case KeyEvent.ACTION_UP:
                        Logger.debug(logTag, "ACTION_UP keycode == " + keyCode);
                        break;
                    case KeyEvent.ACTION_MULTIPLE:
                        Logger.debug(logTag, "ACTION_MULTIPLE keycode == " + keyCode);
                        break;
                    default:
                        return false;
                }
                return false;
            }
        });

        movieListLayout = (LinearLayout) view.findViewById(R.id.movie_list);
        LayoutTransition layoutTransition = new LayoutTransition();
        TvClubChannelListFragment.configureTransition(layoutTransition);
        movieListLayout.setLayoutTransition(layoutTransition);
        // The layout takes focus only when none of its children want it, so focus goes into the
        // lists and the grid.
        movieListLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        channelListRoot = (FrameLayout) view.findViewById(R.id.channel_list_root);
        channelListSecond = (FrameLayout) view.findViewById(R.id.channel_list_second);
        categoryListView = (MemoryCenterListView) view.findViewById(R.id.list_category);
        mainMenuListView = (MemoryCenterListView) view.findViewById(R.id.list_root);
        movieRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_movies);

        // The grid adapter starts with whatever the manager holds as the current VOD list.
        movieAdapter = new VodGridAdapter(view.getContext(), IptvDataManager.getInstance().getCurrentVodList());
        movieAdapter.setFocusListener(new VodGridAdapter.OnItemFocusListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus, int position) {
                // Only gained focus is recorded, so losing focus never clears the restore target.
                if (hasFocus) {
                    focusedView = v;
                }
            }
        });
        movieAdapter.setItemListener(new VodGridAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(View v, int position) {
                Logger.debug(logTag, "click position == " + position);
                Logger.debug(logTag, "item : " + movieAdapter.getItem(position));
                // A null item posts nothing and leaves the list showing.
                VodEntity bean = movieAdapter.getItem(position);
                if (bean != null) {
                    // the list slides out (taking the focus frame with it) under the details page; BACK shows it again
                    changeViewStatus(false);
                    EventBus.getDefault().post(new VodSelectEvent(bean));
                } else {
                    Logger.error(logTag, "onItemClick bean =null");
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
                Logger.debug(logTag, "long click position == " + position);
            }
        });
        movieAdapter.setDecorView((ViewGroup) getActivity().getWindow().getDecorView());
        movieRecyclerView.setAdapter(movieAdapter);
        movieRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Passes each scroll state change to the adapter so it knows whether the grid is
                // moving.
                movieAdapter.setScrollState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        // Logs keys without consuming them.
        movieListLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                Logger.debug(logTag, "mLlayoutViewRoot Action == " + event.getAction() + " keyCode == " + keyCode);
                return false;
            }
        });

        // Logs keys on the grid and returns false in every case, so the RecyclerView's own
        // navigation still runs.
        movieRecyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                Logger.debug(logTag, "RecyclerView Action == " + event.getAction() + " keyCode == " + keyCode);

                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        Logger.debug(logTag, "ACTION_DOWN keycode == " + keyCode);
                        break;
                    case KeyEvent.ACTION_UP:
                        Logger.debug(logTag, "ACTION_UP keycode == " + keyCode);
                        break;
                    case KeyEvent.ACTION_MULTIPLE:
                        Logger.debug(logTag, "ACTION_MULTIPLE keycode == " + keyCode);
                        break;
                    default:
                        return false;
                }
                return false;
            }
        });
        // Selection, not click, drives the grid contents: moving over a row schedules a load or a
        // clear after 250 ms.
        categoryListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // One highlighter instance per listener, so it can keep the highlight state between
            // selections.
            private TvClubChannelListFragment.SelectionHighlighter selectionHighlighter = new TvClubChannelListFragment.SelectionHighlighter();

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectionHighlighter.onNothingSelected(parent);
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectionHighlighter.onItemSelected(parent, view, position, id);


                CategoryAdapter adapter = (CategoryAdapter) parent.getAdapter();
                if (adapter != null) {
                    final CategoryEntity entity = adapter.getItem(position);
                    if (entity != null) {
                        // The category is looked up in the local database by login id, title and
                        // channel type; only the first match is used.
                        List<CategoryTable> list = CategoryDatabase2.queryByLoginIdNameType(entity.getDb_login_id(), entity.getTitle(), entity.getChannel_type());
                        // With no matching row nothing is scheduled, and the grid keeps its
                        // previous contents.
                        if (!list.isEmpty() && list.size() > 0) {
                            CategoryTable dbCategoryTable = list.get(0);
                            Logger.debug(logTag, "dbCategoryTable : " + dbCategoryTable.getDbLoginId() + " : " + dbCategoryTable.getTitle() + " : " + dbCategoryTable.getChannelType());

                            // A category is restricted if its database extra flag is 1, its title
                            // equals "Restricted" ignoring case, its auditing value is "1", or its
                            // title contains "Erotic" (case-sensitive); then the grid is cleared
                            // and the manager's current category is left unchanged.
                            if (dbCategoryTable.getExtraInt1() == 1 || "Restricted".equalsIgnoreCase(entity.getTitle()) || "1".equalsIgnoreCase(entity.getAuditing()) || entity.getTitle().contains("Erotic")) {
                                messageHandler.removeMessages(3);
                                messageHandler.sendEmptyMessageDelayed(3, 250);
                            } else {
                                // The current category must be set before message 1 runs, because
                                // the handler reads the manager's current VOD list.
                                IptvDataManager.getInstance().setVodCurrentCategory(entity);
                                messageHandler.removeMessages(1);
                                messageHandler.sendEmptyMessageDelayed(1, 250);
                            }
                        }
                    } else {
                        Logger.error(logTag, "CategoryEntity is null.");
                    }
                } else {
                    Logger.error(logTag, "Adapter is null.");
                }
            }
        });
        // A click records the category and its row for later refreshes, then asks for the lock
        // code when the category's lock flag or the same title and auditing rules mark it
        // restricted.
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryAdapter adapter = (CategoryAdapter) parent.getAdapter();
                if (adapter != null) {
                    final CategoryEntity entity = adapter.getItem(position);
                    currentCategory = entity;
                    selectedCategoryPosition = position;
                    if (entity != null) {
                        Logger.debug(logTag, "entity : " + entity.getTitle());

                        if (entity.getLock() == 1 || "Restricted".equalsIgnoreCase(entity.getTitle()) || "1".equalsIgnoreCase(entity.getAuditing()) || entity.getTitle().contains("Erotic")) {
                            // One popup is created lazily and reused; it is not shown again while
                            // already showing.
                            if (lockDialog == null) {
                                lockDialog = new LockChannelPopup(getContext());
                            }

                            if (!(lockDialog.isShowing())) {
                                lockDialog.setPopupMode(2);
                                lockDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        }
                    }
                }
            }
        });
        categoryAdapter = new CategoryAdapter(view.getContext());
        categoryAdapter.addAll(IptvDataManager.getInstance().getVodCategories());

        // A transparent selector hides the default row highlight, leaving highlighting to the
        // SelectionHighlighter.
        categoryListView.setSelector(new ColorDrawable(0));
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the category list has focus, the grid adapter's fly view is reset and kept
                // hidden.
                if (hasFocus) {
                    movieAdapter.resetFlyView();
                    movieAdapter.setCanShow(false);
                    focusedView = categoryListView;
                }
            }
        });
        categoryListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                // Only key-down events are handled, and left and right are consumed so the default
                // focus search does not move focus as well.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Status 1 keeps the root column visible, and mask index 1 dims the
                            // category column while the main menu takes focus.
                            applyStatus(1);
                            updateMaskForeground(1);
                            mainMenuListView.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Lets the adapter show its fly view again before the grid takes
                            // focus.
                            movieAdapter.setCanShow(true);
                            movieRecyclerView.requestFocus();
                            return true;
                        default:
                            return false;
                    }
                }
                return false;
            }
        });
        // Main menu rows come from the string array in array order, so row positions match array
        // indexes.
        mainMenuAdapter = new CategoryAdapter2(view.getContext());
        for (String item : getResources().getStringArray(R.array.mian_menu_items)) {
            mainMenuAdapter.add(item);
        }
        mainMenuListView.setSelector(new ColorDrawable(0));
        mainMenuListView.setAdapter(mainMenuAdapter);
        mainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // In variant one, clicks on row 0 are ignored.
                if (XstreamCodeRetrofit2Fragment.isVariantOne && position == 0) {
                    return;
                }

                Logger.debug(logTag, "positon == " + position);
                // With five menu items, a click on position 4 hides the list and posts ErrorEvent,
                // position 3 only hides the list, and positions 0 to 2 post
                // VodAndChannelStatusEvent with the row index.
                if (getResources().getStringArray(R.array.mian_menu_items).length == position + 1) {
                    changeViewStatus(false);
                    EventBus.getDefault().post(new ErrorEvent());
                } else {
                    if ((getResources().getStringArray(R.array.mian_menu_items).length - 1) == position + 1) {
                        changeViewStatus(false);
                    } else {
                        EventBus.getDefault().post(new VodAndChannelStatusEvent(position));
                    }
                }
            }
        });

        mainMenuListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Selecting the last row posts nothing; in variant one every other row posts
                // status 1, otherwise the row index is posted.
                if ((getResources().getStringArray(R.array.mian_menu_items).length == position + 1)) {
                } else {
                    if (XstreamCodeRetrofit2Fragment.isVariantOne) {
                        EventBus.getDefault().post(new VodAndChannelStatusEvent(1));
                    } else {
                        EventBus.getDefault().post(new VodAndChannelStatusEvent(position));
                    }
                }

            }
        });
        mainMenuListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedView = mainMenuListView;
                }
            }
        });
        mainMenuListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                // Left is consumed so focus cannot leave the first column.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            Logger.debug(logTag, "Doing nothing");
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right moves to the categories only when the manager reports VOD
                            // content; status 2 hides the root column and mask index 2 dims it;
                            // otherwise a toast is shown and focus stays.
                            if (IptvDataManager.getInstance().hasVod()) {
                                applyStatus(2);
                                updateMaskForeground(2);
                                categoryListView.requestFocus();
                            } else {
                                Toast.makeText(mainMenuListView.getContext(), R.string.empty_vod, Toast.LENGTH_SHORT).show();
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        // The starting menu row is 2 in variant one and 1 otherwise.
        if (XstreamCodeRetrofit2Fragment.isVariantOne) {
            mainMenuListView.setSelection(2);
        } else {
            mainMenuListView.setSelection(1);
        }
        mainMenuListView.setNextSelectedPositionInt(1);
        // The main menu is the first focus target, so the first slide-in focuses it.
        focusedView = mainMenuListView;
        // The handler is created last; events that arrive before this point find it null.
        initHandler();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration happens on attach, before onCreateView builds the views and the handler,
        // which is why each subscriber checks the handler for null.
        EventBus.getDefault().register(this);
    }

    /**
     * Slides the list in (true) or out (false) and keeps the columns, masks and fly view
     * consistent with the focused view.
     */
    public void changeViewStatus(boolean show) {
        Logger.debug(logTag, "changeViewStatus : " + show);
        if (show) {
            // The slide-in animation runs only when the list is not already visible; the column
            // status is applied again either way.
            if (movieListLayout.getVisibility() != View.VISIBLE) {
                mainMenuListView.setNextSelectedPositionInt(1);
                movieListLayout.setVisibility(View.VISIBLE);
                movieListLayout.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(movieListLayout.getContext(), R.anim.list_left_in);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation arg0) {
                        // If the list was hidden again before the animation ended, focus is not
                        // restored. For example, show then hide within the animation leaves
                        // visible false, so this block is skipped.
                        if (isVisibleState()) {
                            focusedView.requestFocus();
                            // The mask is restored to match the focused column; a focused grid
                            // item leaves the masks as they are.
                            if (categoryListView == focusedView) {
                                updateMaskForeground(2);
                            } else if (mainMenuListView != focusedView) {
                                return;
                            } else {
                                updateMaskForeground(1);
                            }
                        }
                    }
                });
                movieListLayout.startAnimation(animation);
            }
            applyStatus(status);

            if (movieRecyclerView == focusedView) {
                movieAdapter.setCanShow(true);
            }

        } else {
            // The fly view is reset and disabled before the list hides, whether or not it was
            // visible.
            movieAdapter.resetFlyView();
            movieAdapter.setCanShow(false);
            if (movieListLayout.getVisibility() == View.VISIBLE) {
                movieListLayout.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(movieListLayout.getContext(), R.anim.list_left_out);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        movieAdapter.resetFlyView();
                    }
                });
                movieListLayout.startAnimation(animation);
                movieListLayout.setVisibility(View.GONE);
            }
            movieListLayout.setVisibility(View.GONE);
        }

        // Set after the animation has started, so the end listener sees the latest requested
        // state.
        visible = show;
    }

    public boolean isVisibleState() {
        return visible;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Pending delayed messages are dropped so no refresh runs after detach, and the null
        // handler makes later subscriber calls skip or log.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;
    }

    /**
     * DebugEvent refills the category list after 250 ms through message 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCategory(DebugEvent ev) {
        if (messageHandler != null) {
            messageHandler.removeMessages(2);
            messageHandler.sendEmptyMessageDelayed(2, 250);
        } else {
            Logger.error(logTag, "null == mHandler");
        }
    }

    /**
     * UpdateEvent rebuilds the categories and restores the last clicked row through message 4,
     * except in variant one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLockCategoryList(UpdateEvent ev) {
        if (XstreamCodeRetrofit2Fragment.isVariantOne) {
            return;
        }

        if (messageHandler != null) {
            messageHandler.removeMessages(4);
            messageHandler.sendEmptyMessageDelayed(4, 250);
        }

    }

    /**
     * ConfigEvent clears the grid through message 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLockChannelList(ConfigEvent ev) {
        if (messageHandler != null) {
            messageHandler.removeMessages(3);
            messageHandler.sendEmptyMessageDelayed(3, 250);
        }
    }

    /**
     * PlaybackEvent reloads the grid from the last clicked category, not the last selected one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMovieList(PlaybackEvent ev) {
        if (currentCategory != null) {
            if (messageHandler != null) {
                // The current category is set again because later selections may have replaced it
                // in the manager before message 1 reads the list.
                IptvDataManager.getInstance().setVodCurrentCategory(currentCategory);
                Logger.debug(logTag, "mCurrentEntity : " + currentCategory.getTitle());
                messageHandler.removeMessages(1);
                messageHandler.sendEmptyMessageDelayed(1, 250);
            } else {
                Logger.error(logTag, "null == mHandler");
            }
        } else {
            Logger.debug(logTag, "mCurrentEntity is null !!!");
        }
    }
}
