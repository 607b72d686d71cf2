package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.IDownloadIntercepter;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the download interceptors of the app and passes every change of the download cache
 * ({@link DownloadManager}) on to them, on the main thread.
 */
public class IntercepterRegistry extends HandlerDownloadListener {
    private static volatile IntercepterRegistry instance;

    private final CopyOnWriteArraySet<IDownloadIntercepter> intercepters = new CopyOnWriteArraySet<>();

    private IntercepterRegistry() {
        DownloadManager.getInstance().registerListener(this);
    }

    public static IntercepterRegistry getInstance() {
        if (instance == null) {
            synchronized (IntercepterRegistry.class) {
                if (instance == null) {
                    instance = new IntercepterRegistry();
                }
            }
        }
        return instance;
    }

    public void register(IDownloadIntercepter intercepter) {
        if (intercepter != null) {
            intercepters.add(intercepter);
        }
    }

    public void unregister(IDownloadIntercepter intercepter) {
        if (intercepter != null) {
            intercepters.remove(intercepter);
        }
    }

    // The storage reports an insert through onUpdated, a change through onRemoved and a delete
    // through onAdded, and HandlerDownloadListener turns those into handleDelete, handleInsert and
    // handleChange; each handler below forwards the event it really carries.
    @Override
    public void handleDelete(String key, DownloadInfo info) {
        for (IDownloadIntercepter intercepter : intercepters) {
            intercepter.onAdded(key, info);
        }
    }

    @Override
    public void handleInsert(String key, DownloadInfo info) {
        for (IDownloadIntercepter intercepter : intercepters) {
            intercepter.onUpdated(key, info);
        }
    }

    @Override
    public void handleChange(String key, DownloadInfo info) {
        for (IDownloadIntercepter intercepter : intercepters) {
            intercepter.onDeleted(key, info);
        }
    }

    @Override
    public void handleDeleteAll(Map<String, DownloadInfo> infos) {
        for (IDownloadIntercepter intercepter : intercepters) {
            intercepter.onAllAdded(infos);
        }
    }

    @Override
    public void handleInsertAll(Map<String, DownloadInfo> infos) {
        for (IDownloadIntercepter intercepter : intercepters) {
            intercepter.onAllUpdated(infos);
        }
    }

    @Override
    public void handleChangeAll(Map<String, DownloadInfo> infos) {
        for (IDownloadIntercepter intercepter : intercepters) {
            intercepter.onAllDeleted(infos);
        }
    }
}
