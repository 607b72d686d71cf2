/*
 * Contract for a parser that takes entity classes through initDbConfig and exposes create, index
 * and per-version update SQL arrays plus per-class table names and column maps.
 */
package com.heytap.baselib.database.annotation.parse;

import com.heytap.baselib.database.annotation.parse.result.DbColumnParseResult;

import java.util.Map;

public interface IDbAnnotationParser {
    String[] getCreateIndicesSql();

    String[] getCreateSql();

    Map<String, DbColumnParseResult> getDbColumnMap(Class<?> cls);

    String getDbTableName(Class<?> cls);

    String[] getUpdateSql(int i);

    void initDbConfig(Class<?>[] clsArr);
}
