/*
 * Fetches a channel's programme guide for one day, keeps it in IptvDataManager's per-channel,
 * per-day cache, and answers "what is on now" and "what is on next" from today's entries. Every
 * public query goes through getEpgForDate and then loadEpg. A non-empty cached day is returned at
 * once. Otherwise the XML text from HttpClient is parsed by the shared EpgListParser, added to the
 * cache and read back. When HttpClient is not initialized, the public methods return without
 * calling their callback.
 */
package com.mivavel.yakkatv.utils;

import android.text.TextUtils;

import com.mivavel.yakkatv.fragments.EPGFragment;
import com.mivavel.yakkatv.utils.a.EpgLoader.ChannelEpgCallback;
import com.mivavel.yakkatv.utils.a.EpgLoader.EpgItemCallback;
import com.mivavel.yakkatv.utils.a.EpgLoader.SingleEpgCallback;
import com.mivavel.yakkatv.utils.epglist.EpgListParser;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import nes.com.epg.HttpClient;

public class EpgLoader {
    private static final String logTag = EpgLoader.class.getSimpleName();
    private static volatile EpgLoader instance;
    private EpgListParser parser = new EpgListParser();

    private EpgLoader() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the second check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static final EpgLoader getInstance() {
        if (null == instance) {
            synchronized (EpgLoader.class) {
                if (null == instance) {
                    instance = new EpgLoader();
                }
            }
        }
        return instance;
    }

    /**
     * On a null callback, an uninitialized client or a null channel, this returns without calling
     * the callback at all. After a fetch the callback gets the day re-read from the cache, so
     * entries already stored for that day are included too. An empty response or a request failure
     * gives an empty set.
     */
    private void loadEpg(BaseChannelEntity channel, String date, ChannelEpgCallback callBack) {
        if (null == callBack || !isServerInit()) {
            Logger.debug(logTag, "null == callBack");
            return;
        }
        if (null == channel) {
            Logger.debug(logTag, "null== channel");
            return;
        }
        Set<EPGEntity> epgForDay = IptvDataManager.getInstance().getEpgForDay(channel, date);
        if (null != epgForDay && !epgForDay.isEmpty()) {
            callBack.onEpgListLoaded(channel, epgForDay);
        } else {
            // The request carries only channel.getExtra(), not the date, and the parsed entries
            // are stored under the requested date. A day whose cached set is empty is fetched
            // again on every call.
            HttpClient.getInstance().loadXml(channel.getExtra(), new Consumer<String>() {
                @Override
                public void accept(String response) throws Exception {
                    if (TextUtils.isEmpty(response)) {
                        Logger.debug(logTag, "null == epgBean || null == epgBean.getJs() || null == epgBean.getJs().getData()");
                        callBack.onEpgListLoaded(channel, Collections.EMPTY_SET);
                        return;
                    }
                    List<EPGEntity> epgEntities = parser.parse(response);
                    IptvDataManager.getInstance().addEpg(channel, date, epgEntities);
                    callBack.onEpgListLoaded(channel, IptvDataManager.getInstance().getEpgForDay(channel, date));
                }

            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    callBack.onEpgListLoaded(channel, Collections.EMPTY_SET);
                }
            });
        }
    }

    private boolean isServerInit() {
        return HttpClient.getInstance().isInitialized();
    }

    /**
     * The first entry in the set's iteration order whose start and stop both bracket the current
     * timestamp, inclusive at both ends, is delivered; null if none matches. An uninitialized
     * client means the callback is never called.
     */
    public void getCurrentEpg(BaseChannelEntity channel, EpgItemCallback callback) {
        if (null == callback) {
            return;
        }
        if (!isServerInit()) {
            return;
        }
        Logger.info(logTag, "channel" + " == " + channel);
        getEpgForDate(channel, EPGFragment.EpgTimeFormat.todayDateString(), new ChannelEpgCallback() {
            @Override
            public void onEpgListLoaded(BaseChannelEntity channel, Set<EPGEntity> list) {
                if (null != list && !list.isEmpty()) {
                    for (EPGEntity epgEntity : list) {
                        if (epgEntity.getStart_timestamp() <= EPGFragment.EpgTimeFormat.currentTimestamp()
                                &&
                                epgEntity.getStop_timestamp() >= EPGFragment.EpgTimeFormat.currentTimestamp()) {
                            callback.onEntityLoaded(channel, epgEntity);
                            return;
                        }
                    }
                }
                callback.onEntityLoaded(channel, null);
            }
        });
    }

    /**
     * Keeps the entry with the smallest start strictly after now. For example, with now 150 and
     * starts 100, 300, 200 in iteration order: 100 is skipped, 300 is taken, then 200 replaces it
     * because it starts earlier, so 200 is delivered. Null is delivered when nothing starts later.
     */
    public void getNextEpg(BaseChannelEntity channel, SingleEpgCallback callBack) {
        if (null == callBack) {
            Logger.debug(logTag, "null == nextEPGCallBack");
            return;
        }
        if (!isServerInit()) {
            return;
        }
        getEpgForDate(channel, EPGFragment.EpgTimeFormat.todayDateString(), new ChannelEpgCallback() {
            @Override
            public void onEpgListLoaded(BaseChannelEntity channel, Set<EPGEntity> list) {
                EPGEntity result = null;
                if (null != list && !list.isEmpty()) {
                    long now = EPGFragment.EpgTimeFormat.currentTimestamp();
                    for (EPGEntity epgEntity : list) {
                        if (now < epgEntity.getStart_timestamp()
                                &&
                                (
                                        (null != result && result.getStart_timestamp() > epgEntity.getStart_timestamp())
                                                || null == result
                                )
                                ) {
                            result = epgEntity;
                        }
                    }
                }
                callBack.onEntryLoaded(channel, result);
            }
        });
    }

    /**
     * Passes loadEpg's set through, but turns null or empty into an empty set, so callers only
     * need an emptiness check.
     */
    public void getEpgForDate(BaseChannelEntity channel, String date, ChannelEpgCallback callBack) {
        if (!isServerInit()) {
            return;
        }
        this.loadEpg(channel, date, new ChannelEpgCallback() {
            @Override
            public void onEpgListLoaded(BaseChannelEntity channel, Set<EPGEntity> list) {
                if (null == list || list.isEmpty()) {
                    Logger.debug(logTag, "null == epgList || epgList.isEmpty()");
                    callBack.onEpgListLoaded(channel, Collections.EMPTY_SET);
                    return;
                }
                callBack.onEpgListLoaded(channel, list);
            }
        });

    }
}
