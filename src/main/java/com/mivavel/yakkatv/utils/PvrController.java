/*
 * Coordinates recording storage for a caller that implements PvrCallback. getCurrentSelectPath
 * resolves the chosen storage device to a directory path. scheduleSwitch hands that path to
 * onSwitch on a new thread and starts an RxJava timer whose completion calls onTimeout on the main
 * thread. scanDevicesForFiles lists video files on every storage device, and one folder level
 * below, then passes them to onFilesLoaded on the main thread. The timer's Disposable is the only
 * per-instance state, and dispose cancels it.
 */
package com.mivavel.yakkatv.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.config.files.StorageConfig;
import com.mivavel.yakkatv.volley.toolbox.entity.PvrEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.StringTripleEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 对 pvr 进行的调度
 */

public class PvrController {
    private static final String TAG = "PvrController";

    private PvrCallback callback;
    /**
     * Public and static, so every instance shares it. It is written on the switch thread just
     * before onSwitch runs.
     */
    public static long lastRunMillis = 0;
    /**
     * Holds only the latest timer subscription. scheduleSwitch overwrites it, so call dispose
     * before scheduling again, or the earlier timer will still fire onTimeout.
     */
    private Disposable disposable;

    /**
     * The callback may be null; every place that uses it checks first.
     */
    public PvrController(PvrCallback callback) {
        this.callback = callback;
    }


    /**
     * 获取当前可用的存储路径
     */
    public String getCurrentSelectPath(Context context) {

        String name = AppConfig.getSelectedStorageName(context);
        Logger.i(TAG, "getCurrentSelectPath : " + name);
        String currentSelectPath = "";
        // Each entity's icon field carries the device's directory path, and its name is compared
        // with the stored selection.
        ArrayList<StringTripleEntity> deviceEntities = StorageConfig.getStorageDevices(context);
        String tip = "";
        if (!deviceEntities.isEmpty()) {

            // With no saved selection, the first device's path is returned as is, without the
            // trailing slash that the matched branch adds.
            if (TextUtils.isEmpty(name)) {

                tip = "getCurrentSelectPath 2 : " + deviceEntities.get(0).getIcon();
                Logger.e(TAG, tip);
                currentSelectPath = deviceEntities.get(0).getIcon();
                return currentSelectPath;
            } else {
                for (StringTripleEntity entity : deviceEntities
                        ) {
                    // The match is exact and case-sensitive. With no match, the result stays
                    // empty.
                    if (name.equals(entity.getName())) {
                        currentSelectPath = entity.getIcon();
                        break;
                    }
                }

                // A matched path such as "/mnt/usb" becomes "/mnt/usb/", so callers can append a
                // file name directly. A path that already ends in "/" falls through and is
                // returned unchanged.
                if (!TextUtils.isEmpty(currentSelectPath) && !currentSelectPath.endsWith("/")) {
                    return currentSelectPath + "/";
                }

            }
            tip = "getCurrentSelectPath 3 : " + currentSelectPath;
        } else {
            tip = "getCurrentSelectPath 1 : device is empty";
        }

        Logger.e(TAG, tip);
        return currentSelectPath;
    }

