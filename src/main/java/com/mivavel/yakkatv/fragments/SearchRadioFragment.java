/*
 * Radio search screen. Each edit to the search field is debounced 300 ms through a shared
 * SearchTask on a Handler. The task fills a ChannelListAdapter2 from IptvDataManager.searchItems
 * and shows the result count label only when something matched. Picking a result converts its
 * ChannelItem into a ChannelEntity, stores channel type 1 and the all-category selection, and
 * posts the entity on the EventBus. handleKeyEvent consumes a set of remote keys, turns Back into
 * events and watches for the digit sequence 3-6-9-4.
 */
package com.mivavel.yakkatv.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.adapter.ChannelListAdapter2;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.event.ConnectionToggleEvent;
import com.mivavel.yakkatv.event.StatusEvent;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.portal.stalker.factory.StalkerEntityFactory;
import com.mivavel.yakkatv.views.MemoryListView;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelItem;
import com.open.androidtvwidget.bridge.RecyclerViewBridge;
import com.open.androidtvwidget.view.MainUpView;

import org.greenrobot.eventbus.EventBus;

public class SearchRadioFragment extends BaseFragment {
    private static final String TAG = SearchRadioFragment.class.getSimpleName();
    private SearchRadioFragment.SearchTask searchTask;
    private EditText searchInput;
    /**
     * Set to true when any row is selected and never reset within this class.
     */
    private boolean itemSelected;
    private MemoryListView channelList;
    private RecyclerViewBridge bridge;
    private TextView searchLabel;
    private ChannelListAdapter2 resultAdapter;
    private Handler handler;
    /**
     * Only stored and reported through setVisible and isSearchVisible; the fragment does not act
     * on it itself.
     */
    private boolean visible;
    private TextView resultCountView;
    /**
     * Holds the digits typed so far toward 3694. After a digit key it always contains a substring
     * of "3694", and any other key empties it.
     */
    private StringBuilder keyBuffer = new StringBuilder();

    private void setPivot(View view, float pivotX) {
        // -1 is a sentinel meaning keep the current pivot, and the only caller passes -1.
        if (-1 != pivotX) {
            view.setPivotX(pivotX);
        }
    }

