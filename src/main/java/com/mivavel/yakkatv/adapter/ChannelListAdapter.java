/*
 * Builds the rows of the channel list. Each row shows a logo or a shortened title, a number, the
 * name, a selected marker and a favourite icon. Rows are inflated once and recycled through a
 * holder kept as the view's tag, so every bind sets each changing view again. Which row gets the
 * selected marker depends on the current entity held by the shared IptvDataManager, so the list
 * has to be redrawn when that entity changes. Adding goes through null-tolerant overrides that use
 * the base varargs add directly.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.TextShortener;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.Collection;

import nes.com.xtreamretrofit2stalker.ServiceClient;

public class ChannelListAdapter extends ArrayAdapter<ChannelEntity> {
    private static final String TAG = ChannelListAdapter.class.getSimpleName();

    public ChannelListAdapter(Context context) {
        super(context, 0);
    }

    /**
     * A null array is ignored. Otherwise the base varargs add is called directly, so the addAll
     * override below can hand work to this method without looping.
     */
    public void addChannels(ChannelEntity... items) {
        if (items != null) {
            super.addAll(items);
        }
    }

    @Override
    public void addAll(Collection<? extends ChannelEntity> collection) {
        if (collection != null) {
            super.addAll(collection);
        }
    }


    @Override
    public void addAll(ChannelEntity... items) {
        addChannels(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        // The view lookups and typefaces are done only when a new row is inflated. A recycled row
        // reuses them from its holder.
        if (convertView == null) {
            holder = new ChannelViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_channel_v1, parent, false);
            convertView.setBackgroundResource(R.drawable.sel_channel_list_v1);
            holder.logo = (SimpleDraweeView) convertView.findViewById(R.id.my_image_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_channel_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.txt_channel_num);
            holder.shortNameView = (TextView) convertView.findViewById(R.id.txt_channel_short_name);
            holder.favIcon = (ImageView) convertView.findViewById(R.id.img_fav);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.img_lock);
            holder.selectedMarker = convertView.findViewById(R.id.v_selected);
            TypefaceUtils.ROBOTO_LIGHT.setTypeface(holder.nameView);
            TypefaceUtils.ROBOTO_BOLD.setTypeface(holder.numberView);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        final ChannelEntity channelEntity = getItem(position);
        Logger.log(TAG, "channelEntity : " + channelEntity.getIcon());
        Logger.log(TAG, "channelEntity : " + channelEntity.getTitle());
        // A channel counts as having no logo when its icon is empty or is just a copy of its
        // title. In that case the image is cleared and a shortened title is shown in its place.
        if (TextUtils.isEmpty(channelEntity.getIcon()) || channelEntity.getIcon().equals(channelEntity.getTitle())) {
            // Clearing the image matters because a recycled row may still show the previous
            // channel's logo.
            holder.logo.setImageURI((Uri) null);
            holder.shortNameView.setVisibility(View.VISIBLE);
            TextShortener.setShortText(channelEntity.getTitle(), holder.shortNameView);
            Logger.log(TAG, "channelUrl notUrl : " + channelEntity.getTitle());
        } else {
            // Otherwise the icon is passed through the service client's logo resolver before it is
            // parsed. The short-name text is made INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            String channelUrl = ServiceClient.UrlHelper.resolveLogoUrl(channelEntity.getIcon());
            Uri uri = Uri.parse(channelUrl);
            holder.logo.setImageURI(uri);
            holder.shortNameView.setVisibility(View.INVISIBLE);
            Logger.log(TAG, "channelUrl hasUrl : " + channelEntity.getIcon());
            Logger.log(TAG, "channelUrl hasUrl : " + uri);
        }

        // The number column falls back to the channel id when the channel number is empty. For
        // example, number "" and id "105" shows "105".
        holder.numberView.setText(TextUtils.isEmpty(channelEntity.getChannelNum()) ? channelEntity.getId() : channelEntity.getChannelNum());
        holder.nameView.setText(channelEntity.getTitle());
        // The marker appears on any row whose title equals the current entity's title, so two
        // channels with the same title are both marked. When there is no current entity, the
        // marker is hidden.
        if(IptvDataManager.getInstance().getCurrentEntity()!=null && channelEntity.getTitle().equals(IptvDataManager.getInstance().getCurrentEntity().getTitle())){
            holder.selectedMarker.setVisibility(View.VISIBLE);
        }else{
            holder.selectedMarker.setVisibility(View.INVISIBLE);
        }

        // Both visibility branches are set on every bind, because a recycled row keeps the state
        // of the channel it showed before.
        if (channelEntity.isFav()) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class ChannelViewHolder {
        SimpleDraweeView logo;
        TextView numberView;
        TextView nameView;
        TextView shortNameView;
        ImageView favIcon;
        View selectedMarker;
        ImageView lockIcon;
    }

}
