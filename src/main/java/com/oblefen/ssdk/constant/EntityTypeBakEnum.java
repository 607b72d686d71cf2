/*
 * Column recognition types that can be configured, each with an odd Integer code and a Chinese
 * name; parseFromValue maps a code back to its constant, and toString prints the code.
 */
package com.oblefen.ssdk.constant;

import java.util.Arrays;

/**
 * 为客户提供配置的列识别类型
 */
public enum EntityTypeBakEnum {
    COLUMN_NAME(1, "字段名"),
    COLUMN_VALUE(3, "字段值"),
    COLUMN_DESCRIPTION(5, "字段描述");

    /**
     * The null initializer is always replaced in the constructor.
     */
    private Integer value    = null;
    private String  name;

    EntityTypeBakEnum(Integer value, String name){
        this.value = value;
        this.name  = name;
    }

    /**
     * Calls equals on the stored code, so a null argument returns null instead of throwing, and a
     * code such as 2 matches nothing.
     */
    public static EntityTypeBakEnum parseFromValue(Integer value) {
        return Arrays
                .stream(values())
                .filter(it -> it.getValue().equals(value))
                .findFirst()
                .orElse(null);
    }

    public String getName() {
        return name;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Prints the numeric code, so COLUMN_VALUE prints "3" rather than its constant name.
     */
    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
