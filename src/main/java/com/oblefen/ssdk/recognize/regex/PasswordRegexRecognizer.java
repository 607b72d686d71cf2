/*
 * Recognizes passwords through the inherited regex scan, guarded by the engine's field-name check
 * and, in text mode, by its keyword check.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.DataReconizedWay;
import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;

import java.util.LinkedList;
import java.util.List;

public class PasswordRegexRecognizer extends AbstractRegexRecognizer {

    public PasswordRegexRecognizer() {
    }

    @Override
    public List<MatchedText> recognize(String value, int pos, RecognizerEngine recognizerEngine) {
        List<MatchedText> matchedTextList = new LinkedList<MatchedText>();
        if(recognizerEngine.isFieldNameMatcherInFieleNameMode(SensitiveTypeEnum.Password.name()))
            return matchedTextList;

        if(recognizerEngine.getDataReconizedWay()== DataReconizedWay.FIELD_NAME_DATA){
            return super.recognize(value,pos,recognizerEngine);
        }else {
            if(!recognizerEngine.isKeyWordMatcherInTextMode(SensitiveTypeEnum.Password.name(), value)){
                return matchedTextList;
            }else
                return super.recognize(value,pos,recognizerEngine);
        }
    }

    /**
     * <p>新建PasswordRegexRecognizer</p>
     **/
    public PasswordRegexRecognizer(final RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }
}
