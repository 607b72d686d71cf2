/*
 * Recognition kinds chosen by position: REGEX 0, CUSTOM 1, ENUM_TYPE 2, NO_SUPPORT 3. Reordering
 * the constants would change the meaning of every stored number.
 */
package com.oblefen.ssdk.constant;

import com.oblefen.ssdk.exception.DataRecognizedException;

public enum  FieldValueRecognizedTypeEnum {
    /**
     * 正则表示识别=0;
     * 自定义识别=1;
     * 枚举识别=2;
     * 不支持的识别类型=3;
     */
    REGEX, CUSTOM, ENUM_TYPE, NO_SUPPORT;
    /**
     * An ordinal outside 0 to 3 throws DataRecognizedException with the number in its message,
     * where several other lookups here return null.
     */
    public static FieldValueRecognizedTypeEnum getEnumByOrdinal(int ordinal){
        for(FieldValueRecognizedTypeEnum fieldValueRecognizedTypeEnum : FieldValueRecognizedTypeEnum.values()){
            if(fieldValueRecognizedTypeEnum.ordinal() == ordinal){
                return fieldValueRecognizedTypeEnum;
            }
        }
        throw new DataRecognizedException(String.format("Unrecognized recognize type:%d",ordinal));
    }
}
