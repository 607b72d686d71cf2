/*
 * Turns query results into a JSONArray with one JSONObject per row, mapping each column name to
 * its string value and skipping names listed in NO_SAVE_FIELD. migrate takes ownership of the
 * cursor and closes it on every path except a null cursor. It returns null for a null cursor, for
 * zero rows and when no row was added.
 */
package com.platform.account.backup.restore.utils;

import android.database.Cursor;

import com.platform.account.base.log.AccountLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcCursorMigrateUtil {

    public static final String TAG = "AcCursorMigrateUtil";

    private static String[] NO_SAVE_FIELD = {"nearmeName", "", "isDefault", "firstName", "lastName"};

    /**
     * Matching ignores case: a column named ISDEFAULT is skipped just like isDefault.
     */
    private static boolean isIgnored(String name) {
        for (String field : NO_SAVE_FIELD) {
            if (field.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通用的遍历Cursor, 去掉ignoredField，其他保留
     */

    public static JSONArray migrate(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        if (cursor.getCount() < 1) {
            cursor.close();
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        // If migrateExt throws partway through, the rows already added stay in the array and are
        // returned; only an array with no rows becomes null.
        try {
            migrateExt(cursor, jsonArray);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "CursorMigrateHelper readSqlData" + e.getMessage());
        } finally {
            cursor.close();
        }
        if (jsonArray.length() == 0) {
            return null;
        }
        return jsonArray;
    }

    private static void migrateExt(Cursor cursor, JSONArray jsonArray) throws JSONException {
        while (cursor.moveToNext()) {
            JSONObject jsonObject = new JSONObject();
            for (int i = 0, j = cursor.getColumnCount(); i < j; i++) {
                String name = cursor.getColumnName(i);
                if (isIgnored(name)) {
                    continue;
                }
                // Every value is read with getString, so numeric columns end up as strings in the
                // JSON.
                jsonObject.put(name, cursor.getString(i));
            }
            jsonArray.put(jsonObject);
        }
    }

}
