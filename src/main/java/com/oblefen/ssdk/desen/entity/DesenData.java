/*
 * Carries the result of desensitizing: the processed strings, the sensitive data type they belong
 * to and the replace method applied.
 */
package com.oblefen.ssdk.desen.entity;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.desen.constant.ReplaceMethodEnum;

import java.util.List;

public class DesenData {

    /**
     * 脱敏处理后的数据
     */
    private List<String> denSenData;

    /**
     * 敏感数据类型
     */
    private SensitiveTypeEnum senDataType;

    /**
     * 替换模式
     */
    private ReplaceMethodEnum replaceMethodEnum = ReplaceMethodEnum.Mask;

    public List<String> getDenSenData() {
        return denSenData;
    }

    /**
     * Returns Mask unless a setter has replaced it, the same default as in SenDataConfig.
     */
    public ReplaceMethodEnum getReplaceMethodEnum() {
        return replaceMethodEnum;
    }

    public SensitiveTypeEnum getSenDataType() {
        return senDataType;
    }

    /**
     * The list is stored as given, so later changes the caller makes to it show here.
     */
    public void setDenSenData(List<String> denSenData) {
        this.denSenData = denSenData;
    }

    public void setReplaceMethodEnum(ReplaceMethodEnum replaceMethodEnum) {
        this.replaceMethodEnum = replaceMethodEnum;
    }

    public void setSenDataType(SensitiveTypeEnum senDataType) {
        this.senDataType = senDataType;
    }
}
