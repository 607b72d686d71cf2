/*
 * Turns the rows of a query cursor into a JSON array with one object per row, storing each column
 * as a string under its own name and leaving out the columns in NO_SAVE_FIELD. migrate is the
 * entry point: it closes the cursor itself and returns null when no row was read.
 */
package com.platform.usercenter.account.storage.datahandle;

import android.database.Cursor;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.io.CursorUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.base.StorageTechnologyTrace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CursorMigrateHelper {
    private CursorMigrateHelper() {
    }

    public static final CursorMigrateHelper INSTANCE = new CursorMigrateHelper();

    /**
     * Reads from the cursor's current position onward with moveToNext. A null column value leaves
     * its key absent, because org.json's put with null removes the mapping. Example: columns id,
     * nearmeName and token give {"id":..,"token":..}.
     */
    private final void migrateExt(Cursor cursor, JSONArray jsonArray) throws JSONException {
        while (cursor.moveToNext()) {
            String columnName;
            JSONObject tableJson = new JSONObject();
            int size = cursor.getColumnCount();
            for (int i = 0; i < size; i++) {
                columnName = cursor.getColumnName(i);
                boolean loopIsContinue = true;
                for (String filed : CursorMigrateHelperKt.NO_SAVE_FIELD) {
                    if (Intrinsics.areEqual(filed, columnName)) {
                        loopIsContinue = false;
                        break;
                    }
                }
                if (loopIsContinue) {
                    tableJson.put(columnName, cursor.getString(i));
                }
            }
            jsonArray.put(tableJson);
        }
    }

    public final JSONArray migrate(Cursor cursor) {
        if (CursorUtils.isEmpty(cursor)) {
            return null;
        }
        JSONArray tableJsonArray = new JSONArray();
        try {
            migrateExt(cursor, tableJsonArray);
        } catch (Exception e) {
            String error = "readSqlData " + e.getMessage();
            Logger2.error("CursorMigrateHelper", error);
            TraceReporter.INSTANCE.report(StorageTechnologyTrace.migrate(error, "CursorMigrateHelper"));
        } finally {
            CursorUtils.close(cursor);
        }
        if (tableJsonArray.length() > 0) {
            return tableJsonArray;
        } else {
            return null;
        }
    }
}
