/*
 * Same operators as DataRangeEnum, each with a Chinese label added, except that
 * LESS_THAN_AND_EQAUL uses the code "lesseq" here and "lessandeq" there. getMap maps code to
 * label, and getEnum maps code to constant.
 */
package com.oblefen.ssdk.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 数据范围枚举
 * 
 */
public enum DataRangeEnum11 {

    LESS_THAN("小于", "less"), LESS_THAN_AND_EQAUL("小于等于", "lesseq"), GREAT_THAN("大于", "great"), GREAT_THAN_AND_EQAUL("大于等于", "greateq"),
    EAUAL("等于", "eq"), DECIMALVALID_UP_LIMIT("小数点有效数上限", "decimalup"), DECIMALVALID_DOWN_LIMIT("小数点有效数下限","decimaldown");

    private String name;
    private String value;

    /**
     * New HashMap per call, keyed by code, so a caller can change it freely.
     */
    public static Map<String, String> getMap() {
        Map<String, String> dataRangeEnumMap = new HashMap<>();
        for (DataRangeEnum11 dataRangeEnum : values()) {
            dataRangeEnumMap.put(dataRangeEnum.getValue(), dataRangeEnum.getName());
        }
        return dataRangeEnumMap;
    }

    /**
     * Instance method, so it must be called on some constant, although the result does not depend
     * on which one; an unknown or null code returns null.
     */
    public DataRangeEnum11 getEnum(String value) {
        for (DataRangeEnum11 dataRangeEnum : values()) {
            if (dataRangeEnum.getValue().equals(value)) {
                return dataRangeEnum;
            }
        }
        return null;
    }

    DataRangeEnum11(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
