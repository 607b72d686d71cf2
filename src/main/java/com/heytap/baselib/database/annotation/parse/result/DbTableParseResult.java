/*
 * Mutable holder for one entity's table-level data: the table name, the schema version it was
 * added in and its index definitions.
 */
package com.heytap.baselib.database.annotation.parse.result;

import com.heytap.baselib.database.annotation.Index;

public final class DbTableParseResult {
    /**
     * Defaults to 0 when never set, unlike the column result, which starts at 1.
     */
    private int addedVersion;
    /**
     * Starts as an empty array rather than null, so it can be iterated before any setter runs.
     */
    private Index[] indices = new Index[0];
    private String tableName;

    public final String getTableName() {
        return this.tableName;
    }

    public final void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public final int getAddedVersion() {
        return this.addedVersion;
    }

    public final void setAddedVersion(int addedVersion) {
        this.addedVersion = addedVersion;
    }

    public final Index[] getIndices() {
        return this.indices;
    }

    public final void setIndices(Index[] indices) {
        this.indices = indices;
    }
}
