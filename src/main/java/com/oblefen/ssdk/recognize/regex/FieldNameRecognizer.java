/*
 * Wraps another Recognizer, passing recognize and matched straight through while reporting
 * FIELD_AND_DATA as its type, and adds checkFieldNames to decide from a field name whether the
 * wrapped recognizer applies.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.RecognizerDataTypeEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.recognize.Recognizer;

import java.util.List;

public class FieldNameRecognizer implements Recognizer {

    /***
     *
     * @param recognizer         被委托的识别器
     * @param negativeFieldNames 字段名负匹配的
     * @param fieldNames         字段名正匹配的
     */
    public FieldNameRecognizer(Recognizer recognizer, String[] negativeFieldNames,
                               String[] fieldNames
    ) {
        // The argument order puts negative names before positive ones.
        this.delegate = recognizer;
        this.negativeNames = negativeFieldNames;
        this.positiveNames = fieldNames;
    }

    private Recognizer delegate;

    private String[] positiveNames;
    private String[] negativeNames;

    /**
     * Uses exact, case-sensitive equality, not pattern matching. A positive hit wins over a
     * negative one, and a name in neither list, or a null name, is accepted. Example: positive
     * {"phone"}, negative {"phone", "memo"}: "phone" gives true, "memo" false, "name" true.
     */
    public boolean checkFieldNames(String fieldName) {
        if (positiveNames != null) {
            for (String regexFieldName : positiveNames) {
                if (regexFieldName.equals(fieldName)) {
                    return true;
                }
            }
        }
        if (negativeNames != null) {
            for (String regexFieldName : negativeNames) {
                if (regexFieldName.equals(fieldName)) {
                    return false;
                }
            }
        }


        return true;
    }

    @Override
    public RecognizerDataTypeEnum getType() {
        return RecognizerDataTypeEnum.FIELD_AND_DATA;
    }

    @Override
    public List<MatchedText> recognize(String line, int linOffset, RecognizerEngine recognizerEngine) {
        // Results and offsets come from the delegate unchanged; field names are not checked here.
        return delegate.recognize(line, linOffset, recognizerEngine);
    }

    @Override
    public boolean matched(String line) {
        return delegate.matched(line);
    }
}
