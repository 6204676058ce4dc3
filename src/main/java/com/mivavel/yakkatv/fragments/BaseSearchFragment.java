/*
 * Search screen base for TV: a query box, a result list with a focus cursor drawn over it, and a
 * caption shown only when results exist. Each text change or submit clears the list and reposts
 * one shared SearchTask on searchHandler 300 ms later, so only the last query typed within that
 * window runs. The task calls the subclass's searchItems and fills the adapter from createAdapter.
 * handleKeyEvent takes remote keys: it watches for a digit sequence that saves channels to a file,
 * swallows a set of key codes and sends Back to onBackPressed.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.views.MemoryListView;
import com.open.androidtvwidget.bridge.RecyclerViewBridge;
import com.open.androidtvwidget.view.MainUpView;

import java.util.List;

/**
 * Base search fragment: typing or submitting a query runs searchItems() after a short delay
 * and shows the results in the list.
 */
public abstract class BaseSearchFragment<T> extends BaseFragment {
    private static final String logTag = SearchRadioFragment.class.getSimpleName();
    private TextView resultText;
    private TextView searchHintText;
    private EditText searchInput;
    private MemoryListView resultList;
    private ArrayAdapter adapter;
    private Handler searchHandler;
    private SearchTask searchTask;
    private boolean searchVisible;
    private boolean itemSelected;
    private RecyclerViewBridge channelBridge;

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
            // Search, Done or a hardware Enter key-down submits the whole field text; every action
            // returns true, so the editor's own handling never runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && KeyEvent.ACTION_DOWN == event.getAction())) {
                String text = searchInput.getText().toString();
                onSearchSubmit(text);
            }
            return true;
        }
    };

    private void applyPivotX(View view, float pivotX) {
        // -1.0f is a sentinel meaning keep the view's current pivot; any other value replaces it.
        if (-1.0f != pivotX) {
            view.setPivotX(pivotX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            // Without a container no views are built, and every view field below stays unset.
            return null;
        }

        View root = inflater.inflate(R.layout.frag_search_channel, container, false);
        MainUpView mainUpView = (MainUpView) root.findViewById(R.id.mainUpView1);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        channelBridge = (RecyclerViewBridge)mainUpView.getEffectBridge();
        // The bridge draws the curser_oklist image around the selected row; setFocusView with
        // scale 1.0f moves it there without enlarging the row.
        channelBridge.setUpRectResource(R.mipmap.curser_oklist);
        resultText = (TextView) root.findViewById(R.id.txt_search_result);
        searchHintText = (TextView) root.findViewById(R.id.txt_search);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(resultText);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(searchHintText);
        resultList = (MemoryListView) root.findViewById(R.id.list_channel);
        resultList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        resultList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                channelBridge.setVisibleWidget(!hasFocus);
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(parent, position);
            }
        });
        resultList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                channelBridge.setFocusView(view, 1.0f);
                applyPivotX(view, -1.0f);
                // Set on every selection change in the list.
                itemSelected = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The adapter is created here but attached to the list only when the text first changes.
        adapter = createAdapter();

        searchInput = (EditText) root.findViewById(R.id.etxt_search);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tx = searchInput.getText().toString();
                // Each keystroke restarts the 300 ms delay through onSearchTextChanged.
                onSearchTextChanged(tx);
                if (resultList.getAdapter() == null) {
                    resultList.setAdapter(adapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchHandler = new Handler();
        searchTask = new SearchTask();

        // Posted so that the focus request and keyboard run after the view is attached; flag 0
        // asks for the keyboard without forcing it.
        searchInput.post(new Runnable() {
            @Override
            public void run() {
                searchInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(searchInput, 0);
                }
            }
        });
        return root;
    }

    /**
     * For sub-class to override.
     */
    protected void onItemClicked(AdapterView<?> parent, int location) {

    }

    public void setSearchVisible(boolean visible) {
        searchVisible = visible;
    }

    /**
     * Holds the digits typed so far toward the sequence 3694; any other key empties it.
     */
    private StringBuilder keyBuffer = new StringBuilder();
    public boolean handleKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            Logger.log(logTag, "keyCode == " + keyCode);
            boolean handlerKeyCode = false;
            // Typing the digits 3, 6, 9, 4 in a row writes the channels to a file.
            switch (keyCode) {
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_9:
                    // Example: 3, 6, 9, 4 builds "3", "36", "369", "3694" and triggers the save.
                    // Typing 3, 3 gives "33", which is not part of "3694", so the buffer is
                    // cleared and restarts as "3"; typing 3, 4 gives "34", which is cleared and
                    // stays empty.
                    keyBuffer.append(keyCode - KeyEvent.KEYCODE_0);
                    // contains checks for a substring, so partial runs such as "69" are kept too,
                    // but only the exact "3694" triggers the save.
                    if (!"3694".contains(keyBuffer)) {
                        keyBuffer.delete(0, keyBuffer.length());
                        if (KeyEvent.KEYCODE_3 == keyCode) {
                            keyBuffer.append(keyCode - KeyEvent.KEYCODE_0);
                        }
                    }
                    handlerKeyCode = true;
                    break;
                default:
                    keyBuffer.delete(0, keyBuffer.length());
            }

            // The buffer is not cleared after saving; the next digit makes it, for example,
            // "36943", which no longer matches and resets.
            if("3694".equals(keyBuffer.toString())) {
                Logger.log(logTag, "SaveChannelToFile");
                IptvDataManager.getInstance().saveChannelsToFile();
            }

            // These four digit keys are consumed even when no sequence completes, so they never
            // reach other handlers.
            if (handlerKeyCode) {
                return true;
            }

            // The listed key codes are consumed with no action; Back is consumed after
            // onBackPressed runs.
            switch (keyCode) {

                case KeyEvent.KEYCODE_MENU:
                case 137:
                case 183:
                case 184:
                case 185:
                case 186:
                case 5051:
                case 5059:
                case 5087:
                case 5088:
                case 5089:
                case 5090:
                case 165:
                case 170:
                case 300:
                    return true;

                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
            }
        }

        // Key-up events and keys not listed return false, so the caller handles them.
        return false;

    }

    protected abstract ArrayAdapter createAdapter();

    protected void onBackPressed() {

    }

    public boolean isSearchVisible() {
        return searchVisible;
    }

    /**
     * Clears the results and schedules a search for the submitted query.
     */
    public boolean onSearchSubmit(String query) {
        adapter.clear();
        // A submit hides the caption at once; a text change leaves it until the task runs.
        resultText.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(query)) {
            searchTask.setQuery(query);
            // Removing before posting keeps at most one pending run of the shared task, and
            // setQuery overwrites its query, so the last query wins.
            searchHandler.removeCallbacks(searchTask);
            searchHandler.postDelayed(searchTask, 300);
        } else {
            // An empty query cancels any pending search and leaves the list empty.
            searchHandler.removeCallbacks(searchTask);
        }

        return true;
    }

    /**
     * Clears the results and schedules a search for the changed query text.
     */
    public boolean onSearchTextChanged(String query) {
        adapter.clear();

        if (!TextUtils.isEmpty(query)) {
            searchTask.setQuery(query);
            searchHandler.removeCallbacks(searchTask);
            searchHandler.postDelayed(searchTask, 300);
        } else {
            searchHandler.removeCallbacks(searchTask);
        }

        return true;
    }

    protected abstract List<T> searchItems(String query);

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clearing the text goes through the text watcher, which empties the list and cancels any
        // pending search.
        searchInput.setText("");
    }

    /**
     * One instance is reused for every search. It runs on searchHandler, which was created in
     * onCreateView on the main thread, so searchItems runs on the UI thread.
     */
    class SearchTask implements Runnable {
        private String query;
        public void setQuery(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            adapter.clear();
            resultText.setVisibility(View.INVISIBLE);
            // Returns early with no search when the query is empty.
            if (TextUtils.isEmpty(query)) {
                return;
            }
            List<T> searchResult = searchItems(query);
            adapter.addAll(searchResult);

            // The caption is shown only when at least one result was added.
            resultText.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
