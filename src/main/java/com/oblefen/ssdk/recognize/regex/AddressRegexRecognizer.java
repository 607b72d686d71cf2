/*
 * Finds at most one Chinese address in a line of text using a configured regular expression that
 * must define the named groups province, city, county, town, village and locate. The constructor
 * compiles the expression once into a Matcher, and each call resets that same Matcher to the new
 * line, so calls share its state. recognize runs one find and counts the non-empty address parts.
 * It keeps the match only when that count and the combination of parts fit the rules below, trims
 * non-Chinese characters from both ends, and records offsets into the full text. Then the
 * inherited fieldValueFilter and checkDataType run on the result.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.RecognizerDataTypeEnum;
import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.core.RecognizedBuilder;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.exception.DataRecognizedException;
import com.oblefen.ssdk.recognize.Recognizer;
import com.oblefen.ssdk.util.ReflexParseUtil;
import com.oblefen.ssdk.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressRegexRecognizer extends BasicAbstractRegexRecognizer implements Recognizer {

    private static final Logger logger = Logger.getLogger("com.oblefen.ssdk.recognize.regex.AddressRegexRecognizer");

    private RecognizedConfig recognizedConfig = null;

    /**
     * Built against an empty input and rebound with reset on each call; it stays null when no
     * regex expression is configured or the no-argument constructor is used.
     */
    private Matcher matcher;

    /**
     * Needs a non-null config and recognize parameter; an invalid expression makes Pattern.compile
     * throw PatternSyntaxException here.
     */
    public AddressRegexRecognizer(RecognizedConfig recognizedConfig) {
        if (recognizedConfig.getRecognizeParam().getRegexExpression() != null) {
            matcher = Pattern.compile(recognizedConfig.getRecognizeParam().getRegexExpression()).matcher("");
        }
        this.recognizedConfig = recognizedConfig;
    }

    /**
     * Leaves both matcher and config null, and setRecognizedConfig does not build a matcher, so
     * matched would throw NullPointerException while recognize only runs the filters on an empty
     * list.
     */
    public AddressRegexRecognizer() {
    }

    /**
     * 过滤前后非中文字符
     *
     * @param value            匹配到的文本
     * @param linOffset        全文中的偏移
     * @param recognizerEngine 识别引擎
     * @param res              识别的结果
     */
    private void addMatcherText(String value, int linOffset, RecognizerEngine recognizerEngine, List<MatchedText> res) {
        // j counts leading characters that fail SegmentEnum.CN.valid and k counts trailing ones;
        // for "(北京市海淀区)" j is 1 and k is 1, so end is 7 and the text becomes "北京市海淀区" with start
        // linOffset+1 and end linOffset+7.
        int end;
        char[] cs = value.toCharArray();
        int j = 0;
        for (char c : cs) {
            if (SegmentEnum.CN.valid(c)) {
                break;
            }
            j++;
        }
        int k = 0;
        for (int i = cs.length - 1; i >= 0; i--) {
            if (SegmentEnum.CN.valid(cs[i])) {
                break;
            }
            k++;

        }
        end = value.length() - k;
        value = value.substring(j, end);
        MatchedText map = new MatchedText();
        map.setText(value);
        map.setStart(j + linOffset);
        map.setEnd(end + linOffset);
        // Length is set only when the trimmed text is non-empty; otherwise it keeps the
        // MatchedText default.
        if (end > j) {
            map.setLength(end - j);
        }
        // Sensitivity level and type come from the engine, not from the config.
        map.setSenLevel(recognizerEngine.getSenLevel());
        map.setSenType(recognizerEngine.getSenType());
        res.add(map);
    }

    /**
     * 检查地址是否合法
     *
     * @param key           地址部分名
     * @param value         地址部分值
     * @param addressPass   符合条件地址的
     * @param successOption 通过
     */
    private void checkValidAddress(String key, String value, Map<String, String> addressPass, List<Boolean> successOption) {
        // Only non-empty parts, as judged by StringUtils.isEmpty, are recorded, so the size of
        // successOption is the number of non-empty address parts.
        if (!StringUtils.isEmpty(value)) {
            addressPass.put(key, value);
            successOption.add(true);
        }
    }

    /**
     * 地址判断合规
     * 按非空的地址部分（省、市、区县、镇、村、详细地址）的个数和组合判断是否为有效地址。
     *
     * @param regexExpressionMatchers 符合正则
     * @param line                    全文
     * @param linOffset               全文中的偏移
     * @param recognizerEngine        识别引擎
     * @param res                     识别的结果
     * @return 总是 true
     */
    private boolean recognizedValidAddr(Matcher regexExpressionMatchers, String line,
                                        int linOffset, RecognizerEngine recognizerEngine, List<MatchedText> res) {
        Map<String, String> addressPass = new HashMap<String, String>(6); //符合要求的地址结果集
        Map<String, String> addressTotal = new HashMap<String, String>(6);//所有的地址
        List<Boolean> successOption = new ArrayList<Boolean>(6);//验证通过次数
        // Rebinds the shared matcher to the whole line, and find is called once rather than in a
        // loop, so at most one address is reported per call.
        Matcher matcher = regexExpressionMatchers.reset(line);
        if (matcher.find()) {
            addressPass.clear();
            successOption.clear();
            // Matcher.group(name) throws IllegalArgumentException if the expression has no group
            // with that name, so all six names must exist in the configured regex.
            addressTotal.put("province", matcher.group("province"));
            checkValidAddress("province", matcher.group("province"), addressPass, successOption);

            addressTotal.put("city", matcher.group("city"));
            checkValidAddress("city", matcher.group("city"), addressPass, successOption);

            addressTotal.put("county", matcher.group("county"));
            checkValidAddress("county", matcher.group("county"), addressPass, successOption);

            addressTotal.put("town", matcher.group("town"));
            checkValidAddress("town", matcher.group("town"), addressPass, successOption);

            addressTotal.put("village", matcher.group("village"));
            checkValidAddress("village", matcher.group("village"), addressPass, successOption);

            // The detail part counts only if commonMatcherReflex accepts it with the Chinese
            // matcher; if it is rejected, it is treated as empty and lowers the part count.
            String s = matcher.group("locate");
            if (s != null) {
                if (!ReflexParseUtil.commonMatcherReflex(s, ReflexParseUtil.getCnReflexMatcher())) {
                    s = null;
                }
            }
            addressTotal.put("locate", s);
            checkValidAddress("locate", s, addressPass, successOption);
            addressTotal.clear();
            // Zero or one non-empty part matches no case, so nothing is added.
            switch (successOption.size()) {
                // With two parts, the match is added only when both town and village are
                // non-empty; for example, city plus locate adds nothing.
                case 2:
                    if (StringUtils.isEmpty(addressPass.get("town"))
                            || StringUtils.isEmpty(addressPass.get("village"))
                    ) {
                        if (!StringUtils.isEmpty("village")) {
                            if (!StringUtils.isEmpty(addressPass.get("locate"))) {

                            }
                        }
                    } else {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);
                    }

                    break;
                // Three parts are accepted only as county, town and locate; town, village and
                // locate; county, town and village; county, village and locate; city, town and
                // locate; or city, county and locate. Province, city and county is rejected.
                case 3:
                    if (!StringUtils.isEmpty(addressPass.get("town"))
                            && !StringUtils.isEmpty(addressPass.get("village"))
                            && !StringUtils.isEmpty(addressPass.get("locate"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);
                    } else if (!StringUtils.isEmpty(addressPass.get("county"))
                            && !StringUtils.isEmpty(addressPass.get("town"))
                            && !StringUtils.isEmpty(addressPass.get("locate"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);
                    } else if (!StringUtils.isEmpty(addressPass.get("county"))
                            && !StringUtils.isEmpty(addressPass.get("town"))
                            && !StringUtils.isEmpty(addressPass.get("village"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);
                    } else if (!StringUtils.isEmpty(addressPass.get("county"))
                            && !StringUtils.isEmpty(addressPass.get("village"))
                            && !StringUtils.isEmpty(addressPass.get("locate"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);
                    } else if (!StringUtils.isEmpty(addressPass.get("city"))
                            && !StringUtils.isEmpty(addressPass.get("town"))
                            && !StringUtils.isEmpty(addressPass.get("locate"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);
                    } else if (!StringUtils.isEmpty(addressPass.get("city"))
                            && !StringUtils.isEmpty(addressPass.get("county"))
                            && !StringUtils.isEmpty(addressPass.get("locate"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);
                    }
                    break;
                // Every accepted four-part combination includes locate, so province, city, county
                // and town without a detail part is rejected, while province, city, county and
                // locate is accepted.
                case 4:

                    if (!StringUtils.isEmpty(addressPass.get("county"))
                            && !StringUtils.isEmpty(addressPass.get("town"))
                            && !StringUtils.isEmpty(addressPass.get("village"))
                            && !StringUtils.isEmpty(addressPass.get("locate"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);

                    } else if (!StringUtils.isEmpty(addressPass.get("city"))
                            && !StringUtils.isEmpty(addressPass.get("county"))
                            && !StringUtils.isEmpty(addressPass.get("village"))
                            && !StringUtils.isEmpty(addressPass.get("locate"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);

                    } else if (!StringUtils.isEmpty(addressPass.get("city"))
                            && !StringUtils.isEmpty(addressPass.get("county"))
                            && !StringUtils.isEmpty(addressPass.get("town"))
                            && !StringUtils.isEmpty(addressPass.get("locate"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);

                    } else if (!StringUtils.isEmpty(addressPass.get("city"))
                            && !StringUtils.isEmpty(addressPass.get("town"))
                            && !StringUtils.isEmpty(addressPass.get("village"))
                            && !StringUtils.isEmpty(addressPass.get("locate"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);

                    } else if (!StringUtils.isEmpty(addressPass.get("province"))
                            && !StringUtils.isEmpty(addressPass.get("city"))
                            && !StringUtils.isEmpty(addressPass.get("county"))
                            && !StringUtils.isEmpty(addressPass.get("locate"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);

                    } else if (!StringUtils.isEmpty(addressPass.get("province"))
                            && !StringUtils.isEmpty(addressPass.get("city"))
                            && !StringUtils.isEmpty(addressPass.get("town"))
                            && !StringUtils.isEmpty(addressPass.get("locate"))) {
                        addMatcherText(matcher.group(), linOffset, recognizerEngine, res);

                    }
                    break;
                // Five or six non-empty parts are accepted without checking which parts they are.
                case 5:
                case 6:
                    addMatcherText(matcher.group(), linOffset, recognizerEngine, res);
                    break;
            }
        }

        // The result is always true; callers read the outcome from res instead.
        return true;
    }

    @Override
    public boolean matched(String line) {

        // Requires a non-null matcher, and it only tests for any match, without the part-count
        // rules, so it can return true while recognize returns an empty list.
        Matcher regexExpressionMatchers = this.matcher;

        return regexExpressionMatchers.reset(line).find();

    }

    @Override
    public List<MatchedText> recognize(String line, int linOffset, RecognizerEngine recognizerEngine) {
        // A normal scan runs the filters on its matches before returning; the filters below run
        // when there is no matcher or an exception is caught.
        List<MatchedText> res = new LinkedList<>();
        // If DataRecognizedException is caught, it is printed and logged with the source line, the
        // segment type name and the message. The filters below then run again on whatever res
        // holds at that point.
        try {
            Matcher regexExpressionMatchers = this.matcher;
            if (regexExpressionMatchers != null) {
                recognizedValidAddr(regexExpressionMatchers, line, linOffset, recognizerEngine, res);
                // 根据字段质量过率
                fieldValueFilter(res, this.recognizedConfig);
                //根据校验规则是否识别出的数据
                checkDataType(res, this.recognizedConfig);
                // An empty result is replaced by the immutable Collections.emptyList(), but the
                // fallback path below returns the mutable LinkedList even when it is empty.
                return res.isEmpty() ? Collections.emptyList() : res;
            }
        } catch (DataRecognizedException e) {
            e.printStackTrace();
            RecognizedBuilder.getLogger().info("sourcedata:" + line
                    + ",wordType:" + recognizerEngine.getSegmentEnum().name()
                    + ",exceptionInfo:" + e.getMessage());
        }

        // 根据字段质量过率
        fieldValueFilter(res, this.recognizedConfig);
        //根据校验规则是否识别出的数据
        checkDataType(res, this.recognizedConfig);

        return res;

    }

    /**
     * Replaces only the config used by the filters; the matcher compiled in the constructor is
     * kept.
     */
    public void setRecognizedConfig(RecognizedConfig recognizedConfig) {
        this.recognizedConfig = recognizedConfig;
    }

    @Override
    public RecognizerDataTypeEnum getType() {
        // Reports this recognizer as working on data values.
        return RecognizerDataTypeEnum.DATA;
    }
}
