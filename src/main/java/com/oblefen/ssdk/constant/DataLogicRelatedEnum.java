/*
 * Pairs the two logical connectives with a lowercase code and a Chinese label. getEnum turns a
 * code back into its constant, and getMap builds a map from code to label.
 */
package com.oblefen.ssdk.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 数据逻辑相关枚举
 * 
 */
public enum DataLogicRelatedEnum {
    OR("逻辑或", "or"), AND("逻辑与", "and");

    private String name;
    private String value;

    /**
     * Linear scan over values() with a case-sensitive match, so "OR" finds nothing and returns
     * null; a null argument also returns null, because equals(null) is false.
     */
    public static DataLogicRelatedEnum getEnum(String value){
        for(DataLogicRelatedEnum dataLogicRelatedEnum: values()){
            if(dataLogicRelatedEnum.getValue().equals(value)){
                return dataLogicRelatedEnum;
            }
        }
        return null;
    }

    /**
     * Builds a new HashMap on each call, so callers may change it; for example, the key "or" maps
     * to OR's label.
     */
    public static Map<String,String> getMap(){
        Map<String,String> dataLogicRelatedMap=new HashMap<>();
        for(DataLogicRelatedEnum dataLogicRelatedEnum: values()){
            dataLogicRelatedMap.put(dataLogicRelatedEnum.getValue(),dataLogicRelatedEnum.getName());
        }
        return dataLogicRelatedMap;
    }

    DataLogicRelatedEnum(String name, String value){
        this.name=name;
        this.value=value;
    }

    public String getName(){
        return name;
    }

    public String getValue() {
        return value;
    }
}
