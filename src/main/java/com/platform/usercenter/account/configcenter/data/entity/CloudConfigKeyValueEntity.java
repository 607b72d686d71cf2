package com.platform.usercenter.account.configcenter.data.entity;

import androidx.annotation.Keep;

import com.heytap.nearx.cloudconfig.anotation.FieldIndex;

/**
 * One key/value row of a cloud config item (C1002 and the other kv configs); the converter fills
 * the fields from the row's data columns by their FieldIndex.
 */
@Keep
public class CloudConfigKeyValueEntity {
    @FieldIndex(index = 1)
    public String key;
    @FieldIndex(index = 2)
    public String value;
}
