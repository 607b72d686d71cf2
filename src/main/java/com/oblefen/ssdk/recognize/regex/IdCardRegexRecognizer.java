/*
 * Supplies the WrapRegexRecognizer checks for 18-character Chinese resident ID numbers. The whole
 * value must be long enough, and each match must pass RecognizeUtil.IDCheck, must not run on into
 * further digits and must embed a valid birth date.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.util.RecognizeUtil;
import com.oblefen.ssdk.util.ReflexParseUtil;

/***
 * <p>中国身份证识别器</p>
 **/
public class IdCardRegexRecognizer extends WrapRegexRecognizer{

    /**
     * <p>新建IdCardRegexRecognizer</p>
     **/
        IdCardRegexRecognizer() {

        }

    public IdCardRegexRecognizer(final RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }

    @Override
    protected boolean checkAfterRegex(MatchedText mt, String value) {
        String str = mt.getText();
        if(RecognizeUtil.IDCheck(str)){

            // a digit right after the match means the number continues
            if(value.length() - mt.getEnd() >= 1){
                String hou = value.substring(mt.getEnd(),value.length());
                if(hou!=null){
                    char[] left = hou.toCharArray();
                    if(left.length>=1 && SegmentEnum.NUMBER.valid(left[0]))
                        return false;
                }
            }

            // Characters 7 to 14 of the ID hold the birth date as yyyyMMdd, e.g.
            // "110105199001011234" gives "19900101", which ReflexParseUtil.isVaildBirthday must
            // accept.
            String birthstr = str.substring(6, 14);

            if(!ReflexParseUtil.isVaildBirthday(birthstr))
                return false;
        }else
            return false;
        return true;
    }

    @Override
    protected boolean checkBeforeRegex(String value, RecognizerEngine recognizerEngine) {
        if(value.length()<18) return false;


        return true;
    }


}