    private final TextView.OnEditorActionListener editorActionListener =
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // This covers the soft keyboard's Search and Done actions as well as a
                    // hardware Enter key-down. Returning true consumes every editor action,
                    // including those that do not submit.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // Search
                        submitQuery(searchInput.getText().toString());
                    }
                    return true;
                }
            };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        if (container == null) {
            // With no parent container the fragment creates no view.
            return null;
        }

        View rootView = inflater.inflate(R.layout.frag_search_channel, container, false);

        MainUpView mainUpView = (MainUpView) rootView.findViewById(R.id.mainUpView1);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        bridge = (RecyclerViewBridge) mainUpView.getEffectBridge();

        bridge.setUpRectResource(R.mipmap.curser_oklist);
        resultCountView = (TextView) rootView.findViewById(R.id.txt_search_result);
        searchLabel = (TextView) rootView.findViewById(R.id.txt_search);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(resultCountView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(searchLabel);
        channelList = (MemoryListView) rootView.findViewById(R.id.list_channel);
        channelList.setSelector(new ColorDrawable(0));
        channelList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The bridge is given the opposite of the list's focus state each time focus
                // enters or leaves the list.
                bridge.setVisibleWidget(!hasFocus);
            }
        });
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ChannelListAdapter2 adpt = (ChannelListAdapter2) parent.getAdapter();
                if (adpt != null) {
                    ChannelItem item = adpt.getItem(position);
                    if (item != null) {
                        // The fields a ChannelEntity needs are copied from the ChannelItem. The
                        // stream URL is derived from the item's cmd string rather than copied
                        // directly.
                        ChannelEntity entity = new ChannelEntity();
                        entity.setId(item.getId());
                        entity.setTitle(item.getName());
                        entity.setUrl(StalkerEntityFactory.getUrlFromCmd(item.getCmd()));
                        entity.setPacakgeName("");
                        entity.setChannelNum(item.getNumber());
                        entity.setFav(item.isFav());
                        entity.setChannelNum(item.getNumber());

                        // Channel type and current category are written before anything is posted,
                        // so handlers of the events below already see the new values.
                        AppConfig.setChannelType(getContext(), 1);
                        IptvDataManager.getInstance().setCurrentCategory(IptvDataManager.allCategory);

                        // ConnectionToggleEvent(false) is posted first, then the entity itself.
                        EventBus.getDefault().post(new ConnectionToggleEvent(false));
                        EventBus.getDefault().post(entity);
                    } else {
                        Logger.d(TAG, "");
                    }
                } else {
                    Logger.d(TAG, "Adapter is null.");
                }
            }
        });
        channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Moves the focus frame onto the selected row at scale 1.0.
                bridge.setFocusView(view, 1.0f);
                setPivot(view, -1);
                itemSelected = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        resultAdapter = new ChannelListAdapter2(inflater.getContext());
        searchInput = (EditText) rootView.findViewById(R.id.etxt_search);
        searchInput.setOnEditorActionListener(editorActionListener);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit reschedules the search with the field's full current text, not just
                // the changed part.
                onQueryChanged(searchInput.getText().toString());
                // The result list has no adapter until the first edit, and it keeps this adapter
                // from then on.
                if (channelList.getAdapter() == null) {
                    channelList.setAdapter(resultAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        handler = new Handler();
        searchTask = new SearchRadioFragment.SearchTask();
        // Show keyboard
        searchInput.post(new Runnable() {
            @Override
            public void run() {
                searchInput.requestFocus();
                InputMethodManager imm =
                        (InputMethodManager) searchInput.getContext()
                                .getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(searchInput, 0);
                }
            }
        });


        return rootView;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        // Only key-down events are examined; any other action returns false, leaving the key
        // unhandled here.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        int keyCode = event.getKeyCode();
        Logger.info(TAG, "keyCode == " + keyCode);
        boolean handled = false;
        // Typing the digits 3-6-9-4 in sequence saves the channel list to a file
        switch (keyCode) {
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_9:
                // Subtracting KEYCODE_0 turns the key into its digit, because digit key codes are
                // consecutive.
                keyBuffer.append(keyCode - KeyEvent.KEYCODE_0);
                // The buffer survives while it is still a substring of "3694". For example, 3 then
                // 6 gives "36"; pressing 3 makes "363", which fails, so the buffer is emptied and
                // restarts as "3", since a 3 can begin a new sequence. A lone 9 is kept as "9" but
                // can never grow into "3694".
                if (!"3694".contains(keyBuffer)) {
                    keyBuffer.delete(0, keyBuffer.length());

                    if (KeyEvent.KEYCODE_3 == keyCode)
                        keyBuffer.append(keyCode - KeyEvent.KEYCODE_0);
                }

                // These four digits are always consumed, whether or not they advance the sequence.
                handled = true;
                break;

            default:
                keyBuffer.delete(0, keyBuffer.length());
                break;
        }

        // After 3, 6, 9, 4 the buffer equals "3694" and the channel list is saved. The buffer
        // stays at "3694" until the next key starts it over.
        if ("3694".equals(keyBuffer.toString())) {
            Logger.info(TAG, "SaveChannelToFile");
            IptvDataManager.getInstance().saveChannelsToFile();
        }

        if (handled) {
            return handled;
        }

        // Menu and the listed raw key codes fall through to the same case: they are consumed with
        // no other action.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case 137:
            case 165:
            case 170:

            case 300:
            case 183:
            case 184:
            case 5051:
            case 185:
            case 186:
            case 5059:
            case 5087:
            case 5088:
            case 5089:
            case 5090:
                handled = true;
                break;
            // Back posts ConnectionToggleEvent(false) and then StatusEvent(2, true), and is
            // consumed.
            case KeyEvent.KEYCODE_BACK:
                EventBus.getDefault().post(new ConnectionToggleEvent(false));
                EventBus.getDefault().post(new StatusEvent(2, true));
                handled = true;
                break;
        }

        if (handled) {
            return true;
        }

        return false;
    }

    public boolean isSearchVisible() {
        return visible;
    }

    /**
     * Unlike onQueryChanged, submitting also hides the result count at once. An empty query clears
     * the list and cancels any pending search.
     */
    public boolean submitQuery(String query) {
        resultAdapter.clear();
        resultCountView.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(query)) {
            searchTask.setQuery(query);
            handler.removeCallbacks(searchTask);
            handler.postDelayed(searchTask, 300);
        } else {
            handler.removeCallbacks(searchTask);
        }
        return true;
    }

    public boolean onQueryChanged(String newQuery) {
        resultAdapter.clear();

        if (!TextUtils.isEmpty(newQuery)) {
            searchTask.setQuery(newQuery);
            handler.removeCallbacks(searchTask);
            handler.postDelayed(searchTask, 300);
        } else {
            handler.removeCallbacks(searchTask);
        }
        return true;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clearing the restored text fires the watcher, which calls onQueryChanged with an empty
        // string and so cancels any pending search.
        searchInput.setText("");
    }

    class SearchTask implements Runnable {
        private String query;

        public void setQuery(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            resultAdapter.clear();

            // The count label starts hidden on every run and becomes visible only if the search
            // added at least one item.
            resultCountView.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(query)) {
                resultAdapter.addAll(IptvDataManager.getInstance().searchItems(query));
                resultCountView.setVisibility(resultAdapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

}
