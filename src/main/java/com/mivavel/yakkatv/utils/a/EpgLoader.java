/*
 * Static entry points that pass each EPG or catch-up request to several back ends: the
 * utils-package EpgLoader singleton, EpgRangeLoader and EpgManager, each handed the caller's
 * callback. No results are merged or ranked here; the caller gets whatever each source delivers.
 * The range and catch-up paths dispatch first and then check whether EpgRangeLoader reports an
 * initialised server or EpgManager reports itself available. When neither does, they report an
 * empty result or an error directly.
 */
package com.mivavel.yakkatv.utils.a;

import android.text.TextUtils;

import com.mivavel.yakkatv.utils.EpgManager;
import com.mivavel.yakkatv.utils.EpgRangeLoader;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

import io.reactivex.functions.Consumer;

import java.util.Set;

import nes.com.xtreamretrofit2stalker.ServiceClient;
import nes.com.xtreamretrofit2stalker.bean.CatchUpLinkBean;

public class EpgLoader {
    private static final String TAG = EpgLoader.class.getSimpleName();

    /**
     * 单个频道以及其节目表
     */
    public interface ChannelEpgCallback {
        void onEpgListLoaded(BaseChannelEntity channelEntity, Set<EPGEntity> epgListItems);
    }

    /**
     * loadEpgItem passes one instance of this to the current-entry lookups of all three sources.
     */
    public interface EpgItemCallback {
        void onEntityLoaded(BaseChannelEntity channelEntity, EPGEntity epgListItem);
    }

    public interface SingleEpgCallback {
        void onEntryLoaded(BaseChannelEntity channelEntity, EPGEntity epgListItem);
    }

    /**
     * 某一频道某一时段的节目表
     */
    public interface EpgRangeCallback {
        /**
         * epgListItems is null, not an empty set, when loadEpgRange finds no usable source, so
         * implementations must check for null before iterating.
         */
        void onEpgBatchLoaded(BaseChannelEntity channelEntity, long startTs, long endTs, int tag, Set<EPGEntity> epgListItems);
    }

    /**
     * Both sources get the request before availability is checked. If both are unavailable, the
     * callback receives null with the same channel, range and tag, so a caller can match replies
     * to requests by tag.
     */
    public static void loadEpgRange(final BaseChannelEntity channel, long startTs, long endTs, final int tag, final EpgRangeCallback callback) {
        EpgRangeLoader.getInstance().getEpgRange(channel, startTs, endTs, tag, callback);
        EpgManager.getInstance().fetchEpgRange(channel, startTs, endTs, tag, callback);
        // 没有可用的数据源时直接回调空结果
        if (!EpgRangeLoader.getInstance().isServerInit() && !EpgManager.getInstance().isAvailable()) {
            callback.onEpgBatchLoaded(channel, startTs, endTs, tag, null);
        }
    }

    /**
     * Only this method and the two below also ask the utils-package EpgLoader, and none of the
     * three has a fallback for when no source is available.
     */
    public static void loadEpgItem(BaseChannelEntity channel, EpgItemCallback callback) {
        com.mivavel.yakkatv.utils.EpgLoader.getInstance().getCurrentEpg(channel, callback);
        EpgRangeLoader.getInstance().getCurrentEpg(channel, callback);
        EpgManager.getInstance().getCurrentProgram(channel, callback);
    }

    public static void loadSingleEpg(final BaseChannelEntity channel, SingleEpgCallback callback) {
        com.mivavel.yakkatv.utils.EpgLoader.getInstance().getNextEpg(channel, callback);
        EpgRangeLoader.getInstance().getNextEpg(channel, callback);
        EpgManager.getInstance().getNextProgram(channel, callback);
    }

    public static void loadChannelEpg(BaseChannelEntity channel, String status, ChannelEpgCallback callback) {
        com.mivavel.yakkatv.utils.EpgLoader.getInstance().getEpgForDate(channel, status, callback);
        EpgRangeLoader.getInstance().getEpgForDate(channel, status, callback);
        EpgManager.getInstance().loadEpg(channel, status, callback);
    }

    /**
     * 获取频道的回看链接
     */
    public static void queryCatchUp(final String cmd, String portal, String mac, String token, Consumer<CatchUpLinkBean> onSuccess, Consumer<Throwable> onError) {
        // Two lookups start: ServiceClient's catch-up link request and EpgManager.sendRequest with
        // portal, mac and token. Both report through the same onSuccess and onError pair.
        ServiceClient.getInstance().loadCatchUpLink(cmd, onSuccess, onError);

        EpgManager.getInstance().sendRequest(portal, mac, token, new Consumer<String>() {
            @Override
            public void accept(String epg) throws Exception {
                // A null or empty string from EpgManager counts as no catch-up. Otherwise the
                // string becomes the cmd of a new CatchUpLinkBean, the same type ServiceClient
                // delivers to onSuccess.
                if (TextUtils.isEmpty(epg)) {
                    onError.accept(new RuntimeException("No catch up tv"));
                } else {
                    CatchUpLinkBean bean = new CatchUpLinkBean();
                    CatchUpLinkBean.JsBean js = new CatchUpLinkBean.JsBean();
                    js.setCmd(epg);
                    bean.setJs(js);
                    onSuccess.accept(bean);
                }
            }
        }, onError);
        if (!EpgRangeLoader.getInstance().isServerInit() && !EpgManager.getInstance().isAvailable()) {
            // RxJava's Consumer.accept declares a checked Exception, so this direct call needs the
            // try block; anything onError throws here is only printed.
            try {
                onError.accept(new IllegalStateException("No server init."));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
