package com.platform.usercenter.account.support.dbwrapper.core;

import androidx.annotation.Keep;

/**
 * Base of the entities stored by the database wrapper: each entity is one row of the table named
 * after its class, with its public fields as columns and the row id in {@link #_id}.
 */
@Keep
public abstract class NearmeEntity {

    /** Row id (INTEGER PRIMARY KEY AUTOINCREMENT); 0 until the entity has been inserted. */
    public long _id;
}