    public void dispose() {
        // Does nothing before the first timer subscribes. It cancels only the switch timer, never
        // a running scan.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /****
     *
     * 开启 定时 pvr 切换请求
     */
    public void scheduleSwitch(Context context, String nme, String currentSelectPath) {
        // Captured for the elapsed-time log on the switch thread.
        long runTime = System.currentTimeMillis();
        Logger.w(TAG, "currentSelectPath is : " + currentSelectPath);

        // An empty path means no device matched, so neither onSwitch nor the timer starts.
        if (TextUtils.isEmpty(currentSelectPath)) {
            Logger.w(TAG, "currentSelectPath is empty");
            return;
        }
        // onSwitch runs on a fresh thread, not the main thread, so implementations must move to
        // the UI thread themselves. It may run before or after the timer below is set up.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (callback != null) {
                    Logger.d("runTime 6 : " + (System.currentTimeMillis() - runTime));
                    lastRunMillis = System.currentTimeMillis();
                    callback.onSwitch(currentSelectPath, nme);
                }
            }
        }).start();

        // The value looked up for the saved timer option is used as a number of hours: a lookup
        // result of 2 makes onTimeout fire about two hours later. The timer emits a single 0 and
        // completes, and only completion is acted on.
        Observable.timer(TimeFormatter.getMonthNumbers().get(AppConfig.getPvrTimerOption(context)), TimeUnit.HOURS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                               @Override
                               public void onSubscribe(Disposable d) {
                                   // Stored so that dispose can cancel the pending timeout.
                                   disposable = d;
                               }

                               @Override
                               public void onNext(Long aLong) {

                               }

                               @Override
                               public void onError(Throwable t) {

                               }

                               @Override
                               public void onComplete() {
                                   // Runs on the main thread because of observeOn above, so
                                   // onTimeout is delivered there too.
                                   dispose();
                                   if (callback != null) {
                                       callback.onTimeout();
                                   }

                               }
                           }
                );


    }

    public boolean isVideoFile(String name) {
        // The suffix match is case-sensitive, so "rec.TS" or "show.MP4" is rejected. Null or empty
        // names return false.
        return (!TextUtils.isEmpty(name) && (name.endsWith(".mp4") || name.endsWith(".flv") || name.endsWith(".m2v") || name.endsWith(".ts") || name.endsWith(".avi") || name.endsWith(".alc")));
    }


    /**
     * 扫描磁盘内的pvr 文件
     */
    public void scanDevicesForFiles(Context context) {
        // Shared between two threads: the io thread adds top-level files and the main thread adds
        // nested ones. Both add while synchronized on this list.
        List<PvrEntity> pvrEntities = new ArrayList<>();
        ArrayList<StringTripleEntity> deviceEntities = StorageConfig.getStorageDevices(context);

        // With no devices it returns without calling onFilesLoaded, so callers get no callback at
        // all in that case.
        if (deviceEntities.isEmpty()) {
            return;
        }

        for (StringTripleEntity entity : deviceEntities) {
            Logger.d(TAG, "deviceEntity 1 : " + entity.getName() + " : " + entity.getIcon());
        }

        Observable.just(deviceEntities)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new Function<ArrayList<StringTripleEntity>, ObservableSource<StringTripleEntity>>() {
                    @Override
                    public ObservableSource<StringTripleEntity> apply(ArrayList<StringTripleEntity> deviceEntities) throws Exception {

                        Logger.d(TAG, "deviceEntity 2 : " + deviceEntities.size());
                        return Observable.fromIterable(deviceEntities);
                    }
                })
                .map(new Function<StringTripleEntity, File[]>() {
                    @Override
                    public File[] apply(StringTripleEntity stringTripleEntity) throws Exception {
                        Logger.d(TAG, "deviceEntity 3  : " + stringTripleEntity.getIcon());
                        File file = new File(stringTripleEntity.getIcon());
                        // listFiles returns null for a missing or unreadable path. Returning an
                        // empty array instead keeps such a device from ending the stream with an
                        // error.
                        if (file.listFiles() == null) {
                            return new File[]{};
                        } else {
                            return file.listFiles();
                        }

                    }
                })
                .flatMap(new Function<File[], ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(File[] files) throws Exception {

                        Logger.d(TAG, "deviceEntity 4 : " + files.length);
                        return Observable.fromArray(files);
                    }
                })
                .filter(new Predicate<File>() {
                    @Override
                    public boolean test(File file) throws Exception {
                        Logger.d(TAG, "deviceEntity 5 : " + file.getName());
                        // Top-level video files are recorded here as a side effect, numbered
                        // size+1, so the third entry gets 3. The filter then passes only
                        // directories on for one more level of listing, so deeper folders are
                        // never scanned.
                        if (isVideoFile( file.getName())) {
                            synchronized (pvrEntities) {
                                pvrEntities.add(new PvrEntity(pvrEntities.size() + 1, file));
                            }
                        }
                        return file.isDirectory();
                    }
                })
                .flatMap(new Function<File, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(File file) throws Exception {

                        // an unreadable directory yields null
                        File[] files = file.listFiles();
                        return Observable.fromArray(files == null ? new File[0] : files);

                    }
                })
                .filter(new Predicate<File>() {
                    @Override
                    public boolean test(File file) throws Exception {

                        return isVideoFile(file.getName());
                    }
                })
                .map(new Function<File, PvrEntity>() {

                    @Override
                    public PvrEntity apply(File file) throws Exception {
                        PvrEntity entity = new PvrEntity();
                        // This number is provisional; onEntity renumbers each item when it reaches
                        // the main thread.
                        entity.setNum(pvrEntities.size() + 1);
                        entity.setFile(file);
                        entity.setName(file.getName());
                        return entity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PvrEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PvrEntity o) {
                        onEntity(o);
                    }

                    private void onEntity(PvrEntity f) {
                        Logger.d(TAG, "onComplete : " + f.getFile().getName());
                        synchronized (pvrEntities) {
                            // Numbers are 1-based positions in pvrEntities at the moment of
                            // insertion, counted together with the top-level entries added on the
                            // io thread.
                            f.setNum(pvrEntities.size() + 1);
                            pvrEntities.add(f);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error the scan stops and onFilesLoaded is never called; the error is
                        // only logged.
                        Logger.d(TAG, "deviceEntity 6 : " + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            // Passes the same list instance that was built up during the scan, not
                            // a copy.
                            callback.onFilesLoaded(pvrEntities);
                        }
                        Logger.d(TAG, "onComplete : " + pvrEntities.size());
                    }
                });




    }


    /**
     * onSwitch is called from a background thread, while onFilesLoaded and onTimeout arrive on the
     * Android main thread.
     */
    public interface PvrCallback {

        void onFilesLoaded(List<PvrEntity> pvrEntities);

        void onSwitch(String currentSelectPath, String nme);

        void onTimeout();
    }



}
