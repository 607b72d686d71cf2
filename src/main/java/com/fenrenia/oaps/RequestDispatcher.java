/*
 * Sends OAPS requests to a content provider and converts the replies. Request maps are first
 * copied and given credential and version fields by wrapWithSecret, then turned into a URI by
 * UriBuilder. sendRequest inserts and answers asynchronously: an OapsBridgeObserver watches the
 * URI and passes results to a ResponseDispatcher, and failures are answered at once with a one-row
 * MatrixCursor. The query methods return the provider's Cursor directly. cursorToList,
 * cursorToResponse and listToResponse flatten a Cursor into maps. The static secret, enterId and
 * basePkg set through setConfig are shared by every call.
 */
package com.fenrenia.oaps;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.fenrenia.oaps.api.OapsBridgeObserver;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.api.callback.DefaultCallback;
import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.download.DownloadReqWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestDispatcher {
    public static String secret;

    public static String enterId;

    public static String basePkg;

    public static void sendRequest(Context context, Map<String, Object> request, ICallback callback, ContentValues values) {
        OapsBridgeObserver observer = null;

        // A null callback is replaced by DefaultCallback, so the dispatcher always has a target.
        callback = (callback == null) ? new DefaultCallback() : callback;

        ResponseDispatcher dispatcher = new ResponseDispatcher(context, callback);

        ContentProviderClient client = null;

        try {
            Map<String, Object> requestMap = wrapWithSecret(context, request);
            String requestUri = UriBuilder.buildUri(context, requestMap);

            Uri uri = Uri.parse(requestUri);
            observer = new OapsBridgeObserver(context, requestMap, dispatcher, uri);

            ContentResolver contentResolver = context.getContentResolver();
            // The observer is registered before the insert so a change notification raised by that
            // insert can reach it.
            contentResolver.registerContentObserver(uri, false, observer);
            client = contentResolver.acquireUnstableContentProviderClient(uri);
            client.insert(uri, values);
        } catch (Throwable e) {
            OapsLog.e(e);
            Map<String, Object> errorCursor = new HashMap<>();
            // A provider message containing "Unknown URL", in any case, gives code -9; any other
            // failure, including a missing provider client, gives code -4.
            if (e instanceof IllegalArgumentException && e.getMessage().toLowerCase().contains("Unknown URL".toLowerCase())) {
                BaseRespWrapper.wrapper(errorCursor).setCode(-9).setContent("error: unknown url");
            } else {
                BaseRespWrapper.wrapper(errorCursor).setCode(-4).setContent("error: fail access provider");
            }
            // The error goes through the same dispatcher as a real response, so callers see one
            // callback path; the observer is then removed because no provider reply will come.
            dispatcher.onResponse(request, mapToMatrixCursor(errorCursor));
            if (observer != null) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        } finally {
            if (client != null) {
                client.close();
            }
        }
    }

    public static void sendRequestWithDefault(Context context, Map<String, Object> request, ICallback callback) {
        sendRequest(context, request, callback, new ContentValues());
    }

    /**
     * Replies at once with code -9 and no content, without contacting any provider.
     */
    public static void sendErrorResponse(Context context, Map<String, Object> request, Callback callback) {
        Map<String, Object> errorCursor = new HashMap<>();
        BaseRespWrapper.wrapper(errorCursor).setCode(-9);
        ResponseDispatcher dispatcher = new ResponseDispatcher(context, callback);
        dispatcher.onResponse(request, mapToMatrixCursor(errorCursor));
    }

    /**
     * Returns null when the provider cannot be reached or the query throws.
     */
    public static Cursor queryCursor(Context context, Map<String, Object> request) {
        Cursor cursor = null;

        Uri uri = null;
        Map<String, Object> requestMap = wrapWithSecret(context, request);
        String requestUri = UriBuilder.buildUri(context, requestMap);
        uri = Uri.parse(requestUri);

        cursor = queryProvider(context, uri);
        return cursor;
    }

    public static Cursor queryWithLog(Context context, Map<String, Object> request) {
        Cursor cursor = null;

        Uri uri = null;
        Map<String, Object> requestMap = wrapWithSecret(context, request);
        String requestUri = UriBuilder.buildUri(context, requestMap);
        uri = Uri.parse(requestUri);

        cursor = queryProvider(context, uri);
        // The download fields are read from the caller's original map, not the wrapped copy. A
        // path of "/dl" with type 1 logs as "/dl1_".
        String path = DownloadReqWrapper.wrapper(request).getPath();
        int downloadType = DownloadReqWrapper.wrapper(request).getDownloadType();
        if (OapsLog.isDebugable()) {
            OapsLog.d("oaps_sdk_download", "request: " + path + downloadType + "_" + " cursor: " + cursor);
        }

        return cursor;
    }


    /**
     * Failures are logged and give null. The unstable client is released in finally after the
     * query returns.
     */
    public static Cursor queryProvider(Context context, Uri uri) {
        Cursor cursor = null;
        ContentProviderClient client = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            client = contentResolver.acquireUnstableContentProviderClient(uri);
            cursor = client.query(uri, null, null, null, null);
        } catch (Throwable e) {
            OapsLog.e(e);
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return cursor;
    }

    /**
     * The request map is not used; the query goes to the given uri as it is.
     */
    public static Cursor queryUri(Context context, Map<String, Object> request, Uri uri) {
        Cursor cursor = null;
        ContentProviderClient client = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            client = contentResolver.acquireUnstableContentProviderClient(uri);
            cursor = client.query(uri, null, null, null, null);
        } catch (Throwable e) {
            OapsLog.e(e);
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return cursor;
    }

    /**
     * The response defaults to code -8 "error: remote no support", and the columns of the first
     * row overwrite it. An empty or null cursor keeps the default. The cursor is closed on every
     * path.
     */
    public static Map<String, Object> cursorToResponse(Cursor cursor) {
        Map<String, Object> response = new HashMap();
        BaseRespWrapper.wrapper(response).setCode(-8).setContent("error: remote no support");
        List<Map<String, Object>> result = null;
        try {
            result = RequestDispatcher.cursorToList(cursor);
            if (result != null && result.size() > 0) {
                Map<String, Object> temp = result.get(0);
                if (temp != null && !temp.isEmpty()) {
                    response.putAll(temp);
                }
            }
        } catch (Throwable e) {
            OapsLog.e(e);
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable e2) {
                OapsLog.e(e2);
            }
            return response;
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable e) {
                OapsLog.e(e);
            }
        }
        return response;
    }

    /**
     * Same merge as cursorToResponse, but from a list that is already read: -8 unless the first
     * map has entries.
     */
    public static Map<String, Object> listToResponse(List<Map<String, Object>> list) {
        Map<String, Object> response = new HashMap<>();
        BaseRespWrapper.wrapper(response).setCode(-8).setContent("error: remote no support");
        if (list != null && list.size() > 0) {
            Map<String, Object> temp = list.get(0);
            if (temp != null && !temp.isEmpty()) {
                response.putAll(temp);
            }
        }
        return response;
    }

    /**
     * Reads the current row only. INTEGER columns become Long, FLOAT becomes Double, STRING
     * becomes String and BLOB becomes byte[]. NULL columns are left out of the map.
     */
    public static Map<String, Object> cursorToMap(Cursor cursor) {
        Map<String, Object> map = new HashMap<String, Object>();
        String[] columns = cursor.getColumnNames();
        for (String column : columns) {
            int i = cursor.getColumnIndex(column);
            int type = cursor.getType(i);
            switch (type) {
                case Cursor.FIELD_TYPE_INTEGER:
                    map.put(column, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    map.put(column, cursor.getString(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    map.put(column, cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    map.put(column, cursor.getBlob(i));
                    break;
                default:
            }
        }
        return map;
    }

    /**
     * Returns an empty list for a null or empty cursor. A failure part way through is logged and
     * the rows read so far are returned. The cursor is not closed here.
     */
    public static List<Map<String, Object>> cursorToList(Cursor cursor) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        Map<String, Object> map = cursorToMap(cursor);
                        list.add(map);
                    } while (cursor.moveToNext());
                }
            } catch (Throwable e) {
                OapsLog.e(e);
            }
        }
        return list;
    }

    /**
     * Builds a one-row cursor from non-null Integer, Float, String and Byte[] values; values of
     * other types, such as Long or byte[], are dropped along with their keys.
     */
    public static MatrixCursor mapToMatrixCursor(Map<String, Object> map) {
        Iterator<Map.Entry<String, Object>> entries = map.entrySet().iterator();

        List<String> keys = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        while (entries.hasNext()) {
            Map.Entry<String, Object> item = entries.next();
            Object value = item.getValue();
            if (value == null) {
                continue;
            }

            if (value instanceof Integer ||
                    value instanceof Float ||
                    value instanceof String ||
                    value instanceof Byte[]) {
                keys.add(item.getKey());
                values.add(item.getValue());
            }
        }
        String[] columns = keys.toArray(new String[keys.size()]);
        Object[] columnValues = values.toArray(new Object[values.size()]);
        MatrixCursor matrixCursor = new MatrixCursor(columns);

        matrixCursor.addRow(columnValues);
        return matrixCursor;
    }

    /**
     * Copies the request so the caller's map is untouched, adds enterId when it is set, and always
     * stamps version 3.3.0 / 330.
     */
    public static Map<String, Object> wrapWithVersion(Map<String, Object> request) {
        Map<String, Object> requestClone = new HashMap<String, Object>();
        if (request != null) {
            requestClone.putAll(request);
        }
        BaseWrapper wrapper = BaseWrapper.wrapper(requestClone);
        if (!TextUtils.isEmpty(enterId)) {
            wrapper.setEnterId(enterId);
        }
        wrapper.setOapsVersionName("3.3.0");
        wrapper.setOapsVersionCode(330);
        return requestClone;
    }

    public static Map<String, Object> wrapWithSecret(Context context, Map<String, Object> request) {
        Map<String, Object> requestClone = new HashMap<String, Object>();
        if (request != null) {
            requestClone.putAll(request);
        }
        BaseWrapper wrapper = BaseWrapper.wrapper(requestClone);
        // Secret and enterId are added only when both are non-empty, and basePkg only in that case
        // too; a basePkg of "android" also sets sign type "1".
        if (!TextUtils.isEmpty(secret) &&
                !TextUtils.isEmpty(enterId)) {
            wrapper.setSecret(secret).setEnterId(enterId);
            if (!TextUtils.isEmpty(basePkg)) {
                wrapper.setBasePkg(basePkg);
                if ("android".equals(basePkg)) {
                    wrapper.setSignType("1");
                }
            }
        }
        wrapper.setOapsVersionName("3.3.0");
        wrapper.setOapsVersionCode(330);
        return requestClone;
    }

    /**
     * Overwrites all three shared values; passing null clears one for every later request.
     */
    public static void setConfig(String enterId, String secret, String basePkg) {
        RequestDispatcher.secret = secret;
        RequestDispatcher.enterId = enterId;
        RequestDispatcher.basePkg = basePkg;
    }

    /**
     * Takes secret first while setConfig takes enterId first, and it clears basePkg.
     */
    public static void setCredentials(String secret, String enterId) {
        RequestDispatcher.setConfig(enterId, secret, null);
    }
}
