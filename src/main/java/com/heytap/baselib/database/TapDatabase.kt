/*
 * Gives entity classes table storage in one SQLite file through an androidx open helper that is
 * built from the config and opened on first use. The annotation parser is fed the config's entity
 * classes before the helper exists, so DatabaseCallback can read the parser's table and column
 * maps when it creates tables and indexes or adds new tables and columns on upgrade. Each public
 * method opens the writable or readable database per call, logs most errors and returns a
 * fallback, but rethrows SQLiteDowngradeException. There are two transaction paths: doTransaction
 * commits only when its callback returns true, while transaction commits whenever its callback
 * returns without throwing.
 */
package com.heytap.baselib.database

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import com.heytap.baselib.database.annotation.Index as IndexItem
import com.heytap.baselib.database.DbConfig as DatabaseConfig
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase
import android.database.sqlite.SQLiteDatabase
import com.jalrovik.log.TagLogger
import com.heytap.baselib.database.annotation.parse.DbAnnotationParser
import com.heytap.baselib.database.param.QueryParam as QueryBuilder
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper as SupportOpenHelper
import com.heytap.baselib.database.annotation.parse.result.DbColumnParseResult as Column
import com.heytap.baselib.database.annotation.parse.result.DbTableParseResult as TableInfo
import com.jalrovik.transaction.TransactionCallback
import com.heytap.baselib.database.param.QueryParam
import com.heytap.baselib.database.utils.EntityHelper
import com.heytap.baselib.database.utils.SQLiteDowngradeException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Owns one open helper per instance; entity classes not listed in config.entities have no table
 * name in the parser, so operations on them touch no table.
 */
class TapDatabase(context: Context, private val config: DatabaseConfig) {

    /**
     * A transaction's view of the database, handed to IDbTransactionCallback; errors propagate so
     * the transaction is not marked successful.
     */
    private inner class TransactionDatabase(private val db: SupportDatabase) : ITapDatabase {
        override fun execSql(sql: String) = db.execSQL(sql)

        /**
         * A null result from EntityHelper becomes an empty array, so callers inside a transaction
         * never see null.
         */
        override fun insert(entities: List<*>, insertType: ITapDatabase.InsertType): Array<Long?> =
            EntityHelper.insertEntities(parser, db, entities, insertType) ?: arrayOf()

        override fun delete(whereClause: String, tableClass: Class<*>, whereArgs: Array<String>?): Int {
            // An unmapped class returns 0 before any SQL runs.
            val tableName = parser.getDbTableName(tableClass) ?: return 0
            return db.delete(tableName, whereClause, whereArgs)
        }

        override fun update(values: ContentValues, whereClause: String, tableClass: Class<*>): Int {
            val tableName = parser.getDbTableName(tableClass) ?: return 0
            // No where arguments are passed, so any values must be written into whereClause
            // itself.
            return db.update(tableName, SQLiteDatabase.CONFLICT_NONE, values, whereClause, null)
        }

        /**
         * A null result becomes an empty mutable list instead of null.
         */
        override fun <T> query(condition: QueryParam, cls: Class<T>): MutableList<T> =
            EntityHelper.queryEntities(parser, cls, db, condition)?.toMutableList() ?: mutableListOf()
    }

    /** The open helper, e.g. to switch write-ahead logging before first use. */
    val mDbHelper: SupportOpenHelper
        get() = dbHelper

    /**
     * Closes the helper and the database connection it holds.
     */
    fun close() {
        dbHelper.close()
    }

    /**
     * Runs the callback in one transaction, committed only when it returns true. A downgrade
     * exception is rethrown; other errors are logged and roll the transaction back.
     */
    fun doTransaction(callback: IDbTransactionCallback) {
        // Declared outside the try so the finally block can end a transaction that was begun, even
        // when a later step throws; if opening the database throws, db stays null and nothing is
        // ended.
        var db: SupportDatabase? = null
        try {
            db = dbHelper.writableDatabase
            db.beginTransaction()
            // When the callback returns false, the transaction is never marked successful, so
            // ending it rolls the callback's changes back.
            if (callback.onTransaction(TransactionDatabase(db))) {
                db.setTransactionSuccessful()
            }
        } catch (e: Exception) {
            // The downgrade exception is rethrown only after the finally block has ended the
            // transaction.
            when (e) {
                is SQLiteDowngradeException -> throw e
                else -> TagLogger.logWithTag(exception = e)
            }
        } finally {
            db?.let { TapDatabaseKt.endTransactionSafety(it) }
        }
    }

