/*
 * Recognizes bank card numbers on top of WrapRegexRecognizer: values shorter than 13 characters
 * are skipped, each regex hit must be no longer than the number text extracted from the whole
 * value and pass a Luhn check, and a configured RecognizeCallback makes the final cut.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.util.ListUtil;
import com.oblefen.ssdk.util.RecognizeUtil;
import com.oblefen.ssdk.util.ReflexParseUtil;
import com.oblefen.ssdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BankCardRegexRecognizer extends WrapRegexRecognizer {


    public BankCardRegexRecognizer(RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }

    public BankCardRegexRecognizer() {
        super();
    }

    /**
     * The hit is compared with the NUMBER-type text that ReflexParseUtil.getValidStr pulls from
     * the full value, and only then checked with RecognizeUtil.BankCardLuhnCheck.
     */
    @Override
    protected boolean checkAfterRegex(MatchedText text, String originValue) {
        String numberStr = ReflexParseUtil.getValidStr(originValue, SegmentEnum.NUMBER);

        if (text.getText().length() > numberStr.length()) {
            return false;
        }
        if (RecognizeUtil.BankCardLuhnCheck(text.getText())) {
            return true;
        }
        return false;
    }

    /**
     * Length is measured on the raw value, non-digit characters included, so a 12-character value
     * never reaches the regex.
     */
    @Override
    protected boolean checkBeforeRegex(String originValue, RecognizerEngine recognizerEngine) {

        // 银行卡号过短的，直接不识别
        return originValue.length() >= 13;
    }

    @Override
    public List<MatchedText> recognize(String originValue, int linOffset, RecognizerEngine recognizerEngine) {
        if (!checkBeforeRegex(originValue, recognizerEngine)) {
            return new ArrayList<>(0);
        }
        final String finalOriginValue = originValue;
        // The removeIf calls below need the list returned by super.recognize to be modifiable.
        List<MatchedText> texts = super.recognize(originValue, linOffset, recognizerEngine);
        if (ListUtil.isNotEmpty(texts)) {
            texts.removeIf(value -> {
                return !checkAfterRegex(value, finalOriginValue);
            });
        } else {
            // With no hits and no NUMBER text a fresh empty list is returned; with no hits but
            // some digits, texts is returned as super.recognize gave it.
            if (StringUtils.isEmpty(ReflexParseUtil.getValidStr(originValue, SegmentEnum.NUMBER))) {
                return new ArrayList<>(0);
            }
        }
        // 根据回调过滤数据
        if (ListUtil.isNotEmpty(texts) && this.getRecognizedConfig().getRecognizeParam().getRecognizeCallback() != null) {
            texts.removeIf(value -> {
                return !this.getRecognizedConfig().getRecognizeParam().getRecognizeCallback().recognizeCallback(value, finalOriginValue);
            });
        }
        return texts;
    }
}
