package com.fenrenia.oaps;

import android.content.Context;
import android.database.Cursor;

import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.util.Map;

/**
 * Hands the provider's answer to an OAPS request on to the caller's callback; a failing callback
 * is logged and its cursor closed.
 */
public class ResponseDispatcher implements ICallback {
    public final Context context;
    public final ICallback callback;

    public ResponseDispatcher(Context context, ICallback callback) {
        this.context = context == null ? null : context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public void onResponse(Map<String, Object> requestMap, Cursor cursor) {
        try {
            if (callback != null) {
                callback.onResponse(requestMap, cursor);
                return;
            }
        } catch (Throwable e) {
            OapsLog.e(e);
        }
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable e) {
            OapsLog.e(e);
        }
    }
}