    companion object {
        /**
         * Shared by all instances and created on first access under a lock; its one worker thread
         * runs submitted tasks one at a time in order.
         */
        private val sExecutor: ExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Executors.newSingleThreadExecutor()
        }
    }

    private val dbHelper: SupportOpenHelper
    private val parser = DbAnnotationParser()
    /**
     * An Activity is swapped for its application context so the helper does not keep the Activity
     * alive.
     */
    init {
        val context =
            if (context is Activity) context.applicationContext else context
        // Must run before any database is opened, because onCreate and onUpgrade build their SQL
        // from the tables parsed here.
        parser.initDbConfig(config.entities)
        val builder =
            SupportOpenHelper.Configuration.builder(context)
        builder.name(config.name)
        builder.callback(DatabaseCallback(config.version))
        val databaseConfiguration =
            builder.build()
        // Creating the helper does not open the file; the first writableDatabase or
        // readableDatabase call does, and that is when onCreate, onUpgrade or onDowngrade runs.
        dbHelper = FrameworkSQLiteOpenHelperFactory().create(databaseConfiguration)
    }

    /**
     * Operations run inside a transaction share one session. Unlike the outer methods, errors here
     * propagate (execSql and update log them first), so a failure reaches transaction() and the
     * transaction is not marked successful.
     */
    class TransactionScope(
        private val dbSession: SupportDatabase,
        private val parser: DbAnnotationParser
    ) {
        /**
         * Returns 0 when the class has no table name; SQL errors are not caught and so reach the
         * enclosing transaction.
         */
        fun delete(clz: Class<*>?, whereClause: String?): Int {
            var count = 0
            val tableName: String? = parser.getDbTableName(clz)
            if (!TextUtils.isEmpty(tableName)) {
                // A null whereClause deletes every row of the table.
                count = dbSession.delete(tableName!!, whereClause, null)
            }
            return count
        }

        fun execSql(sql: String) {
            try {
                dbSession.execSQL(sql)
            } catch (e: Exception) {
                TagLogger.logWithTag(exception = e)
                throw e
            }
        }

        /**
         * Returns EntityHelper's result unchanged, which may be null.
         */
        fun insert(entityList: List<*>, insertType: ITapDatabase.InsertType): Array<Long?>? =
            EntityHelper.insertEntities(parser, dbSession, entityList, insertType)

        /**
         * A null values argument throws inside the try, so it is logged and rethrown like an SQL
         * error.
         */
        fun update(values: ContentValues?, whereClause: String?, clz: Class<*>?) {
            val tableName: String? = parser.getDbTableName(clz)
            if (!TextUtils.isEmpty(tableName)) {
                try {
                    this.dbSession.update(tableName!!, SQLiteDatabase.CONFLICT_NONE, values!!, whereClause, null)
                } catch (e: Exception) {
                    TagLogger.logWithTag(exception = e)
                    throw e
                }
            }
        }
    }

    /**
     * The version given here is compared with the file's stored version to choose onCreate,
     * onUpgrade or onDowngrade.
     */
    inner class DatabaseCallback(version: Int) : SupportOpenHelper.Callback(version) {
        override fun onDowngrade(db: SqliteDatabase, oldVersion: Int, newVersion: Int) {
            // Downgrade handling is left entirely to the handler supplied in the config.
            config.downgradeHandler.onDowngrade(db, oldVersion, newVersion)
        }

        /**
         * All CREATE TABLE statements run before any index statement, so every index's table
         * already exists; each statement has its own try, so one failure is logged and the rest
         * still run.
         */
        override fun onCreate(db: SqliteDatabase) {
            var sql: String?
            val tableParser = parser
            val arrayList = ArrayList<String>()
            val tableIterator: Iterator<MutableMap.MutableEntry<Class<*>, TableInfo>> =
                tableParser.tableMap.entries.iterator()
            while (true) {
                if (!tableIterator.hasNext()) {
                    break
                }
                val entry = tableIterator.next()
                val clz = entry.key
                // Classes for which the parser yields no create SQL are skipped.
                sql = tableParser.getCreateTableSql(clz)
                if (sql != null) {
                    arrayList.add(sql)
                }
            }
            val createIterator: Iterator<String> = arrayList.iterator()
            while (createIterator.hasNext()) {
                val createSql = createIterator.next()
                try {
                    db.execSQL(createSql)
                } catch (e: Exception) {
                    TagLogger.logWithTag(exception = e)
                }
            }
            val indexParser = parser
            val indexSqlList = ArrayList<String>()
            for (entry in indexParser.tableMap.entries) {
                val value: TableInfo = entry.value
                // Tables without a name get no indexes.
                val tableName: String = value.tableName ?: continue
                val indexes: Array<IndexItem> = value.indices
                if (indexes.isNotEmpty()) {
                    val indexCount = indexes.size
                    for (indexPosition in 0 until indexCount) {
                        val item = indexes[indexPosition]
                        val sb = StringBuilder()
                        // The index name joins the table and column names; for table user with
                        // index columns a and b it is index_user_a_b.
                        sb.append("index_")
                        sb.append(tableName)
                        for (key in item.value) {
                            sb.append("_$key")
                        }
                        val string: String = sb.toString()
                        // An empty table name yields no statement.
                        sql = if (tableName.isEmpty()) {
                            null
                        } else {
                            val sb2 = StringBuilder()
                            // With the example above this builds CREATE INDEX IF NOT EXISTS
                            // index_user_a_b ON user(a, b); IF NOT EXISTS keeps a rerun from
                            // failing on an index that already exists.
                            sb2.append("CREATE INDEX IF NOT EXISTS ${string} ON $tableName")
                            val cols: MutableList<String> = ArrayList()
                            for (key in item.value) {
                                cols.add(key)
                            }
                            if (cols.isNotEmpty()) {
                                sb2.append("(")
                                // Columns are listed in annotation order, separated by a comma and
                                // a space.
                                cols.forEachIndexed { index, colName: String ->
                                    if (index == 0) {
                                        sb2.append(colName)
                                    } else {
                                        sb2.append(", $colName")
                                    }
                                }
                                sb2.append(")")
                            }
                            sb2.toString()
                        }
                        if (sql != null) {
                            indexSqlList.add(sql)
                        }
                    }
                }
            }
            val iter: Iterator<String> = indexSqlList.iterator()
            while (iter.hasNext()) {
                val indexSql = iter.next()
                try {
                    db.execSQL(indexSql)
                } catch (e: Exception) {
                    TagLogger.logWithTag(exception = e)
                }
            }
        }

        override fun onUpgrade(db: SqliteDatabase, oldVersion: Int, newVersion: Int) {
            // Returns at once unless the stored version is lower than the new one.
            if (oldVersion >= newVersion) return
            val tableParser = parser
            val arrayList = ArrayList<String>()
            val tableMap = tableParser.tableMap
            for (entry in tableMap) {
                val key: Class<*> = entry.key
                // A table added after the stored version is created whole from its current
                // definition, so none of its columns get ALTER statements; for oldVersion 2 a
                // table with addedVersion 3 is created here.
                if (entry.value.addedVersion > oldVersion) {
                    val createSql: String? = tableParser.getCreateTableSql(key)
                    createSql?.let { arrayList.add(createSql) }
                } else {
                    // Tables that already existed only receive the columns added since oldVersion.
                    val value: TableInfo? = tableMap[key]
                    val tableName: String? = value?.tableName
                    if (TextUtils.isEmpty(tableName)) {
                        continue
                    }
                    tableParser.columnMap[key]?.let { colMap ->
                        val iter =
                            colMap.entries.iterator()
                        while (iter.hasNext()) {
                            val ent = iter.next()
                            val colName: String? = ent.key
                            val colItem: Column = ent.value
                            // Columns with no name or with addedVersion at or below oldVersion
                            // already exist and are skipped; for oldVersion 2 a column with
                            // addedVersion 3 is added.
                            if (colName.isNullOrEmpty() || colItem.addedVersion <= oldVersion) {
                                continue
                            }
                            val builder =
                                StringBuilder().apply {
                                    append("alter table ")
                                    append(tableName)
                                    append(" add column ")
                                    append(colItem.columnName)
                                    append(" ")
                                    append(DbAnnotationParser.sqlType(colItem.columnType))
                                    val def: Any? =
                                        DbAnnotationParser.defaultValue(
                                            colItem.columnType,
                                            colItem.defaultValue
                                        )
                                    // A default clause is added only when defaultValue returns
                                    // non-null for the column's type and declared default.
                                    def?.let {
                                        append(" default ")
                                        append(it)
                                    }
                                }
                            arrayList.add(builder.toString())
                            // SQLite's ALTER TABLE cannot add a UNIQUE column, nor a NOT NULL one
                            // without a default, so an added unique column is kept unique by an
                            // index.
                            if (colItem.isUnique) {
                                arrayList.add("create unique index if not exists index_${tableName}_${colItem.columnName} on $tableName(${colItem.columnName})")
                            }
                        }
                    }
                }
            }
            // Statements run in map order, each in its own try; a failing one is logged and the
            // upgrade carries on. Annotation indices are not built on this path, only the
            // unique-column indexes queued above.
            val upgradeIterator: Iterator<String> = arrayList.iterator()
            while (upgradeIterator.hasNext()) {
                val upgradeSql = upgradeIterator.next()
                try {
                    db.execSQL(upgradeSql)
                } catch (e: Exception) {
                    TagLogger.logWithTag(exception = e)
                }
            }
        }

    }

    private fun readOnlyCheck() {
        config.javaClass
    }

    /**
     * Returns 0 when the class has no table name or when any error other than a downgrade is
     * caught; a null whereClause deletes every row.
     */
    fun delete(clz: Class<*>, whereClause: String?): Int {
        var count = 0
        readOnlyCheck()
        try {
            val db = dbHelper.writableDatabase
            val tableName: String? = parser.getDbTableName(clz)
            if (!TextUtils.isEmpty(tableName)) {
                count = db.delete(tableName!!, whereClause, null)
            }
        } catch (e: Exception) {
            when (e) {
                is SQLiteDowngradeException -> throw e
                else -> TagLogger.logWithTag(exception = e)
            }
        }
        return count
    }

    /**
     * Commits whenever the callback returns normally; TransactionScope lets errors reach the catch
     * here, which skips setTransactionSuccessful so the changes roll back.
     */
    fun transaction(callback: TransactionCallback) {
        var db: SupportDatabase? = null
        try {
            db = dbHelper.writableDatabase
            if (db != null) {
                db.beginTransaction()
                callback.onTransaction(TransactionScope(db, parser))
                db.setTransactionSuccessful()
            }
        } catch (e: Exception) {
            when (e) {
                is SQLiteDowngradeException -> throw e
                else -> TagLogger.logWithTag(exception = e)
            }
        } finally {
            // Runs whether or not the callback threw, so the transaction begun above is always
            // ended.
            db?.let { TapDatabaseKt.endTransactionSafety(it) }
        }
    }

    /**
     * Errors other than a downgrade are logged and swallowed, so callers cannot tell whether the
     * statement ran.
     */
    fun execSql(sql: String) {
        readOnlyCheck()
        try {
            val db = dbHelper.writableDatabase
            db.execSQL(sql)
        } catch (e: Exception) {
            when (e) {
                is SQLiteDowngradeException -> throw e
                else -> TagLogger.logWithTag(exception = e)
            }
        }
    }

    /**
     * Returns null after a caught error, which lets callers tell a failure apart from an array of
     * row results.
     */
    fun insert(
        entityList: List<*>,
        insertType: ITapDatabase.InsertType
    ): Array<Long?>? {
        readOnlyCheck()
        try {
            val db = dbHelper.writableDatabase
            return EntityHelper.insertEntities(parser, db, entityList, insertType)
        } catch (e: Exception) {
            when (e) {
                is SQLiteDowngradeException -> throw e
                else -> TagLogger.logWithTag(exception = e)
            }
        }
        return null
    }

    /**
     * Uses the readable database and returns null after a caught error, or EntityHelper's result
     * as is.
     */
    fun <T> query(queryBuilder: QueryBuilder?, classType: Class<T>): MutableList<T>? {
        readOnlyCheck()
        try {
            val db = dbHelper.readableDatabase
            return EntityHelper.queryEntities(parser, classType, db, queryBuilder)
        } catch (e: Exception) {
            when (e) {
                is SQLiteDowngradeException -> throw e
                else -> TagLogger.logWithTag(exception = e)
            }
        }
        return null
    }

    /**
     * Builds select count(*) from <table> where <s>; for a table named user and s of age > 3 the
     * SQL is select count(*) from user where age > 3.
     */
    fun count2(clz: Class<*>?, s: String?): Int {
        var count = 0
        readOnlyCheck()
        try {
            val db = dbHelper.readableDatabase
            val sb: StringBuilder =
                StringBuilder().apply {
                    append("select count(*) from ")
                    append(parser.getDbTableName(clz))
                    append(" where ")
                    append(s)
                }
            var cursor: Cursor? = null
            // The result is -1 when the query throws or returns no row, but 0 when opening the
            // database fails first.
            count = -1
            try {
                cursor = db.query(sb.toString())
                if (cursor != null && cursor.moveToFirst()) {
                    count = cursor.getInt(0)
                }
            } catch (e: Exception) {
                TagLogger.logWithTag(exception = e)
            } finally {
                // The cursor is closed on every path, including after a failed query.
                cursor?.close()
            }
        } catch (e: Exception) {
            when (e) {
                is SQLiteDowngradeException -> throw e
                else -> TagLogger.logWithTag(exception = e)
            }
        }
        return count
    }

    @JvmOverloads
    fun update(values: ContentValues?, whereClause: String?, clz: Class<*>?, whereArgs: Array<String>? = null) {
        readOnlyCheck()
        try {
            val db = dbHelper.writableDatabase
            val tableName: String? = parser.getDbTableName(clz)
            if (!TextUtils.isEmpty(tableName)) {
                // An update error, including a null values argument, is logged and swallowed here
                // and never reaches the outer catch, so the caller learns neither the failure nor
                // the number of rows changed.
                try {
                    db.update(tableName!!, SQLiteDatabase.CONFLICT_NONE, values!!, whereClause, whereArgs)
                } catch (e: Exception) {
                    TagLogger.logWithTag(exception = e)
                }
            }
        } catch (e: Exception) {
            when (e) {
                is SQLiteDowngradeException -> throw e
                else -> TagLogger.logWithTag(exception = e)
            }
        }
    }

}
