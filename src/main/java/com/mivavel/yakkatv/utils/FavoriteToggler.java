/*
 * Toggles favorite status for live channels and for other channel items by rebuilding the full
 * favorite id list and sending it to the server, and sets favorite status for single VOD entries.
 * The toggle methods start from the id list returned by IptvDataManager, merge ids stored in
 * ConfigStore, flip the target id, join the list with commas and send it through ServiceClient.
 * Only a non-null server response persists the new string, updates the entity and IptvDataManager,
 * and calls the listener; errors are only logged. The flags and builders are fields read inside
 * the response callbacks, so a callback sees whatever the most recent call left in them.
 */
package com.mivavel.yakkatv.utils;

import android.text.TextUtils;

import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelItem;

import io.reactivex.functions.Consumer;

import java.util.List;

import nes.com.xtreamretrofit2stalker.ServiceClient;
import nes.com.xtreamretrofit2stalker.bean.FavoriteBean;

public class FavoriteToggler
{
    private static final String TAG = FavoriteToggler.class.getSimpleName();
    private final FavoriteListener listener;
    private final MyApplication appContext;

    /**
     * True when the last channel toggle removed the id (it was a favorite before), false when it
     * added it; read later by the response callback.
     */
    private boolean channelFavorited;
    /**
     * Reused between calls; cleared before each toggle and again once a response arrives.
     */
    private StringBuilder channelFavIds;
    /**
     * Holds whatever getFavoriteChannelIds returned on the latest toggle; ids are added to and
     * removed from that list directly.
     */
    private List<String> favoriteIds;

    /**
     * Same roles as the channel builder and flag, for toggleOtherFavorite.
     */
    private StringBuilder otherFavIds;
    private boolean otherFavorited;

    /**
     * The listener may be null; every notification checks for it.
     */
    public FavoriteToggler(FavoriteListener listener)
    {
        this.listener = listener;
        this.appContext = MyApplication.getInstance();
    }

    public void toggleChannelFavorite(BaseChannelEntity bce)
    {
        favoriteIds = IptvDataManager.getInstance().getFavoriteChannelIds();
        if (channelFavIds == null)
        {
            channelFavIds = new StringBuilder();
        }
        channelFavIds.setLength(0);

        if (bce != null)
        {
            String channelId = bce.getId();
            Logger.info(TAG, "channelId... : " + channelId);
            String liveFav = ConfigStore.getLiveFav(appContext, "");
            Logger.info(TAG, "liveFav... : " + liveFav);
            // Ids saved by an earlier successful toggle are merged in, skipping ones already
            // present; e.g. list [7] with stored "5,7" becomes [7, 5].
            if (!TextUtils.isEmpty(liveFav))
            {
                String[] ids = liveFav.split(",");
                for (String id : ids)
                {
                    if (!favoriteIds.contains(id))
                    {
                        favoriteIds.add(id);
                    }
                }
            }

            // Continuing the example, channel "5" is present, so it is removed, the flag becomes
            // true and the string sent is "7"; an absent id is appended instead and the flag
            // becomes false.
            if (favoriteIds.contains(channelId))
            {
                favoriteIds.remove(channelId);
                channelFavorited = true;
            }
            else
            {
                favoriteIds.add(channelId);
                channelFavorited = false;
            }

            Logger.info(TAG, "favorite :  " + favoriteIds.size());
            int size = favoriteIds.size();
            // Joins without a trailing comma, e.g. [7, 9] gives "7,9"; an empty list gives an
            // empty string, which is still sent.
            for (int i = 0; i < size; i++)
            {
                if (i == 0)
                {
                    channelFavIds.append(favoriteIds.get(i));
                }
                else
                {
                    channelFavIds.append(",").append(favoriteIds.get(i));
                }
            }
            Logger.info(TAG, "favorite 1: " + channelFavIds.toString());
            // Snapshot of the joined ids captured by the callback, since the builder is cleared
            // and reused.
            final String channelIdsToSend = channelFavIds.toString();
            Logger.info(TAG, "favorite size: " + favoriteIds.size());

            ServiceClient.getInstance()
                    .loadFavorites(channelIdsToSend, new Consumer<FavoriteBean>()
                    {
                        @Override
                        public void accept(FavoriteBean favoriteBean) throws Exception
                        {
                            if (favoriteBean != null)
                            {
                                // Read only for the log line; the default text appears only when
                                // nothing is stored.
                                String liveFav = ConfigStore.getLiveFav(appContext,
                                        "-----not data");
                                Logger.info(TAG, "liveFav : " + liveFav);
                                // The new list is saved only here, so a failed request leaves the
                                // stored favorites as they were.
                                ConfigStore.setLiveFav(appContext, channelIdsToSend);
                                Logger.info(TAG, "liveFav save: " + channelIdsToSend);
                                channelFavIds.delete(0, channelFavIds.length());
                                // The server flag is inverted for a removal: removing with isJs()
                                // true leaves the channel unfavorited, adding with isJs() true
                                // marks it favorited.
                                bce.setFav(channelFavorited ?
                                        !favoriteBean.isJs() :
                                        favoriteBean.isJs());
                                // bce must be a ChannelEntity here, otherwise the cast throws
                                // inside the callback.
                                IptvDataManager.getInstance()
                                        .updateFavoriteChannel(channelFavorited, (ChannelEntity) bce);

                                if (listener != null)
                                {
                                    listener.onFavoriteChanged(channelFavorited);
                                }
                            }
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            Logger.info(TAG, "favorite : " + throwable.getMessage());
                        }
                    });

        }
        else
        {
            Logger.info(TAG, "favorite : mCurrentFocusChannel is null ");
        }
    }

