/*
 * Tracks packages left to load and channels found, reports progress to an optional listener, and
 * calls the subclass's onLoadedFinish when the remaining count reaches zero or below; the counter
 * methods lock the instance and call the listener while holding that lock.
 */
package com.mivavel.vision.protocol2.request;

import com.mivavel.vision.protocol.utils.LogUtil;

public abstract class OnChannelsLoaded {

	public interface OnLoadListener {
		void showPackageNum(int loaded, int total);
		void showChannelNum(int num);
	}

	private static final String TAG = OnChannelsLoaded.class.getSimpleName();

	private int mChannelNum = 0;
	private int mPackageNum;
	private int mPackageLoadNum = 0;
	private int mAllPackageNum = 0;
	private OnLoadListener mOnLoadListener;
	private boolean needShowWhenLoadSome = false;

	protected OnChannelsLoaded(int channelSize) {
		mPackageNum = channelSize;
		mAllPackageNum = channelSize;
	}

	protected synchronized void addChannelNum(int num) {
		mChannelNum += num;
		if (mOnLoadListener != null) {
			mOnLoadListener.showChannelNum(mChannelNum);
		}
		LogUtil.i(TAG, "mChannelNum == " + mChannelNum);
	}

	public synchronized void addPackageNum(int num) {
		mPackageNum += num;
		mAllPackageNum += num;
		LogUtil.i(TAG, "add num == " + num + "  mPackageNum == " + mPackageNum);
	}

	/**
	 * Built with 3 then addPackageNum(2): remaining and total are both 5, the fifth call reports
	 * (5, 5) and finishes; each further call finishes again.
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

	protected abstract void onLoadedFinish();

	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}

	/**
	 * Clears the flag before showSomeChannels runs, locking the class object rather than the
	 * instance.
	 */
	protected void showSome() {
		if (needShowWhenLoadSome) {
			synchronized(OnChannelsLoaded.class) {
				needShowWhenLoadSome = false;
				showSomeChannels();
			}
		}
	}

	protected abstract void showSomeChannels();

}
