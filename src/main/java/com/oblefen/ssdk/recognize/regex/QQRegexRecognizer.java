/*
 * Supplies the WrapRegexRecognizer checks for QQ numbers. The whole value is skipped when the
 * engine's field-name check for QQ returns true. Each match must then have varied enough digits
 * and parse as a long.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;

import java.util.HashSet;

public class QQRegexRecognizer extends WrapRegexRecognizer{

    /**
     * <p>新建QQRegexRecognizer</p>
     **/
    public QQRegexRecognizer() {
    }

    @Override
    protected boolean checkAfterRegex(MatchedText mt, String value) {

        // Counts distinct characters: "123456789" has 9 of 9 and passes, while "1111111111" (1 of
        // 10) and "11112222333" (3 of 11, about 0.27) fail the 0.35 ratio below.
        char[] chars = mt.getText().toCharArray();
        HashSet<Character> characterHashSet = new HashSet<>();
        for (char c : chars){
            characterHashSet.add(new Character(c));
        }
        // too few distinct digits is unlikely to be a real QQ number
        if( characterHashSet.size()*1.0F/mt.getText().length() < 0.35)
            return false;

        // The match must parse as a long, so non-digits or values beyond the long range reject it;
        // an empty match also fails here.
        try {
            long l = Long.parseLong(mt.getText().toLowerCase());
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean checkBeforeRegex(String value, RecognizerEngine recognizerEngine) {
        if(recognizerEngine.isFieldNameMatcherInFieleNameMode(SensitiveTypeEnum.QQ.name())) return false;
        return true;
    }


    public QQRegexRecognizer(final RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }

}
