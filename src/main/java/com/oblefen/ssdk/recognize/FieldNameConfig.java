/*
 * Bean pairing a field type with a BigDecimal point that starts at zero; every path that sets
 * point parses it from a String.
 */
package com.oblefen.ssdk.recognize;

import java.math.BigDecimal;

public class FieldNameConfig {
    private String fieldType;
    private BigDecimal point = new BigDecimal(0);

    public FieldNameConfig() {

    }

    public String getFieldType() {
        return fieldType;
    }

    public BigDecimal getPoint() {
        return point;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * The text is parsed exactly, e.g. "0.5" gives 0.5; a malformed string throws
     * NumberFormatException before the assignment, so the old value stays.
     */
    public void setPoint(String point) {
        this.point = new BigDecimal(point);
    }

    @Override
    public String toString() {
        return "FieldNameConfig{" +
                "fieldType='" + fieldType + '\'' +
                ", point=" + point +
                '}';
    }

    public FieldNameConfig(String fieldType, String point) {
        this.fieldType = fieldType;
        this.point = new BigDecimal(point);
    }
}
