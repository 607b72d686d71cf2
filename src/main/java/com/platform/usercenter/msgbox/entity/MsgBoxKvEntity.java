/*
 * Key-value row stored through dbwrapper, with key unique under REPLACE. Writing ("k","1") and
 * then ("k","2") leaves a single row whose value is "2".
 */
package com.platform.usercenter.msgbox.entity;

import androidx.annotation.Keep;

import com.platform.usercenter.account.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.account.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.account.support.dbwrapper.core.NearmeEntity;

@uniqueConstraints(clause = ConflictClause.REPLACE, columnNames = "key")
@Keep
public class MsgBoxKvEntity extends NearmeEntity {
    public String key;
    public String value;
}
