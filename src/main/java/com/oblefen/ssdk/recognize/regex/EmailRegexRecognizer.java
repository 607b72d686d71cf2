/*
 * Accepts e-mail hits from WrapRegexRecognizer only after checkBeforeRegex screens the whole value
 * and checkAfterRegex vets each hit, which may also shorten the hit in place when the part after
 * its last dot is too long.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;

public class EmailRegexRecognizer extends WrapRegexRecognizer {

    public EmailRegexRecognizer(RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }

    EmailRegexRecognizer() {
        super();
    }

    @Override
    protected boolean checkAfterRegex(MatchedText text, String originValue) {
        // Most characters allowed after the last dot before the hit is cut.
        int length = 4;
        // Hits containing the excluded domain written here are rejected, compared lowercased and
        // trimmed.
        if (text.getText().toLowerCase().trim().contains("@corp-mail.example")) {
            return false;
        }
        if (!text.getText().toLowerCase().contains("@")) {
            return false;
        }
        if (!text.getText().toLowerCase().contains(".")) {
            return false;
        }

        int lastPinFaIndex = text.getText().toLowerCase().lastIndexOf(".");
        if (lastPinFaIndex == -1) {
            return false;
        }
        // 末尾过长时截断
        if (text.getText().substring(lastPinFaIndex + 1).length() > length) {
            int end = lastPinFaIndex + length;
            text.setText(text.getText().substring(0, end));
            text.setEnd(text.getStart() + end);
            text.setLength(text.getText().length());
        }
        String comCn = ".com.cn";
        String com = ".com";
        return text.getText().toLowerCase().trim().endsWith(comCn) || text.getText().toLowerCase().trim().endsWith(com);
    }

    @Override
    protected boolean checkBeforeRegex(String originValue, RecognizerEngine recognizerEngine) {
        // Values carrying this marker are skipped entirely, as are null and empty values.
        String noEmailFlag = "@noemail";
        if (originValue == null || originValue.length() <= 0) {
            return false;
        }
        if (originValue != null && originValue.contains(noEmailFlag)) {
            return false;
        }

        return true;
    }
}
