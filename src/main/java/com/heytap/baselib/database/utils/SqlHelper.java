/*
 * Generates SQLite DDL strings from parsed column descriptions: a table with an autoincrement _id
 * key, an index over a list of columns, and a column added to an existing table. The private
 * getColumnType turns a column's Java class into the SQLite type word that both the table builder
 * and the column builder write after the column name. The builders only concatenate text and
 * execute nothing. They return null when the table name is empty.
 */
package com.heytap.baselib.database.utils;

import com.heytap.baselib.database.annotation.parse.result.DbColumnParseResult;

import java.util.List;
import java.util.Map;

public final class SqlHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /* Maps a field type to its SQLite column type, or null if unsupported. */
        private final String getColumnType(Class<?> cls) {
            if (cls == null) {
                return null;
            }
            // Only the primitive classes match here: int, long and boolean become "integer", and
            // double and float become "real". After those, byte[] becomes "blob", and String and
            // List both become "text".
            Class<Integer> intType = Integer.TYPE;
            if (cls != intType) {
                if (cls != intType) {
                    Class<Long> longType = Long.TYPE;
                    if (cls != longType) {
                        if (cls != longType) {
                            Class<Boolean> booleanType = Boolean.TYPE;
                            if (cls != booleanType) {
                                if (cls != booleanType) {
                                    Class<Double> doubleType = Double.TYPE;
                                    if (cls != doubleType) {
                                        if (cls != doubleType) {
                                            Class<Float> floatType = Float.TYPE;
                                            if (cls != floatType) {
                                                if (cls != floatType) {
                                                    if (cls == byte[].class) {
                                                        return "blob";
                                                    }
                                                    if (cls != String.class) {
                                                        if (cls == List.class) {
                                                            return "text";
                                                        }
                                                        return null;
                                                    }
                                                    return "text";
                                                }
                                            }
                                            return "real";
                                        }
                                    }
                                    return "real";
                                }
                            }
                            return "integer";
                        }
                    }
                }
            }
            return "integer";
        }

        /**
         * Example: index "idx_a" on table "user" with columns [a, b] gives "CREATE INDEX IF NOT
         * EXISTS idx_a ON user(a, b)". With a null or empty column list, no parentheses are
         * appended at all.
         */
        public final String getCreateIndicesSql(String indexName, String tableName, List<String> columns) {
            if (tableName.length() == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE INDEX IF NOT EXISTS " + indexName + " ON " + tableName);
            if (columns != null && !columns.isEmpty()) {
                sb.append("(");
                int index = 0;
                for (String column : columns) {
                    if (index == 0) {
                        sb.append(column);
                    } else {
                        sb.append(", " + column);
                    }
                    index++;
                }
                sb.append(")");
            }
            return sb.toString();
        }

        /**
         * Each definition uses the column name and type stored in the map value. The key is used
         * only to skip an entry. For a size-2 map holding an int column a and a unique String
         * column b, the loop yields "create table user ( _id integer primary key autoincrement, a
         * integer, b text not null unique)".
         */
        public final String getCreateTableSql(String tableName, Map<String, DbColumnParseResult> columnMap) {
            if (tableName == null || tableName.length() == 0) {
                return null;
            }
            if (columnMap == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("create table ");
            sb.append(tableName);
            sb.append(" ( _id integer primary key autoincrement, ");
            int size = columnMap.size();
            int i = 0;
            for (Map.Entry<String, DbColumnParseResult> entry : columnMap.entrySet()) {
                String key = entry.getKey();
                DbColumnParseResult column = entry.getValue();
                // i is counted before the empty-key check, so the closing ")" is added here only
                // when the last entry has a non-empty key; otherwise it is added after the loop.
                i++;
                if (key.length() == 0) {
                    continue;
                } else {
                    String columnName = column.getColumnName();
                    String columnType = SqlHelper.Companion.getColumnType(column.getColumnType());
                    sb.append(columnName);
                    sb.append(" ");
                    sb.append(columnType);
                    if (column.isUnique()) {
                        sb.append(" not null unique");
                    }
                    // An empty map or an empty last key is closed after the loop.
                    if (i == size) {
                        sb.append(")");
                    } else {
                        sb.append(", ");
                    }
                }
            }
            // Without a closing parenthesis, the builder ends in ", ", either from the _id clause
            // or from the previous column. Cutting those two characters before adding ")"
            // produces, for an empty map, "create table user ( _id integer primary key
            // autoincrement)".
            if (sb.charAt(sb.length() - 1) != ')') {
                sb.setLength(sb.length() - 2);
                sb.append(")");
            }
            return sb.toString();
        }

        /**
         * Example: table "user" and a String column b give "ALTER TABLE user ADD COLUMN b text".
         * The column's default value and added version are not read here.
         */
        public final String getNewColumnSql(String tableName, DbColumnParseResult column) {
            if (tableName.length() == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("ALTER TABLE " + tableName);
            sb.append(" ADD COLUMN " + column.getColumnName());
            sb.append(" " + SqlHelper.Companion.getColumnType(column.getColumnType()));
            // SQLite's ALTER TABLE cannot add a UNIQUE or NOT NULL (without default) column, so a
            // unique column is added plain and DbAnnotationParser.getUpdateSql indexes it.
            return sb.toString();
        }
    }
}
