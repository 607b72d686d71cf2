/*
 * Maps each InsertType ordinal to a fixed case number so code can switch on insert types:
 * ignore-on-conflict is 1, replace-on-conflict is 2, and every other type stays 0.
 */
package com.jalrovik.database;

import com.heytap.baselib.database.ITapDatabase;

public final class InsertTypeSwitchMap {
    public static final int[] $SwitchMap$com$heytap$baselib$database$ITapDatabase$InsertType = new int[ITapDatabase.InsertType.values().length];

    static {
        $SwitchMap$com$heytap$baselib$database$ITapDatabase$InsertType[ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT.ordinal()] = 1;
        $SwitchMap$com$heytap$baselib$database$ITapDatabase$InsertType[ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT.ordinal()] = 2;
    }
}
