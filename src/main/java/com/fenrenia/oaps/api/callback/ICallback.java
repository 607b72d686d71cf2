package com.fenrenia.oaps.api.callback;

import android.database.Cursor;

import java.util.Map;

/**
 * Receives the response of an OAPS request: the request map that was sent and the cursor the
 * provider returned (may be null). The receiver owns the cursor and must close it.
 */
public interface ICallback {

    void onResponse(Map<String, Object> requestMap, Cursor cursor);
}
