/*
 * Feeds a RecyclerView with channel rows for the guide, each showing title, channel number and
 * either a logo loaded by URL or a shortened-name label. Two indexes, selectedPosition and
 * playingPosition, are set from outside and turned into the item view's selected and activated
 * states at bind time. The setters do not refresh the list, so callers must trigger a rebind to
 * see a change. onCreateViewHolder and onBindViewHolder hand off to inflateViewHolder and
 * bindItem, which work with the inner ViewHolder.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TextShortener;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.vod.adapter.ListAdapter;

import java.util.List;

import nes.com.xtreamretrofit2stalker.ServiceClient;

public class EpgChannelListAdapter extends ListAdapter {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    private static final String TAG = EpgChannelListAdapter.class.getSimpleName();

    /**
     * Both indexes default to 0, so before any setter runs the first row is treated as playing.
     */
    private int selectedPosition;

    private int playingPosition;

    public EpgChannelListAdapter(Context context, List<ChannelEntity> items) {
        super(items);
        inflater = LayoutInflater.from(context);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_epg_channel_list, parent, false));
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void bindItem(ViewHolder holder, int position) {
        // The base binding runs first, then the fields below are set.
        super.onBindViewHolder(holder, position);
        holder.titleView.setText(((ChannelEntity) getItem(position)).getTitle());
        holder.numView.setText(((ChannelEntity) getItem(position)).getChannelNum());

        // No logo is loaded when the icon is empty or just repeats the title: the image is cleared
        // and the short-name label is shown in its place.
        if (TextUtils.isEmpty(((ChannelEntity) getItem(position)).getIcon())||((ChannelEntity) getItem(position)).getIcon().equals(((ChannelEntity) getItem(position)).getTitle())) {
            holder.logoView.setImageURI((Uri) null);
            holder.shortNameView.setVisibility(View.VISIBLE);
            TextShortener.setShortText(((ChannelEntity) getItem(position)).getTitle(), holder.shortNameView);
        } else {
            // Otherwise ServiceClient's helper turns the icon value into a full URL, and the label
            // is hidden so it does not cover the logo.
            Uri uri = Uri.parse(ServiceClient.UrlHelper.resolveLogoUrl(((ChannelEntity) getItem(position)).getIcon()));
            holder.logoView.setImageURI(uri);
            holder.shortNameView.setVisibility(View.INVISIBLE);
        }

        // Both states are reset first because rows are recycled and would otherwise keep another
        // position's state.
        holder.itemView.setSelected(false);
        holder.itemView.setActivated(false);

        if (position == selectedPosition) {
            holder.itemView.setSelected(true);
            holder.itemView.setActivated(false);
        }

        // Checked last so it wins: a row that is both selected and playing ends up activated and
        // not selected.
        if (position == playingPosition) {
            holder.itemView.setSelected(false);
            holder.itemView.setActivated(true);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's four child views once when the view is created and sets their typefaces,
     * so binding only fills in values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView numView;
        SimpleDraweeView logoView;
        TextView shortNameView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_channel_name);
            numView = (TextView) itemView.findViewById(R.id.txt_channel_num);
            shortNameView = (TextView) itemView.findViewById(R.id.txt_channel_short_name);
            logoView = (SimpleDraweeView) itemView.findViewById(R.id.img_logo);

            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(titleView);
            TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(numView);
        }
    }
}
