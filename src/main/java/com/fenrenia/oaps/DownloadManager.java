/*
 * Keeps a shared download store and marks stalled downloads as failed. A storage listener keeps
 * activePkgs, the set of package names whose latest info is PREPARE or STARTED. Every change to
 * that set restarts one 30-second timer on a dedicated HandlerThread, or cancels it when the set
 * is empty. When the timer fires, TimeoutHandler reads every stored info and sets each one still
 * PREPARE or STARTED to FAILED with error code -10004. It writes those back in one replaceAll
 * call. The static lock guards both singleton creation and lazy handler creation.
 */
package com.fenrenia.oaps;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.DownloadStatus;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks downloads in the PREPARE or STARTED state and marks them as failed
 * when no update arrives for 30 seconds.
 */
@SuppressWarnings({"unused", "ALL"})
public class DownloadManager extends NotifyingDownloadStorage {
    public static volatile DownloadManager instance;
    public static Object lock = new Object();

    // Listener that turns storage events into activePkgs updates; events passing null info, or
    // maps of null values, take keys out of the active set.
    public DownloadStateListener callback = new DownloadStateListener() {
        @Override
        public void onAdded(String pkgName, DownloadInfo info) {
            updateTask(pkgName, null);
        }

        @Override
        public void onUpdated(String pkgName, DownloadInfo info) {
            updateTask(pkgName, info);
        }

        @Override
        public void onRemovedAll(Map<String, DownloadInfo> removeedPair) {
            updateTasks(removeedPair);
        }

        @Override
        public void onAddedAll(Map<String, DownloadInfo> addedPair) {
            // Added entries are re-mapped to null values, so every added key is treated as
            // inactive and removed from activePkgs.
            Map<String, DownloadInfo> map = new HashMap<>();
            if (addedPair != null && !addedPair.isEmpty()) {
                Set<String> set = addedPair.keySet();
                for (String key : set) {
                    map.put(key, null);
                }
            }
            updateTasks(map);
        }

        @Override
        public void onUpdatedAll(Map<String, DownloadInfo> updatedPair) {
            updateTasks(updatedPair);
        }

        @Override
        public void onRemoved(String key, DownloadInfo info) {
            updateTask(key, info);
        }
    };

    // Created lazily by getHandler under lock; stays null until the first schedule or cancel.
    public Handler handler = null;

    // Message code for the timeout; TimeoutHandler tests for the literal 10000, so both must stay
    // equal.
    public int timeoutWhat = 10000;
    // Copy-on-write so storage callbacks and size checks can touch the set from different threads
    // without extra locking.
    public Set<String> activePkgs = new CopyOnWriteArraySet<>();

    public DownloadManager() {
        super(new DownloadStorageImpl());
        // Runs the stored entries through the same path as a bulk update before listening, so
        // downloads already PREPARE or STARTED start the timer at once.
        callback.onRemovedAll(getAll());
        registerListener(callback);
    }

    // Double-checked locking; the volatile instance field keeps a half-built object from being
    // seen by another thread.
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    @Override
    public DownloadInfo mergeInfo(DownloadInfo totalInfo, DownloadInfo info) {
        return copyInfo(totalInfo, info);
    }

    // A null source yields a new empty DownloadInfo and drops totalInfo. Otherwise seven fields
    // are copied into totalInfo, which is changed in place, or into a new object when it is null.
    public DownloadInfo copyInfo(DownloadInfo totalInfo, DownloadInfo source) {
        if (source == null) {
            return new DownloadInfo();
        }
        DownloadInfo target = totalInfo == null ? new DownloadInfo() : totalInfo;
        target.setPkgName(source.getPkgName());
        target.setStatus(source.getStatus());
        target.setErrorCode(source.getErrorCode());
        target.setPercent(source.getPercent());
        target.setSpeed(source.getSpeed());
        target.setTotalLength(source.getTotalLength());
        target.setClientTraceId(source.getClientTraceId());
        return target;
    }

