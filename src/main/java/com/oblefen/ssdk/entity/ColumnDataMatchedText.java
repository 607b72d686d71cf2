/*
 * Holds the outcome of checking one column's values against sensitive labels: the column, whether
 * it was judged sensitive, the ratio of values that hit a label, the values that hit nothing, the
 * per-label hits and the total hit count. Fields are only stored and returned, and nothing here
 * computes the ratio or keeps totalMatched in step with the map.
 */
package com.oblefen.ssdk.entity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ColumnDataMatchedText {

    private ColumnData columnData;

    /**
     * 是否是敏感数据
     */
    private boolean isSenData = false;

    /**
     * 字段中数据命中敏感标签的命中比例
     */
    private double validSenDataRatio = 0.0;

    /**
     * 非敏感数据列表
     */
    private List<String> notSenDataList = new LinkedList<>();

    //key labelCode
    private Map<String,List<MatchedText>> stringMatchedTextHashMap = null;

    /**
     * 所有敏感数据命中的总数
     */
    private int totalMatched;


    public ColumnData getColumnData() {
        return columnData;
    }

    /**
     * The list starts empty, and it is null only if a null list is set.
     */
    public List<String> getNotSenDataList() {
        return notSenDataList;
    }

    /**
     * Returns null until setStringMatchedTextHashMap is called, and otherwise a map keyed by label
     * code, so readers must check for null before iterating.
     */
    public Map<String, List<MatchedText>> getStringMatchedTextHashMap() {
        return stringMatchedTextHashMap;
    }

    public int getTotalMatched() {
        return totalMatched;
    }

    public double getValidSenDataRatio() {
        return validSenDataRatio;
    }

    public boolean isSenData() {
        return isSenData;
    }

    public void setColumnData(ColumnData columnData) {
        this.columnData = columnData;
    }

    public void setNotSenDataList(List<String> notSenDataList) {
        this.notSenDataList = notSenDataList;
    }

    public void setSenData(boolean senData) {
        isSenData = senData;
    }

    public void setStringMatchedTextHashMap(Map<String, List<MatchedText>> stringMatchedTextHashMap) {
        this.stringMatchedTextHashMap = stringMatchedTextHashMap;
    }

    public void setTotalMatched(int totalMatched) {
        this.totalMatched = totalMatched;
    }

    public void setValidSenDataRatio(double validSenDataRatio) {
        this.validSenDataRatio = validSenDataRatio;
    }

    /**
     * Prints only the hit map and the total, leaving out the column and the ratio.
     */
    @Override
    public String toString() {
        return "ColumnDataMatchedText{" +
                " matchedText=" + stringMatchedTextHashMap +
                ", totalMatched=" + totalMatched +
                '}';
    }
}
