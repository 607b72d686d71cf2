/*
 * Recognizes gender values in one of two modes, chosen by the engine's recognition way. In
 * field-name-data mode the whole value is accepted only when it equals, ignoring case, one of a
 * fixed set of gender tokens. Otherwise the base class's regex matcher scans free text, and each
 * find becomes a MatchedText shifted by pos. Field-name configs, the necessary-field config and
 * the pass point are plain state read and written through the FieldNameRecognize getters and
 * setters, while the gender flag words are built lazily on first use.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.DataReconizedWay;
import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.core.RecognizedBuilder;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.exception.DataRecognizedException;
import com.oblefen.ssdk.recognize.FieldNameConfig;
import com.oblefen.ssdk.recognize.FieldNameRecognize;
import com.oblefen.ssdk.recognize.NecessaryFieldNameConfig;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;

/**
 *    Gender 识别器
 *
 */
public class GenderRegexRecognizer extends AbstractRegexRecognizer implements FieldNameRecognize {

    /**
     * Stays null until getGenderHashSet fills it.
     */
    private HashSet<String> genderHashSet = null;

    /**
     * Default threshold of 0.3, returned by getPassPoint until setPassPoint replaces it.
     */
    private BigDecimal passPoint = new BigDecimal("0.3");

    /**
     * Accepts a gender token only when the text also holds a flag word, the token starts within
     * the flag's length plus two characters of the flag, and at most two characters, or a ';' or a
     * space, follow it. Example: text "sex:m", flag "sex" at 0, "m" at 4; 4 - 0 <= 3 + 2 and
     * nothing follows, so true.
     */
    private boolean checkVaidData(MatchedText gandermt, String text) {

        String _genderdata = gandermt.getText().toLowerCase();
        switch (_genderdata) {
            case "female":
            case "male":
            case "f":
            case "m":
            case "0":
            case "1":
            case "2":
            case "女":
            case "男":
                String isContainsGenderflag = isIncldeGenderFlags(text);
                if (isContainsGenderflag == null) {
                    return false;
                } else {
                    // Both positions are first occurrences in text, not the matched position, so a
                    // token that also appears earlier is measured from that earlier spot.
                    int flagindex = text.indexOf(isContainsGenderflag);
                    int gandermatcherindex = text.indexOf(gandermt.getText());
                    String afterfact = text.substring(gandermatcherindex + gandermt.getText().length(), text.length());
                    // the value must sit close behind the gender flag and be followed by a separator or little else
                    if (gandermatcherindex - flagindex <= isContainsGenderflag.length() + 2
                            && (afterfact == null || afterfact.length() <= 2 || afterfact.charAt(0) == ';' || afterfact.charAt(0) == ' ')) {
                        return true;
                    }
                    return false;

                }

        }
        // Tokens outside the list are rejected without looking for a flag.
        return false;
    }

    /**
     * Compares the whole lowercased value, so "Male" passes but "male " with a trailing space does
     * not.
     */
    private boolean colunNameMatcher(String text) {

        text = text.toLowerCase();
        switch (text) {
            case "female":
            case "male":
            case "0":
            case "1":
            case "2":
            case "f":
            case "m":
            case "女":
            case "男":
                return true;
        }
        return false;
    }

    /**
     * Containment test, so "sex" is also found inside a longer word. HashSet order is unspecified,
     * so which flag comes back is not fixed when the text holds several.
     */
    private String isIncldeGenderFlags(String text) {
        Iterator<String> iterator = getGenderHashSet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (text.indexOf(next) != -1) {
                return next;
            }
        }
        return null;
    }

    private FieldNameConfig[] fieldNameConfigs;

    private NecessaryFieldNameConfig necessaryFieldNameConfig;


    @Override
    public FieldNameConfig[] getFieldNameConfigs() {
        return fieldNameConfigs;
    }

    public HashSet<String> getGenderHashSet()
    {
        // Built on the first call; later calls return the same set.
        if(genderHashSet == null){
            genderHashSet = new HashSet<String>(4);
            genderHashSet.add("gender");
            genderHashSet.add("sex");
            genderHashSet.add("性别");
        }
        return genderHashSet;
    }

    @Override
    public NecessaryFieldNameConfig getNecessaryFieldNameConfig() {
        return necessaryFieldNameConfig;
    }

    @Override
    public BigDecimal getPassPoint() {
        return passPoint;
    }

    @Override
    public boolean matched(String value){
        // find rather than a full match, so any matching substring counts; it also resets the
        // shared matcher's state.
        return this.getMatcher().reset(value).find();
    }

    @Override
    public List<MatchedText> recognize(final String value, final int pos, final RecognizerEngine recognizerEngine) {


        List<MatchedText> texts = new LinkedList<>();
        if (recognizerEngine.getDataReconizedWay() == DataReconizedWay.FIELD_NAME_DATA) {
            // When the engine reports true, the empty list is returned without testing the value.
            if (recognizerEngine.isFieldNameMatcherInFieleNameMode(SensitiveTypeEnum.Gender.name()))
                return texts;

            // A single match covers the whole value, from pos to pos plus its length.
            if (this.colunNameMatcher(value)) {
                MatchedText matchedText = new MatchedText();
                matchedText.setText(value);
                matchedText.setStart(pos);
                matchedText.setEnd(pos + value.length());
                matchedText.setLength(value.length());
                matchedText.setSenType(recognizerEngine.getSenType());
                matchedText.setSenLevel(recognizerEngine.getSenLevel());
                texts.add(matchedText);
                return texts;
            } else {
                return texts;
            }
        }


        // In text mode, nothing is scanned unless the engine's keyword check passes.
        if (!recognizerEngine.isKeyWordMatcherInTextMode(SensitiveTypeEnum.Gender.name(), value))
            return texts;

        try {
            Matcher matcher = this.getMatcher();
            matcher.reset(value);
            while (matcher.find()) {
                String group = matcher.group();
                int start = matcher.start();
                int end = matcher.end();
                MatchedText matchedText = new MatchedText();
                matchedText.setText(group);
                matchedText.setStart(start + pos);
                matchedText.setEnd(end + pos);
                // A zero-width match leaves the length unset.
                if (end > start) {
                    matchedText.setLength(end - start);
                }
                matchedText.setSenType(recognizerEngine.getSenType());
                matchedText.setSenLevel(recognizerEngine.getSenLevel());
                texts.add(matchedText);
            }
        } catch (DataRecognizedException e) {
            RecognizedBuilder.getLogger().log(Level.SEVERE, e.getMessage(), e);
            return texts;
        }


        // Returns the shared immutable empty list, so callers cannot add to an empty result.
        if (texts.isEmpty()) return Collections.emptyList();


        return texts;

    }


    @Override
    public void setFieldNameConfigs(FieldNameConfig[] fieldNameConfigs) {
            this.fieldNameConfigs = fieldNameConfigs;
    }

    @Override
    public void setNecessaryFieldNameConfig(NecessaryFieldNameConfig necessaryFieldNameConfig) {
        this.necessaryFieldNameConfig = necessaryFieldNameConfig;
    }

    @Override
    public void setPassPoint(BigDecimal point) {
        this.passPoint = point;
    }


    /***<p>新建GenderRegexRecognizer</p>**/
    GenderRegexRecognizer() {

    }

    public GenderRegexRecognizer(final RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }
}
