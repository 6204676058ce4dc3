/*
 * Loads a channel's programme guide one day at a time from ServiceClient's paged EPG service. Each
 * page's beans are converted to EPGEntity with a shared time offset added, then stored in
 * IptvDataManager's per-channel, per-day cache. Queries for now, next, a whole date or a time
 * range shorter than a day all go through getEpgForDate, which first makes sure the list of
 * available dates is known via getDates and only then calls loadEpg. PagedLoader counts
 * outstanding requests so that a callback fires once after every extra page, or both days of a
 * range, has answered. The date list and the offset persist across calls.
 */
package com.mivavel.yakkatv.utils;

import android.text.TextUtils;

import com.mivavel.yakkatv.fragments.EPGFragment;
import com.mivavel.yakkatv.utils.a.EpgLoader.ChannelEpgCallback;
import com.mivavel.yakkatv.utils.a.EpgLoader.EpgItemCallback;
import com.mivavel.yakkatv.utils.a.EpgLoader.EpgRangeCallback;
import com.mivavel.yakkatv.utils.a.EpgLoader.SingleEpgCallback;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import nes.com.xtreamretrofit2stalker.ServiceClient;
import nes.com.xtreamretrofit2stalker.bean.EPGBean;
import nes.com.xtreamretrofit2stalker.bean.EPGWeekBean;

public class EpgRangeLoader {
    private static final String logTag = EpgRangeLoader.class.getSimpleName();
    private static volatile EpgRangeLoader instance;
    /**
     * Static, so setTimeOffset changes it for every caller. It is added only when beans are
     * converted, so entries already in the cache keep the offset that was in force when they were
     * loaded.
     */
    private static int timeOffset = 0;
    /**
     * Filled by the first getDates reply that yields dates; as a TreeSet it holds no duplicates
     * and iterates in string order.
     */
    Set<String> dates = new TreeSet<>();

    private EpgRangeLoader() {

    }

