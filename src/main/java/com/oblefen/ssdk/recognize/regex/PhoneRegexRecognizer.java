/*
 * Finds phone numbers with its own Matcher, compiled in setRecognizedConfig from the configured
 * regex widened to allow a "0", "086" or "+86" prefix. recognize scans the text, drops any match
 * followed directly by a digit and shifts offsets by pos. The list then goes through the inherited
 * fieldValueFilter and checkDataType with the stored config. setRecognizedConfig must run before
 * matched or recognize, because the matcher is null until then and the no-arg constructor does not
 * set it.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.RecognizerDataTypeEnum;
import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.recognize.Recognizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneRegexRecognizer extends BasicAbstractRegexRecognizer implements Recognizer {

    /**
     * One Matcher reused by every call through reset, so calls on the same instance share its
     * state and must not overlap.
     */
    private Matcher matcher;
    /**
     * Stored for the filters applied at the end of recognize.
     */
    private RecognizedConfig recognizedConfig = null;

    @Override
    public RecognizerDataTypeEnum getType() {
        return RecognizerDataTypeEnum.DATA;
    }

    public Matcher getMatcher() {
        return matcher;
    }

    @Override
    public boolean matched(String text) {
        return this.getMatcher().reset(text).find();
    }

    /***
     * 识别处理
     */
    @Override
    public List<MatchedText> recognize(final String text, final int pos, final RecognizerEngine recognizerEngine) {

        List<MatchedText> matchedTexts = new ArrayList<MatchedText>();

        MatchedText matchedText = null;

        Matcher matcher = this.getMatcher().reset(text);

        while (matcher.find()) {

            String s = matcher.group();

            int start = matcher.start();

            int end = matcher.end();
            // a digit right after the match means the number continues
            if(text.length() - end >= 1){
                String hou = text.substring(end,text.length());
                if(hou!=null){
                    char[] left = hou.toCharArray();
                    if(left.length>=1 && SegmentEnum.NUMBER.valid(left[0]))
                        continue;
                }
            }
            // Offsets are shifted by pos to refer to the caller's text, e.g. a match at 4..15 with
            // pos 20 becomes 24..35.
            matchedText = new MatchedText();
            matchedText.setText(s);
            matchedText.setStart(start + pos);
            matchedText.setEnd(end + pos);
            matchedText.setSenLevel(recognizerEngine.getSenLevel());
            matchedText.setSenType(recognizerEngine.getSenType());
            if (end > start) {
                matchedText.setLength(end - start);
            }
            matchedTexts.add(matchedText);
        }
        // The filters run before the empty check, so a list they leave empty is returned as the
        // immutable Collections.emptyList.
        this.fieldValueFilter(matchedTexts, recognizedConfig);
        checkDataType(matchedTexts,recognizedConfig);
        if (matchedTexts.isEmpty()) return Collections.emptyList();
        return matchedTexts;
    }

    public void setRecognizedConfig(RecognizedConfig recognizedConfig) {
        // The config must carry a recognize param whose regex expression is the bare number
        // pattern. Each copy is wrapped in parentheses so that a prefix binds to the whole pattern
        // rather than to its first alternative.
        String phone = recognizedConfig.getRecognizeParam().getRegexExpression();
        StringBuilder patternBuilder = new StringBuilder();
        patternBuilder
                .append("(")
                .append(phone)
                .append(")")
                .append("|")
                .append("(")
                .append("0")
                .append(phone)
                .append(")")
                .append("|")
                .append("(")
                .append("086")
                .append(phone)
                .append(")")
                .append("|")
                .append("(")
                .append("\\+86")
                .append(phone)
                .append(")");
        // The four alternatives are tried in order at each start position, and the "+" in the last
        // one is escaped to be literal. The matcher starts on empty input and is reset with real
        // text on each use.
        Pattern pattern = Pattern.compile(patternBuilder.toString());
        this.matcher = pattern.matcher("");
        this.recognizedConfig = recognizedConfig;
    }


    /**
     * <p>新建PhoneRegexRecognizer</p>
     **/
    public PhoneRegexRecognizer() {

    }


    public PhoneRegexRecognizer(final RecognizedConfig recognizedConfig) {
        setRecognizedConfig(recognizedConfig);
    }
}
