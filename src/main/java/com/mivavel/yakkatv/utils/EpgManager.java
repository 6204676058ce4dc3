/*
 * Supplies a channel's programme guide to callers through callbacks, one calendar day at a time.
 * loadEpg answers from IptvDataManager's per-day cache when it holds items; otherwise it requests
 * the listings from ApiClient, converts them, stores them under the date and reads them back.
 * fetchEpgRange, getCurrentProgram and getNextProgram each call loadEpg and filter the returned
 * set by timestamps. A range crossing a date boundary triggers two loads merged into one set.
 */
package com.mivavel.yakkatv.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.mivavel.yakkatv.fragments.EPGFragment;
import com.mivavel.yakkatv.utils.a.EpgLoader;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import nes.com.xstreamcode.bean.EntityEPG;
import nes.com.xstreamcode.network.ApiClient;

public class EpgManager {
    private static final String TAG = EpgManager.class.getSimpleName();

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static EpgManager getInstance() {
        if (instance == null) {
            synchronized (EpgManager.class) {
                if (instance == null)
                    instance = new EpgManager();
            }
        }
        return instance;
    }

    /**
     * The request methods here return early on false without invoking their callbacks, so callers
     * get no answer until ApiClient is initialized.
     */
    public boolean isAvailable() {
        return ApiClient.getInstance().isInitialized();
    }

    /**
     * Delivers one channel's programmes overlapping the window, tagged with requestCode so the
     * caller can match the answer. An invalid range or unformattable dates give a null set, while
     * a span of a day or more returns with no callback.
     */
    public void fetchEpgRange(final BaseChannelEntity entity, final long startTime, final long endTime, final int requestCode,
                              final EpgLoader.EpgRangeCallback callback) {
        if (!isAvailable()) {
            return;
        }
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            Logger.warn(TAG, "Time Stamp Range error from:" + startTime + " to:" + endTime);
            callback.onEpgBatchLoaded(entity, startTime, endTime, requestCode, null);
            return;
        }

        // 86400 is one day in seconds. A span under a day touches at most two calendar dates,
        // which the two-branch split below relies on.
        if (24 * 60 * 60L <= (endTime - startTime)) {
            Logger.warn(TAG, "length > 1 day");
            return;
        }

