/*
 * Recognizes exact geographic coordinates, written as decimals with more than four fractional
 * digits. In field-name-data mode matcherText tests the whole value, which is returned as a single
 * match. In text mode the engine's keyword check only acts as a gate, and the match itself is left
 * to the base class's regex recognition.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.DataReconizedWay;
import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

public class GeoExactRegexRecognizer extends AbstractRegexRecognizer {

    /**
     * <p>新建GeoExactRegexRecognizer</p>
     **/
    GeoExactRegexRecognizer() {
    }

    public GeoExactRegexRecognizer(final RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }


    /**
     * Example: "116.39741" splits into "116" and "39741"; 116 < 180 and there are five fractional
     * digits, so true. "12.3456" has only four digits, so false. Any parse failure is caught and
     * gives false.
     */
    protected boolean matcherText(String row) {
        try {
            if(!row.contains(".")){
                return false;
            }
            if (row.equals("0.0+")||row.equals("0")) {
                return false;
            }
            // Splits on a literal dot, so a value with two dots gives three parts and is rejected;
            // "12." gives one part, because trailing empty strings are dropped.
            String[] split = row.split("\\.");
            if(split==null || split.length!=2)
                return false;
            // An all-zero value such as "0.00000" is rejected.
            if (Integer.parseInt(split[0]) == 0 && new BigInteger(split[1]).signum() == 0) {
                return false;
            } else if(Integer.parseInt(split[0]) < 180 && split[1].length()>4){
                // Parsing only checks that the fraction is numeric and fits a long, and the result
                // is discarded; a longer fraction throws, so the method returns false.
                Long.parseLong(split[1]);
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }

    @Override
    public List<MatchedText> recognize(final String value, final int pos, final RecognizerEngine recognizerEngine) {
        List<MatchedText> texts = new LinkedList<MatchedText>();
        if(recognizerEngine.getDataReconizedWay()== DataReconizedWay.FIELD_NAME_DATA){
            // When the engine reports true, the empty list is returned without testing the value.
            if(recognizerEngine.isFieldNameMatcherInFieleNameMode(SensitiveTypeEnum.Geo_Exact.name()))
                return texts;

            if(matcherText(value)){
                MatchedText e = new MatchedText();
                e.setText(value);
                e.setStart(pos);
                e.setEnd(pos+ value.length());
                e.setLength(value.length());
                e.setSenType(recognizerEngine.getSenType());
                e.setSenLevel(recognizerEngine.getSenLevel());
                texts.add(e);
                return texts;
            }else {
                return texts;
            }
        }else {
            if(!recognizerEngine.isKeyWordMatcherInTextMode(SensitiveTypeEnum.Geo_Exact.name(), value)){
                return texts;
            }
        }

        // Text-mode matches come from the base class's regex scan.
        return super.recognize(value,pos,recognizerEngine);
    }
}
