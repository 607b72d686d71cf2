package com.fenrenia.oaps.api.callback;

import android.database.Cursor;

import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.util.Map;

/**
 * Callback for requests whose caller wants no answer: it only closes the response cursor.
 */
public class DefaultCallback implements ICallback {

    @Override
    public void onResponse(Map<String, Object> requestMap, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable e) {
            OapsLog.e(e);
        }
    }
}
