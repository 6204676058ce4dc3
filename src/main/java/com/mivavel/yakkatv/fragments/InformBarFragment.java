/*
 * Information bar for one channel, showing its number, name, category, icon and the current and
 * next programme titles. setChannelEntity only stores the channel, and updateInfo fills the labels
 * and asks EpgRangeLoader for both programme entries. Each EPG callback updates its view only when
 * its channel equals the one stored now, so a late reply for an earlier channel is dropped.
 * onCreateView calls updateInfo once, so a channel set later needs another updateInfo call.
 */
package com.mivavel.yakkatv.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.EpgRangeLoader;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.a.EpgLoader;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

public class InformBarFragment extends BaseFragment {

    private final static String TAG = InformBarFragment.class.getSimpleName();

    private View seekView;

    private TextView nextEpgView;

    private TextView channelNumView;

    private TextView channelNameView;

    private TextView categoryView;

    private TextView currentEpgView;

    private SimpleDraweeView iconView;
    private BaseChannelEntity channel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.frag_informations_bar, container, false);
        iconView = (SimpleDraweeView) rootView.findViewById(R.id.img_icon);
        channelNumView = (TextView) rootView.findViewById(R.id.txt_channel_num);
        channelNameView = (TextView) rootView.findViewById(R.id.txt_channel_name);
        currentEpgView = (TextView) rootView.findViewById(R.id.txt_current_epg);
        nextEpgView = (TextView) rootView.findViewById(R.id.txt_next_epg);
        categoryView = (TextView) rootView.findViewById(R.id.txt_category_news);
        seekView = rootView.findViewById(R.id.view_seek);
        updateInfo();
        TypefaceUtils.ROBOTO_MEDIUM.setTypeface(channelNumView);
        TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(channelNameView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(currentEpgView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(categoryView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(nextEpgView);
        return rootView;
    }

    public void setChannelEntity(BaseChannelEntity channel) {
        // Does not refresh the views; updateInfo must be called afterwards, once the view exists.
        this.channel = channel;
    }

    /**
     * Writes the view fields, so it needs onCreateView to have run. A null channel only logs and
     * leaves the views as they were.
     */
    public void updateInfo() {
        if (channel != null) {
            channelNumView.setText(channel.getChannelNum());
            channelNameView.setText(channel.getTitle());
            try {
                // If formatting the resource string throws, the label falls back to a fixed
                // English format with the same placeholder.
                String category = String.format(getResources().getString(R.string.category_name), channel.getPacakgeName());
                categoryView.setText(category);
            } catch (Exception e) {
                e.printStackTrace();
                categoryView.setText(String.format("Category: %1$s", channel.getPacakgeName()));
            }

            // Both EPG labels stay hidden until their callbacks arrive, so titles from the
            // previous channel are not shown in the meantime.
            currentEpgView.setVisibility(View.INVISIBLE);
            nextEpgView.setVisibility(View.INVISIBLE);
            EpgRangeLoader.getInstance().getCurrentEpg(channel, new EpgLoader.EpgItemCallback() {
                @Override
                public void onEntityLoaded(final BaseChannelEntity channelEntity, EPGEntity epgEntity) {
                    Logger.i(TAG, "current epg =" + epgEntity);
                    // Compares against the field at callback time, not at request time, so a reply
                    // for a channel that has since been replaced is ignored.
                    if (channel.equals(channelEntity)) {
                        if (epgEntity == null) {
                            currentEpgView.setVisibility(View.INVISIBLE);
                        } else {
                            currentEpgView.setText(epgEntity.getName());
                            currentEpgView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            EpgRangeLoader.getInstance().getNextEpg(channel, new EpgLoader.SingleEpgCallback() {
                @Override
                public void onEntryLoaded(final BaseChannelEntity channelEntity, EPGEntity epgEntity) {
                    Logger.i(TAG, "next epg =" + epgEntity);
                    // The same check as for the current programme, applied to the next-programme
                    // reply.
                    if (channel.equals(channelEntity)) {
                        if (epgEntity == null) {
                            nextEpgView.setVisibility(View.INVISIBLE);
                        } else {
                            nextEpgView.setText(epgEntity.getName());
                            nextEpgView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // The icon is set only for a non-empty URL; otherwise the previous image stays.
            if (!TextUtils.isEmpty(channel.getIcon())) {
                Uri uri = Uri.parse(channel.getIcon());
                iconView.setImageURI(uri);
            }
        } else {
            Logger.d(TAG, "null == ChannelEntity");
        }
    }
}
