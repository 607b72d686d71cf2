/*
 * Builds the text of a SQLite CREATE TRIGGER statement from six values fixed at construction.
 * generateSql checks that the name, table and body are present and that the operation type maps to
 * a keyword through getOperationStr, returning null if any check fails. Otherwise it joins the
 * parts in the fixed order that SQLite trigger syntax needs.
 */
package com.heytap.baselib.database.entity;

import android.text.TextUtils;

public final class DbTrigger {
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_INSERT = 0;
    public static final int TYPE_UPDATE = 1;
    private final boolean isAfter;
    private final String mDoSql;
    private final String mName;
    private final int mOperationType;
    private final String mTableName;
    private final String mWhen;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public DbTrigger(String mName, String mTableName, String mWhen, String mDoSql, boolean isAfter, int mOperationType) {
        this.mName = mName;
        this.mTableName = mTableName;
        this.mWhen = mWhen;
        this.mDoSql = mDoSql;
        this.isAfter = isAfter;
        this.mOperationType = mOperationType;
    }

    /**
     * Example: name "t1", table "user", isAfter true, TYPE_INSERT and body "delete from log" with
     * no condition give "create trigger if not exists t1 after insert on user for each row begin
     * delete from log; end;".
     */
    public final String generateSql() {
        if (TextUtils.isEmpty(this.mName) || TextUtils.isEmpty(this.mTableName) || TextUtils.isEmpty(this.mDoSql)) {
            return null;
        }
        String operationStr = getOperationStr(this.mOperationType);
        if (TextUtils.isEmpty(operationStr)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("create trigger if not exists ");
        sb.append(this.mName);
        sb.append(this.isAfter ? " after " : " before ");
        sb.append(operationStr);
        sb.append(this.mTableName);
        sb.append(" for each row");
        // An optional condition such as "when new.x > 0" sits between "for each row" and "begin".
        if (!TextUtils.isEmpty(this.mWhen)) {
            sb.append(" ");
            sb.append(this.mWhen);
        }
        sb.append(" begin ");
        sb.append(this.mDoSql);
        // The single statement in mDoSql is terminated here, then the trigger block is closed with
        // "end;".
        sb.append("; end;");
        return sb.toString();
    }

    /**
     * Each keyword ends in " on " so that the table name can be appended directly. Any other value
     * yields null, which makes generateSql return null.
     */
    private final String getOperationStr(int i) {
        if (i == TYPE_INSERT) {
            return "insert on ";
        }
        if (i == TYPE_UPDATE) {
            return "update on ";
        }
        if (i != TYPE_DELETE) {
            return null;
        }
        return "delete on ";
    }
}
