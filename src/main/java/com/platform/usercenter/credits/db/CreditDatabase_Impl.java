/*
 * Supplies the concrete database behind CreditDatabase: it creates and checks the down_task table,
 * tells Room which table to watch for changes, empties the table on request and hands out a single
 * DownTaskDao. createOpenHelper wraps a schema-version-1 delegate in a RoomOpenHelper and passes
 * it to the configured SQLite helper factory, and Room calls the delegate's hooks when the file is
 * created, opened or migrated. The columns listed here must match DownTaskCacheEntity, or
 * validation fails when the file is opened.
 */
package com.platform.usercenter.credits.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalrovik.dao.DownTaskDao;
import com.jalrovik.dao.DownTaskDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CreditDatabase_Impl extends CreditDatabase {
	private volatile DownTaskDao _downTaskDao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// Version 1 matches the @Database version, and the first hash string is the same one
		// written into room_master_table below, so RoomOpenHelper can tell whether an existing
		// file holds this schema.
		final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			public void createAllTables(SupportSQLiteDatabase _db) {
				// Only id and data_version are NOT NULL, matching the entity's two int fields; the
				// String fields map to nullable TEXT.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `down_task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ssoid` TEXT, `from_pkg` TEXT, `sys_task_id` TEXT, `dl_task_id` TEXT, `task_status` TEXT, `task_type` TEXT, `data_version` INTEGER NOT NULL, `extra_data` TEXT)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// INSERT OR REPLACE keeps a single identity row even when the tables are created
				// again.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '386f4423b3f919fd46bffa8cfef666cb')");
			}

			// Runs on a destructive fallback: the table and its rows are dropped first, then each
			// registered callback is told about it.
			public void dropAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `down_task`");
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}
			}

			public void onCreate(SupportSQLiteDatabase _db) {
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			// Keeps the opened database, starts change tracking on it, and only then lets the
			// registered callbacks use it.
			public void onOpen(SupportSQLiteDatabase _db) {
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			public void onPreMigrate(SupportSQLiteDatabase _db) {
				DBUtil.dropFtsSyncTriggers(_db);
			}

			public void onPostMigrate(SupportSQLiteDatabase _db) {
			}

			// Describes the expected down_task table and compares it with the table read from the
			// file; the two numbers on each column are the not-null flag and the primary-key
			// position, which is 1 only for id.
			public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
				final HashMap<String, TableInfo.Column> _columnsDownTask = new HashMap<String, TableInfo.Column>(9);
				_columnsDownTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDownTask.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDownTask.put("from_pkg", new TableInfo.Column("from_pkg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDownTask.put("sys_task_id", new TableInfo.Column("sys_task_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDownTask.put("dl_task_id", new TableInfo.Column("dl_task_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDownTask.put("task_status", new TableInfo.Column("task_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDownTask.put("task_type", new TableInfo.Column("task_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDownTask.put("data_version", new TableInfo.Column("data_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDownTask.put("extra_data", new TableInfo.Column("extra_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final HashSet<TableInfo.ForeignKey> _foreignKeysDownTask = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesDownTask = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoDownTask = new TableInfo("down_task", _columnsDownTask, _foreignKeysDownTask, _indicesDownTask);
				final TableInfo _existingDownTask = TableInfo.read(_db, "down_task");
				// The comparison covers columns, foreign keys and indices, so a missing extra_data
				// column or a nullable data_version fails, and the message shows both
				// descriptions.
				if (!_infoDownTask.equals(_existingDownTask)) {
					return new RoomOpenHelper.ValidationResult(false, "down_task(com.platform.usercenter.credits.db.entity.DownTaskCacheEntity).\n"
							+ " Expected:\n" + _infoDownTask + "\n"
							+ " Found:\n" + _existingDownTask);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "386f4423b3f919fd46bffa8cfef666cb", "50655c9ffa486a665df5461db2536ccd");
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
				.name(configuration.name)
				.callback(_openCallback)
				.build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		// Only down_task is observed; there are no shadow or view tables.
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "down_task");
	}

	@Override
	public void clearAllTables() {
		// Throws when called on the main thread, because the delete and VACUUM below block.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			_db.execSQL("DELETE FROM `down_task`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// After the transaction ends, a full checkpoint folds the log into the main file;
			// VACUUM runs only outside any enclosing transaction, since SQLite refuses to vacuum
			// inside one.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	public DownTaskDao getDownTaskDao() {
		// Lazy creation uses double-checked locking on this instance, so every caller gets the
		// same DAO.
		if (_downTaskDao != null) {
			return _downTaskDao;
		} else {
			synchronized(this) {
				if(_downTaskDao == null) {
					_downTaskDao = new DownTaskDaoImpl(this);
				}
				return _downTaskDao;
			}
		}
	}
}