    /**
     * Sends the requested state for one VOD id rather than a whole list. On a non-null response
     * the entity is marked 1 only when favorite was requested and isJs() is true, otherwise 0;
     * IptvDataManager is then updated with the requested value and the listener always gets false.
     */
    public void setVodFavorite(final VodEntity vodEntity, final boolean favorite)
    {
        if (vodEntity != null)
        {
            String vodEntityId = vodEntity.getId();
            Logger.info(TAG, "vodEntityId : " + vodEntityId);
            ServiceClient.getInstance()
                    .setFavorite(vodEntityId, favorite, new Consumer<FavoriteBean>()
                    {
                        @Override
                        public void accept(FavoriteBean favoriteBean) throws Exception
                        {
                            if (favoriteBean != null)
                            {
                                Logger.info(TAG, "vodEntityId : " + favoriteBean.isJs());
                                if (favorite && favoriteBean.isJs())
                                {
                                    vodEntity.setFavorite(1);
                                }
                                else
                                    vodEntity.setFavorite(0);
                                IptvDataManager.getInstance().setVodFavorite(vodEntity, favorite);

                                if (listener != null)
                                {
                                    listener.onFavoriteChanged(false);
                                }
                            }
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            Logger.info(TAG, "vodEntityId : " + throwable.getMessage());
                            // On error a removal is still applied locally and the listener gets
                            // true; a failed add is only logged.
                            if (!favorite)
                            {
                                vodEntity.setFavorite(0);
                                IptvDataManager.getInstance().setVodFavorite(vodEntity, favorite);

                                if (listener != null)
                                {
                                    listener.onFavoriteChanged(true);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Same steps as toggleChannelFavorite, but merged with the radio store in ConfigStore, sent
     * with loadFavoriteChannels and applied through updateFavoriteItem. It starts from the same
     * getFavoriteChannelIds list as channel toggles.
     */
    public void toggleOtherFavorite(ChannelItem item)
    {
        favoriteIds = IptvDataManager.getInstance().getFavoriteChannelIds();
        if (otherFavIds == null)
        {
            otherFavIds = new StringBuilder();
        }
        otherFavIds.setLength(0);

        if (item != null)
        {
            String channelId = item.getId();
            Logger.info(TAG, "channelId... : " + channelId);
            String liveFav = ConfigStore.getRadioFav(appContext, "");
            Logger.info(TAG, "liveFav... : " + liveFav);
            if (!TextUtils.isEmpty(liveFav))
            {
                String[] ids = liveFav.split(",");
                for (String id : ids)
                {
                    if (!favoriteIds.contains(id))
                    {
                        favoriteIds.add(id);
                    }
                }
            }

            if (favoriteIds.contains(channelId))
            {
                favoriteIds.remove(channelId);
                otherFavorited = true;
            }
            else
            {
                favoriteIds.add(channelId);
                otherFavorited = false;
            }

            Logger.info(TAG, "favorite :  " + favoriteIds.size());
            int size = favoriteIds.size();
            for (int i = 0; i < size; i++)
            {
                if (i == 0)
                {
                    otherFavIds.append(favoriteIds.get(i));
                }
                else
                {
                    otherFavIds.append(",").append(favoriteIds.get(i));
                }
            }
            Logger.info(TAG, "favorite 1: " + otherFavIds.toString());
            final String otherIdsToSend = otherFavIds.toString();
            Logger.info(TAG, "favorite size: " + favoriteIds.size());

            ServiceClient.getInstance()
                    .loadFavoriteChannels(otherIdsToSend, new Consumer<FavoriteBean>()
                    {
                        @Override
                        public void accept(FavoriteBean favoriteBean) throws Exception
                        {
                            if (favoriteBean != null)
                            {
                                String liveFav = ConfigStore.getRadioFav(appContext,
                                        "-----not data");
                                Logger.info(TAG, "liveFav : " + liveFav);
                                // Saves to the radio store only after a non-null response.
                                ConfigStore.setRadioFav(appContext, otherIdsToSend);
                                Logger.info(TAG, "liveFav save: " + otherIdsToSend);
                                otherFavIds.delete(0, otherFavIds.length());
                                // Same inversion as for channels: otherFavorited true means the id
                                // was just removed.
                                item.setFav(otherFavorited ?
                                        !favoriteBean.isJs() :
                                        favoriteBean.isJs());
                                IptvDataManager.getInstance().updateFavoriteItem(otherFavorited, item);
                                if (listener != null)
                                {
                                    listener.onFavoriteChanged(otherFavorited);
                                }
                            }
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            Logger.info(TAG, "favorite : " + throwable.getMessage());
                        }
                    });

        }
        else
        {
            Logger.info(TAG, "favorite : mCurrentFocusChannel is null ");
        }
    }

    /**
     * Called after a toggle with true when the item was removed from favorites; setVodFavorite
     * passes false on success and true on a failed removal.
     */
    public interface FavoriteListener
    {
        void onFavoriteChanged(boolean favorited);
    }
}
