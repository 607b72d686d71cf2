package com.heytap.baselib.database.annotation.parse.result;

/**
 * One parsed column; addedVersion defaults to 1, so columns without a version are treated as
 * original.
 */
public final class DbColumnParseResult {
    private int addedVersion = 1;
    private String columnName;
    private Class<?> columnType;
    private String defaultValue;
    /**
     * A unique column is also emitted as not null by SqlHelper when its table is created; one added
     * to an existing table is kept unique by an index instead.
     */
    private boolean isUnique;

    public final String getColumnName() {
        return this.columnName;
    }

    public final void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public final Class<?> getColumnType() {
        return this.columnType;
    }

    public final void setColumnType(Class<?> columnType) {
        this.columnType = columnType;
    }

    public final String getDefaultValue() {
        return this.defaultValue;
    }

    public final void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public final boolean isUnique() {
        return this.isUnique;
    }

    public final void setUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }

    public final int getAddedVersion() {
        return this.addedVersion;
    }

    public final void setAddedVersion(int addedVersion) {
        this.addedVersion = addedVersion;
    }
}
