/*
 * Lists the comparison and decimal-limit operators, each keyed by a lowercase code; lookups and
 * the list of codes both use that code.
 */
package com.oblefen.ssdk.constant;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * @Description 数据范围枚举
 * 
 */
public enum DataRangeEnum {

    LESS_THAN("less"), LESS_THAN_AND_EQAUL("lessandeq"), GREAT_THAN("great"), GREAT_THAN_AND_EQAUL("greateq"), EAUAL("eq"),
    DECIMALVALID_UP_LIMIT("decimalup"), DECIMALVALID_DOWN_LIMIT("decimaldown");

    private String name;

    DataRangeEnum(String name){
        this.name=name;
    }

    /**
     * Matches the code held in name, not the Java constant name, so getEnum("less") returns
     * LESS_THAN while getEnum("LESS_THAN") and null both return null.
     */
    public static DataRangeEnum getEnum(String name) {
        for (DataRangeEnum dataRangeEnum : values()) {
            if (dataRangeEnum.name.equals(name)) {
                return dataRangeEnum;
            }
        }
        return null;
    }

    /**
     * The list keeps declaration order, from "less" to "decimaldown".
     */
    public static List<String> getListName() {
        return Arrays.stream(DataRangeEnum.values()).map(it -> it.name).collect(Collectors.toList());
    }

}
