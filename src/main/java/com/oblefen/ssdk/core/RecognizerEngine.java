/*
 * Pairs one Recognizer with the label data it reports, namely the sensitivity level, the label
 * code held as senType and the segment type. It also holds per-use state, the data way and the
 * current field name, that the three is* checks read. RecognizedBuilder fills these fields through
 * the setters, and matched and recognize pass work straight to the recognizer. The field-name
 * checks need dataReconizedWay set to FIELD_NAME_DATA and curFieldName set before they can return
 * true.
 */
package com.oblefen.ssdk.core;

import com.oblefen.ssdk.constant.DataReconizedWay;
import com.oblefen.ssdk.constant.LabelConfigModeEnum;
import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.recognize.Recognizer;

import java.util.HashSet;
import java.util.List;

public class RecognizerEngine {
    private int senLevel;
    private String senType;
    private SegmentEnum segmentEnum;
    private Recognizer recognizer;
    private RecognizedConfig recognizedConfig = null;
    /**
     * Starts as TEXT_DATA, so both field-name checks return false until the data way is changed.
     */
    private DataReconizedWay dataReconizedWay = DataReconizedWay.TEXT_DATA;
    private HashSet<String> columnNameMatcherHashSet = null;
    private HashSet<String> columnNameNotMatcherHashSet = null;
    private HashSet<String> needRecognizedSenWordSet = null;
    private HashSet<String> notFilterSenDataSet = null;
    private String curFieldName = null;

    public HashSet<String> getColumnNameMatcherHashSet() {
        return columnNameMatcherHashSet;
    }

    public HashSet<String> getColumnNameNotMatcherHashSet() {
        return columnNameNotMatcherHashSet;
    }

    public String getCurFieldName() {
        return curFieldName;
    }

    public DataReconizedWay getDataReconizedWay() {
        return dataReconizedWay;
    }

    public HashSet<String> getNeedRecognizedSenWordSet() {
        return needRecognizedSenWordSet;
    }

    public HashSet<String> getNotFilterSenDataSet() {
        return notFilterSenDataSet;
    }

    public RecognizedConfig getRecognizedConfig() {
        return recognizedConfig;
    }

    public Recognizer getRecognizer() {
        return recognizer;
    }

    public SegmentEnum getSegmentEnum() {
        return segmentEnum;
    }

    public int getSenLevel() {
        return senLevel;
    }

    public String getSenType() {
        return senType;
    }

    /**
     * Returns true only in field-name mode for this label when a match set exists and the current
     * field name equals none of its entries, ignoring case. A null config passes the mode test,
     * while a config not from the config file gives false. Example: set {"phone"} with field
     * "Phone" gives false, and with field "memo" gives true.
     */
    public boolean isFieldNameMatcherInFieleNameMode(String sensitiveWord) {
        if (recognizedConfig != null && recognizedConfig.getLabelConfigModeEnum() != LabelConfigModeEnum.LabeleFromConfigFile) {
            return false;
        }
        if (getDataReconizedWay() == DataReconizedWay.FIELD_NAME_DATA && getCurFieldName() != null) {
            if (sensitiveWord.equals(getSenType()) && getColumnNameMatcherHashSet() != null) {
                for (String iv : getColumnNameMatcherHashSet()) {
                    if (getCurFieldName().toLowerCase().equalsIgnoreCase(iv.toLowerCase())) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Mirror of the check above: returns true only when the current field name equals an entry of
     * the filter set, ignoring case. Example: set {"remark"} with field "REMARK" gives true.
     */
    public boolean isFieldNameNotMatcherInFieleNameMode(String sensitiveWord) {
        if (recognizedConfig != null && recognizedConfig.getLabelConfigModeEnum() != LabelConfigModeEnum.LabeleFromConfigFile) {
            return false;
        }
        if (getDataReconizedWay() == DataReconizedWay.FIELD_NAME_DATA && getCurFieldName() != null) {
            if (sensitiveWord.equals(getSenType()) && getColumnNameNotMatcherHashSet() != null) {
                for (String iv : getColumnNameNotMatcherHashSet()) {
                    if (getCurFieldName().toLowerCase().equalsIgnoreCase(iv.toLowerCase())) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Text mode only, with no config-mode test. Returns true when wordItem is strictly longer than
     * some keyword and contains it, ignoring case. Example: keyword "tel" with "Tel:123" gives
     * true, but with "tel" alone gives false because the lengths are equal.
     */
    public boolean isKeyWordMatcherInTextMode(String senTypeWord, String wordItem) {
        if (senTypeWord.equals(getSenType()) && getColumnNameMatcherHashSet() != null) {
            if (getDataReconizedWay() == DataReconizedWay.TEXT_DATA) {
                for (String iv : getColumnNameMatcherHashSet()) {
                    if (wordItem.length() > iv.length() && wordItem.toLowerCase().indexOf(iv.toLowerCase()) != -1) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    public boolean matched(String text) {
        return recognizer.matched(text);
    }

    /**
     * The engine argument is passed through unchanged, so the recognizer reads state from
     * whichever engine the caller supplies.
     */
    public List<MatchedText> recognize(String text, int senitiveLevel, RecognizerEngine recognizerEngine) {
        return recognizer.recognize(text, senitiveLevel, recognizerEngine);
    }

    public void setColumnNameMatcherHashSet(HashSet<String> columnNameMatcherHashSet) {
        this.columnNameMatcherHashSet = columnNameMatcherHashSet;
    }

    public void setColumnNameNotMatcherHashSet(HashSet<String> columnNameNotMatcherHashSet) {
        this.columnNameNotMatcherHashSet = columnNameNotMatcherHashSet;
    }

    public void setCurFieldName(String curFieldName) {
        this.curFieldName = curFieldName;
    }

    public void setDataReconizedWay(DataReconizedWay dataReconizedWay) {
        this.dataReconizedWay = dataReconizedWay;
    }

    public void setNeedRecognizedSenWordSet(HashSet<String> needRecognizedSenWordSet) {
        this.needRecognizedSenWordSet = needRecognizedSenWordSet;
    }

    public void setNotFilterSenDataSet(HashSet<String> notFilterSenDataSet) {
        this.notFilterSenDataSet = notFilterSenDataSet;
    }

    public void setRecognizedConfig(RecognizedConfig recognizedConfig) {
        this.recognizedConfig = recognizedConfig;
    }

    public void setRecognizer(Recognizer recognizer) {
        this.recognizer = recognizer;
    }

    public void setSegmentEnum(SegmentEnum segmentEnum) {
        this.segmentEnum = segmentEnum;
    }

    public void setSenLevel(int senLevel) {
        this.senLevel = senLevel;
    }

    public void setSenType(String senType) {
        this.senType = senType;
    }
}
