/*
 * Supplies the two WrapRegexRecognizer checks for Hong Kong identity card numbers: a length gate
 * on the whole value and a validation of each match.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.util.RecognizeUtil;

/***
 * <p>中国香港身份证识别器</p>
 **/
public class HongKongIdCardRecognizer extends WrapRegexRecognizer{

    /**
     * <p>新建HongKongIdCardRecognizer</p>
     **/
    HongKongIdCardRecognizer() {

    }

    public HongKongIdCardRecognizer(final RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }

    @Override
    protected boolean checkAfterRegex(MatchedText mt, String value) {
        String str = mt.getText();
        return RecognizeUtil.isHongKongIdCarsd(str);
    }

    @Override
    protected boolean checkBeforeRegex(String value, RecognizerEngine recognizerEngine) {
        if(value.length()< 10) return false;

        return true;
    }


}
