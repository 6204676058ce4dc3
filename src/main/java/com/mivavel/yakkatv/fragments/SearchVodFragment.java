/*
 * VOD search screen. Each edit to the search field is debounced 300 ms through a shared SearchTask
 * on a Handler. The task appends IptvDataManager.searchVod results to a VodGridAdapter2 shown in a
 * RecyclerView. Clicking a result posts VisibilityEvent(false) and then a VodSelectEvent, and
 * handleKeyEvent consumes Menu, a set of raw key codes and Back. The adapter's fly view is hidden
 * when the search field gains focus and when the fragment detaches.
 */
package com.mivavel.yakkatv.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.event.StatusEvent;
import com.mivavel.yakkatv.event.VisibilityEvent;
import com.mivavel.yakkatv.event.VodSelectEvent;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.vod.adapter.VodGridAdapter2;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SearchVodFragment extends BaseFragment {

    private static final String TAG = SearchVodFragment.class.getSimpleName();
    private EditText searchInput;
    private RecyclerView resultsView;
    private VodGridAdapter2 resultsAdapter;
    private Handler handler;
    private SearchVodFragment.SearchTask searchTask;
    /**
     * Only stored and reported through setVisible and isSearchVisible; nothing in this class acts
     * on it.
     */
    private boolean visible;
    private TextView resultCountView;

    private final TextView.OnEditorActionListener editorActionListener =
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Accepts the soft keyboard's Search and Done actions as well as a hardware
                    // Enter key-down. Because it returns true, every editor action is consumed.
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

        View rootView = inflater.inflate(R.layout.frag_search_vod, container, false);

        resultCountView = (TextView) rootView.findViewById(R.id.txt_search_result);
        searchInput = (EditText) rootView.findViewById(R.id.etxt_search);
        searchInput.setOnEditorActionListener(editorActionListener);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, including the setText("") at the end of onCreateView.
                // By that point resultsView has been assigned, which the adapter check below
                // depends on.
                onQueryChanged(searchInput.getText().toString());
                if (resultsView.getAdapter() == null) {
                    resultsView.setAdapter(resultsAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The null check guards against focus arriving before resultsAdapter is assigned
                // further down.
                if (hasFocus && resultsAdapter != null) {
                    resultsAdapter.hideFlyView();
                }
            }
        });
        resultsView = (RecyclerView) rootView.findViewById(R.id.view_results);
        resultsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Each scroll state change is forwarded to the adapter.
                resultsAdapter.setScrollState(newState);
            }
        });
        resultsAdapter =
                new VodGridAdapter2(rootView.getContext(), new ArrayList<>());
        // The cast requires resultsView's parent to be a RelativeLayout. Its top and bottom
        // margins are passed to the adapter as offsets.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) resultsView.getLayoutParams();
        resultsAdapter.setBottomOffset(layoutParams.bottomMargin);
        resultsAdapter.setTopOffset(layoutParams.topMargin);
        resultsAdapter.setFocusListener(new VodGridAdapter2.OnItemFocusListener() {
            @Override
            public void onFocusChange(View v, boolean fousHas, int position) {
            }
        });
        resultsAdapter.setItemClickListener(new VodGridAdapter2.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Logger.info(TAG, "click position == " + position);
                Logger.info(TAG, "item : " + resultsAdapter.getItem(position));
                VodEntity bean = resultsAdapter.getItem(position);
                if (bean != null) {
                    EventBus.getDefault().post(new VisibilityEvent(false));
                    // The result is posted with the value 1 alongside it, right after
                    // VisibilityEvent(false).
                    EventBus.getDefault().post(new VodSelectEvent(bean, 1));
                } else {
                    Logger.d(TAG, "onItemClick bean =null");
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
                Logger.info(TAG, "long click position == " + position);
            }
        });
        // The adapter receives the window's decor view as a ViewGroup.
        resultsAdapter.setDecorView((ViewGroup) getActivity().getWindow().getDecorView());
        resultsView.setAdapter(resultsAdapter);

        resultsView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the grid itself takes focus, focus is passed on to the previously focused
                // child, or else to the first child, so a D-pad move lands on an item. With no
                // children nothing happens.
                if (hasFocus) {
                    View child = resultsView.getFocusedChild();
                    if (child == null) {
                        child = resultsView.getChildAt(0);
                    }
                    if (child != null)
                        child.requestFocus();

                }
            }
        });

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

        handler = new Handler();
        searchTask = new SearchVodFragment.SearchTask();

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(resultCountView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(searchInput);
        // Setting empty text runs the watcher once, which clears the adapter and cancels any
        // pending search.
        searchInput.setText("");


        return rootView;
    }

    @Override
    public void onDetach() {
        // The fly view is hidden before the base class detaches.
        resultsAdapter.hideFlyView();
        super.onDetach();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        // Only key-down events are examined; any other action returns false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        int keyCode = event.getKeyCode();
        Logger.info(TAG, "keyCode == " + keyCode);
        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                Logger.info(TAG, "KEYCODE_MENU pressed. nothing todo in search page");
                handled = true;
                break;
            // These raw key codes are consumed with no action.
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
            case KeyEvent.KEYCODE_BACK:
                // Back posts VisibilityEvent(false) and then StatusEvent(0, true), and is
                // consumed.
                EventBus.getDefault().post(new VisibilityEvent(false));
                EventBus.getDefault().post(new StatusEvent(0, true));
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
     * Works like onQueryChanged: an empty query only clears the grid and cancels the pending
     * search.
     */
    public boolean submitQuery(String query) {
        resultsAdapter.clear();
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
        resultsAdapter.clear();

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
        searchInput.setText("");
    }

    class SearchTask implements Runnable {
        private String query;

        public void setQuery(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            // The grid is cleared again when the task runs, then the matches are appended. An
            // empty query leaves the grid empty.
            resultsAdapter.clear();
            if (!TextUtils.isEmpty(query)) {
                resultsAdapter.appendDatas(IptvDataManager.getInstance().searchVod(query));

            }
        }
    }

}
