package com.mivavel.yakkatv.databases;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shared channel-type values and the callback batch size. Also has helpers to join and
 * split space-separated lists, the progress callback interfaces used by the stores, and cascades
 * that delete a login's stored data across the other tables.
 */
public class ChannelDb {
    public static final int LIVE_VALUE = 0;
    public static final int VOD_VALUE = 1;
    public static final int ALL_VALUE = -1;

    public static final int CHANNEL_NUMBER = 500; // batch size for callbacks

    private static ChannelDb instance;

    public static ChannelDb getInstance() {
        if (instance == null) {
            synchronized (ChannelDb.class) {
                if (instance == null) {
                    instance = new ChannelDb();
                }
            }
        }
        return instance;
    }

    private ChannelDb() {
    }

    public void release() {
    }

    /**
     * Joins the elements' string forms with single spaces, for example [1, 2, 3] gives "1 2 3";
     * null or empty input gives "".
     */
    public static <T> String joinList(List<T> list) {
        if (list == null || list.size() == 0) {
            return "";
        }

        StringBuffer buff = new StringBuffer();
        int length = list.size();

        for (int i = 0; i < length; i++) {
            if (i != length - 1) {
                buff.append(list.get(i)).append(" ");
            } else {
                buff.append(list.get(i));
            }
        }
        return buff.toString();
    }

    /**
     * Splits on single spaces, so "a  b" gives ["a", "", "b"]; null or empty input gives an empty
     * list. Items that contain spaces do not survive a joinList round trip.
     */
    public static <T> List<T> splitToList(String joined, Class<T> cls) {
        List<T> list = new ArrayList<>();

        if (TextUtils.isEmpty(joined)) {
            return list;
        }
        String[] array = joined.split(" ");
        for (int i = 0; i < array.length; i++) {
            list.add((T) array[i]);
        }
        return list;
    }

    public interface Callback {
        void onStart();

        void onFinish();
    }

    /**
     * onData may be called several times between onStart and onFinish.
     */
    public interface ListCallback<T> {
        void onStart();

        void onFinish();

        void onData(List<T> list);
    }

    /**
     * Deletes categories, live channels, current data, VODs and favorites, then the login row
     * itself. The id is narrowed with intValue for the last step, and a null id throws on
     * unboxing.
     */
    public static void deleteAllByLoginId(Long db_login_id) {
        CategoryDatabase2.deleteByLoginId(db_login_id);
        ChannelQuery.deleteByLoginId(db_login_id);
        ChannelDaoProvider.deleteByLoginId(db_login_id);
        ChannelStore.deleteByLoginId(db_login_id);
        LoginSync.deleteByLoginId(db_login_id);
        LoginRepository.deleteLogin(db_login_id.intValue());
    }

    public static boolean isPageBoundary(int indexOfChannel, int length) {
        return isBatchBoundary(indexOfChannel, length, ChannelDb.CHANNEL_NUMBER);
    }

    /**
     * True at every nonzero multiple of batchSize and at the last index. For example, with length
     * 3 and batch 500, only i = 2 is true.
     */
    public static boolean isBatchBoundary(int indexOfChannel, int length, int batchSize) {
        return (indexOfChannel != 0 && (indexOfChannel % batchSize == 0)) ||
                (indexOfChannel == (length - 1));
    }

    public static void deleteCurrentUserData() {
        ChannelDb.deleteAllByLoginId(Long.valueOf(LoginRepository.getActiveLoginDbId().longValue()));
    }

    /**
     * Unlike deleteAllByLoginId, this keeps the login, its favorites and its current data, and
     * removes only categories, live channels and VODs. Null or -1 is ignored.
     */
    public static void deleteLoginData(Long loginId) {
        if (loginId != null && loginId.intValue() != -1) {
            CategoryDatabase2.deleteByLoginId(loginId);
            ChannelQuery.deleteByLoginId(loginId);
            ChannelStore.deleteByLoginId(loginId);
        }
    }

    public static void deleteCurrentUserLiveData() {
        deleteLoginData(Long.valueOf(LoginRepository.getActiveLoginDbId().longValue()));
    }
}
