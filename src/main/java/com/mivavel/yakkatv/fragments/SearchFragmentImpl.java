/*
 * Supplies channel search results to its SearchFragment base. In onCreate it registers itself as
 * the result provider, builds the adapter and sets a click listener. Both query edits and submits
 * clear the shown results and schedule one shared SearchTask 300 ms later on a Handler. Removing
 * the pending run before each post means rapid typing produces a single search with the latest
 * text. The task filters the IptvDataManager channel list by title and fills the adapter, and
 * picking a result posts its ChannelEntity on the default EventBus.
 */
package com.mivavel.yakkatv.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchFragmentImpl extends SearchFragment
        implements SearchFragment.ResultDataProvider {

    private static final String TAG = SearchFragmentImpl.class.getSimpleName();
    private Handler handler = new Handler();
    private ChannelResultAdapter resultsAdapter;
    private SearchTask searchTask;

    @Override
    public ChannelResultAdapter getResultAdapter() {
        // Returns null until onCreate has built the adapter.
        return resultsAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataProvider(this);
        searchTask = new SearchTask();
        resultsAdapter = new ChannelResultAdapter(getActivity());
        // Click and long click behave the same: each looks up the channel at the position and
        // posts it, and a null lookup is only logged.
        setListener(new ItemActionListener() {

            @Override
            public void onItemClick(View view, int position) {

                openChannel(position);

            }

            @Override
            public void onItemLongClick(View view, int position) {
                openChannel(position);
            }


            private void openChannel(int position) {
                ChannelEntity bean = resultsAdapter.getChannel(position);
                if (bean != null) {
                    EventBus.getDefault().post(bean);
                } else {
                    Logger.d(TAG, "onItemClick bean =null");
                }

            }
        });
    }

    @Override
    public boolean onQueryChanged(String newQuery) {
        Logger.info(TAG, "onQueryTextChange newQuery");
        resultsAdapter.clearResults();

        if (!TextUtils.isEmpty(newQuery)) {
            searchTask.setQuery(newQuery);
            // At most one search stays pending. For example, typing 'b', 'bb' and 'bbc' less than
            // 300 ms apart runs the task once, with 'bbc', because setQuery overwrote the shared
            // query each time.
            handler.removeCallbacks(searchTask);
            handler.postDelayed(searchTask, 300);
        } else {
            // An empty query leaves the list cleared and cancels any search still waiting to run.
            handler.removeCallbacks(searchTask);
        }
        return true;
    }

    @Override
    public boolean onSearchSubmit(String query) {
        Logger.info(TAG, "onQueryTextSubmit query");
        resultsAdapter.clearResults();

        if (!TextUtils.isEmpty(query)) {
            searchTask.setQuery(query);
            handler.removeCallbacks(searchTask);
            handler.postDelayed(searchTask, 300);
        } else {
            handler.removeCallbacks(searchTask);
        }
        return true;
    }

    class SearchTask implements Runnable {
        private String query;

        public void setQuery(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            resultsAdapter.clearResults();

            if (!TextUtils.isEmpty(query)) {
                List<ChannelEntity> all = IptvDataManager.getInstance().getChannels();
                List<ChannelEntity> entities = new ArrayList<>();

                for (ChannelEntity entity : all) {
                    // The match is a case-insensitive substring test on the title, so the query
                    // 'NEWS' matches 'World News HD'. Every channel is scanned on each run.
                    if (entity.getTitle().toLowerCase().contains(query.toLowerCase())) {
                        entities.add(entity);
                    }
                }

                // Matches are ordered by ChannelEntity's own natural ordering, not by where the
                // query matched.
                Collections.sort(entities);
                Logger.info(TAG, "SearchResult size == " + entities.size());
                resultsAdapter.addChannels(entities);
            }

        }
    }

}
