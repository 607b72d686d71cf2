/*
 * Supplies the WrapRegexRecognizer checks for MAC addresses: the whole value is screened after
 * each match, not the match itself.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;

public class MacAddressRegexRecognizer extends WrapRegexRecognizer{


    /***<p>新建MacAddressRegexRecognizer</p>
     **/
    MacAddressRegexRecognizer() {

    }

    public MacAddressRegexRecognizer(final RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }

    @Override
    protected boolean checkAfterRegex(MatchedText mt, String value) {
        String val = value;
        if(val.length()<17) return false;
        String regex = "-";
        if (!val.contains(regex)) {
            if (val.contains(":")) {
                regex = ":";
            } else {
                regex = "";
            }
        }
        if (regex.isEmpty()) {
            return false;
        }
        String[] split = val.split(regex);
        if(split.length!=6) return false;

        return true;
    }

    @Override
    protected boolean checkBeforeRegex(String value, RecognizerEngine recognizerEngine) {

        return true;
    }
}
