/*
 * Lists the two tokenizer choices, each with a Chinese description and a numeric type code, 1 and
 * 2.
 */
package com.oblefen.ssdk.constant;

/**
 * 非结构化数据识别可选用的分词器
 */
public enum  TokenierSelectEnum {
    PunctuationCharTokenier("标点符号分词器", 1),
    DataTypeDiffTokenier("数据类型差异分词器", 2);

    private String desc;
    private int type;

    TokenierSelectEnum(String desc, int type) {
        this.desc = desc;
        this.type = type;
    }

}
