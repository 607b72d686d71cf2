/*
 * Holds at most one read-only SQLiteDatabase for the config, opened on the first query and reused
 * after that. onConfigChanged and queryEntities both synchronize on the same lock, so a path
 * change never happens in the middle of a query. A config change only records the new path and
 * closes the old handle; the next query reopens the file at that path. Every query finds the
 * table, reads its dataN columns and builds its WHERE clause again, and any failure along the way
 * yields an empty list instead of an exception.
 */
package com.heytap.nearx.tangramconfig.impl

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.util.LogUtils
import java.io.File

/**
 * Provider of a config stored as a database: each row of its table is a [CoreEntity] (columns
 * data1 to data19). Exact-match and like conditions of a query become a WHERE clause whose values
 * are bound as arguments; only the data columns of the table may be named.
 */
internal class EntityDBProvider(
    private val context: Context,
    private val configTrace: ConfigTrace
) : EntityProvider<CoreEntity> {

    /**
     * Guards database and databasePath, which both onConfigChanged and queries change.
     */
    private val lock = Any()

    private var database: SQLiteDatabase? = null

    /**
     * Starts at the trace's path and is replaced only by onConfigChanged.
     */
    private var databasePath: String = configTrace.configPath

    /**
     * Requires the file to exist, so openDatabase never attempts to open a path that is missing.
     */
    override fun hasInit(): Boolean = databasePath.isNotEmpty() && File(databasePath).exists()

    override fun onConfigChanged(configId: String, version: Int, configPath: String) {
        // An update for another config id, or for a path with no file, is ignored and the current
        // database stays in use.
        if (configTrace.configId != configId || !File(configPath).exists()) return
        synchronized(lock) {
            // The same path keeps the open handle. A new path closes it, and openDatabase reopens
            // lazily at the new path.
            if (configPath != databasePath) {
                database?.close()
                database = null
                databasePath = configPath
            }
        }
    }

    override fun queryEntities(queryParams: EntityQueryParams): List<CoreEntity> {
        synchronized(lock) {
            // A missing file or a database with no data table gives an empty list, not an error.
            val db = openDatabase() ?: return emptyList()
            val table = tableName(db) ?: return emptyList()
            val columns = dataColumns(db, table)
            val where = StringBuilder()
            val args = ArrayList<String>()
            // Equality conditions come first, then like conditions, all joined with AND, and args
            // are added in placeholder order. For example, queryMap {data2:"x"} plus queryLike
            // {data5:"y"} becomes "data2" = ? AND "data5" LIKE ? with args ["x","%y%"]. A key that
            // is not a data column is skipped, so it does not narrow the result.
            queryParams.queryMap.forEach { (key, value) ->
                if (key in columns) {
                    if (where.isNotEmpty()) where.append(" AND ")
                    where.append('"').append(key).append("\" = ?")
                    args.add(value)
                }
            }
            queryParams.queryLike.forEach { (key, value) ->
                if (key in columns) {
                    if (where.isNotEmpty()) where.append(" AND ")
                    where.append('"').append(key).append("\" LIKE ?")
                    // The value is wrapped in % so that it matches anywhere in the column.
                    args.add("%$value%")
                }
            }
            return try {
                db.query(
                    "\"$table\"", null, if (where.isEmpty()) null else where.toString(),
                    if (args.isEmpty()) null else args.toTypedArray(), null, null, null
                ).use { cursor -> readRows(cursor) }
            } catch (e: Exception) {
                LogUtils.e(TAG, "query ${configTrace.configId} failed: $e", e)
                emptyList()
            }
        }
    }

    private fun openDatabase(): SQLiteDatabase? {
        // An open handle is reused; a closed one falls through and is reopened.
        database?.takeIf { it.isOpen }?.let { return it }
        if (!hasInit()) return null
        return try {
            // The handle is stored, so later queries reuse it until the config path changes.
            SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY).also { database = it }
        } catch (e: Exception) {
            LogUtils.e(TAG, "open ${configTrace.configId} at $databasePath failed: $e", e)
            null
        }
    }

    /** The config's data table: the first table that is not SQLite's or Android's own. */
    private fun tableName(db: SQLiteDatabase): String? = db.rawQuery(
        "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%' ORDER BY rowid",
        null
    ).use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * LIMIT 0 returns only the column names and reads no rows.
     */
    private fun dataColumns(db: SQLiteDatabase, table: String): Set<String> =
        db.rawQuery("SELECT * FROM \"$table\" LIMIT 0", null).use { cursor ->
            cursor.columnNames.filter { DATA_COLUMN.matches(it) }.toSet()
        }

    private fun readRows(cursor: Cursor): List<CoreEntity> {
        // A column the table lacks has index -1, so that field stays null; a SQL NULL also gives
        // null.
        val indexes = (1..19).map { cursor.getColumnIndex("data$it") }
        val rows = ArrayList<CoreEntity>(cursor.count)
        while (cursor.moveToNext()) {
            val values = indexes.map { index -> if (index >= 0 && !cursor.isNull(index)) cursor.getString(index) else null }
            rows.add(CoreEntity().apply {
                data1 = values[0]; data2 = values[1]; data3 = values[2]; data4 = values[3]
                data5 = values[4]; data6 = values[5]; data7 = values[6]; data8 = values[7]
                data9 = values[8]; data10 = values[9]; data11 = values[10]; data12 = values[11]
                data13 = values[12]; data14 = values[13]; data15 = values[14]; data16 = values[15]
                data17 = values[16]; data18 = values[17]; data19 = values[18]
            })
        }
        return rows
    }

    companion object {
        private const val TAG = "EntityDBProvider"
        /**
         * Matches exactly data1 to data19: 1-9 through the first branch and 10-19 through the
         * second, so data20 and data01 are rejected.
         */
        private val DATA_COLUMN = Regex("^data([1-9]|1[0-9])$")
    }
}
