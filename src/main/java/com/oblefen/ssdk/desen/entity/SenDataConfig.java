/*
 * Describes the data to be desensitized: the strings, their sensitive type, the replace method,
 * the offset range to replace and a map of error messages keyed by integer. Every field is a plain
 * get/set pair, and nothing checks one field against another.
 */
package com.oblefen.ssdk.desen.entity;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.desen.constant.ReplaceMethodEnum;

import java.util.List;
import java.util.Map;

public class SenDataConfig {

    /**
     * 脱敏开始位置
     */
    private int startOffset = -1;

    /**
     * 脱敏结束位置
     */
    private int endOffset = -1;

    /**
     * 待脱敏数据
     */
    private List<String> senData;

    /**
     * 错误信息
     */
    private Map<Integer, String> errMessageMap;

    /**
     * 敏感数据类型
     */
    private SensitiveTypeEnum senDataType;

    /**
     * 替换模式
     */
    private ReplaceMethodEnum replaceMethodEnum = ReplaceMethodEnum.Mask;

    /**
     * Both offsets default to -1 until set. Nothing here checks that start does not exceed end or
     * that either offset fits inside the data.
     */
    public int getEndOffset() {
        return endOffset;
    }

    public Map<Integer, String> getErrMessageMap() {
        return errMessageMap;
    }

    /**
     * Defaults to Mask, like DesenData.
     */
    public ReplaceMethodEnum getReplaceMethodEnum() {
        return replaceMethodEnum;
    }

    public List<String> getSenData() {
        return senData;
    }

    public SensitiveTypeEnum getSenDataType() {
        return senDataType;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    /**
     * The map is stored by reference, so entries the caller adds later are visible through the
     * getter.
     */
    public void setErrMessageMap(Map<Integer, String> errMessageMap) {
        this.errMessageMap = errMessageMap;
    }

    public void setReplaceMethodEnum(ReplaceMethodEnum replaceMethodEnum) {
        this.replaceMethodEnum = replaceMethodEnum;
    }

    public void setSenData(List<String> senData) {
        this.senData = senData;
    }

    public void setSenDataType(SensitiveTypeEnum senDataType) {
        this.senDataType = senDataType;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }
}
