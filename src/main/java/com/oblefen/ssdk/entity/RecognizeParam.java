/*
 * Holds the recognition settings for one sensitive label: how field values are matched (regex,
 * custom class, word-matching algorithm), the word sets used to keep or drop hits by field name,
 * description and value, the pass score, label relations, data constraints and an optional result
 * callback. Most members are plain accessors. The String-taking overloads parse text into ints,
 * enums or comma-separated sets, so the numeric ones throw NumberFormatException on non-numeric
 * text. Declared defaults apply until overwritten, and several sets and the callback start as
 * null, so readers must check them before use.
 */
package com.oblefen.ssdk.entity;

import com.oblefen.ssdk.constant.FieldValueRecognizedTypeEnum;
import com.oblefen.ssdk.constant.MatcherWordAlgEnum;
import com.oblefen.ssdk.constant.RecognizeEngineWayEnum;
import com.oblefen.ssdk.recognize.regex.RecognizeCallback;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/*
敏感数据识别规则  key 识别规则code
 */
public class RecognizeParam implements Serializable {
    /**
     * Fixed package prefix returned by the static getter; nothing in this class joins it with
     * customClassFullName.
     */
    private static final String prefixCustomClassPath = "com.oblefen.ssdk.recognize.regex.";


    /*
    字段值识别匹配规则类型
    */
    private int fieldValueRecognizeType = FieldValueRecognizedTypeEnum.REGEX.ordinal();


    //情感分析相关的字段对结果进行过滤或者保留
    /**
     * Flag indicating if the sentiment analysis should filter out ( false: filter out them) or filter in ( true: filter in them )
     * the sensitive information
     */
    private boolean isDirectorFilter;

    /**
     * 情感分析过滤/保留词字典
     */
    private HashSet<String> direcFilterDataSet;
    /**
     * Companion to direcFilterDataSet, and both stay null until their setters run.
     */
    private HashSet<String> direcMatcherDataSet;

    /**
     * 情感分析对敏感字段值的命中过滤/保存辞典
     */
    private HashSet<String> fieldValueDirectorFilterSet;
    /**
     * Same pairing for field values, and both are null until set.
     */
    private HashSet<String> fieldValueDirectorMatcherSet;


    /**
     * 匹配到的敏感数据的敏感层级要达到此阈值，才认为识别到的字段是敏感字段
     */
    private double passPoint=0.5;

    /*
    * 字段匹配算法选择类型
    * */
    private MatcherWordAlgEnum matcherWordAlgType =MatcherWordAlgEnum.ALL_MATCH;


    /**
     * 每个标签关联关系
     */
    private String labelObjectRelation;

    /**
     * Kept apart from the labelObjectRelation string, so setting one does not fill or clear the
     * other.
     */
    private List<DataAssocitedRelation> labelObjectRelationList;

    /**
     * 设置本敏感类标签的数据约束规则
     */
    private DataConstraintsRelation dataConstraintsRelation;


    //本标签的数据匹配结果输出回调
    private RecognizeCallback recognizeCallback=null;


    /**
     * 数据识别引擎方法类型
     */
    private RecognizeEngineWayEnum recognizeEngineWayEnum =RecognizeEngineWayEnum.SYSTEM;

    /*获取字段名称表达式集合*/
    private HashSet<String> fieldNameMatcherSet=null;
    /*获取需要过滤的字段名称集合*/
    private HashSet<String> fieldNameFilterSet=null;


    /**
     * Description-based counterparts of the field-name sets. Unlike those, they have no
     * comma-separated String setter and must be given as sets.
     */
    private HashSet<String> fieldNameDescMatcherSet;
    private HashSet<String> fieldNameDescFilterSet;

    /*正则表达式*/
    private String regexExpression;
    /**
     * Primitive flag, false by default. The Boolean overload of setRegex unboxes its argument, so
     * passing null throws NullPointerException.
     */
    private boolean isRegex;

    /*
    * 自定义识别类的全类名
    * */
    private String customClassFullName;


    /**
     * Starts as an empty map, and it is null only if setExtendedParamMap is given null.
     */
    private HashMap<String,String> extendedParamMap=new HashMap<>();


    /**
     * Boxed, but it defaults to 0 and both setters store an int, so getDataType can unbox it
     * without a null check.
     */
    private Integer dataType=0;

    public String getCustomClassFullName() {
        return customClassFullName;
    }

