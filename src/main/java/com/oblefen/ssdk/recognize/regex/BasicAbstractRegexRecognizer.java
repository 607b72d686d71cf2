/*
 * Post-match filters for regex recognizers: checkDataType drops hits that fail
 * RecognizeUtil.checkDataType under the config's data type and constraint relation, and
 * fieldValueFilter hands the list and config to RecognizeUtil.fieldValueFiler.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.util.RecognizeUtil;

import java.util.Iterator;
import java.util.List;

public abstract class BasicAbstractRegexRecognizer {
    public void checkDataType(List<MatchedText> res, RecognizedConfig recognizedConfig) {
        if (recognizedConfig == null) {
            return;
        }
        if (res == null || res.size() < 1) {
            return;
        }
        // Removal goes through the iterator, so the list must support remove; empty lists never
        // get here because they return early.
        Iterator<MatchedText> iterator = res.iterator();
        while (iterator.hasNext()) {
            MatchedText value = iterator.next();

            if (!RecognizeUtil.checkDataType(value
                    , recognizedConfig.getRecognizeParam().getDataType()
                    , recognizedConfig.getRecognizeParam().getDataConstraintsRelation())) {
                iterator.remove();
            }

        }


    }

    /**
     * Always returns true; a null config is passed on unchanged.
     */
    public boolean fieldValueFilter(List<MatchedText> res, RecognizedConfig recognizedConfig) {
        if (res == null || res.size() < 1) {
            return true;
        }
        RecognizeUtil.fieldValueFiler(res, recognizedConfig);
        return true;
    }
}
