/*
 * Declares one database contract: raw SQL, batch inserts with a conflict policy, where-clause
 * deletes and updates on a class-named table, and class-mapped queries.
 */
package com.heytap.baselib.database

import android.content.ContentValues
import com.heytap.baselib.database.param.QueryParam

interface ITapDatabase {

    enum class InsertType {
        /**
         * 存在则忽略
         */
        TYPE_INSERT_IGNORE_ON_CONFLICT,

        /**
         * 存在则替换
         */
        TYPE_INSERT_REPLACE_ON_CONFLICT
    }

    fun execSql(sql: String)

    /**
     * Unlike delete and update, no table class is passed, so the table must come from the entities
     * themselves.
     */
    fun insert(entities: List<*>, insertType: InsertType): Array<Long?>

    fun delete(
        whereClause: String,
        tableClass: Class<*>,
        whereArgs: Array<String>? = null
    ): Int

    fun update(
        values: ContentValues, whereClause: String,
        tableClass: Class<*>
    ): Int

    /**
     * The results come back as cls instances in a mutable list.
     */
    fun <T> query(condition: QueryParam, cls: Class<T>): MutableList<T>

}