    public static final EpgRangeLoader getInstance() {
        if (null == instance) {
            synchronized (EpgRangeLoader.class) {
                if (null == instance) {
                    instance = new EpgRangeLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Copies each field one to one, except start and stop, which get timeOffset added. For
     * example, with an offset of 3600 a bean starting at 1000 becomes an entity starting at 4600.
     * Null or empty input yields the immutable shared empty list.
     */
    private static List<EPGEntity> toEpgEntities(List<EPGBean.JsBean.DataBean> epgBean) {
        //epgBean extract to EpgEntity
        //attach time offset
        if (null == epgBean || epgBean.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        List<EPGEntity> epgEntities = new ArrayList<>();
        for (EPGBean.JsBean.DataBean bean : epgBean) {
            EPGEntity epgEntity = new EPGEntity();
            epgEntity.setActor(bean.getActor());
            epgEntity.setCategory(bean.getCategory());
            epgEntity.setCh_id(bean.getCh_id());
            epgEntity.setDescr(bean.getDescr());
            epgEntity.setDirector(bean.getDirector());
            epgEntity.setDuration(bean.getDuration());
            epgEntity.setId(bean.getId());
            epgEntity.setMark_archive(bean.getMark_archive());
            epgEntity.setMark_memo(bean.getMark_memo());
            epgEntity.setMark_rec(bean.getMark_rec());
            epgEntity.setName(bean.getName());
            epgEntity.setOpen(bean.getOpen());
            epgEntity.setReal_id(bean.getReal_id());
            epgEntity.setStart_timestamp(bean.getStart_timestamp() + timeOffset);
            epgEntity.setStop_timestamp(bean.getStop_timestamp() + timeOffset);
            epgEntity.setT_time(bean.getT_time());
            epgEntity.setT_time_to(bean.getT_time_to());
            epgEntity.setTime(bean.getTime());
            epgEntity.setTime_to(bean.getTime_to());
            epgEntities.add(epgEntity);
        }
        return epgEntities;
    }

    /**
     * Returns without calling the callback on a null callback, an uninitialized client or a null
     * channel. A non-empty cached day is answered at once. Otherwise page 1 is requested and
     * stored, and the page count in its reply decides whether more requests follow.
     */
    private void loadEpg(BaseChannelEntity channel, String date, ChannelEpgCallback callBack) {
        if (null == callBack || !isServerInit()) {
            Logger.debug(logTag, "null == callBack || !getServerIsInit()");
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
            ServiceClient.getInstance().loadEpg(new Consumer<EPGBean>() {
                @Override
                public void accept(EPGBean epgBean) throws Exception {
                    if (null == epgBean || null == epgBean.getJs() || null == epgBean.getJs().getData()) {
                        Logger.debug(logTag, "null == epgBean || null == epgBean.getJs() || null == epgBean.getJs().getData()");
                        callBack.onEpgListLoaded(channel, Collections.EMPTY_SET);
                        return;
                    }
                    IptvDataManager.getInstance().addEpg(channel, date, toEpgEntities(epgBean.getJs().getData()));
                    Logger.info(logTag, "epgBean == " + epgBean);
                    int totalItem = epgBean.getJs().getTotal_items();
                    int maxPageItems = epgBean.getJs().getMax_page_items();
                    int totalPage = 1;
                    if (0 < totalItem && 0 < maxPageItems) {
                        // Ceiling division: 25 items at 10 per page gives 25 / 10 = 2, plus 1 for
                        // the remainder, so 3 pages; 20 items gives exactly 2. If either count is
                        // zero or negative, the reply is treated as the only page.
                        totalPage = totalItem / maxPageItems + (totalItem % maxPageItems == 0 ? 0 : 1);
                    }
                    Logger.info(logTag, "totalItem == " + totalItem + " " + "maxPageItems" + maxPageItems + " totalPage=" + totalPage);
                    if (1 < totalPage) {
                        // Starts with one page already counted because page 1 was stored above.
                        // With 3 pages, pages 2 and 3 are requested together, and each calls
                        // onPageLoaded on success, an empty body or failure. The second of those
                        // calls brings the count to 3, and the callback runs once with the whole
                        // day read back from the cache.
                        final PagedLoader pagedLoader = new PagedLoader(totalPage, 1) {
                            @Override
                            protected void onLoadFinished() {
                                Logger.info(logTag, "loadFinished");
                                callBack.onEpgListLoaded(channel, IptvDataManager.getInstance().getEpgForDay(channel, date));
                            }
                        };
                        for (int i = 2; i <= totalPage; i++) {
                            final int currentPage = i;
                            ServiceClient.getInstance().loadEpg(new Consumer<EPGBean>() {
                                @Override
                                public void accept(EPGBean epgBean) throws Exception {
                                    if (null == epgBean || null == epgBean.getJs() || null == epgBean.getJs().getData()) {
                                        Logger.debug(logTag, "null == epgBean || null == epgBean.getJs() || null == epgBean.getJs().getData()");
                                    } else {
                                        IptvDataManager.getInstance().addEpg(channel, date, toEpgEntities(epgBean.getJs().getData()));
                                    }
                                    pagedLoader.onPageLoaded();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Logger.info(logTag, "usb page load failure page==" + currentPage);
                                    pagedLoader.onPageLoaded();
                                }
                            }, channel.getId(), date, "" + i);
                        }
                    } else {
                        // Single page: the day read from the cache already includes the entries
                        // stored just above.
                        callBack.onEpgListLoaded(channel, IptvDataManager.getInstance().getEpgForDay(channel, date));
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    // A failure on page 1 reports an empty set, and no further pages are
                    // requested.
                    callBack.onEpgListLoaded(channel, Collections.EMPTY_SET);
                }
            }, channel.getId(), date, "1");
        }
    }

    /**
     * Writes the static field through the instance; only entities converted after this call are
     * shifted.
     */
    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    /**
     * An uninitialized client gets an empty set. While the cache is empty, each call made before
     * the first reply arrives sends its own week request. A reply with no dates leaves the cache
     * empty, so the next call asks again. Once the cache is filled, the cached set object itself
     * is handed out.
     */
    public void getDates(DatesCallBack callBack) {
        if (null == callBack) {
            Logger.debug(logTag, "null == callBack");
            return;
        }
        if (!isServerInit()) {
            callBack.onDatesLoaded(Collections.EMPTY_SET);
            return;
        }
        if (dates.isEmpty()) {
            ServiceClient.getInstance().loadEpgWeek(new Consumer<EPGWeekBean>() {
                @Override
                public void accept(EPGWeekBean epgWeekBean) throws Exception {
                    if (null == epgWeekBean || null == epgWeekBean.getJs()) {
                        callBack.onDatesLoaded(Collections.EMPTY_SET);
                    } else {
                        Set<String> newDates = new TreeSet<>();
                        for (EPGWeekBean.JsBean jsBean : epgWeekBean.getJs()) {
                            newDates.add(jsBean.getF_mysql());
                        }
                        dates.addAll(newDates);
                        // The caller gets the freshly built set here, not the cache object.
                        callBack.onDatesLoaded(newDates);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    callBack.onDatesLoaded(Collections.EMPTY_SET);
                }
            });
        } else {
            callBack.onDatesLoaded(dates);
        }
    }

    public boolean isServerInit() {
        return ServiceClient.getInstance().isInitialized();
    }

    // 小于1天
    public void getEpgRange(final BaseChannelEntity channel, final long startTime, final long endTime, final int index, final EpgRangeCallback callback) {
        // Delivers the entries overlapping the range together with the caller's index, which is
        // passed back unchanged. An uninitialized client means no callback.
        if (!isServerInit()) {
            return;
        }
        // 获取均为有效、大于0的时间戳
        if (0 >= startTime
                || 0 >= endTime
                || startTime > endTime
                ) {
            // Invalid timestamps are reported as a null set rather than an empty one.
            Logger.debug(logTag, "Time Stamp Range error from:" + startTime + " to:" + endTime);
            callback.onEpgBatchLoaded(channel, startTime, endTime, index, null);
            return;
        }

        // 小于1天
        if (86400 <= endTime - startTime) {
            // A range of 86400 or more returns without calling the callback. Because of this, an
            // accepted range touches at most two formatted dates, which is why the branch below
            // loads exactly two days.
            Logger.debug(logTag, "length > 1 day");
            return;
        }

        String startDate = EPGFragment.EpgTimeFormat.formatDate(startTime);
        String endDate = EPGFragment.EpgTimeFormat.formatDate(endTime);
        Logger.info(logTag, "startDate == " + startDate + " endDate == " + endDate);

        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            Logger.debug(logTag, "TextUtils.isEmpty(startDate)");
            // A blank formatted date is reported as null.
            callback.onEpgBatchLoaded(channel, startTime, endTime, index, null);
            return;
        }
        // Same date: an entry is kept when it ends after startTime and starts before endTime. For
        // example, with the range 1000 to 2000, an entry from 500 to 1000 is dropped because its
        // stop is not after 1000, while one from 1999 to 2500 is kept. An empty day gives null,
        // not an empty set.
        if (startDate.equals(endDate)) {
            getEpgForDate(channel, startDate, new ChannelEpgCallback() {
                @Override
                public void onEpgListLoaded(BaseChannelEntity entity, Set<EPGEntity> epglist) {
                    Set<EPGEntity> result = null;
                    if (null == epglist || epglist.isEmpty()) {
                        Logger.debug(logTag, "null == epglist || epglist.isEmpty()");
                    } else {
                        result = new TreeSet<>();
                        Iterator<EPGEntity> iterator = epglist.iterator();
                        Logger.info(logTag, "epgList.size : " + result.size());
                        EPGEntity epgEntity;
                        while (iterator.hasNext()) {
                            epgEntity = iterator.next();
                            if (epgEntity.getStop_timestamp() > startTime
                                    && epgEntity.getStart_timestamp() < endTime) {
                                result.add(epgEntity);
                            }
                        }
                    }
                    callback.onEpgBatchLoaded(channel, startTime, endTime, index, result);
                }
            });
        } else {
            // Range crossing into the next date: both days are requested without waiting for each
            // other, and the loader expects 2 completions starting from 0. Each day's callback
            // calls onPageLoaded even when the day is empty, so the filter runs once after both
            // have answered and delivers a possibly empty set, never null.
            final DualDayLoader dualDayLoader = new DualDayLoader(2, 0) {
                @Override
                protected void onLoadFinished() {
                    Logger.info(logTag, "loadFinished epgSet.Size()" + getEpgSet().size());
                    Set<EPGEntity> result = new TreeSet<>();
                    for (final EPGEntity epgEntity : getEpgSet()) {
                        if (epgEntity.getStop_timestamp() > startTime
                                && epgEntity.getStart_timestamp() < endTime) {
                            result.add(epgEntity);
                        }
                    }
                    callback.onEpgBatchLoaded(channel, startTime, endTime, index, result);
                }
            };
            getEpgForDate(channel, startDate, new ChannelEpgCallback() {
                @Override
                public void onEpgListLoaded(BaseChannelEntity channel, Set<EPGEntity> epglist) {
                    if (null == epglist || epglist.isEmpty()) {
                        Logger.debug(logTag, "null == epglist || epglist.isEmpty()");
                    } else {

                        // Entries that compare equal under EPGEntity's ordering are merged into
                        // one.
                        dualDayLoader.getEpgSet().addAll(epglist);
                    }
                    dualDayLoader.onPageLoaded();
                }
            });
            getEpgForDate(channel, endDate, new ChannelEpgCallback() {
                @Override
                public void onEpgListLoaded(BaseChannelEntity channel, Set<EPGEntity> epglist) {
                    if (null == epglist || epglist.isEmpty()) {
                        Logger.debug(logTag, "null == epglist || epglist.isEmpty()");
                    } else {
                        dualDayLoader.getEpgSet().addAll(epglist);
                    }
                    dualDayLoader.onPageLoaded();
                }
            });
        }

    }

    /**
     * The first entry in iteration order whose start and stop bracket the current timestamp,
     * inclusive at both ends, is delivered; null if none matches. The timestamp is read afresh for
     * each comparison.
     */
    public void getCurrentEpg(BaseChannelEntity channel, EpgItemCallback callback) {
        if (null == callback) {
            Logger.debug(logTag, "null == currentEPGCallBack");
            return;
        }
        if (!isServerInit()) {
            return;
        }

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
     * Keeps the smallest start strictly after now. For example, with now 150 and starts 100, 300,
     * 200: 300 is taken first, then replaced by 200.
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
     * Loads the day only after the available-date list is known and non-empty. The requested date
     * is not checked against that list. An empty date list or an empty day reaches the callback as
     * an empty set.
     */
    public void getEpgForDate(final BaseChannelEntity channel, final String date, final ChannelEpgCallback callBack) {
        if (!isServerInit()) {
            return;
        }
        getDates(new DatesCallBack() {
            @Override
            public void onDatesLoaded(Set<String> list) {
                if (null == list || list.isEmpty()) {
                    callBack.onEpgListLoaded(channel, Collections.EMPTY_SET);
                } else {
                    Logger.info(logTag, "dates.size() == " + list.size());
                    loadEpg(channel, date, new ChannelEpgCallback() {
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
        });

    }

    /**
     * Receives the available dates; after a failed load or with an uninitialized client the set is
     * empty.
     */
    public interface DatesCallBack {
        void onDatesLoaded(Set<String> list);

    }

    /**
     * Collects both days' entries for a two-day range until onLoadFinished filters them. As a
     * TreeSet, it relies on EPGEntity's natural ordering, which also decides what counts as a
     * duplicate.
     */
    protected static abstract class DualDayLoader extends PagedLoader {
        Set<EPGEntity> epgSet = new TreeSet<>();

        protected DualDayLoader(int totalPages, int loadedPages) {
            super(totalPages, loadedPages);
        }

        protected Set<EPGEntity> getEpgSet() {
            return epgSet;
        }
    }

    // Counts finished loads and calls onLoadFinished once when all of them are in
    protected static abstract class PagedLoader {
        /**
         * Number of completions to wait for.
         */
        int totalPages;
        /**
         * Starts at the count already done, for example 1 when page 1 was handled before the
         * loader was made.
         */
        int loadedPages;
        /**
         * Set before onLoadFinished runs, so extra onPageLoaded calls past the target do not fire
         * it again.
         */
        boolean loadFinished;

        protected PagedLoader(int totalPages, int loadedPages) {
            this.totalPages = totalPages;
            this.loadedPages = loadedPages;
            loadFinished = false;
        }

        protected abstract void onLoadFinished();

        /**
         * Synchronized so that page callbacks arriving together do not lose an increment;
         * onLoadFinished runs while the lock is held.
         */
        protected synchronized void onPageLoaded() {
            Logger.info(logTag, "loaded == " + loadedPages
                    + " total == " + totalPages
                    + " mLoadFinised == " + loadFinished);
            loadedPages++;
            if (loadedPages >= totalPages && !loadFinished) {
                loadFinished = true;
                onLoadFinished();
            }
        }
    }
}
