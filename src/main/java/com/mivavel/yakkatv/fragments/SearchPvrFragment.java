/*
 * Search screen for recorded programs, built on BaseSearchFragment. searchItems asks
 * IptvDataManager for PvrEntity matches, and createAdapter supplies the ChannelEntryAdapter that
 * lists them. A click turns the chosen recording into a ChannelEntity and opens it in
 * IjkVodPlayerActivity.
 */
package com.mivavel.yakkatv.fragments;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.mivavel.yakkatv.adapter.ChannelEntryAdapter;
import com.mivavel.yakkatv.event.StatusEvent;
import com.mivavel.yakkatv.event.ToggleEvent;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.vod.IjkVodPlayerActivity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.PvrEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchPvrFragment extends BaseSearchFragment {
    private static final String TAG = SearchPvrFragment.class.getSimpleName();

    @Override
    protected void onItemClicked(AdapterView adapterView, int position) {
        // The cast relies on the list's adapter being the one that createAdapter returns.
        ChannelEntryAdapter adapter = (ChannelEntryAdapter) adapterView.getAdapter();
        if (adapter != null) {
            PvrEntity entity = (PvrEntity) adapter.getItem(position);
            if (entity != null) {
                // The player is handed a ChannelEntity, so the recording's file name becomes the
                // title and its absolute path travels in the extra field, with type 0.
                ChannelEntity channelEntity = new ChannelEntity();
                channelEntity.setTitle(entity.getFile().getName());
                channelEntity.setExtra(entity.getFile().getAbsolutePath());
                channelEntity.setType(0);
                // The entity is passed under the "movie" key and the activity is started from the
                // fragment's context.
                Intent intent  = new Intent(getActivity(), IjkVodPlayerActivity.class);
                intent.putExtra("movie", channelEntity);
                getContext().startActivity(intent);
            } else {
                Logger.d(TAG, "pvrEntity is null ");
            }
        }
    }

    @Override
    protected ArrayAdapter createAdapter() {
        return new ChannelEntryAdapter(getContext());
    }

    @Override
    protected void onBackPressed() {
        Logger.info(TAG, "onKeyCodeBack : ------------");
        // Back only posts these two events, ToggleEvent(false) first and then StatusEvent(3,
        // true).
        EventBus.getDefault().post(new ToggleEvent(false));
        EventBus.getDefault().post(new StatusEvent(3, true));
    }

    @Override
    protected List<PvrEntity> searchItems(String query) {
        // Matching is left entirely to IptvDataManager.searchPrograms.
        return IptvDataManager.getInstance().searchPrograms(query);
    }
}
