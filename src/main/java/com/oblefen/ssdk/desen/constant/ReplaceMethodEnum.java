package com.oblefen.ssdk.desen.constant;

/**
 * Available replacement methods; names must match config values.
 */
public enum ReplaceMethodEnum {
    Mask // 掩盖
    ,Fiction //虚构
    ,Encode // 编码
    ,AllMask // 通配符 *
    ,Drop // 清空
}
