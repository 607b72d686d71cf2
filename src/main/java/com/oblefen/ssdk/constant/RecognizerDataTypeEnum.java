/*
 * Whether recognition covers data, field and data, or field alone; the constants are resolved by
 * ordinal 0, 1 or 2.
 */
package com.oblefen.ssdk.constant;

/**
 * 识别数据类型
 */
public enum RecognizerDataTypeEnum {
    DATA	 ,
    FIELD_AND_DATA ,
    FIELD;

    /**
     * An ordinal outside 0 to 2 returns null instead of throwing.
     */
    public static RecognizerDataTypeEnum getEnumByOrdinal(int ordinal){
        for(RecognizerDataTypeEnum recognizerDataTypeEnum : RecognizerDataTypeEnum.values()){
            if(recognizerDataTypeEnum.ordinal() == ordinal){
                return recognizerDataTypeEnum;
            }
        }
        return null;
    }
}
