/*
 * Keeps fetched channel, category package and VOD data in memory and turns it into display items
 * through three factory methods that subclasses supply. The add methods append incoming lists and
 * ignore null or empty ones; the build methods walk the stored data and make one item per entry.
 * Live channel items get their category name by looking up the channel's category id in the stored
 * live packages, so packages should be added before channel items are built. VOD channels are held
 * twice: in arrival order in a list, and sorted in a TreeSet from which the VOD items are built.
 */
package com.mivavel.mitv.util;

import com.mivavel.mitv.bean.IPTVChannelBean;
import com.mivavel.mitv.bean.LoginBean;
import com.mivavel.mitv.bean.PackageBean;
import com.mivavel.mitv.bean.VodBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class ChannelStore<K, V, L, M> {
    private final static String TAG = ChannelStore.class.getSimpleName();
    private List<IPTVChannelBean.ChanelsBean> mChanelList;
    private List<PackageBean.PackagesBean> mPackageList;
    private LoginBean loginBean = null;
    private List<VodBean.ChanelsBean> mVodList;
    private List<PackageBean.PackagesBean> mVodPackageList;
    /**
     * A TreeSet with no comparator requires Comparable elements and keeps them in natural order;
     * an element that compares equal to one already present is dropped, so this set can be smaller
     * than mVodList.
     */
    private Set<VodBean.ChanelsBean> mVodSet;

    public ChannelStore() {
        mChanelList = new ArrayList<>();
        mPackageList = new ArrayList<>();
        mVodList = new ArrayList<>();
        mVodSet = new TreeSet<>();
        mVodPackageList = new ArrayList<>();
    }

    /**
     * Linear search of the live packages only. With packages {1: News, 2: Sports}, cid 2 gives
     * Sports and cid 9 gives Others; when ids repeat, the first match wins.
     */
    private String getCategoryName(String cid) {
        for (PackageBean.PackagesBean bean : mPackageList) {
            if (bean.getId().equals(cid)) {
                return bean.getName();
            }
        }
        return "Others";
    }

    public abstract L createVodItem(VodBean.ChanelsBean channel);

    public abstract V createPackageItem(String cid, String cn, String isAuth);

    public abstract K createChannelItem(String authFlag, String cid, String cn, IPTVChannelBean.ChanelsBean channel);

    /**
     * Items follow insertion order, and the auth flag is always passed as an empty string.
     */
    public List<K> buildChannelItems() {
        List<K> items = new ArrayList<>();
        for (IPTVChannelBean.ChanelsBean channel : mChanelList) {
            String cn = getCategoryName(channel.getCategory_id());
            items.add(createChannelItem("", channel.getCategory_id(), cn, channel));
        }
        return items;
    }

    /**
     * Appends without removing duplicates, so adding the same list twice produces two package
     * items per entry.
     */
    public void addPackages(List<PackageBean.PackagesBean> packages) {
        if (null == packages || packages.isEmpty()) {
            LogUtils.logInfo(TAG, "list is empty");
            return;
        }
        mPackageList.addAll(packages);
    }

    /**
     * clearOld replaces the stored VOD channels instead of appending. For example, 10 stored
     * channels plus 5 new ones with clearOld false give a list of 15, while the set grows by only
     * those of the 5 that compare unequal to what it already holds.
     */
    public synchronized void addVodChannels(List<VodBean.ChanelsBean> channels, boolean clearOld) {
        if (null == channels || channels.isEmpty()) {
            LogUtils.logWarn(TAG, "null == list || list.isEmpty()");
            return;
        }
        if (clearOld) {
            mVodList.clear();
            mVodSet.clear();
        }
        mVodList.addAll(channels);
        mVodSet.addAll(channels);
        LogUtils.logInfo(TAG, "list.size() == " + channels.size() + " mVodList.size() == " + mVodList.size() + " mVodSet.size() == " + mVodSet.size());
    }

    /**
     * Each item gets the package's id and name, with isAuth "false".
     */
    public List<V> buildPackageItems() {
        List<V> items = new ArrayList<>();
        for (PackageBean.PackagesBean pack : mPackageList) {
            items.add(createPackageItem(pack.getId(), pack.getName(), "false"));
        }
        return items;
    }

    public void addChannels(List<IPTVChannelBean.ChanelsBean> channels) {
        if (null == channels || channels.isEmpty()) {
            LogUtils.logWarn(TAG, "null == list || list.isEmpty()");
            return;
        }
        mChanelList.addAll(channels);
    }

    /**
     * Built from the sorted, de-duplicated set, not from mVodList. With no VOD data it returns the
     * shared immutable empty list, so callers must not add to the result.
     */
    public List<L> buildVodItems() {
        if (null != mVodSet && !mVodSet.isEmpty()) {
            List<L> items = new ArrayList<>();
            for (VodBean.ChanelsBean channelsBean : mVodSet) {
                items.add(createVodItem(channelsBean));
            }
            return items;
        }
        return Collections.EMPTY_LIST;
    }

    public void addVodPackages(List<PackageBean.PackagesBean> packages) {
        if (null == packages || packages.isEmpty()) {
            LogUtils.logWarn(TAG, "null == list || list.isEmpty()");
            return;
        }
        mVodPackageList.addAll(packages);
    }

    /**
     * Same as buildPackageItems, but over the VOD packages.
     */
    public List<V> buildVodPackageItems() {
        List<V> list = new ArrayList<>();
        for (PackageBean.PackagesBean pack : mVodPackageList) {
            list.add(createPackageItem(pack.getId(), pack.getName(), "false"));
        }
        return list;
    }

    /**
     * Clears live data and loginBean only; VOD data stays until clearVodData.
     */
    public void clearData() {
        mChanelList.clear();
        mPackageList.clear();
        loginBean = null;
    }

    public void clearVodData() {
        mVodList.clear();
        mVodPackageList.clear();
        mVodSet.clear();
    }

    public void clearAll() {
        clearData();
        clearVodData();
    }

}
