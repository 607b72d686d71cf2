package com.heytap.nearx.dynamicui.internal.dynamicview.load.resource;

import android.text.TextUtils;

import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.IInitializeCallback;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Caches the Lua sources of the UI package and guards them against a package update: loads hold
 * the read lock, an update holds the write lock while it swaps the files.
 */
public final class RapidPool {

    private static final class SingleTonHoler {
        private static final RapidPool INSTANCE = new RapidPool();
    }

    private final Map<String, String> mLuaSources = new ConcurrentHashMap<>();

    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    private volatile boolean mInitialized = false;

    private RapidPool() {
    }

    public static RapidPool getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    /**
     * Marks the engine ready and tells the init callback of the info, on the main thread; the
     * callback is dropped afterwards.
     */
    public void initialize(RapidDynamicuiInfo info) {
        mInitialized = true;
        if (info == null) {
            return;
        }
        final IInitializeCallback callback = info.getInitCallback();
        info.clearInitCallback();
        if (callback != null) {
            HandlerUtils.postToUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    public boolean isInitialize() {
        return mInitialized;
    }

    /**
     * The text of a Lua file of the package, cached after the first read; null when there is no
     * such file.
     */
    public String getLuaSource(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String source = mLuaSources.get(fileName);
        if (source != null) {
            return source;
        }
        byte[] data = RapidManager.getInstance().getFileArray(fileName);
        if (data == null) {
            return null;
        }
        source = new String(data, StandardCharsets.UTF_8);
        mLuaSources.put(fileName, source);
        return source;
    }

    /** Drops the cached sources, after a new UI package came in. */
    public void clearAll() {
        mLuaSources.clear();
    }

    public void loadLock() {
        mLock.readLock().lock();
    }

    public void loadUnlock() {
        mLock.readLock().unlock();
    }

    public void updateLock() {
        mLock.writeLock().lock();
    }

    public void updateUnlock() {
        if (mLock.isWriteLockedByCurrentThread()) {
            mLock.writeLock().unlock();
        }
    }
}
