/*
 * Provides one process-wide Room database for the download-task cache table. It is built lazily
 * with double-checked locking, so concurrent first callers share a single instance, and the DAO is
 * reached through the abstract getter that Room implements.
 */
package com.platform.usercenter.credits.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalrovik.dao.DownTaskDao;
import com.platform.usercenter.credits.db.entity.DownTaskCacheEntity;

@Database(entities = {DownTaskCacheEntity.class}, version = 1)
public abstract class CreditDatabase extends RoomDatabase {
	// Volatile lets threads on the unsynchronized first check see a fully built database.
	private static volatile CreditDatabase instance;

	public static CreditDatabase getDatabase(Context context) {
		if (instance == null) {
			synchronized (CreditDatabase.class) {
				if (instance == null) {
					// A schema version change with no migration drops and recreates the tables,
					// losing cached rows.
					CreditDatabase db = Room.databaseBuilder(context,
							CreditDatabase.class, "uccredit.db"
					)
							.fallbackToDestructiveMigration()
							.build();
					db.getOpenHelper().setWriteAheadLoggingEnabled(false);
					instance = db;
				}
			}
		}
		return instance;
	}

	public abstract DownTaskDao getDownTaskDao();
}
