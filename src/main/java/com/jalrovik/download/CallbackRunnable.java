/*
 * Runs one callback chosen by kind, passing value as the argument and casting target to the type
 * that kind expects. DownloadManager posts it to its main-thread executor with kind 0 to send
 * progress. Kinds 1 and 2 forward value to a ValueHolder listener or an AcExecutorKey, and any
 * other kind treats target as a set of capture sessions and reports value to each as a camera
 * device error.
 */
package com.jalrovik.download;

import androidx.camera.camera2.internal.SynchronizedCaptureSession;

import com.jalrovik.upgradeparam.DownloadItem;
import com.jalrovik.executor.AcExecutorKey;
import com.jalrovik.state.ValueHolder;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 回调给各个业务
 */
public final class CallbackRunnable implements Runnable {

    /**
     * 类型
     */
    public final int kind;

    /**
     * 目标
     */
    public final Object target;

    /**
     * 数值
     */
    public final int value;

    /**
     * Arguments come value first, then kind; for example new CallbackRunnable(42, 0, manager)
     * sends 42 percent.
     */
    public CallbackRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DownloadManager manager = (DownloadManager) this.target;
                int percent = this.value;
                List<DownloadItem> items = manager.listeners;
                if (items != null) {
                    for (DownloadItem iDownloadItem : items) {
                        if (iDownloadItem != null) {
                            // Each listener gets the same percent plus the byte count read when
                            // this runs, which may have moved past that percent.
                            iDownloadItem.onDownloadProgress(percent, manager.downloadedBytes.get());
                        }
                    }
                }
                break;
            case 1:
                ((ValueHolder.Listener) target).onValueChanged(value);
                break;
            case 2:
                ((AcExecutorKey) target).handle(value);
                break;
            default:
                Iterator iterator = ((LinkedHashSet) target).iterator();
                while (iterator.hasNext()) {
                    SynchronizedCaptureSession item = (SynchronizedCaptureSession) iterator.next();
                    item.onCameraDeviceError(value);
                }
        }
    }
}
