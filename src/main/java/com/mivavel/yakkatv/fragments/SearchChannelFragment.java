/*
 * Runs a channel search panel with a 300 ms debounce. Each text change or keyboard submit clears
 * the adapter and reschedules the single SearchRunnable, so only the last query in that window
 * runs. SearchRunnable asks IptvDataManager for matching channels, fills the ChannelListAdapter,
 * and shows the result label when there are matches. Clicking a result marks search as the play
 * source, resets the channel lock, and posts events on EventBus. handleKeyEvent watches digit keys
 * for one fixed sequence that saves channels to a file, turns Back into status events, and
 * consumes a set of other keys.
 */
package com.mivavel.yakkatv.fragments;

import android.content.Context;
import android.graphics.Color;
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
import com.mivavel.yakkatv.adapter.ChannelListAdapter;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.event.AutoplayEvent;
import com.mivavel.yakkatv.event.StatusEvent;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.views.MemoryListView;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.open.androidtvwidget.bridge.RecyclerViewBridge;
import com.open.androidtvwidget.view.MainUpView;

import org.greenrobot.eventbus.EventBus;

public class SearchChannelFragment extends BaseFragment  {

    private static final String TAG = SearchChannelFragment.class.getSimpleName();

    private ChannelListAdapter adapter;

    private EditText searchInput;

    private TextView resultText;

    private TextView searchText;

    private MemoryListView channelList;

    private boolean visible = false;

    private Handler handler;

    private SearchRunnable searchRunnable;

    private RecyclerViewBridge bridge; // 移动边框

    private boolean itemSelected;