    public DataConstraintsRelation getDataConstraintsRelation() {
        return dataConstraintsRelation;
    }

    public int getDataType() {
        return dataType;
    }

    public HashSet<String> getDirecFilterDataSet() {
        return direcFilterDataSet;
    }

    public HashSet<String> getDirecMatcherDataSet() {
        return direcMatcherDataSet;
    }

    /**
     * Boxes the primitive flag and returns the same value as isDirectorFilter.
     */
    public Boolean getDirectorFilter() {
        return isDirectorFilter;
    }

    public static String getPrefixCustomClassPath() {
        return prefixCustomClassPath;
    }

    public HashMap<String, String> getExtendedParamMap() {
        return extendedParamMap;
    }

    public HashSet<String> getFieldNameDescFilterSet() {
        return fieldNameDescFilterSet;
    }

    public HashSet<String> getFieldNameDescMatcherSet() {
        return fieldNameDescMatcherSet;
    }

    public HashSet<String> getFieldNameFilterSet() {
        return fieldNameFilterSet;
    }

    public HashSet<String> getFieldNameMatcherSet() {
        return fieldNameMatcherSet;
    }

    public HashSet<String> getFieldValueDirectorFilterSet() {
        return fieldValueDirectorFilterSet;
    }

    public HashSet<String> getFieldValueDirectorMatcherSet() {
        return fieldValueDirectorMatcherSet;
    }

    public int getFieldValueRecognizeType() {
        return fieldValueRecognizeType;
    }

    public String getLabelObjectRelation() {
        return labelObjectRelation;
    }

    public List<DataAssocitedRelation> getLabelObjectRelationList() {
        return labelObjectRelationList;
    }

    public MatcherWordAlgEnum getMatcherWordAlgType() {
        return matcherWordAlgType;
    }

    public double getPassPoint() {
        return passPoint;
    }

    public RecognizeCallback getRecognizeCallback() {
        return recognizeCallback;
    }

    public RecognizeEngineWayEnum getRecognizeEngineWayEnum() {
        return recognizeEngineWayEnum;
    }

    public Boolean getRegex() {
        return isRegex;
    }

    public String getRegexExpression() {
        return regexExpression;
    }

    public boolean isDirectorFilter() {
        return isDirectorFilter;
    }

    public boolean isRegex() {
        return isRegex;
    }



    /**
     * Splits the text on commas and replaces the name-match set; for example, "idcard,id_no" gives
     * {"idcard", "id_no"}. Spaces are kept, so "a, b" yields " b". split drops trailing empty
     * pieces, and a null argument throws NullPointerException.
     */
    public void setColumnNameMatcher(String columnNameMatcher) {
        String[] names=columnNameMatcher.split(",");
        if(names!=null && names.length>0){
            this.fieldNameMatcherSet=new HashSet<String>(Arrays.asList(names));
        }
    }

    /**
     * Builds the name-filter set the same way, and repeated names collapse into one entry because
     * the result is a HashSet.
     */
    public void setColumnNameNotMatcher(String columnNameNotMatcher) {
        String[] names=columnNameNotMatcher.split(",");
        if(names!=null && names.length>0){
            this.fieldNameFilterSet=new HashSet<String>(Arrays.asList(names));
        }
    }

    public void setCustomClassFullName(String customClassFullName) {
        this.customClassFullName = customClassFullName;
    }

