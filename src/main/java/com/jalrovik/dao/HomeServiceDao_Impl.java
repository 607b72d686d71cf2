package com.jalrovik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.usercenter.vip.db.entity.HomeServiceEntity;

/**
 * Room-style implementation of {@link HomeServiceDao} over table home_service.
 */
public final class HomeServiceDao_Impl implements HomeServiceDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<HomeServiceEntity> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public HomeServiceDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<HomeServiceEntity>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `home_service` (`content`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeServiceEntity value) {
                if (value.getContent() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContent());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM home_service";
            }
        };
    }

    @Override
    public LiveData<HomeServiceEntity> getHomeService() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM home_service LIMIT 1", 0);
        return db.getInvalidationTracker().createLiveData(new String[]{"home_service"}, false, () -> {
            final Cursor cursor = DBUtil.query(db, statement, false, null);
            try {
                final int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                HomeServiceEntity entity = null;
                if (cursor.moveToFirst()) {
                    entity = new HomeServiceEntity();
                    entity.setContent(cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex));
                }
                return entity;
            } finally {
                cursor.close();
            }
        });
    }

    @Override
    public void insert(HomeServiceEntity entity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void replace(HomeServiceEntity entity) {
        db.beginTransaction();
        try {
            deleteAll();
            insert(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
