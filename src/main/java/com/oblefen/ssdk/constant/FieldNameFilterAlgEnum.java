/*
 * Two ways to filter field names, each with a Chinese description and an integer code: recognize
 * the data first and then filter, or filter directly. getMap maps code to description, and getEnum
 * maps a code back to its constant.
 */
package com.oblefen.ssdk.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 字段名过滤算法枚举
 * 
 */
public enum FieldNameFilterAlgEnum {
    RecogzizedAndFileter("先识别数据再过滤不匹配的字段名", 1), DirectFilter("直接过滤不匹配的字段名", 3);

    private String name;
    private Integer value;



    /**
     * The int code is autoboxed into the Integer field.
     */
    FieldNameFilterAlgEnum(String name, int value){
        this.name = name;
        this.value = value;
    }

    /**
     * New HashMap per call, giving {1=first description, 3=second description}.
     */
    public static Map<Integer, String> getMap(){
        Map<Integer, String> fieldNameFilterAlgMap = new HashMap<>();
        for(FieldNameFilterAlgEnum fieldNameFilterAlg: FieldNameFilterAlgEnum.values()){
            fieldNameFilterAlgMap.put(fieldNameFilterAlg.getValue(), fieldNameFilterAlg.getName());
        }
        return fieldNameFilterAlgMap;
    }

    /**
     * Instance method that compares unboxed ints, so a null code throws NullPointerException
     * instead of returning null; any code other than 1 or 3 returns null.
     */
    public FieldNameFilterAlgEnum getEnum(Integer fieldNameFilterAlgCode){
        for(FieldNameFilterAlgEnum fieldNameFilterAlg: FieldNameFilterAlgEnum.values()){
            if(fieldNameFilterAlg.getValue().intValue()==fieldNameFilterAlgCode.intValue()){
                return fieldNameFilterAlg;
            }
        }
        return null;
    }
    public String getName() {
        return name;
    }

    public Integer getValue() {
        return value;
    }
}
