/*
 * Comparison operators for metadata queries. Each constant carries the lowercase string code that
 * CloudMetaDataComparator stores, such as "not_in" for NOT_IN.
 */
package com.heytap.cloudkit.libsync.bean;

public enum CloudMetaDataComparatorType {
    /**
     * equals
     */
    EQUALS("equals"),
    /**
     * not_equals
     */
    NOT_EQUALS("not_equals"),
    /**
     * less_then
     */
    LESS_THEN("less_then"),
    /**
     *  less_then_or_equals
     */
    LESS_THEN_OR_EQUALS("less_then_or_equals"),
    /**
     * greater_than
     */
    GREATER_THAN("greater_than"),
    /**
     * greater_than_or_equals
     */
    GREATER_THAN_OR_EQUALS("greater_than_or_equals"),
    /**
     * in
     */
    IN("in"),
    /**
     * not_in
     */
    NOT_IN("not_in");



    /**
     * The string code returned by getType; every constant's code is its name in lower case.
     */
    private final String type;

    CloudMetaDataComparatorType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
