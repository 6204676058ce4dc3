/*
 * Tracks progress while a set of packages loads. It counts packages still outstanding, packages
 * loaded and the total, plus channels found. Each change is reported to an optional
 * OnLoadListener, and onLoadedFinish is called once the outstanding count drops to zero or below.
 * Counter updates are synchronized on the instance.
 */
package com.mivavel.vision.protocol.request;

import com.mivavel.vision.protocol.utils.LogUtil;

public abstract class OnChannelsLoaded {

    private static final String TAG = OnChannelsLoaded.class.getSimpleName();
    private int mChannelNum = 0;
    private int mPackageNum;
    private int mPackageLoadNum = 0;
    private int mAllPackageNum = 0;
    private OnLoadListener mOnLoadListener;
    private boolean needShowWhenLoadSome = false;

    /**
     * num seeds both the outstanding and the total count.
     */
    protected OnChannelsLoaded(int num) {
        mPackageNum = num;
        mAllPackageNum = num;
    }

    protected synchronized void addChannelNum(int addNum) {
        mChannelNum += addNum;
        if (mOnLoadListener != null) {
            mOnLoadListener.showChannelNum(mChannelNum);
        }
        LogUtil.i(TAG, "mChannelNum == " + mChannelNum);
    }

    /**
     * Raises outstanding and total together. It must come before the last onLoaded, or finish has
     * already fired.
     */
    public synchronized void addPackageNum(int num) {
        mPackageNum += num;
        mAllPackageNum += num;
        LogUtil.i(TAG, "add num == " + num + "  mPackageNum == " + mPackageNum);
    }

    /**
     * Example: built with 2, then addPackageNum(1), then three calls report 1/3, 2/3, 3/3, and the
     * third calls onLoadedFinish. Any further call fires it again, because the check is <= 0.
     */
    public synchronized void onLoaded() {
        mPackageNum--;
        mPackageLoadNum++;
        if (mOnLoadListener != null) {
            mOnLoadListener.showPackageNum(mPackageLoadNum, mAllPackageNum);
        }
        LogUtil.i(TAG, "mPackageNum == " + mPackageNum + "  mPackageLoadNum == " + mPackageLoadNum);
        if (mPackageNum <= 0) {
            onLoadedFinish();
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    protected abstract void onLoadedFinish();

    /**
     * Clears the flag before calling showSomeChannels, so it runs once for each time the flag is
     * set.
     */
    protected void showSome() {
        if (needShowWhenLoadSome) {
            synchronized (OnChannelsLoaded.class) {
                needShowWhenLoadSome = false;
                showSomeChannels();
            }
        }
    }

    protected abstract void showSomeChannels();

    public interface OnLoadListener {
        void showChannelNum(int channelNum);
        void showPackageNum(int num, int allNum);
    }
}
