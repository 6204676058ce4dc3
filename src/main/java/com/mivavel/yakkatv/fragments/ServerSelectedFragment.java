/*
 * Shows a list whose rows come from the settings_item string array, rendered through
 * SettingsAdapter. On destroy the fragment unregisters itself from the default EventBus before the
 * base class runs its own teardown.
 */
package com.mivavel.yakkatv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.adapter.SettingsAdapter;

import org.greenrobot.eventbus.EventBus;

public class ServerSelectedFragment extends BaseFragment {
    public static final String TAG = ServerSelectedFragment.class.getSimpleName();

    private View rootView;
    private ListView serverList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Unlike the search fragments, this one inflates its layout even when container is null.
        rootView = inflater.inflate(R.layout.frag_server_selected, container, false);
        serverList = (ListView) rootView.findViewById(R.id.server_selected_listView);
        String[] server = getResources().getStringArray(
                R.array.settings_item);
        // The adapter is built from the layout's own context with the full array, one row per
        // entry.
        SettingsAdapter adapter = new SettingsAdapter(rootView.getContext(), server);
        serverList.setAdapter(adapter);
        return rootView;

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
