/*
 * Word matching modes (full, prefix, suffix, include), each carrying an odd tag from 1 to 7, while
 * the listed numbers 0 to 3 and the lookup both use ordinals.
 */
package com.oblefen.ssdk.constant;

import com.oblefen.ssdk.exception.DataRecognizedException;

public enum MatcherWordAlgEnum {
    /**
     * 完全匹配=0;
     * 前缀匹配=1;
     * 后缀匹配=2;
     * 中间匹配=3;
     *
     */
    ALL_MATCH("完全匹配", 1), PREFIX_MATCH("前缀匹配", 3),SUFIX_MATCH("后缀匹配", 5),
    INCLUDE_MATCH("INCLUDE_MATCH", 7);
    private String name;
    private Integer tag;
    MatcherWordAlgEnum(String name, Integer tag){
        this.name = name;
        this.tag = tag;
    }
    /**
     * Looks up by ordinal, not by tag: 1 gives PREFIX_MATCH, whose tag is 3, and 7 throws
     * DataRecognizedException.
     */
    public static MatcherWordAlgEnum getEnumTypeByOrdinal(int ordinal){
        for(MatcherWordAlgEnum enumType : MatcherWordAlgEnum.values()){
            if(enumType.ordinal() == ordinal){
                return enumType;
            }
        }
        throw new DataRecognizedException(String.format("Unrecognized MatcherWordAlgEnum:%d",ordinal));
    }
}