    // Applies each entry as updateTask does, then re-evaluates the timer once. A null or empty map
    // changes nothing but still reschedules or cancels.
    public final void updateTasks(Map<String, DownloadInfo> updatedPair) {
        if (updatedPair != null && !updatedPair.isEmpty()) {
            Set<String> set = updatedPair.keySet();
            for (String pkgName : set) {
                DownloadInfo info = updatedPair.get(pkgName);
                if (info != null) {
                    if (DownloadStatus.PREPARE.index() == info.getStatus()
                            || DownloadStatus.STARTED.index() == info.getStatus()) {
                        activePkgs.add(pkgName);
                    } else {
                        activePkgs.remove(pkgName);
                    }
                } else {
                    // A null info with an empty key leaves the set unchanged.
                    if (!TextUtils.isEmpty(pkgName)) {
                        activePkgs.remove(pkgName);
                    }
                }
            }
        }
        // Any remaining active package restarts the full 30-second window; an empty set stops a
        // pending timeout.
        if (activePkgs.size() > 0) {
            scheduleTimeout();
        } else {
            cancelTimeout();
        }
    }

    // A status of PREPARE or STARTED adds the key, any other status removes it, and a null info
    // removes it unless the key is empty. For example, an info with status STARTED for key "a"
    // adds "a" and then schedules the timeout.
    public final void updateTask(String key, DownloadInfo info) {
        if (info != null) {
            if (DownloadStatus.PREPARE.index() == info.getStatus()
                    || DownloadStatus.STARTED.index() == info.getStatus()) {
                activePkgs.add(key);
            } else {
                activePkgs.remove(key);
            }
        } else {
            if (!TextUtils.isEmpty(key)) {
                activePkgs.remove(key);
            }
        }
        if (activePkgs.size() > 0) {
            scheduleTimeout();
        } else {
            cancelTimeout();
        }
    }

    @Override
    public Map<String, DownloadInfo> getAllByKeys(String... keys) {
        return super.getAllByKeys(keys);
    }

    // Creates the handler thread on first use even when there is only something to cancel.
    public final void cancelTimeout() {
        Handler handler = getHandler();
        if (handler.hasMessages(timeoutWhat)) {
            handler.removeMessages(timeoutWhat);
        }
    }

    // Starts the "oaps_download" thread and its handler at most once per instance. Reading under
    // lock returns the same handler to every caller.
    public final Handler getHandler() {
        Handler current;
        synchronized (lock) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("oaps_download");
                thread.start();
                handler = new TimeoutHandler(thread.getLooper(), this);
            }
            current = handler;
        }
        return current;
    }

    // Removing the pending message before posting makes the delay count from the latest update.
    // Updates at 0 s and 20 s make it fire at 50 s, not at 30 s.
    public final void scheduleTimeout() {
        Handler handler = getHandler();
        if (handler.hasMessages(timeoutWhat)) {
            handler.removeMessages(timeoutWhat);
        }
        Message msg = handler.obtainMessage(timeoutWhat);
        handler.sendMessageDelayed(msg, 30 * 1000L);
    }

    // Runs on the download thread and works on whatever DownloadInfoStore it was given, not only
    // this manager.
    public static class TimeoutHandler extends Handler {
        public DownloadInfoStore manager;

        public TimeoutHandler(Looper looper, DownloadInfoStore manager) {
            super(looper);
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10000) {
                Map<String, DownloadInfo> map = new HashMap<>();
                Map<String, DownloadInfo> all = manager.getAll();
                if (all != null && !all.isEmpty()) {
                    Set<String> set = all.keySet();
                    for (String key : set) {
                        DownloadInfo info = all.get(key);
                        // Entries are changed in place and collected into map, so only downloads
                        // that actually timed out are written back.
                        if (DownloadStatus.PREPARE.index() == info.getStatus()
                                || DownloadStatus.STARTED.index() == info.getStatus()) {
                            info.setStatus(DownloadStatus.FAILED.index());
                            info.setErrorCode(-10004);
                            map.put(key, info);
                            if (OapsLog.isDebugable()) {
                                OapsLog.d("oaps_sdk_download", "timeout: " + info.toString());
                            }
                        }
                    }
                }
                // Skipping an empty map avoids a replaceAll, and its storage notifications, when
                // nothing timed out.
                if (!map.isEmpty()) {
                    manager.replaceAll(map);
                }
            }
        }
    }
}
