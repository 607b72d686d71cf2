/*
 * Turns DownloadStateListener callbacks, which may arrive on any thread, into calls made on the
 * Android main thread. Each single-item callback wraps its key and info in a PendingEvent, and
 * each batch callback passes its map as is. postMessage stores the payload and a type code in a
 * Message and sends it to mainHandler. On the main looper, handleMessage picks one of the six
 * abstract handle methods by that code and by whether the payload is a Map or a PendingEvent.
 * Subclasses therefore implement only those methods and need no thread handling.
 */
package com.fenrenia.oaps;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrenia.oaps.api.download.DownloadInfo;

import java.util.Map;

/**
 * 主线程中回调的监听器
 */
public abstract class HandlerDownloadListener implements DownloadStateListener {
    /**
     * Bound to the main looper when the object is built, so messages are handled on the UI thread
     * whichever thread posted them.
     */
    public Handler mainHandler;
    /**
     * Type codes carried in Message.arg1. They are compile-time constants so the switch in
     * handleMessage can use them as case labels.
     */
    public final int typeRemove = 0;
    public final int typeChange = 1;
    public final int typeAdd = 2;
    public HandlerDownloadListener() {
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Object obj = msg.obj;
                switch (msg.arg1) {
                    case typeAdd:
                        // A payload that is neither a Map nor a PendingEvent matches no branch and
                        // is dropped.
                        if (obj instanceof Map) {
                            handleChangeAll((Map<String, DownloadInfo>) obj);
                        } else if (obj instanceof PendingEvent) {
                            PendingEvent event = (PendingEvent) obj;
                            handleChange(event.key, event.info);
                        }
                        break;
                    case typeChange:
                        if (obj instanceof Map) {
                            handleInsertAll((Map<String, DownloadInfo>) obj);
                        } else if (obj instanceof PendingEvent) {
                            PendingEvent event = (PendingEvent) obj;
                            handleInsert(event.key, event.info);
                        }
                        break;
                    case typeRemove:
                        if (obj instanceof Map) {
                            handleDeleteAll((Map<String, DownloadInfo>) obj);
                        } else if (obj instanceof PendingEvent) {
                            PendingEvent event = (PendingEvent) obj;
                            handleDelete(event.key, event.info);
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onAdded(String s, DownloadInfo info) {
        postMessage(new PendingEvent(s, info), typeAdd);
    }

    @Override
    public void onUpdated(String s, DownloadInfo info) {
        postMessage(new PendingEvent(s, info), typeRemove);
    }

    @Override
    public void onRemovedAll(Map<String, DownloadInfo> infos) {
        postMessage(infos, typeRemove);
    }
    @Override
    public void onAddedAll(Map<String, DownloadInfo> infos) {
        postMessage(infos, typeAdd);
    }

    @Override
    public void onUpdatedAll(Map<String, DownloadInfo> infos) {
        postMessage(infos, typeChange);
    }

    @Override
    public void onRemoved(String s, DownloadInfo info) {
        postMessage(new PendingEvent(s, info), typeChange);
    }

    public final void postMessage(Object obj, int what) {
        // Routing uses only arg1, so the fixed what value is never read by handleMessage.
        Message msg = mainHandler.obtainMessage(10000);
        msg.obj = obj;
        msg.arg1 = what;
        // Delivery is asynchronous: the handle method runs later on the main thread and receives
        // the same object references that were posted.
        msg.sendToTarget();
    }

    public abstract void handleInsert(String s, DownloadInfo info);

    public abstract void handleChange(String s, DownloadInfo info);

    public abstract void handleDelete(String s, DownloadInfo info);

    public abstract void handleInsertAll(Map<String, DownloadInfo> infos);

    public abstract void handleChangeAll(Map<String, DownloadInfo> infos);

    public abstract void handleDeleteAll(Map<String, DownloadInfo> infos);

    /**
     * Pairs a key with its DownloadInfo so a single-item callback fits into the one Message.obj
     * slot.
     */
    public static class PendingEvent {
        public String key;
        public DownloadInfo info;

        public PendingEvent(String key, DownloadInfo info) {
            this.key = key;
            this.info = info;
        }
    }
}
