/*
 * Holds shared string and integer constants as public static final values, such as ID card and
 * phone number lengths, a mask character, a config list separator and a tolerance for column match
 * rates; nothing here holds mutable state.
 */
package com.oblefen.ssdk.constant;

/**
 * 系统常量
 */
public class Constant {
    public static final String SET_PREFIX = "set";

    //身份证长度
    public static final int IDCARD_LEN = 18;

    //电话号码长度
    public static final int PHOME_LEN = 11;

    public static final String SPOT = ".";

    public static final String USE_CUSTOM_CLASS_METHOD = "useCustomClassMethod";

    public static final String COMMON_MASK_SIGN = "*";

    public static final int INITIAL_CAPACITY = 10;
    public static final int MIN_DESEN_LEVEL = 3;
    //逗号
    public static final String CONFIG_ARRAY_SEPARATOR = ",";
    /**
     * 可容忍的同一列数据匹配度的最大差异浮动范围
     */
    public static final int MAX_COLUMN_DATA_MATCHED_RATE = 1;
}
