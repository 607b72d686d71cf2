/*
 * Carries one column's identity (table, column name, description), its sampled values and the
 * label code it was tagged with, plus the scores and tuning values a recognizer reads when
 * deciding whether the column matches a sensitive label. It holds no logic: every member is a
 * plain getter or setter. Callers fill it in and read it back in any order, and the declared
 * defaults apply until a setter overrides them.
 */
package com.oblefen.ssdk.entity;

/**
 * 每个字段的唯一表示和值
 */
public class ColumnData {

    /**
     * 已打敏感标签的敏感值
     */
    private String[] data;


    private String tableName;


    private String columnName;

    private String columnDesc;

    /**
     * 列打敏感标签的标签code
     */
    private String labelCode;

    /**
     * 字段名称匹配的得分
     */
    private double namePoint;

    //根据字段名称数据识别结果的命中比判断字段是否与对应的标签类型匹配的阈值
    private double typeJudgeRate;

    /**
     * Defaults to 0.5, and like the other tuning fields below it keeps its declared value unless
     * its setter is called.
     */
    private double threshold = 0.5;

    /**
     * These boxed Boolean fields accept null through their setters, and a caller that unboxes the
     * getter result would then get a NullPointerException.
     */
    private Boolean isCheckSampleRatio = false;

    private Boolean isCheckThreshold = true;

    private  double sampleRatio = 0.5;

    private int sampleNum = 20;

    public Boolean getCheckSampleRatio() {
        return isCheckSampleRatio;
    }

    public Boolean getCheckThreshold() {
        return isCheckThreshold;
    }

    public String getColumnDesc() {
        return columnDesc;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * Returns the stored array itself, so changes to its elements are seen by every holder of this
     * object.
     */
    public String[] getData() {
        return data;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public double getNamePoint() {
        return namePoint;
    }

    public int getSampleNum() {
        return sampleNum;
    }

    public double getSampleRatio() {
        return sampleRatio;
    }

    public String getTableName() {
        return tableName;
    }

    public double getThreshold() {
        return threshold;
    }

    public double getTypeJudgeRate() {
        return typeJudgeRate;
    }

    public void setCheckSampleRatio(Boolean checkSampleRatio) {
        isCheckSampleRatio = checkSampleRatio;
    }

    public void setCheckThreshold(Boolean checkThreshold) {
        isCheckThreshold = checkThreshold;
    }

    public void setColumnDesc(String columnDesc) {
        this.columnDesc = columnDesc;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public void setNamePoint(double namePoint) {
        this.namePoint = namePoint;
    }

    public void setSampleNum(int sampleNum) {
        this.sampleNum = sampleNum;
    }

    public void setSampleRatio(double sampleRatio) {
        this.sampleRatio = sampleRatio;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setTypeJudgeRate(double typeJudgeRate) {
        this.typeJudgeRate = typeJudgeRate;
    }
}
