/*
 * One query condition: a field name, a comparison code and a value of any type. It stores the
 * enum's string code, not the enum.
 */
package com.heytap.cloudkit.libsync.bean;

import androidx.annotation.Keep;

@Keep
public class CloudMetaDataComparator {
    private final String field;
    private final String comparatorType;
    private final Object value;

    public CloudMetaDataComparator(String field, CloudMetaDataComparatorType type, Object value) {
        this.field = field;
        // Stores the enum's string code, e.g. GREATER_THAN becomes "greater_than". A null type
        // throws NullPointerException here.
        this.comparatorType = type.getType();
        this.value = value;
    }

}