    /**
     * Submits on the search or done action, or on an Enter key-down. It returns true for every
     * action, so the keyboard's default handling never runs.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER
                    == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {

                submitSearch(searchInput.getText().toString());
            }

            return true;
        }

    };

    /**
     * -1 means leave the pivot as it is; the only call here passes -1, so the pivot is not
     * changed.
     */
    private void setPivot(View focused, float viewWidth) {
        if (-1f != viewWidth) {
            focused.setPivotX(viewWidth);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == container) {
            return null;
        }

        View view = inflater.inflate(R.layout.frag_search_channel, container, false);

        // The bridge draws the focus frame with the curser_oklist image and moves it to whichever
        // item is selected.
        MainUpView mainUpView = (MainUpView) view.findViewById(R.id.mainUpView1);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        bridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
        bridge.setUpRectResource(R.mipmap.curser_oklist);

        resultText = (TextView) view.findViewById(R.id.txt_search_result);
        searchText = (TextView) view.findViewById(R.id.txt_search);

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(resultText);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(searchText);

        channelList = (MemoryListView) view
                .findViewById(R.id.list_channel);

        channelList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Gives the bridge the opposite of the list's focus state each time that state changes.
        channelList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                bridge.setVisibleWidget(!hasFocus);
            }
        });

        channelList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent,
                                            View view, int position, long id) {

                        ChannelListAdapter adapter = (ChannelListAdapter) parent
                                .getAdapter();

                        if (adapter != null) {

                            ChannelEntity channelData = adapter
                                    .getItem(position);

                            if (channelData != null) {

                                // Order: set search as the play source, set the channel lock to 0,
                                // post AutoplayEvent(false), then post the channel itself.
                                IptvDataManager.getInstance().setPlaySource(IptvDataManager.SOURCE_SEARCH);

                                AppConfig.setChannelLock(getContext(), 0);

                                EventBus.getDefault().post(new AutoplayEvent(false));

                                EventBus.getDefault().post(channelData);

                            } else {
                                Logger.d(TAG, "ChannelEntity is null.");
                            }

                        } else {
                            Logger.d(TAG, "Adapter is null.");
                        }
                    }
                });

        channelList
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {

                        // Moves the frame to the selected row at scale 1.0 and sets itemSelected.
                        bridge.setFocusView(view, 1.0f);

                        setPivot(view, -1f);

                        itemSelected = true;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        adapter = new ChannelListAdapter(inflater.getContext());

        searchInput = (EditText) view.findViewById(R.id.etxt_search);

        searchInput.setOnEditorActionListener(editorActionListener);

        // Each edit reschedules the search. The adapter is attached on the first edit, so the list
        // stays empty until the user types.
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                SearchChannelFragment.this
                        .onSearchTextChanged(searchInput.getText().toString());

                if (channelList.getAdapter() == null) {
                    channelList.setAdapter(adapter);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Created in onCreateView, so it is bound to the thread that runs the UI and its delayed
        // searches run there.
        handler = new Handler();

        searchRunnable = new SearchRunnable();

        // Posted so that focus and the keyboard are requested once the field is attached.
        searchInput.post(new Runnable() {

            @Override
            public void run() {
                searchInput.requestFocus();
                final InputMethodManager methodManager = (InputMethodManager) searchInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                if (methodManager != null) {
                    methodManager.showSoftInput(searchInput, 0);
                }
            }
        });

        return view;
    }

    /**
     * Stores a visibility flag that only isSearchVisible reads.
     */
    public void setVisible(boolean b) {
        visible = b;
    }

    /**
     * Holds the digits entered so far toward the fixed sequence checked in handleKeyEvent.
     */
    private StringBuilder keyBuffer = new StringBuilder();

    /**
     * Acts on key-down only. Digits 3, 4, 6 and 9 are added to keyBuffer as digit values and
     * consumed. If the buffer stops being a substring of the target, it is cleared, and a 3 starts
     * it again. Example: 3, 6, 3 gives "363", which fails, so the buffer becomes "3". Pressing 6,
     * 9, 4 then completes the sequence and saveChannelsToFile runs. Any other key clears the
     * buffer.
     */
    public boolean handleKeyEvent(KeyEvent event) {

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        int keyCode = event.getKeyCode();

        Logger.info(TAG, "keyCode == " + keyCode);

        boolean handled = false;

        switch (keyCode) {

            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_9:

                keyBuffer.append(keyCode - KeyEvent.KEYCODE_0);

                // 检查是否有匹配
                if (!"3694".contains(keyBuffer)) {

                    keyBuffer.delete(0, keyBuffer.length());

                    // a "3" starts a new sequence
                    if (KeyEvent.KEYCODE_3 == keyCode) {
                        keyBuffer.append(keyCode - KeyEvent.KEYCODE_0);
                    }
                }

                handled = true;

                break;

            default:

                keyBuffer.delete(0, keyBuffer.length());

                break;
        }

        // The buffer is not cleared after a match. The next digit either fails the substring test
        // and resets it, or is a 3 and starts it again.
        if ("3694".equals(keyBuffer.toString())) {
            Logger.info(TAG, "SaveChannelToFile");
            IptvDataManager.getInstance().saveChannelsToFile();
        }

        if (handled) {
            return true;
        }

        switch (keyCode) {

            // Back posts AutoplayEvent(false) and then StatusEvent(1, true), and consumes the key.
            case KeyEvent.KEYCODE_BACK:

                EventBus.getDefault().post(new AutoplayEvent(false));

                EventBus.getDefault().post(new StatusEvent(1, true));

                return true;

            // These keys are consumed without doing anything; all other keys return false so the
            // caller handles them.
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_F7:
            case KeyEvent.KEYCODE_INFO:
            case KeyEvent.KEYCODE_TV:
            case 300:
            case 5051:
            case 5059:

            case KeyEvent.KEYCODE_PROG_RED:
            case KeyEvent.KEYCODE_PROG_GREEN:
            case KeyEvent.KEYCODE_PROG_YELLOW:
            case KeyEvent.KEYCODE_PROG_BLUE:

            case 5087:
            case 5088:
            case 5089:
            case 5090:

                return true;

            default:
                return false;
        }
    }

    public boolean isSearchVisible() {
        return visible;
    }

    /**
     * Also hides the result label straight away. An empty query only cancels the pending search,
     * leaving the list empty. Always returns true.
     */
    public boolean submitSearch(String name) {

        adapter.clear();

        resultText.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(name)) {

            searchRunnable.setQuery(name);

            handler.removeCallbacks(searchRunnable);

            handler.postDelayed(searchRunnable, 300);

        } else {

            handler.removeCallbacks(searchRunnable);

        }

        return true;
    }

    /**
     * Same debounce as submitSearch, except the label stays as it is until SearchRunnable runs.
     */
    public boolean onSearchTextChanged(String name) {

        adapter.clear();

        if (!TextUtils.isEmpty(name)) {

            searchRunnable.setQuery(name);

            handler.removeCallbacks(searchRunnable);

            handler.postDelayed(searchRunnable, 300);

        } else {

            handler.removeCallbacks(searchRunnable);
        }

        return true;
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);

        // Clearing the text fires the watcher, which empties the adapter and cancels any pending
        // search.
        searchInput.setText("");
    }

    /**
     * A single shared instance. setQuery is called before reposting, so a delayed run always uses
     * the latest query.
     */
    class SearchRunnable implements Runnable {

        private String query;

        public void setQuery(String name) {
            this.query = name;
        }

        @Override
        public void run() {
            // Clears again before adding, so results from an earlier run never mix with new ones.
            adapter.clear();
            resultText.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(query)) {
                adapter.addAll(IptvDataManager.getInstance().searchChannels(query));
                resultText.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }

    }
}
