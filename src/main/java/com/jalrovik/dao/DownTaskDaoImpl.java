/*
 * Implements DownTaskDao by hand in the style of Room's generated code. Each query method acquires
 * a pooled RoomSQLiteQuery with its SQL and argument count and binds the arguments by 1-based
 * position. It then passes the statement to the shared query helper, which maps every cursor row
 * to a DownTaskCacheEntity, closes the cursor and releases the statement. findTask reuses that
 * list mapping and keeps only the first row.
 */
package com.jalrovik.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.platform.usercenter.credits.db.entity.DownTaskCacheEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of {@link DownTaskDao} over the down_task table of CreditDatabase.
 */
public final class DownTaskDaoImpl implements DownTaskDao {
    private final RoomDatabase db;

    public DownTaskDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public DownTaskCacheEntity findTask(String fromPkg, String ssoid, String sysTaskId, String dlTaskId) {
        // The count 4 matches the four placeholders, bound below in order: from_pkg, ssoid,
        // sys_task_id, dl_task_id.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM down_task WHERE from_pkg = ? AND ssoid = ? AND sys_task_id = ? AND dl_task_id = ? LIMIT 1", 4);
        bind(statement, 1, fromPkg);
        bind(statement, 2, ssoid);
        bind(statement, 3, sysTaskId);
        bind(statement, 4, dlTaskId);
        List<DownTaskCacheEntity> rows = query(statement);
        // With LIMIT 1 the list holds zero or one rows; an empty list becomes the null that the
        // interface promises.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public List<DownTaskCacheEntity> queryTasks(String ssoid) {
        // Ordering by the row id gives the oldest records first.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM down_task WHERE ssoid = ? ORDER BY id", 1);
        bind(statement, 1, ssoid);
        return query(statement);
    }

    /**
     * A null argument binds NULL, which matches no row in an "=" comparison.
     */
    private static void bind(RoomSQLiteQuery statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private List<DownTaskCacheEntity> query(RoomSQLiteQuery statement) {
        // Room throws here when called inside a suspending (coroutine) transaction, which a
        // blocking query would otherwise stall.
        db.assertNotSuspendingTransaction();
        final Cursor cursor = db.query(statement, null);
        try {
            // Column positions are looked up once by name before the loop; if any of the nine
            // columns is missing, this throws before a row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int ssoidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ssoid");
            final int fromPkgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_pkg");
            final int sysTaskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sys_task_id");
            final int dlTaskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dl_task_id");
            final int taskStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_status");
            final int taskTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_type");
            final int dataVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_version");
            final int extraDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extra_data");
            // Sized from the row count, so the list holds exactly one entity per row.
            final List<DownTaskCacheEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                DownTaskCacheEntity entity = new DownTaskCacheEntity();
                // For a NULL id or data_version the cursor reads 0, while the string columns stay
                // null.
                entity.id = cursor.getInt(idIndex);
                entity.ssoid = cursor.getString(ssoidIndex);
                entity.fromPkg = cursor.getString(fromPkgIndex);
                entity.sysTaskId = cursor.getString(sysTaskIdIndex);
                entity.dlTaskId = cursor.getString(dlTaskIdIndex);
                entity.taskStatus = cursor.getString(taskStatusIndex);
                entity.taskType = cursor.getString(taskTypeIndex);
                entity.dataVersion = cursor.getInt(dataVersionIndex);
                entity.extraData = cursor.getString(extraDataIndex);
                result.add(entity);
            }
            return result;
        } finally {
            // Runs even when a column lookup throws, so the cursor is always closed and the
            // statement goes back to Room's pool; the statement must not be used after release.
            cursor.close();
            statement.release();
        }
    }
}
