/*
 * Adapts every DownloadListener callback to the single abstract onChange, so a subclass sees each
 * added, updated or deleted entry as one DownloadInfo. Bulk callbacks fan out to one onChange per
 * map value and skip null or empty maps. Deletions are reported by setting the entry's status to
 * the uninitialized index before forwarding, which changes the object the caller passed in.
 */
package com.fenrenia.oaps.api.download;

import android.util.Log;

import com.fenrenia.oaps.DownloadListener;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.util.Map;

public abstract class IDownloadIntercepter implements DownloadListener {
    public abstract void onChange(DownloadInfo downloadInfo);

    @Override // com.fenrenia.oaps.DownloadListener
    public void onDeleted(String str, DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            if (OapsLog.isDebugable()) {
                Log.d("ondelete: ", "start " + downloadInfo.toString());
            }
            // Deleted entries reach onChange as uninitialized entries rather than through a
            // separate callback.
            downloadInfo.setStatus(DownloadStatus.UNINITIALIZED.index());
            if (OapsLog.isDebugable()) {
                Log.d("ondelete: ", "end: " + downloadInfo.toString());
            }
            onChange(downloadInfo);
        }
    }

    @Override // com.fenrenia.oaps.DownloadListener
    public void onUpdated(String str, DownloadInfo downloadInfo) {
        onChange(downloadInfo);
    }

    @Override // com.fenrenia.oaps.DownloadListener
    public void onAllAdded(Map<String, DownloadInfo> map) {
        // Bulk adds are handled exactly like bulk updates.
        onAllUpdated(map);
    }

    @Override // com.fenrenia.oaps.DownloadListener
    public void onAllUpdated(Map<String, DownloadInfo> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        for (DownloadInfo downloadInfo : map.values()) {
            onChange(downloadInfo);
        }
    }

    @Override // com.fenrenia.oaps.DownloadListener
    public void onAdded(String str, DownloadInfo downloadInfo) {
        onChange(downloadInfo);
    }

    @Override // com.fenrenia.oaps.DownloadListener
    public void onAllDeleted(Map<String, DownloadInfo> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        for (DownloadInfo downloadInfo : map.values()) {
            if (OapsLog.isDebugable()) {
                Log.d("ondelete: ", "map start: " + (downloadInfo == null ? null : downloadInfo.toString()));
            }
            if (downloadInfo != null) {
                downloadInfo.setStatus(DownloadStatus.UNINITIALIZED.index());
            }
            if (OapsLog.isDebugable()) {
                StringBuilder m = new StringBuilder("map end: ");
                m.append(downloadInfo == null ? null : downloadInfo.toString());
                Log.d("ondelete: ", m.toString());
            }
            // Null values are still forwarded, just without the status change.
            onChange(downloadInfo);
        }
    }
}
