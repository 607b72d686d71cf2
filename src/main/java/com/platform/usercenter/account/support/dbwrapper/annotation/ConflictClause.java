package com.platform.usercenter.account.support.dbwrapper.annotation;

/**
 * SQLite conflict resolution of a table constraint (the "ON CONFLICT" clause).
 */
public enum ConflictClause {
    ROLLBACK,
    ABORT,
    FAIL,
    IGNORE,
    REPLACE
}
