/*
 * Data types for label recognition (number, string, date-time), each with a Chinese name and an
 * odd code; getEnum resolves a code, and getMap lists code to name.
 */
package com.oblefen.ssdk.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 标签识别数据类型
 *  
 */
public enum LabelDataTypeEnum {
    IntegerFloat_Type_Type("数值类型", 1), String_Type("字符串类型", 3),Date_Type("日期时间类型", 5);

    private String name;
    private Integer value;


    /**
     * Unboxes the argument, so a null value throws NullPointerException; codes other than 1, 3 and
     * 5 return null.
     */
    public static LabelDataTypeEnum getEnum(Integer value){
        for(LabelDataTypeEnum labelDataType : LabelDataTypeEnum.values()){
            if(labelDataType.getValue().intValue() == value.intValue()){
                return labelDataType;
            }
        }
        return null;
    }

    /**
     * New HashMap per call, keyed by the Integer code.
     */
    public static Map<Integer, String> getMap(){
        Map<Integer, String> ldtemMap = new HashMap<>();
        for(LabelDataTypeEnum labelDataType : LabelDataTypeEnum.values()){
            ldtemMap.put(labelDataType.getValue(), labelDataType.getName());
        }
        return ldtemMap;
    }

    /**
     * The int code is autoboxed into the Integer field.
     */
    LabelDataTypeEnum(String name, int value){
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Integer getValue() {
        return value;
    }
}
