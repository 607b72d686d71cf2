/*
 * Describes one sensitive label: its code, sensitivity level, category names, display names,
 * applicable areas, the word types that must be present for it to run, how its values are
 * recognized, and where its configuration came from. The only constructor requires the label code,
 * and everything else is filled in through setters, several of which accept text and parse it.
 * Each instance creates a fresh RecognizeParam, so getRecognizeParam returns a usable object until
 * a setter replaces it.
 */
package com.oblefen.ssdk.entity;

import com.oblefen.ssdk.constant.LabelConfigModeEnum;
import com.oblefen.ssdk.constant.SegmentEnum;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

/*
敏感标签标签配置
 */
public class RecognizedConfig implements Serializable {
    /*
    敏感标签的标签代码
     */
    private String senLabelCode;

    /*
    敏感标签的标签的级别，1，2，3，4....数字越高越敏感
     */
    private int sensitivityLevel=1;
    /*
    所属类别
     */
    private List<String> belongTo;

    /*
敏感标签的标签用于类别的名称
 */
    private String className;



    /*
    敏感标签的标签名称
     */
    private String labelName;


    /*
    敏感标签标签的级别名称
     */
    private String sensitivityName;

    /* 适用领域*/
    private HashSet<String> areaSet;


    /*
    * 数据匹配方法
    * */
    private RecognizeParam recognizeParam=new RecognizeParam();

    /**
     * Defaults to LabeleFromConfigFile until setLabelConfigModeEnum is called.
     */
    private LabelConfigModeEnum labelConfigModeEnum =LabelConfigModeEnum.LabeleFromConfigFile;


    /*
    敏感标签命中此值的分词类型时才会算执行此敏感标签代码
     */
    private SegmentEnum[] wordTypes;


    /**
     * The only constructor; the label code it takes can still be changed later through
     * setSenLabelCode.
     */
    public RecognizedConfig(String senLabelCode){
        this.senLabelCode=senLabelCode;
    }

    public HashSet<String> getAreaSet() {
        return areaSet;
    }

    public List<String> getBelongTo() {
        return belongTo;
    }

    public String getClassName() {
        return className;
    }

    public LabelConfigModeEnum getLabelConfigModeEnum() {
        return labelConfigModeEnum;
    }

    public String getLabelName() {
        return labelName;
    }

    public RecognizeParam getRecognizeParam() {
        return recognizeParam;
    }

    public String getSenLabelCode() {
        return senLabelCode;
    }

    public int getSensitivityLevel() {
        return sensitivityLevel;
    }

    public String getSensitivityName() {
        return sensitivityName;
    }

    /**
     * Null until one of the setWordTypes overloads runs.
     */
    public SegmentEnum[] getWordTypes() {
        return wordTypes;
    }

    public void setAreaSet(HashSet<String> areaSet) {
        this.areaSet = areaSet;
    }

    public void setBelongTo(List<String> belongTo) {
        this.belongTo = belongTo;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setLabelConfigModeEnum(LabelConfigModeEnum labelConfigModeEnum) {
        this.labelConfigModeEnum = labelConfigModeEnum;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setRecognizeParam(RecognizeParam recognizeParam) {
        this.recognizeParam = recognizeParam;
    }

    public void setSenLabelCode(String senLabelCode) {
        this.senLabelCode = senLabelCode;
    }

    public void setSensitivityLevel(int sensitivityLevel) {
        this.sensitivityLevel = sensitivityLevel;
    }

    public void setSensitivityName(String sensitivityName) {
        this.sensitivityName = sensitivityName;
    }

    public void setWordTypes(SegmentEnum[] wordTypes) {
        this.wordTypes = wordTypes;
    }

    /**
     * Parses a numeric string; for example, "3" gives level 3. Non-numeric text throws
     * NumberFormatException, and the earlier level, 1 by default, stays.
     */
    public void setSensitivityLevel(String sensitivityLevel) {
        this.sensitivityLevel = Integer.parseInt(sensitivityLevel);
    }

    /**
     * Splits the text on commas and converts the names through SegmentEnum.names2Enums; for
     * example, "a,b" passes ["a", "b"]. A null argument throws NullPointerException before any
     * conversion.
     */
    public void setWordTypes(String wordType) {
        this.wordTypes = SegmentEnum.names2Enums(wordType.split(","));
    }
}
