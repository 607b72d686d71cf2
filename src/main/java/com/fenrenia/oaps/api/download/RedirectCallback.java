/*
 * Turns a provider reply into a RedirectInfo for subclasses. onResponse reads and closes the
 * cursor, merges the request parameters into the first row, and passes the built object to the
 * abstract onResponse. When no rows come back, it passes null instead.
 */
package com.fenrenia.oaps.api.download;

import android.database.Cursor;

import com.fenrenia.oaps.RequestDispatcher;
import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.download.RedirectRespWrapper;

import java.util.List;
import java.util.Map;

@Deprecated
public abstract class RedirectCallback implements ICallback {
    /**
     * The cursor is closed once its rows are copied, so callers must not read it afterwards; a
     * null cursor goes straight to cursorToList.
     */
    public final List<Map<String, Object>> readCursor(Cursor cursor) {
        List<Map<String, Object>> rows = RequestDispatcher.cursorToList(cursor);
        if (cursor != null) {
            try {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable th) {
                OapsLog.e(th);
            }
        }
        return rows;
    }

    @Override // com.fenrenia.oaps.api.callback.ICallback
    public void onResponse(Map<String, Object> map, Cursor cursor) {
        List<Map<String, Object>> readCursor = readCursor(cursor);
        if (readCursor != null && readCursor.size() > 0) {
            Map<String, Object> map2 = readCursor.get(0);
            // The request values are written over the row, so a key present in both ends up with
            // the request's value.
            map2.putAll(map);
            onResponse(buildRedirectInfo(map2));
            return;
        }
        onResponse(null);
    }

    public final RedirectInfo buildRedirectInfo(Map<String, Object> map) {
        // A null or empty map gives null rather than an object whose fields were never set.
        if (map == null || map.isEmpty()) {
            return null;
        }
        RedirectInfo redirectInfo = new RedirectInfo();
        RedirectRespWrapper wrapper = RedirectRespWrapper.wrapper(map);
        redirectInfo.setAppName(wrapper.getAppName());
        redirectInfo.setPkgName(wrapper.getPkgName());
        redirectInfo.setAppId(wrapper.getAppId());
        redirectInfo.setVerId(wrapper.getVerId());
        redirectInfo.setRedirect(wrapper.getRedirect());
        redirectInfo.setVersionCode(wrapper.getVersionCode());
        redirectInfo.setVersionName(wrapper.getVersionName());
        redirectInfo.setApkSize(wrapper.getAppSize());
        redirectInfo.setHighlight(wrapper.getHightLight());
        return redirectInfo;
    }

    public abstract void onResponse(RedirectInfo redirectInfo);
}
