/*
 * Three bare constants with no fields or methods of their own.
 */
package com.oblefen.ssdk.constant;

/**
 * 数据类型枚举: 数字/字符/英文
 */
public enum DataTypeEnum {
    NUMBER, CHAR, ENG;
}
