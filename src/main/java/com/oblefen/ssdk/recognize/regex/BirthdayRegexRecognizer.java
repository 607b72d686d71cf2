/*
 * Finds birthday dates with the inherited regex: each hit must pass
 * ReflexParseUtil.isVaildBirthday and then RecognizeUtil.birthdayValidCheck against the whole line
 * before it is kept, and the kept hits go through checkDataType.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.util.RecognizeUtil;
import com.oblefen.ssdk.util.ReflexParseUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;

public class BirthdayRegexRecognizer extends AbstractRegexRecognizer {

    public BirthdayRegexRecognizer(RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }

    public BirthdayRegexRecognizer() {
    }

    @Override
    public List<MatchedText> recognize(String line, int linOffset, RecognizerEngine recognizerEngine) {
        Matcher regexExpressionMatcher = getMatcher();
        // reset binds the matcher to this line, so find starts from its beginning whatever an
        // earlier call left behind.
        regexExpressionMatcher = regexExpressionMatcher.reset(line);
        List<MatchedText> res = new LinkedList<>();
        // When isFieldNameMatcherInFieleNameMode returns true for the Birthday type name, no
        // content matching is done and an empty list comes back.
        if (recognizerEngine.isFieldNameMatcherInFieleNameMode(SensitiveTypeEnum.Birthday.name())) {
          return res;
        }
        // Every match in the line is examined. Offsets are shifted by linOffset: a hit at 5..15
        // with linOffset 100 yields start 105, end 115, length 10.
        while (regexExpressionMatcher.find()) {
            String regStr = regexExpressionMatcher.group();
            int start = regexExpressionMatcher.start();
            int end = regexExpressionMatcher.end();
            if (ReflexParseUtil.isVaildBirthday(regStr)) {
                MatchedText map = new MatchedText();
                map.setText(regStr);
                map.setStart(start + linOffset);
                map.setEnd(end + linOffset);
                if (end > start) {
                    map.setLength(end - start);
                }
                map.setSenLevel(recognizerEngine.getSenLevel());
                map.setSenType(recognizerEngine.getSenType());
                if (RecognizeUtil.birthdayValidCheck(map, line)) {
                    res.add(map);
                }

            }

        }

        // checkDataType runs only on a non-empty list; an empty final result is
        // Collections.emptyList(), which is immutable.
        if (res.size() >= 1) {
            checkDataType(res, this.getRecognizedConfig());
        }
        return res.isEmpty() ? Collections.emptyList() : res;
    }
}
