package com.heytap.baselib.database.annotation.parse;

import com.heytap.baselib.database.annotation.DbEntity;
import com.heytap.baselib.database.annotation.DbFiled;
import com.heytap.baselib.database.annotation.Index;
import com.heytap.baselib.database.annotation.parse.result.DbColumnParseResult;
import com.heytap.baselib.database.annotation.parse.result.DbTableParseResult;
import com.heytap.baselib.database.utils.SqlHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the {@link DbEntity} classes given to initDbConfig: a table per class (named by
 * tableName, else the simple class name) and a column per {@link DbFiled} field (named by
 * dbColumnName, else the field name; the maps are keyed by field name). The SQL comes from
 * {@link SqlHelper}. Classes without DbEntity are skipped.
 */
public final class DbAnnotationParser implements IDbAnnotationParser {
    private final Map<Class<?>, DbTableParseResult> tables = new LinkedHashMap<>();
    private final Map<Class<?>, Map<String, DbColumnParseResult>> columns = new LinkedHashMap<>();

    @Override
    public synchronized void initDbConfig(Class<?>[] clsArr) {
        tables.clear();
        columns.clear();
        if (clsArr == null) {
            return;
        }
        for (Class<?> cls : clsArr) {
            DbEntity entity = cls == null ? null : cls.getAnnotation(DbEntity.class);
            if (entity == null) {
                continue;
            }
            DbTableParseResult table = new DbTableParseResult();
            table.setTableName(entity.tableName().isEmpty() ? cls.getSimpleName() : entity.tableName());
            table.setAddedVersion(entity.addedVersion());
            table.setIndices(entity.indices());
            tables.put(cls, table);

            Map<String, DbColumnParseResult> columnMap = new LinkedHashMap<>();
            for (Field field : cls.getDeclaredFields()) {
                DbFiled filed = field.getAnnotation(DbFiled.class);
                if (filed == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                DbColumnParseResult column = new DbColumnParseResult();
                column.setColumnName(filed.dbColumnName().isEmpty() ? field.getName() : filed.dbColumnName());
                column.setColumnType(field.getType());
                column.setUnique(filed.isUnique());
                column.setDefaultValue(filed.defaultValue().isEmpty() ? null : filed.defaultValue());
                column.setAddedVersion(filed.addedVersion());
                columnMap.put(field.getName(), column);
            }
            columns.put(cls, columnMap);
        }
    }

    @Override
    public synchronized String[] getCreateSql() {
        List<String> sqls = new ArrayList<>();
        for (Map.Entry<Class<?>, DbTableParseResult> entry : tables.entrySet()) {
            String sql = SqlHelper.Companion.getCreateTableSql(entry.getValue().getTableName(), columns.get(entry.getKey()));
            if (sql != null) {
                sqls.add(sql);
            }
        }
        return sqls.toArray(new String[0]);
    }

    @Override
    public synchronized String[] getCreateIndicesSql() {
        List<String> sqls = new ArrayList<>();
        for (DbTableParseResult table : tables.values()) {
            addIndicesSql(table, sqls);
        }
        return sqls.toArray(new String[0]);
    }

    /**
     * Tables added after oldVersion are created whole (with their indices); in older tables, the
     * columns added after oldVersion are added.
     */
    @Override
    public synchronized String[] getUpdateSql(int oldVersion) {
        List<String> sqls = new ArrayList<>();
        for (Map.Entry<Class<?>, DbTableParseResult> entry : tables.entrySet()) {
            DbTableParseResult table = entry.getValue();
            Map<String, DbColumnParseResult> columnMap = columns.get(entry.getKey());
            if (table.getAddedVersion() > oldVersion) {
                String sql = SqlHelper.Companion.getCreateTableSql(table.getTableName(), columnMap);
                if (sql != null) {
                    sqls.add(sql);
                }
                addIndicesSql(table, sqls);
            } else if (columnMap != null) {
                for (DbColumnParseResult column : columnMap.values()) {
                    if (column.getAddedVersion() > oldVersion) {
                        String sql = SqlHelper.Companion.getNewColumnSql(table.getTableName(), column);
                        if (sql != null) {
                            sqls.add(sql);
                            // The added column is kept unique by an index, as ALTER TABLE cannot.
                            if (column.isUnique()) {
                                sqls.add("CREATE UNIQUE INDEX IF NOT EXISTS index_" + table.getTableName() + "_" + column.getColumnName()
                                        + " ON " + table.getTableName() + "(" + column.getColumnName() + ")");
                            }
                        }
                    }
                }
            }
        }
        return sqls.toArray(new String[0]);
    }

    @Override
    public synchronized Map<String, DbColumnParseResult> getDbColumnMap(Class<?> cls) {
        return columns.get(cls);
    }

    @Override
    public synchronized String getDbTableName(Class<?> cls) {
        DbTableParseResult table = tables.get(cls);
        return table == null ? null : table.getTableName();
    }

    /** The parsed tables, by entity class, in registration order. */
    public synchronized Map<Class<?>, DbTableParseResult> getTableMap() {
        return new LinkedHashMap<>(tables);
    }

    /** The parsed columns (keyed by field name) of each entity class. */
    public synchronized Map<Class<?>, Map<String, DbColumnParseResult>> getColumnMap() {
        return new LinkedHashMap<>(columns);
    }

    /** The CREATE TABLE statement of one entity class, or null when it is not registered. */
    public synchronized String getCreateTableSql(Class<?> cls) {
        DbTableParseResult table = tables.get(cls);
        return table == null ? null : SqlHelper.Companion.getCreateTableSql(table.getTableName(), columns.get(cls));
    }

    /** The SQLite column type of a field type (as SqlHelper maps it), or null if unsupported. */
    public static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class) {
            return "integer";
        }
        if (type == double.class || type == float.class) {
            return "real";
        }
        if (type == byte[].class) {
            return "blob";
        }
        if (type == String.class || type == List.class) {
            return "text";
        }
        return null;
    }

    /**
     * The SQL literal of a column's declared default: quoted for text columns, 1/0 for booleans,
     * as written for numbers; null when there is no default.
     */
    public static Object defaultValue(Class<?> type, String defaultValue) {
        if (defaultValue == null || defaultValue.isEmpty()) {
            return null;
        }
        if (type == String.class || type == List.class) {
            return "'" + defaultValue.replace("'", "''") + "'";
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(defaultValue) ? 1 : 0;
        }
        return defaultValue;
    }

    /** Index names default to index_<table>_<column>_..., so one column list maps to one name. */
    private static void addIndicesSql(DbTableParseResult table, List<String> out) {
        String tableName = table.getTableName();
        for (Index index : table.getIndices()) {
            List<String> keys = Arrays.asList(index.value());
            String name = index.name();
            if (name.isEmpty()) {
                StringBuilder sb = new StringBuilder("index_").append(tableName);
                for (String key : keys) {
                    sb.append('_').append(key);
                }
                name = sb.toString();
            }
            String sql = SqlHelper.Companion.getCreateIndicesSql(name, tableName, keys);
            if (sql != null) {
                out.add(sql);
            }
        }
    }
}