    public void setDataConstraintsRelation(DataConstraintsRelation dataConstraintsRelation) {
        this.dataConstraintsRelation = dataConstraintsRelation;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDirecFilterDataSet(HashSet<String> direcFilterDataSet) {
        this.direcFilterDataSet = direcFilterDataSet;
    }

    public void setDirecMatcherDataSet(HashSet<String> direcMatcherDataSet) {
        this.direcMatcherDataSet = direcMatcherDataSet;
    }

    public void setDirectorFilter(boolean directorFilter) {
        isDirectorFilter = directorFilter;
    }

    public void setExtendedParamMap(HashMap<String, String> extendedParamMap) {
        this.extendedParamMap = extendedParamMap;
    }

    public void setFieldNameDescFilterSet(HashSet<String> fieldNameDescFilterSet) {
        this.fieldNameDescFilterSet = fieldNameDescFilterSet;
    }

    public void setFieldNameDescMatcherSet(HashSet<String> fieldNameDescMatcherSet) {
        this.fieldNameDescMatcherSet = fieldNameDescMatcherSet;
    }

    public void setFieldNameFilterSet(HashSet<String> fieldNameFilterSet) {
        this.fieldNameFilterSet = fieldNameFilterSet;
    }

    public void setFieldNameMatcherSet(HashSet<String> fieldNameMatcherSet) {
        this.fieldNameMatcherSet = fieldNameMatcherSet;
    }

    public void setFieldValueDirectorFilterSet(HashSet<String> fieldValueDirectorFilterSet) {
        this.fieldValueDirectorFilterSet = fieldValueDirectorFilterSet;
    }

    public void setFieldValueDirectorMatcherSet(HashSet<String> fieldValueDirectorMatcherSet) {
        this.fieldValueDirectorMatcherSet = fieldValueDirectorMatcherSet;
    }

    /**
     * Stores the raw int, and nothing here checks it against FieldValueRecognizedTypeEnum.
     */
    public void setFieldValueRecognizeType(int fieldValueRecognizeType) {
        this.fieldValueRecognizeType = fieldValueRecognizeType;
    }

    public void setLabelObjectRelation(String labelObjectRelation) {
        this.labelObjectRelation = labelObjectRelation;
    }

    public void setLabelObjectRelationList(List<DataAssocitedRelation> labelObjectRelationList) {
        this.labelObjectRelationList = labelObjectRelationList;
    }

    public void setMatcherWordAlgType(MatcherWordAlgEnum matcherWordAlgType) {
        this.matcherWordAlgType = matcherWordAlgType;
    }

    public void setPassPoint(double passPoint) {
        this.passPoint = passPoint;
    }

    /**
     * Parses a numeric string into the value-recognition type, which by default is the REGEX
     * ordinal; for example, "2" stores 2, and a non-numeric string throws NumberFormatException.
     */
    public void setRecognizeAlgType(String type) {
        this.fieldValueRecognizeType =Integer.parseInt(type);
    }

    /**
     * Passing null, which is also the default, leaves the label without a result callback.
     */
    public void setRecognizeCallback(RecognizeCallback recognizeCallback) {
        this.recognizeCallback = recognizeCallback;
    }

    public void setRecognizeEngineWayEnum(RecognizeEngineWayEnum recognizeEngineWayEnum) {
        this.recognizeEngineWayEnum = recognizeEngineWayEnum;
    }

    public void setRegex(boolean regex) {
        isRegex = regex;
    }

    public void setRegexExpression(String regexExpression) {
        this.regexExpression = regexExpression;
    }

    /**
     * Reports only five fields and leaves out the word sets, regex, relations and callback.
     */
    @Override
    public String toString() {
        return "RecognizeParam{" +
                "customClassFullName='" + customClassFullName + '\'' +
                ", dataType=" + dataType +
                ", recognizeType=" + fieldValueRecognizeType +
                ", passPoint=" + passPoint +
                ", extendedParamMap=" + extendedParamMap +
                '}';
    }

    /**
     * Text form of setDataType: "1" stores 1, and text that is not an integer throws
     * NumberFormatException before anything changes.
     */
    public void setDataType(String type) {
        dataType=Integer.parseInt(type);
    }

    /**
     * Unboxes the argument, so null throws NullPointerException and the flag keeps its previous
     * value.
     */
    public void setDirectorFilter(Boolean directorFilter) {
        isDirectorFilter = directorFilter;
    }


    /**
     * Parses the text as an ordinal and stores whatever MatcherWordAlgEnum.getEnumTypeByOrdinal
     * returns for it, replacing the ALL_MATCH default.
     */
    public void setMatcherWordAlgType(String matcherWordAlgType) {
        this.matcherWordAlgType = MatcherWordAlgEnum.getEnumTypeByOrdinal(Integer.parseInt(matcherWordAlgType));
    }

    /**
     * Same ordinal lookup for the engine type, through RecognizeEngineWayEnum.getEnumByOrdinal,
     * replacing the SYSTEM default.
     */
    public void setRecognizeEngineWayEnum(String recognizeEngineWayEnum) {
        this.recognizeEngineWayEnum = RecognizeEngineWayEnum.getEnumByOrdinal(Integer.parseInt(recognizeEngineWayEnum));
    }

    /**
     * Unboxing counterpart of setRegex(boolean); null throws NullPointerException.
     */
    public void setRegex(Boolean regex) {
        isRegex = regex;
    }
}
