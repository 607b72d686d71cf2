/*
 * Immutable bundle of query arguments: a distinct flag, projected columns, a where selection with
 * its bind arguments, group by, having, order by and limit. Every field is set once in the
 * constructor and read only through getters; nothing is validated, so nulls pass through
 * unchanged.
 */
package com.heytap.baselib.database.param;

public final class QueryParam {
    private final String[] columns;
    private final String groupBy;
    private final String having;
    private final boolean isDistinct;
    private final String limit;
    private final String orderBy;
    private final String selection;
    private final String[] selectionArgs;

    /**
     * Default query: not distinct, with every other part null.
     */
    public QueryParam() {
        this(false, null, null, null, null, null, null, null);
    }

    public QueryParam(boolean isDistinct, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        this.isDistinct = isDistinct;
        // The arrays are stored by reference, so changes the caller makes to them afterwards are
        // seen through the getters.
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.groupBy = groupBy;
        this.having = having;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    public final String[] getColumns() {
        return this.columns;
    }

    public final String getGroupBy() {
        return this.groupBy;
    }

    public final String getHaving() {
        return this.having;
    }

    public final String getLimit() {
        return this.limit;
    }

    public final String getOrderBy() {
        return this.orderBy;
    }

    public final String getSelection() {
        return this.selection;
    }

    public final String[] getSelectionArgs() {
        return this.selectionArgs;
    }

    public final boolean isDistinct() {
        return this.isDistinct;
    }
}
