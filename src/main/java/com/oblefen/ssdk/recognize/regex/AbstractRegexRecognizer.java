package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.RecognizerDataTypeEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.recognize.Recognizer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the recognizers driven by the regular expression of their config: every match of the
 * expression in the text becomes a MatchedText, positioned by the line offset, then the
 * field-value filter and the data-type check of the config run over the result.
 */
public abstract class AbstractRegexRecognizer extends BasicAbstractRegexRecognizer implements Recognizer {

    /**
     * Reused for every call via reset, so one instance must not be used by several threads at
     * once.
     */
    private Matcher matcher;

    private RecognizedConfig recognizedConfig;

    AbstractRegexRecognizer() {
    }

    public AbstractRegexRecognizer(RecognizedConfig recognizedConfig) {
        setRecognizedConfig(recognizedConfig);
    }

    public RecognizedConfig getRecognizedConfig() {
        return recognizedConfig;
    }

    /**
     * Keeps the config and compiles its regular expression; a config without one leaves the
     * recognizer matching nothing.
     */
    public void setRecognizedConfig(RecognizedConfig recognizedConfig) {
        this.recognizedConfig = recognizedConfig;
        String regex = null;
        if (recognizedConfig != null && recognizedConfig.getRecognizeParam() != null) {
            regex = recognizedConfig.getRecognizeParam().getRegexExpression();
        }
        this.matcher = regex == null || regex.isEmpty() ? null : Pattern.compile(regex).matcher("");
    }

    public Matcher getMatcher() {
        return matcher;
    }

    @Override
    public RecognizerDataTypeEnum getType() {
        return RecognizerDataTypeEnum.DATA;
    }

    @Override
    public boolean matched(String line) {
        if (line == null || matcher == null) {
            return false;
        }
        return matcher.reset(line).find();
    }

    /**
     * Returns a modifiable list (subclasses remove entries from it), empty when nothing matched.
     */
    @Override
    public List<MatchedText> recognize(String line, int linOffset, RecognizerEngine recognizerEngine) {
        List<MatchedText> res = new ArrayList<>();
        if (line == null || matcher == null) {
            return res;
        }
        Matcher regexMatcher = matcher.reset(line);
        while (regexMatcher.find()) {
            int start = regexMatcher.start();
            int end = regexMatcher.end();
            MatchedText matchedText = new MatchedText();
            matchedText.setText(regexMatcher.group());
            matchedText.setStart(start + linOffset);
            matchedText.setEnd(end + linOffset);
            if (end > start) {
                matchedText.setLength(end - start);
            }
            if (recognizerEngine != null) {
                matchedText.setSenLevel(recognizerEngine.getSenLevel());
                matchedText.setSenType(recognizerEngine.getSenType());
            }
            res.add(matchedText);
        }
        if (!res.isEmpty()) {
            fieldValueFilter(res, recognizedConfig);
            checkDataType(res, recognizedConfig);
        }
        return res;
    }
}
