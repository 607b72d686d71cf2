/*
 * Supplies the WrapRegexRecognizer checks for IMEI numbers. Empty values are refused, and each
 * match is stripped of the marker strings, screened for a zero run and for being part of a longer
 * number, and then validated by RecognizeUtil.isIMEI.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.util.RecognizeUtil;
import com.oblefen.ssdk.util.ReflexParseUtil;
import com.oblefen.ssdk.util.StringUtils;

public class ImeiRegexRecognizer extends WrapRegexRecognizer{

    /***<p>新建ImeiRegexRecognizer</p>
     **/
    ImeiRegexRecognizer() {

    }

    public ImeiRegexRecognizer(final RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }

    @Override
    protected boolean checkAfterRegex(MatchedText mt, String value) {
        // Every occurrence of each marker is removed, e.g. "'356938035643809" becomes
        // "356938035643809".
        String str = mt.getText();
        str = str.replace("CUST","");
        str = str.replace(".0","");
        str = str.replace("'","");
        str = str.replace("#","");
        // Tested on the raw match, so fifteen consecutive zeros reject it whatever the stripping
        // did.
        if(mt.getText().contains("000000000000000")){
            return false;
        }
        // If the value holds more NUMBER-segment characters than the cleaned match, the match is a
        // piece of a longer number and is rejected.
        String validStr = ReflexParseUtil.getValidStr(value, SegmentEnum.NUMBER);
        if(validStr.length() > str.length() ) return false;
        return RecognizeUtil.isIMEI(str);
    }

    @Override
    protected boolean checkBeforeRegex(String value, RecognizerEngine recognizerEngine) {
        if(StringUtils.isEmpty(value)) return false;

        return true;
    }


}