        String startDate = EPGFragment.EpgTimeFormat.formatDate(startTime);
        String endDate = EPGFragment.EpgTimeFormat.formatDate(endTime);
        Logger.debug(TAG, "startDate == " + startDate + " endDate == " + endDate);

        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            Logger.warn(TAG, "TextUtils.isEmpty(startDate)");
            callback.onEpgBatchLoaded(entity, startTime, endTime, requestCode, null); // Can't parse the times
            return;
        }

        if (startDate.equals(endDate)) {
            loadEpg(entity, startDate, new EpgLoader.ChannelEpgCallback() {
                @Override
                public void onEpgListLoaded(BaseChannelEntity entity, Set<EPGEntity> epglist) {
                    // When the day's list is empty or missing, epgSet stays null, so the caller
                    // receives null rather than an empty set.
                    Set<EPGEntity> epgSet = null;
                    if (null != epglist && !epglist.isEmpty()) {
                        epgSet = new TreeSet<>();
                        for (EPGEntity epgItem : epglist) {
                            // A programme is kept if it ends after startTime and starts before
                            // endTime. For a 10:00–11:00 window, a 09:30–10:15 show is kept while
                            // one ending exactly at 10:00 is not.
                            if (epgItem.getStop_timestamp() > startTime && epgItem.getStart_timestamp() < endTime) {
                                epgSet.add(epgItem);
                            }
                        }
                    } else {
                        Logger.warn(TAG, "null == epglist || epglist.isEmpty()");
                    }
                    callback.onEpgBatchLoaded(entity, startTime, endTime, requestCode, epgSet);
                }

            });
        } else { // 跨天：分别请求两天的节目单，两次都返回后再合并筛选
            // onLoadFinished applies the same overlap test to the merged set and, unlike the
            // single-day branch, hands over an empty set rather than null when nothing matches.
            EpgRangeLoader.DualDayLoader dualDayLoader = new EpgRangeLoader.DualDayLoader(2, 0) {
                @Override
                protected void onLoadFinished() {
                    Logger.debug(TAG, "loadFinished epgSet.Size()" + getEpgSet().size());
                    Set<EPGEntity> subEpgSet = new TreeSet<>();
                    for (EPGEntity epgItem : getEpgSet()) {
                        if (epgItem.getStop_timestamp() > startTime && epgItem.getStart_timestamp() < endTime) {
                            subEpgSet.add(epgItem);
                        }
                    }
                    callback.onEpgBatchLoaded(entity, startTime, endTime, requestCode, subEpgSet);
                }
            };

            loadEpg(entity, startDate, new EpgLoader.ChannelEpgCallback() {
                @Override
                public void onEpgListLoaded(BaseChannelEntity entity, Set<EPGEntity> epglist) {
                    if (null != epglist && !epglist.isEmpty()) {
                        dualDayLoader.getEpgSet().addAll(epglist);
                    } else {
                        Logger.warn(TAG, "null == epglist || epglist.isEmpty()");
                    }

                    // Called whether or not the day returned items, so both requests always report
                    // to dualDayLoader.
                    dualDayLoader.onPageLoaded();
                }

            });

            loadEpg(entity, endDate, new EpgLoader.ChannelEpgCallback() {
                @Override
                public void onEpgListLoaded(BaseChannelEntity entity, Set<EPGEntity> epglist) {
                    if (null != epglist && !epglist.isEmpty()) {
                        dualDayLoader.getEpgSet().addAll(epglist);
                    } else {
                        Logger.warn(TAG, "null == epglist || epglist.isEmpty()");
                    }
                    dualDayLoader.onPageLoaded();
                }

            });
        }
    }

    /**
     * Answers with the first programme in today's list whose start and stop bracket the current
     * timestamp, both ends inclusive, or with null when none does.
     */
    public void getCurrentProgram(final BaseChannelEntity entity, final EpgLoader.EpgItemCallback callback) {
        if (null == callback) {
            return;
        }

        if (!ApiClient.getInstance().isInitialized()) {
            return;
        }
        loadEpg(entity, EPGFragment.EpgTimeFormat.todayDateString(), new EpgLoader.ChannelEpgCallback() {
            @Override
            public void onEpgListLoaded(BaseChannelEntity entity, Set<EPGEntity> epglist) {
                if (null != epglist && !epglist.isEmpty()) {
                    for (EPGEntity epgItem : epglist) {
                        if (epgItem.getStart_timestamp() <= EPGFragment.EpgTimeFormat.currentTimestamp() && epgItem.getStop_timestamp() >= EPGFragment.EpgTimeFormat.currentTimestamp()) {
                            callback.onEntityLoaded(entity, epgItem);
                            return;
                        }
                    }
                }

                callback.onEntityLoaded(entity, null);
            }

        });
    }

    /**
     * Finds today's programme with the earliest start after now. At 10:00, with shows at 09:00,
     * 11:00 and 10:30, the 11:00 one is taken first and then replaced by 10:30. The answer is null
     * if nothing starts later.
     */
    public void getNextProgram(final BaseChannelEntity entity, final EpgLoader.SingleEpgCallback callback) {
        if (null == callback) {
            return;
        }

        if (!ApiClient.getInstance().isInitialized()) {
            return;
        }
        loadEpg(entity, EPGFragment.EpgTimeFormat.todayDateString(), new EpgLoader.ChannelEpgCallback() {
            @Override
            public void onEpgListLoaded(BaseChannelEntity entity, Set<EPGEntity> epglist) {
                EPGEntity epgEntity = null;
                if (null != epglist && !epglist.isEmpty()) {
                    long currentTime = EPGFragment.EpgTimeFormat.currentTimestamp();
                    for (EPGEntity epgItem : epglist) {
                        if (currentTime < epgItem.getStart_timestamp()) {
                            // && binds tighter than ||, so the non-null check guards the
                            // comparison and the first future item is always taken.
                            if (null != epgEntity && epgEntity.getStart_timestamp() > epgItem.getStart_timestamp()
                                    || null == epgEntity) {
                                epgEntity = epgItem;
                            }
                        }
                    }
                }

                callback.onEntryLoaded(entity, epgEntity);
            }

        });
    }

    /**
     * Uses the cache unless it yields null or an empty set. After a successful fetch the callback
     * gets the set read back from the cache; after a request error it gets an empty set.
     */
    public void loadEpg(final BaseChannelEntity entity, final String dateString, final EpgLoader.ChannelEpgCallback callback) {
        if (null == callback) {
            return;
        }

        if (!ApiClient.getInstance().isInitialized()) {
            return;
        }

        Set<EPGEntity> epglist = IptvDataManager.getInstance().getEpgForDay(entity,
                dateString);
        if (null != epglist && !epglist.isEmpty()) {
            callback.onEpgListLoaded(entity, epglist);
        } else {
            if (ApiClient.getInstance().isInitialized()) {
                // The request is keyed only by the channel id, and whatever listings return are
                // filed under the dateString this call was made for.
                ApiClient.getInstance().requestEpg(entity.getId(), new Consumer<EntityEPG>() {
                    @Override
                    public void accept(EntityEPG entityEPG) throws Exception {
                        if (null != entityEPG) {
                            List<EntityEPG.EpgListingsBean> epg_Listings = entityEPG.getEpg_listings();
                            for (EntityEPG.EpgListingsBean bean : epg_Listings) {
                            }
                            convertListings(epg_Listings);
                            IptvDataManager.getInstance().addEpg(entity, dateString, convertListings(epg_Listings));

                            Set<EPGEntity> epglist = IptvDataManager.getInstance().getEpgForDay(entity, dateString);
                            callback.onEpgListLoaded(entity, epglist);

                        }
                        Logger.infoMessage("-------entityEPG = " + entityEPG.getEpg_listings().size());
                        if (entityEPG != null) {
                            if (entityEPG.getEpg_listings().size() > 0) {
                                Logger.infoMessage("-------entityEPG title = " + entityEPG.getEpg_listings().get(0).getTitle());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors become an empty set so waiting callers, such as the two-day merge
                        // in fetchEpgRange, still get an answer.
                        callback.onEpgListLoaded(entity, Collections.<EPGEntity>emptySet());
                    }
                });
            }

        }
    }


    /**
     * Requests a timeshift stream. start is a seconds timestamp string that is reformatted first,
     * and duration is passed through unchanged.
     */
    public void sendRequest(String streamId, String start, String duration, Consumer<String> observer, Consumer<Throwable> throwable) {
        if (!isAvailable()) {
            return;
        }
        ApiClient.getInstance().requestTimeshift(streamId, formatTimestamp(start), duration, observer, throwable);
    }

    /**
     * Turns a seconds timestamp string into local time in the pattern yyyy-MM-dd:HH-mm. Empty or
     * null input gives an empty string.
     */
    public static String formatTimestamp(String starttime) {
        if (TextUtils.isEmpty(starttime)) {
            return "";
        }
        long startDate = 0;
        try {
            // Seconds are multiplied by 1000 because DateFormat.format takes milliseconds. An
            // unparsable string leaves 0, which formats as the epoch in the device's time zone.
            startDate = Long.parseLong(starttime) * 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return DateFormat.format("yyyy-MM-dd:HH-mm", startDate).toString();
    }

    private static int timeOffset = 0;

    /**
     * Maps each API listing bean to an EPGEntity in order. Null or empty input gives an immutable
     * empty list.
     */
    private static List<EPGEntity> convertListings(List<EntityEPG.EpgListingsBean> epg_listings) {
        if (epg_listings == null || epg_listings.isEmpty()) {
            return Collections.emptyList();
        }

        List<EPGEntity> listings = new ArrayList<EPGEntity>();
        for (EntityEPG.EpgListingsBean src : epg_listings) {
            EPGEntity dest = new EPGEntity();
            dest.setCh_id(src.getChannel_id());
            // Description and title are Base64-decoded through InputHelper before being stored.
            dest.setDescr(InputHelper.decodeBase64(src.getDescription()));
            dest.setId(src.getId());
            dest.setName(InputHelper.decodeBase64(src.getTitle()));
            dest.setMark_archive(src.getHas_archive());
            try {
                // A timestamp that fails to parse is logged and left unset, and the entry is still
                // added. timeOffset at 0 leaves timestamps unchanged.
                dest.setStart_timestamp((int) Long.parseLong(src.getStart_timestamp()) + timeOffset);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                dest.setStop_timestamp((int) Long.parseLong(src.getStop_timestamp()) + timeOffset);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            dest.setTime(src.getStart());
            dest.setTime_to(src.getEnd());
            listings.add(dest);
        }
        return listings;
    }

    private static EpgManager instance;

    private EpgManager() {

    }
}
