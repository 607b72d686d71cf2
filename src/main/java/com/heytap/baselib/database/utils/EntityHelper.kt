package com.heytap.baselib.database.utils

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.annotation.parse.IDbAnnotationParser
import com.heytap.baselib.database.param.QueryParam
import java.lang.reflect.Field

/**
 * Moves @DbEntity objects in and out of their tables, using the columns the parser found
 * (keyed by field name). Field types map as in SqlHelper: numbers and booleans (1/0) to their
 * SQL types, byte arrays to blobs, strings to text, string lists to text joined with ";".
 */
object EntityHelper {

    private const val TAG = "EntityHelper"
    private const val LIST_SEPARATOR = ";"

    /**
     * Inserts the entities (all of the first element's class) and returns each row id, -1 for a
     * row not inserted; null when the list is empty or its class is not a known table. The insert
     * type decides whether a clashing row is kept (ignore) or overwritten (replace).
     */
    @JvmStatic
    fun insertEntities(
        parser: IDbAnnotationParser,
        db: SupportSQLiteDatabase,
        entityList: List<*>,
        insertType: ITapDatabase.InsertType
    ): Array<Long?>? {
        val first = entityList.firstOrNull() ?: return null
        val clazz = first.javaClass
        val tableName = parser.getDbTableName(clazz)
        val columns = parser.getDbColumnMap(clazz)
        if (tableName.isNullOrEmpty() || columns == null) {
            return null
        }
        val conflict = when (insertType) {
            ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT -> SQLiteDatabase.CONFLICT_IGNORE
            ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT -> SQLiteDatabase.CONFLICT_REPLACE
        }
        val result = arrayOfNulls<Long>(entityList.size)
        entityList.forEachIndexed { index, entity ->
            result[index] = if (entity == null) {
                -1L
            } else {
                val values = ContentValues()
                for ((fieldName, column) in columns) {
                    val field = findField(entity.javaClass, fieldName) ?: continue
                    putValue(values, column.columnName, field.get(entity))
                }
                db.insert(tableName, conflict, values)
            }
        }
        return result
    }

    /**
     * Rows of the class's table chosen by [param] (all rows when null), each as a new instance
     * made through the class's no-argument constructor; null when the class is not a known table.
     */
    @JvmStatic
    fun <T> queryEntities(
        parser: IDbAnnotationParser,
        clazz: Class<T>,
        db: SupportSQLiteDatabase,
        param: QueryParam?
    ): MutableList<T>? {
        val tableName = parser.getDbTableName(clazz)
        val columns = parser.getDbColumnMap(clazz)
        if (tableName.isNullOrEmpty() || columns == null) {
            return null
        }
        val builder = SupportSQLiteQueryBuilder.builder(tableName)
        if (param != null) {
            if (param.isDistinct) builder.distinct()
            builder.columns(param.columns)
            builder.selection(param.selection, param.selectionArgs)
            builder.groupBy(param.groupBy)
            builder.having(param.having)
            builder.orderBy(param.orderBy)
            if (!param.limit.isNullOrEmpty()) builder.limit(param.limit)
        }
        val result = ArrayList<T>()
        db.query(builder.create()).use { cursor ->
            while (cursor.moveToNext()) {
                val constructor = clazz.getDeclaredConstructor()
                constructor.isAccessible = true
                val entity = constructor.newInstance()
                for ((fieldName, column) in columns) {
                    val index = cursor.getColumnIndex(column.columnName)
                    if (index < 0) continue
                    val field = findField(clazz, fieldName) ?: continue
                    readValue(cursor, index, field.type)?.let { field.set(entity, it) }
                }
                result.add(entity)
            }
        }
        return result
    }

    private fun findField(clazz: Class<*>, name: String): Field? {
        var type: Class<*>? = clazz
        while (type != null) {
            try {
                return type.getDeclaredField(name).also { it.isAccessible = true }
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        Log.w(TAG, "no field $name in ${clazz.name}")
        return null
    }

    private fun putValue(values: ContentValues, column: String?, value: Any?) {
        when (value) {
            null -> values.putNull(column)
            is Int -> values.put(column, value)
            is Long -> values.put(column, value)
            is Double -> values.put(column, value)
            is Float -> values.put(column, value)
            is Short -> values.put(column, value)
            is Byte -> values.put(column, value)
            is Boolean -> values.put(column, if (value) 1 else 0)
            is String -> values.put(column, value)
            is ByteArray -> values.put(column, value)
            is List<*> -> values.put(column, TextUtils.join(LIST_SEPARATOR, value))
            else -> values.put(column, value.toString())
        }
    }

    private fun readValue(cursor: Cursor, index: Int, type: Class<*>): Any? {
        if (cursor.isNull(index)) return null
        return when (type) {
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(index)
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(index)
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(index)
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(index)
            Short::class.javaPrimitiveType, Short::class.javaObjectType -> cursor.getShort(index)
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(index) == 1
            String::class.java -> cursor.getString(index)
            ByteArray::class.java -> cursor.getBlob(index)
            List::class.java -> cursor.getString(index)?.split(LIST_SEPARATOR)?.filter { it.isNotEmpty() }
            else -> null
        }
    }
}
