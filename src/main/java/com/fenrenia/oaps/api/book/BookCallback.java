/*
 * Adapts the cursor that RequestDispatcher returns into an IRespCallBack response for requests
 * built by BookApi. onResponse reads the request's type. Type 9 closes the cursor unread and
 * passes back the request map itself. Every other type goes through getResponse, which converts
 * and then closes the cursor, and then through callbackResponse, which forwards only the first row
 * merged with the request map.
 */
package com.fenrenia.oaps.api.book;

import android.content.Context;
import android.database.Cursor;

import com.fenrenia.oaps.RequestDispatcher;
import com.fenrenia.oaps.api.book.callback.IRespCallBack;
import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.book.BookReqWrapper;

import java.util.List;
import java.util.Map;

public class BookCallback implements ICallback {
    private Context mContext;
    private IRespCallBack mCallback;

    /**
     * Without a listener the cursor is still converted and closed, but nothing is reported.
     */
    public BookCallback(final Context context) {
        this(context, null);
    }

    public BookCallback(Context context, IRespCallBack callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * A null or empty row list produces no call at all, so the listener never receives an empty
     * map. Because putAll writes request entries over the row, a key present in both ends up with
     * the request's value. Rows after the first are dropped.
     */
    private void callbackResponse(Map<String, Object> requestMap, Cursor cursor) {
        List<Map<String, Object>> bookRespMap = getResponse(cursor);
        if (bookRespMap != null && bookRespMap.size() > 0) {
            if (this.mCallback != null) {
                Map<String, Object> map = bookRespMap.get(0);
                map.putAll(requestMap);
                this.mCallback.onResponse(map);
            }
        }
    }

    private List<Map<String, Object>> getResponse(Cursor cursor) {
        // The cursor is converted before it is closed, because its rows can only be read while it
        // is open. A failure while closing is logged, and the converted list is still returned.
        List<Map<String, Object>> listToCursor = RequestDispatcher.cursorToList(cursor);
        try {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Throwable ex) {
            OapsLog.e(ex);
        }
        return listToCursor;
    }

    @Override
    public void onResponse(Map<String, Object> requestMap, Cursor cursor) {
        int type = BookReqWrapper.wrapper(requestMap).getType();
        // The listed types and the default branch do the same thing, so a new type only needs a
        // case here if it should behave like 9.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
                callbackResponse(requestMap, cursor);
                break;
            // Type 9 (truncate) ignores the cursor, which is closed here without being read, and
            // echoes back only the request map.
            case 9:
                try {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Throwable ex) {
                    OapsLog.e(ex);
                }
                if (this.mCallback != null) {
                    this.mCallback.onResponse(requestMap);
                }
                break;
            default:
                callbackResponse(requestMap, cursor);
                break;
        }
    }
}
