/*
 * Shows a TV-remote browser of four side-by-side list panes: a main menu, channel categories, the
 * channels of a category, and the guide programmes of the focused channel. D-pad left and right
 * keys on each list move focus between panes, show or hide their frames, and call updateFocusMask
 * so that every frame except the focused one is dimmed. Selections are not acted on at once but
 * posted to a Handler as numbered messages delayed by 250 ms, each send first removing any pending
 * message of the same number, so fast scrolling only triggers the last request. Clicking a channel
 * fetches its live info through TvClubService and then posts the channel on the EventBus, while
 * incoming bus events queue refreshes of the category or channel lists. The handler exists only
 * from the end of onCreateView until onDetach, and bus registration is tied to onAttach and
 * onDetach.
 */
package com.mivavel.yakkatv.fragments;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.adapter.CategoryAdapter;
import com.mivavel.yakkatv.adapter.ChannelAdapter;
import com.mivavel.yakkatv.adapter.CategoryAdapter2;
import com.mivavel.yakkatv.adapter.EpgAdapter2;
import com.mivavel.yakkatv.databases.CategoryDatabase2;
import com.mivavel.yakkatv.databases.dao.CategoryTable;
import com.mivavel.yakkatv.event.ConfigEvent;
import com.mivavel.yakkatv.event.DebugEvent;
import com.mivavel.yakkatv.event.ErrorEvent;
import com.mivavel.yakkatv.event.PlaybackEvent;
import com.mivavel.yakkatv.event.UpdateEvent;
import com.mivavel.yakkatv.event.VodAndChannelStatusEvent;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.a.EpgLoader;
import android.widget.AdapterView;
import com.mivavel.yakkatv.views.MemoryCenterListView;
import com.mivavel.yakkatv.views.LockChannelPopup;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import sen5.com.tvclublib.TvClubService;
import sen5.com.tvclublib.model.AuthResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TvClubChannelListFragment extends BaseFragment {
    private static final String TAG = TvClubChannelListFragment.class.getSimpleName();
    /**
     * Static, so one drawable is shared by every instance and every frame; it is built lazily in
     * updateFocusMask because it needs the resources for its colour.
     */
    private static ShapeDrawable maskDrawable = null;
    /**
     * Highlighter used by the channel list's selection listener; setChannelListVisible also calls
     * it directly to hide the channel row mark.
     */
    public SelectionHighlighter selectionHighlighter;
    private boolean ignoreCategorySelection;
    private LinearLayout listContainer;
    /**
     * updateFocusMask pairs these frames in order with the menu, category, channel and EPG lists:
     * frame N is left undimmed when list N has focus.
     */
    private FrameLayout rootFrame, secondFrame, thirdFrame, forthFrame;
    private MemoryCenterListView channelList, categoryList, menuList, epgList;
    private ChannelAdapter channelAdapter;
    private CategoryAdapter categoryAdapter;
    private CategoryAdapter2 menuAdapter;
    private CategoryEntity currentCategory;
    /**
     * Last list that gained focus; setChannelListVisible gives focus back to it when the panes
     * slide in, and its value at creation is chosen at the end of onCreateView.
     */
    private View focusedView = null;
    /**
     * Channel under the channel-list cursor; the EPG callback compares its result against this
     * field to drop answers for channels the user has already scrolled past.
     */
    private BaseChannelEntity currentFocusChannel;
    private EpgAdapter2 epgAdapter;
    private LockChannelPopup lockDialog;
    /**
     * Position of the last clicked category, used by message 5 to put the cursor back after the
     * category list is reloaded.
     */
    private int categoryPosition;
    private TextView epgEmptyView;

    /**
     * Enables fade-in and fade-out of child panes (only on API 16 and later, where
     * enableTransitionType exists) and delays them by 300 ms, while the sibling shifts caused by a
     * pane appearing or disappearing start at once, so the remaining panes slide over before the
     * new one fades in.
     */
    public static void configureTransition(LayoutTransition layoutTransition) {

        if (16 <= Build.VERSION.SDK_INT) {
            layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
            layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
        }
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 300);
        layoutTransition.setStartDelay(LayoutTransition.DISAPPEARING, 300);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
    }

    /**
     * Null until createHandler runs at the end of onCreateView and again after onDetach; the bus
     * subscribers that use it check for null first.
     */
    private Handler handler;

    /**
     * Message codes: 1 reloads the channel list for the data manager's current category, 2 reloads
     * categories, 3 loads the guide for the channel in msg.obj, 4 empties the channel list and
     * hides the EPG pane, and 5 reloads categories and restores the cursor and focus. All senders
     * delay by 250 ms after removing a pending message of the same code.
     */
    private void createHandler() {
        // The no-argument Handler binds to the looper of the thread creating it; here that is the
        // main thread, since this runs from onCreateView, so list and adapter calls below stay on
        // the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // A null parent makes SelectionHighlighter hide the mark on the previously
                        // selected row before the contents change; the cursor is then reset to the
                        // top so it does not point past the end of a shorter list.
                        channelList.getOnItemSelectedListener().onNothingSelected(null);
                        channelList.setSelection(0);
                        channelAdapter.clear();
                        List<ChannelEntity> entityList = IptvDataManager.getInstance().getCurrentChannels();
                        channelAdapter.addAll(entityList);


                        // Places the cursor on the channel whose id equals the data manager's
                        // current entity, skipping items with a null id; if none matches it stays
                        // at 0. For example, a match at item 3 puts both selection and
                        // next-selected position at 3.
                        if (IptvDataManager.getInstance().getCurrentEntity() != null) {
                            int index = 0;
                            for (int i = 0; i < entityList.size(); i++) {
                                if (entityList.get(i).getId() != null && entityList.get(i).getId().equals(IptvDataManager.getInstance().getCurrentEntity().getId())) {
                                    index = i;
                                    break;
                                }
                            }
                            channelList.setSelection(index);
                            channelList.setNextSelectedPositionInt(index);

                        }
                        // An empty category also empties the guide and hides its pane, then tells
                        // the user with a short toast.
                        if (IptvDataManager.getInstance().getCurrentChannels().isEmpty()) {
                            epgAdapter.clear();
                            forthFrame.setVisibility(View.GONE);
                            Toast.makeText(getContext(), getResources().getString(R.string.no_channels), Toast.LENGTH_SHORT).show();
                        }
                        break;


                    //Refresh Category List
                    case 2:
                        // Unlike message 5, this refresh keeps neither the old cursor position nor
                        // focus.
                        categoryAdapter.clear();
                        categoryAdapter.addAll(IptvDataManager.getInstance().getSortedChannelCategories());
                        break;
                    case 3:
                        // The channel travels inside the message, so it is the one focused when
                        // the request was queued, which may no longer be currentFocusChannel when
                        // the callback fires.
                        final BaseChannelEntity channelEntity = (BaseChannelEntity) msg.obj;
                        //Focus Channel EPG list
                        Logger.info(TAG, "channelEntity : " + channelEntity.getTitle());
                        Logger.info(TAG, "mCurrentFocusChannel : " + currentFocusChannel.getTitle());
                        epgAdapter.clear();
                        // While the adapter is empty the list shows epgEmptyView, so this text is
                        // what the user sees during loading.
                        epgEmptyView.setText(R.string.loading_epg);
                        // Requests only today's programmes, keyed by the date string from
                        // EPGFragment.EpgTimeFormat.
                        EpgLoader.loadChannelEpg(channelEntity, EPGFragment.EpgTimeFormat.todayDateString(), new EpgLoader.ChannelEpgCallback() {
                            @Override
                            public void onEpgListLoaded(BaseChannelEntity entity, Set<EPGEntity> epglist) {
                                // Results are applied only if they belong to the channel still
                                // focused, tested with equals; otherwise they are only logged and
                                // the list keeps its state.
                                if (currentFocusChannel != null && currentFocusChannel.equals(entity)) {
                                    Logger.info(TAG, "mCurrentFocusChannel == entity");
                                    epgAdapter.clear();
                                    TreeSet<EPGEntity> filteredList = null;
                                    // Keeps programmes whose stop timestamp is after now, so
                                    // current and future ones stay and finished ones go. With now
                                    // at 1000, a show stopping at 900 is dropped and one stopping
                                    // at 1200 is kept. The TreeSet orders them by EPGEntity's own
                                    // comparison and removes entries that compare equal.
                                    if (epglist != null && !epglist.isEmpty()) {
                                        filteredList = new TreeSet<>();
                                        Iterator<EPGEntity> iterator = epglist.iterator();
                                        long current = EPGFragment.EpgTimeFormat.currentTimestamp();
                                        while (iterator.hasNext()) {
                                            EPGEntity epgEntity = iterator.next();
                                            if (epgEntity.getStop_timestamp() > current) {
                                                filteredList.add(epgEntity);
                                            }
                                        }
                                    }
                                    // A null or empty result, or one where every programme has
                                    // already ended, replaces the loading text with the
                                    // empty-guide text.
                                    if (filteredList != null && !filteredList.isEmpty()) {
                                        Logger.info(TAG, "epglist.size() == " + filteredList.size());
                                        epgAdapter.clear();
                                        epgAdapter.addAll(filteredList);
                                        if (epgAdapter != null && !epgAdapter.isEmpty()) {
                                            // Moves the cursor to the row the adapter reports as
                                            // its current position.
                                            epgList.setSelection(epgAdapter.getCurrentPosition());
                                            epgList.setNextSelectedPositionInt(epgAdapter.getCurrentPosition());
                                        }
                                    } else {
                                        epgEmptyView.setText(R.string.empty_epg);
                                    }
                                } else {
                                    Logger.d(TAG, "mCurrentFocusChannel != entity");
                                    Logger.d(TAG, "mCurrentFocusChannel " + currentFocusChannel);
                                    Logger.d(TAG, "entity " + entity);
                                }
                            }
                        });
                        break;
                    case 4:
                        // Sent for locked categories and on ConfigEvent: the channel list is
                        // emptied without a toast and the guide pane is hidden, but the guide
                        // adapter itself is not cleared.
                        channelAdapter.clear();
                        forthFrame.setVisibility(View.GONE);
                        break;
                    case 5:
                        // After the reload the cursor returns to the last clicked category and the
                        // category list takes focus.
                        categoryAdapter.clear();
                        categoryAdapter.addAll(IptvDataManager.getInstance().getSortedChannelCategories());
                        categoryAdapter.notifyDataSetChanged();
                        categoryList.setSelection(categoryPosition);
                        categoryList.requestFocus();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Tracks the requested state, so setChannelListVisible acts only when the request differs from
     * it.
     */
    private boolean channelListVisible = false;

    /**
     * pos 1 to 4 names the list that has focus; its frame gets no foreground and the other three
     * get the shared mask. Case 1 also makes the menu frame visible again. Any other value changes
     * nothing.
     */
    private void updateFocusMask(int pos) {
        if (maskDrawable == null) {
            maskDrawable = new ShapeDrawable(new RectShape());
            maskDrawable.getPaint().setColor(getResources().getColor(R.color.mask));
        }

        switch (pos) {
            case 1:
                rootFrame.setVisibility(View.VISIBLE);
                rootFrame.setForeground(null);
                secondFrame.setForeground(maskDrawable);
                thirdFrame.setForeground(maskDrawable);
                forthFrame.setForeground(maskDrawable);
                break;
            case 2:
                rootFrame.setForeground(maskDrawable);
                secondFrame.setForeground(null);
                thirdFrame.setForeground(maskDrawable);
                forthFrame.setForeground(maskDrawable);
                break;
            case 3:
                rootFrame.setForeground(maskDrawable);
                secondFrame.setForeground(maskDrawable);
                thirdFrame.setForeground(null);
                forthFrame.setForeground(maskDrawable);
                break;
            case 4:
                rootFrame.setForeground(maskDrawable);
                secondFrame.setForeground(maskDrawable);
                thirdFrame.setForeground(maskDrawable);
                forthFrame.setForeground(null);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the four lists, fills their adapters from IptvDataManager, and wires selection,
     * click, focus and key listeners that together drive the pane navigation; the handler is
     * created last, just before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tvclub_channel_list, container, false);
        listContainer = (LinearLayout) view.findViewById(R.id.channel_list);
        LayoutTransition transition = new LayoutTransition();
        configureTransition(transition);
        listContainer.setLayoutTransition(transition);
        // The container only takes focus itself when none of its lists wants it.
        listContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        rootFrame = (FrameLayout) view.findViewById(R.id.channel_list_root);
        secondFrame = (FrameLayout) view.findViewById(R.id.channel_list_second);
        thirdFrame = (FrameLayout) view.findViewById(R.id.channel_list_third);
        forthFrame = (FrameLayout) view.findViewById(R.id.channel_list_forth);
        // Sets the current category from the saved filter before the adapters below read the
        // current channels.
        IptvDataManager.getInstance().setCurrentCategory(IptvDataManager.getInstance().getCurrentCategoryFilter());


        // Runs after onCreateView has returned, so categoryList is assigned by then; once channels
        // exist it re-applies the filter category and moves the category cursor to its index.
        listContainer.post(new Runnable() {
            @Override
            public void run() {
                if (IptvDataManager.getInstance().getChannels().size() > 0) {

                    IptvDataManager.getInstance().setCurrentCategory(IptvDataManager.getInstance().getCurrentCategoryFilter());
                    int filterCategoryIndex = IptvDataManager.getInstance().getCurrentChannelCategoryIndex(getContext());
                    Logger.info(TAG, "filterCategoryIndex == " + filterCategoryIndex);


                    categoryList.setNextSelectedPositionInt(filterCategoryIndex);
                    categoryList.setSelection(filterCategoryIndex);
                }
            }
        });
        channelAdapter = new ChannelAdapter(view.getContext());
        channelAdapter.addAll(IptvDataManager.getInstance().getCurrentChannels());

        categoryAdapter = new CategoryAdapter(view.getContext());
        categoryAdapter.addAll(IptvDataManager.getInstance().getSortedChannelCategories());


        menuAdapter = new CategoryAdapter2(view.getContext());
        // Each string of the mian_menu_items array becomes one menu row; the last row acts
        // differently in the menu listeners below.
        List<String> menu = Arrays.asList(getResources().getStringArray(R.array.mian_menu_items));
        for (String item : menu) {
            menuAdapter.add(item);
        }


        epgAdapter = new EpgAdapter2(view.getContext());
        epgList = (MemoryCenterListView) view.findViewById(R.id.list_epg);
        epgEmptyView = (TextView) view.findViewById(R.id.txt_epg_empty_view);
        epgList.setEmptyView(epgEmptyView);
        // A transparent selector hides the list's own highlight; the selected row is marked
        // instead by SelectionHighlighter through each row's v_selected view.
        epgList.setSelector(new ColorDrawable(0));
        epgList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedView = epgList;
                }
            }

        });
        epgList.setOnItemSelectedListener(new TvClubChannelListFragment.SelectionHighlighter());

        // Calling selected and then nothing-selected with a non-null parent makes the highlighter
        // remember the clicked row and show its mark.
        epgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (epgList.getOnItemSelectedListener() != null) {
                    epgList.getOnItemSelectedListener().onItemSelected(parent, view, position, id);
                    epgList.getOnItemSelectedListener().onNothingSelected(parent);
                }
            }
        });
        epgList.setAdapter(epgAdapter);
        epgList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Left from the guide returns focus to the channels; the menu frame stays
                        // hidden and frame 3 is undimmed.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            rootFrame.setVisibility(View.GONE);
                            secondFrame.setVisibility(View.VISIBLE);
                            thirdFrame.setVisibility(View.VISIBLE);
                            forthFrame.setVisibility(View.VISIBLE);
                            channelList.requestFocus();
                            updateFocusMask(3);
                            return true;
                        // Consumed so focus cannot leave the last pane to the right.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        channelList = (MemoryCenterListView) view.findViewById(R.id.list_channel);
        channelList.setSelector(new ColorDrawable(0));
        channelList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedView = channelList;
                }
            }
        });

        selectionHighlighter = new SelectionHighlighter();

        // Each channel selection moves the row mark, records the channel under the cursor and
        // requeues the guide load, so only a cursor that rests for 250 ms triggers a network
        // request.
        channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectionHighlighter.onNothingSelected(parent);

            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectionHighlighter.onItemSelected(parent, view, position, id);
                ChannelAdapter adapter = (ChannelAdapter) parent.getAdapter();
                if (adapter != null) {
                    currentFocusChannel = adapter.getItem(position);
                } else {
                    Logger.d(TAG, "Adapter is null.");
                }
                handler.removeMessages(3);
                handler.sendMessageDelayed(handler.obtainMessage(3, 0, 0, currentFocusChannel), 250);
            }
        });

        // A click fetches the channel's live info asynchronously; on a response the channel is
        // posted on the EventBus, with its URL replaced only when live info is present. On an
        // error it is only logged and nothing is posted.
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ChannelAdapter adapter = (ChannelAdapter) parent.getAdapter();
                if (adapter != null) {
                    final ChannelEntity channelEntity = adapter.getItem(position);
                    if (channelEntity != null) {
                        // TvClub gives each channel's stream address per session, from its live call
                        TvClubService.getInstance().fetchChannelInfo(channelEntity.getId(), new Response.Listener<AuthResponse>() {
                            @Override
                            public void onResponse(AuthResponse response) {
                                if (response.getLive() != null) {
                                    channelEntity.setUrl(response.getLive().getUrl());
                                }
                                EventBus.getDefault().post(channelEntity);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Logger.d(TAG, "live : " + error);
                            }
                        });
                    } else {
                        Logger.d(TAG, "ChannelEntity is null.");
                    }
                } else {
                    Logger.d(TAG, "Adapter is null.");
                }
                // Marks the clicked row the same way as in the EPG list, so the chosen channel
                // stays visibly marked.
                if (channelList.getOnItemSelectedListener() != null) {
                    channelList.getOnItemSelectedListener().onItemSelected(parent, view, position, id);
                    channelList.getOnItemSelectedListener().onNothingSelected(parent);
                }
            }
        });

        channelList.setAdapter(channelAdapter);
        channelList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Left moves focus to the categories; the non-null parent passed to
                        // onNothingSelected keeps the current channel row marked while focus is
                        // elsewhere. This case breaks instead of returning true, so the key is
                        // reported unhandled.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            rootFrame.setVisibility(View.GONE);
                            secondFrame.setVisibility(View.VISIBLE);
                            thirdFrame.setVisibility(View.VISIBLE);
                            forthFrame.setVisibility(View.VISIBLE);
                            categoryList.requestFocus();
                            if (channelList.getOnItemSelectedListener() != null) {
                                channelList.getOnItemSelectedListener().onNothingSelected(categoryList);
                            }
                            updateFocusMask(2);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            rootFrame.setVisibility(View.GONE);
                            secondFrame.setVisibility(View.VISIBLE);
                            thirdFrame.setVisibility(View.VISIBLE);
                            forthFrame.setVisibility(View.VISIBLE);

                            // Right moves focus to the guide only if it has programmes; with an
                            // empty guide the panes are shown but focus stays here. The key is
                            // consumed in both cases.
                            if (epgAdapter.isEmpty()) {
                                Logger.d(TAG, "empty");
                            } else {
                                epgList.requestFocus();
                                updateFocusMask(4);
                                if (channelList.getOnItemSelectedListener() != null) {
                                    channelList.getOnItemSelectedListener().onNothingSelected(categoryList);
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

        categoryList = (MemoryCenterListView) view.findViewById(R.id.list_category);

        // Category selection first updates the row mark, then checks whether the category is
        // locked before loading its channels.
        categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private SelectionHighlighter highlighter = new SelectionHighlighter();

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                highlighter.onNothingSelected(parent);
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                highlighter.onItemSelected(parent, view, position, id);
                // A set flag lets exactly one selection through with only the mark updated, then
                // resets itself.
                if (ignoreCategorySelection) {
                    ignoreCategorySelection = false;
                    return;
                }
                CategoryAdapter adapter = (CategoryAdapter) parent.getAdapter();
                if (adapter == null) {
                    Logger.d(TAG, "Adapter is null.");
                    return;
                }
                CategoryEntity entity = adapter.getItem(position);

                if (entity == null) {
                    Logger.d(TAG, "CategoryEntity is null.");
                    return;
                }

                // Looks up the stored row for this category by login id, title and channel type;
                // if there is none, the selection changes nothing further.
                List<CategoryTable> categoryTable = CategoryDatabase2.queryByLoginIdNameType(entity.getDb_login_id(), entity.getTitle(), entity.getChannel_type());

                if (!categoryTable.isEmpty() && categoryTable.size() > 0) {
                    CategoryTable dbCategoryTable = categoryTable.get(0);

                    Logger.info(TAG, "dbCategoryTable : " + dbCategoryTable.getTitle() + " : categoryLock : " + dbCategoryTable.getExtraInt1());


                    // Treated as locked if titled ADULT or Adulto (any case), auditing equals "1",
                    // or the stored row's extraInt1 is 1; locked categories get an empty channel
                    // list (message 4), others become the current category and load their channels
                    // (message 1).
                    if ("ADULT".equalsIgnoreCase(entity.getTitle()) || "Adulto".equalsIgnoreCase(entity.getTitle())|| "1".equals(entity.getAuditing()) || dbCategoryTable.getExtraInt1() == 1) {
                        handler.removeMessages(4);
                        handler.sendEmptyMessageDelayed(4, 250);
                    } else {
                        IptvDataManager.getInstance().setCurrentCategory(entity);
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 250);
                    }
                }

            }
        });


        // Clicking records the category and its position, which PlaybackEvent and message 5 later
        // reuse; a locked category opens the lock popup.
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CategoryAdapter adapter = (CategoryAdapter) parent.getAdapter();
                if (adapter != null) {
                    CategoryEntity entity = adapter.getItem(position);
                    categoryPosition = position;
                    if (entity != null) {
                        Logger.info(TAG, "entity : " + entity.getTitle());
                        currentCategory = entity;
                        // Unlike selection, the click checks the entity's own lock field rather
                        // than the stored row, combined with the same title and auditing tests.
                        if (entity.getLock() == 1 || "Adulto".equalsIgnoreCase(entity.getTitle()) || "1".equalsIgnoreCase(entity.getAuditing()) || "ADULT".equalsIgnoreCase(entity.getTitle())) {
                            // The popup is created once and reused, and is not shown again while
                            // already showing; it is opened in mode 2, centred over the activity's
                            // decor view.
                            if (lockDialog == null) {
                                lockDialog = new LockChannelPopup(getContext());
                            }
                            if (!lockDialog.isShowing()) {
                                lockDialog.setPopupMode(2);
                                lockDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        }
                    }
                }
            }
        });
        categoryList.setSelector(new ColorDrawable(0));
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedView = categoryList;
                }
            }
        });
        categoryList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Left returns to the menu: the menu frame shows again, the guide frame is
                        // hidden, and the category row stays marked.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            rootFrame.setVisibility(View.VISIBLE);
                            secondFrame.setVisibility(View.VISIBLE);
                            thirdFrame.setVisibility(View.VISIBLE);
                            forthFrame.setVisibility(View.GONE);
                            menuList.requestFocus();
                            if (categoryList.getOnItemSelectedListener() != null) {
                                categoryList.getOnItemSelectedListener().onNothingSelected(categoryList);
                            }
                            updateFocusMask(1);
                            return true;
                        // Right moves focus to the channels with the guide pane visible and frame
                        // 3 undimmed.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            rootFrame.setVisibility(View.GONE);
                            secondFrame.setVisibility(View.VISIBLE);
                            thirdFrame.setVisibility(View.VISIBLE);
                            forthFrame.setVisibility(View.VISIBLE);
                            channelList.requestFocus();
                            if (categoryList.getOnItemSelectedListener() != null) {
                                categoryList.getOnItemSelectedListener().onNothingSelected(categoryList);
                            }
                            updateFocusMask(3);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        menuList = (MemoryCenterListView) view.findViewById(R.id.list_root);

        // Selecting a menu row posts a VodAndChannelStatusEvent with its position for every row
        // except the last. With four items, positions 0 to 2 post and position 3 does not.
        menuList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            SelectionHighlighter highlighter = new SelectionHighlighter();

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                highlighter.onNothingSelected(parent);
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selectedPosition, long id) {
                highlighter.onItemSelected(parent, view, selectedPosition, id);
                Log.d("selectedPosition", "onItemSelected: " + selectedPosition);
                if (getResources().getStringArray(R.array.mian_menu_items).length != selectedPosition + 1)
                    EventBus.getDefault().post(new VodAndChannelStatusEvent(selectedPosition));
            }


        });

        menuList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedView = menuList;
                }
            }
        });

        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the last row hides the panes and posts an ErrorEvent; any other row
                // posts the same status event as selection does.
                if (getResources().getStringArray(R.array.mian_menu_items).length == (position + 1)) {
                    setChannelListVisible(false);
                    EventBus.getDefault().post(new ErrorEvent());
                } else
                    EventBus.getDefault().post(new VodAndChannelStatusEvent(position));
            }
        });
        menuList.setSelector(new ColorDrawable(0));
        menuList.setAdapter(menuAdapter);
        menuList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Right leaves the menu only when the data manager reports channels;
                        // otherwise it shows a toast. The key is consumed either way.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (IptvDataManager.getInstance().hasChannels()) {
                                rootFrame.setVisibility(View.GONE);
                                secondFrame.setVisibility(View.VISIBLE);
                                thirdFrame.setVisibility(View.VISIBLE);
                                forthFrame.setVisibility(View.GONE);
                                categoryList.requestFocus();
                                if (menuList.getOnItemSelectedListener() != null) {
                                    menuList.getOnItemSelectedListener().onNothingSelected(menuList);
                                }
                                updateFocusMask(2);
                            } else {
                                Toast.makeText(menuList.getContext(), R.string.empty_live, Toast.LENGTH_SHORT).show();
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        menuList.setNextSelectedPositionInt(0);
        // Initial focus target for the slide-in: the categories if channels are loaded, else the
        // menu.
        focusedView = IptvDataManager.getInstance().getChannels().size() > 0 ? categoryList : menuList;
        // Created last; until now handler is null, but the listeners that use it only fire on user
        // input after the view is shown.
        createHandler();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // EventBus rejects registering the same subscriber twice, so each attach must be matched
        // by onDetach() unregistering it.
        EventBus.getDefault().register(this);
    }

    /**
     * Does nothing before onCreateView has set listContainer, or when the request matches
     * channelListVisible. Showing slides the panes in and, when the animation ends, restores focus
     * and mask; hiding starts the slide-out and sets the container GONE at once.
     */
    public void setChannelListVisible(boolean visible) {
        if (listContainer == null) {
            Logger.d(TAG, "null == mLlTvClubChannelView");
            return;
        }
        if (visible && !channelListVisible) {
            if (listContainer.getVisibility() != View.VISIBLE) {
                // Each slide-in starts the menu cursor at its first row.
                menuList.setNextSelectedPositionInt(0);
                listContainer.setVisibility(View.VISIBLE);
                listContainer.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(listContainer.getContext(), R.anim.list_left_in);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Focus is restored only after the animation ends, and the mask number
                        // follows the list that received it.
                        focusedView.requestFocus();
                        if (categoryList == focusedView) {
                            updateFocusMask(2);
                        } else if (channelList == focusedView) {
                            updateFocusMask(3);
                        } else if (menuList == focusedView) {
                            updateFocusMask(1);
                        } else if (epgList == focusedView) {
                            //Empty EPG list: move focus back to the channel list
                            if (epgAdapter.getCount() == 0) {
                                // An empty guide cannot hold focus, so focus falls back to the
                                // channel list, whose row mark is hidden and whose rows are
                                // redrawn.
                                focusedView = channelList;
                                focusedView.requestFocus();

                                updateFocusMask(3);
                                selectionHighlighter.onNothingSelected(null);
                                channelAdapter.notifyDataSetChanged();
                            } else {
                                updateFocusMask(4);
                            }
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                listContainer.startAnimation(animation);
            }

            channelListVisible = true;
        } else if (!visible && channelListVisible) {
            if (listContainer.getVisibility() == View.VISIBLE) {
                listContainer.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(listContainer.getContext(), R.anim.list_left_out);
                listContainer.startAnimation(animation);
                listContainer.setVisibility(View.GONE);
            }
            // The flag follows the request even if the container was already in that visibility.
            channelListVisible = false;
        }


    }

    //Unregisters from the event bus and drops pending messages
    @Override
    public void onDetach() {
        // Nulling the handler after dropping its pending messages makes the null checks in the bus
        // subscribers skip any later event.
        super.onDetach();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    //For Refresh
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCategory(DebugEvent event) {
        // A DebugEvent queues a category reload (message 2) with no cursor restore.
        if (handler != null) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 250);

        } else {
            Logger.d(TAG, "null == mHandler");
        }
    }

    //Reloads the channel list of the last clicked category
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChannelList(PlaybackEvent event) {
        // Uses the category from the last click, not the last cursor position, and queues message
        // 1 to reload its channels.
        if (currentCategory != null) {
            IptvDataManager.getInstance().setCurrentCategory(currentCategory);
            Logger.info(TAG, "getCategory 3: " + (currentCategory == null));
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 250);
        } else {
            Logger.info(TAG, "mCurrentEntity is null !!!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLockCategoryList(UpdateEvent event) {
        // An UpdateEvent reloads categories and restores the cursor and focus (message 5).
        if (handler != null) {
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, 250);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLockChannelList(ConfigEvent event) {
        // A ConfigEvent empties the channel list and hides the guide pane (message 4).
        if (handler != null) {
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 250);
        }
    }


    /**
     * Remembers one row view per list and toggles its v_selected child: a new selection hides the
     * previous row's mark, nothing-selected with a parent shows the remembered row's mark, and
     * with a null parent hides it. Rows without a v_selected child are left untouched.
     */
    public static class SelectionHighlighter implements AdapterView.OnItemSelectedListener {

        private View selectedView = null;

        public SelectionHighlighter() {
        }

        /**
         * With nothing remembered, both branches are skipped and the call does nothing.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (selectedView != null && parent != null) {
                View mask = selectedView.findViewById(R.id.v_selected);
                if (mask == null) {
                    return;
                }
                mask.setVisibility(View.VISIBLE);
            } else if (selectedView != null && parent == null) {
                View mask = selectedView.findViewById(R.id.v_selected);
                if (mask == null) {
                    return;
                }
                mask.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only the old mark is hidden here; the new row is marked later, by a nothing-selected
            // call when focus leaves the list or after a click.
            if (selectedView != null) {
                View oldMask = selectedView.findViewById(R.id.v_selected);
                if (oldMask != null) {
                    oldMask.setVisibility(View.INVISIBLE);
                }
            }
            selectedView = view;
        }

    }
}
