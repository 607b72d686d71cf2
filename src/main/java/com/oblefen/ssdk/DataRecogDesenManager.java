/*
 * Finds sensitive items in text and masks them, and passes bulk desensitizing and strategy calls
 * on to managers obtained from RecognizedBuilder and DesensitizerBuilder. Each text entry point
 * first rejects input longer than the size limit and then asks the recognizer for matches. In the
 * combined calls, replace picks a method for each match from a strategy, and doReplace splices the
 * new texts into the original. Failures while recognizing or masking are logged and replaced by a
 * fallback result: the original text, false or null. build() hands out one shared instance.
 */
package com.oblefen.ssdk;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.constant.TokenierSelectEnum;
import com.oblefen.ssdk.core.IRecognizedManager;
import com.oblefen.ssdk.core.RecognizedBuilder;
import com.oblefen.ssdk.desen.constant.ReplaceMethodEnum;
import com.oblefen.ssdk.desen.core.DesensitizerBuilder;
import com.oblefen.ssdk.desen.core.IDesenManager;
import com.oblefen.ssdk.desen.core.IInnerDesenManager;
import com.oblefen.ssdk.desen.core.SimpleDesensitizer;
import com.oblefen.ssdk.desen.entity.DesenData;
import com.oblefen.ssdk.desen.entity.SenDataConfig;
import com.oblefen.ssdk.desen.entity.Strategy;
import com.oblefen.ssdk.desen.exception.DesensitizeException;
import com.oblefen.ssdk.desen.replace.AllDrop;
import com.oblefen.ssdk.desen.replace.Replace;
import com.oblefen.ssdk.desen.replace.masker.AddressMasker;
import com.oblefen.ssdk.desen.replace.masker.AllMasker;
import com.oblefen.ssdk.util.Assert;
import com.oblefen.ssdk.util.ListUtil;
import com.oblefen.ssdk.desen.util.StringUtils;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.exception.DataRecognizedException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 数据识别脱敏管理类
 * 
 */
public class DataRecogDesenManager implements IDataRecogDesen {

    /**
     * 识别的数据量的限制
     */
    private static final int RecognizeDataSizeLimit = 10 * 1024 * 1024;

    /**
     * Built once in the constructor; every recognize and containSensitiveData call goes through
     * it.
     */
    private IRecognizedManager recognizedManager;

    /**
     * 脱敏接口管理类
     */
    private IDesenManager desenManager;
    /**
     * Supplies the default strategy, the replace function for each type and the desensitizer cache
     * that replace relies on.
     */
    private IInnerDesenManager desenInnerManager;

    private static final Logger log = Logger.getLogger(DataRecogDesenManager.class.toString());

    /**
     * Returns the holder's instance, created when the nested class is first loaded, so all callers
     * share one manager and its strategy state.
     */
    public static IDataRecogDesen build() {
        return InnerDataRecogDesenManager.manager;
    }

    public static class InnerDataRecogDesenManager {
        public static IDataRecogDesen manager = new DataRecogDesenManager();
    }

    /**
     * Assumes the matches are sorted by start and do not overlap. Each step copies the gap since
     * the previous match, then that match's new text. For example, "ab1234cd" with one match at
     * start 2, length 4 and text "****" gives "ab" + "****" + "cd". A match that starts before
     * fromIndex makes append throw IndexOutOfBoundsException.
     */
    private String doReplace(String oriData, List<MatchedText> resultList) {
        StringBuilder result = new StringBuilder();

        int fromIndex = 0;
        for (MatchedText item : resultList) {
            result.append(oriData, fromIndex, item.getStart());
            result.append(item.getText());
            fromIndex = item.getStart() + item.getLength();
        }

        // Empties the caller's list, so the recognizer's result cannot be reused after this call.
        resultList.clear();
        result.append(oriData.substring(fromIndex));
        return result.toString();
    }

    /**
     * Matches below level 3 are removed from the list and keep their original text in the output;
     * every other match gets new text chosen by its sensitive type. A null strategy, or one whose
     * map is null, falls back to the inner manager's default.
     */
    private String replace(String oriData, List<MatchedText> resultList, Strategy strategy) {
        if (resultList.size() == 0) {
            return oriData;
        }

        // 判断使用的是默认脱敏策略还是自定数的脱敏策略
        if (strategy == null || strategy.getDesenStrtategyMap() == null) {
            // 默认脱敏策略
            strategy = desenInnerManager.getDefaultStrategy();
        }

        for (Iterator<MatchedText> it = resultList.iterator(); it.hasNext();) {
            MatchedText item = it.next();
            String hideMethod = strategy.getDesenStrtategyMap().get(item.getSenType());
            // 默认情况下,所有敏感数据类型都使用马赛克打码
            if (hideMethod == null) {
                hideMethod = ReplaceMethodEnum.Mask.name();
            }
            // 敏感级别不够的,不做脱敏...
            if (item.getSenLevel() >= 3) {
                String sensitiveType = item.getSenType();
                String plainText = item.getText();

                String newText = null;
                // valueOf throws IllegalArgumentException for a name outside ReplaceMethodEnum,
                // such as a misspelled value in a self-defined strategy. The public callers catch
                // that exception and return the input unchanged.
                ReplaceMethodEnum method = ReplaceMethodEnum.valueOf(hideMethod);
                switch (method) {
                case Drop:
                    // 丢弃处理
                    newText = AllDrop.getInstance().replace(plainText);
                    break;
                case AllMask:
                    // 直接全部打码
                    newText = AllMasker.getInstance().replace(plainText);
                    break;
                default:
                    // 按敏感数据类型走默认的脱敏策略
                    Replace hideFunc = desenInnerManager.getReplaceMethodByDataType(sensitiveType,
                                                                               method);
                    // The calling dataRecognizeDesensitive catches this exception, logs it and
                    // returns the original input.
                    if (hideFunc == null) {
                        throw new DesensitizeException("脱敏方法:" + hideMethod + "不支持!");
                    } else {
                        // Address masking needs the cached SimpleDesensitizer for the address
                        // type, which is handed to the masker before each use; the cast requires
                        // that cache entry to be a SimpleDesensitizer.
                        if (sensitiveType.equalsIgnoreCase(SensitiveTypeEnum.Address.name())
                            && hideFunc instanceof AddressMasker) {
                            AddressMasker addrMasker = (AddressMasker) hideFunc;
                            addrMasker.set((SimpleDesensitizer) desenInnerManager.getDesensitizerCacheMap().get(sensitiveType));
                            newText = addrMasker.replace(plainText);
                        } else {
                            newText = hideFunc.replace(plainText);
                        }
                    }
                    break;
                }

                // 替换成脱敏后的内容
                if (!StringUtils.isEmpty(newText)) {
                    // Only a non-empty result replaces the match; a null or empty result leaves
                    // the matched text as it was.
                    item.setText(newText);
                }

            } else {
                // Removing through the iterator avoids ConcurrentModificationException and keeps
                // low-level matches out of doReplace.
                it.remove();
            }
        }

        // 逐个替换成脱敏后的内容
        return doReplace(oriData, resultList);
    }

    @Override
    public Strategy changeDefaultReplaceMethod(ReplaceMethodEnum method) {
        return desenInnerManager.changeDefaultReplaceMethod(method);
    }

    @Override
    public void configLogSwitch(boolean printLogFlags) {
        RecognizedBuilder.setPrintLogFlags(printLogFlags);
    }

    @Override
    public boolean containSensitiveData(String oriData) {
        Assert.notNull(oriData, "待识别的原数据不能为空！");
        // 待识别的渠道数据检查
        if (RecognizeDataSizeLimit < oriData.length()) {
            // The limit is compared with the String length in UTF-16 chars: 10,485,760 chars pass,
            // and one more throws before any recognition.
            throw new DataRecognizedException("待识别的原数据超出限制10MB");
        }
        // Any recognizer exception is logged and reported as false, the same result as text with
        // no sensitive data.
        boolean result = false;
        try {
            result = recognizedManager.containSensitiveData(oriData);
        } catch (Exception e) {
            RecognizedBuilder.log(Level.SEVERE, e.getMessage());
        }
        return result;
    }

    /**
     * Only the null check happens here; the size limit does not apply to bulk desensitizing.
     */
    @Override
    public List<String> dataDesensitive(SenDataConfig config) {
        Assert.notNull(config, "待脱敏的原数据不能为空！");
        return desenManager.dataDesensitive(config);
    }

    @Override
    public boolean dataDesensitiveByThreadPool(List<SenDataConfig> configs) {
        Assert.notNull(configs, "待脱敏的原数据不能为空！");
        return desenManager.dataDesensitiveByThreadPool(configs);
    }

    /**
     * Recognizes with the caller's word sets, then masks with the default strategy. If nothing
     * matched or a step failed, the input comes back unchanged.
     */
    @Override
    public String dataRecognizeDesensitive(String oriData, HashMap<String, HashSet<String>> wordsMap,
                                           HashMap<String, HashSet<String>> extraWordsMap) {
        Assert.notNull(oriData, "待识别的原数据不能为空");
        // 待识别的渠道数据检查
        if (RecognizeDataSizeLimit < oriData.length()) {
            throw new DataRecognizedException("待识别的原数据超出限制10MB");
        }
        try {
            List<MatchedText> resultList = recognizedManager.recognize(oriData, wordsMap, extraWordsMap);
            if (ListUtil.isNotEmpty(resultList)) {
                // 脱敏处理
                return replace(oriData, resultList, null);
            }
        } catch (Exception e) {
            RecognizedBuilder.log(Level.SEVERE, e.getMessage());
        }

        return oriData;
    }

    @Override
    public Strategy getDefaultStrategy() {
        return desenInnerManager.getDefaultStrategy();
    }

    public IInnerDesenManager getDesenInnerManager() {
        return desenInnerManager;
    }

    /**
     * Defaults to PunctuationCharTokenier, the same tokenizer the one-argument
     * dataRecognizeDesensitive uses.
     */
    @Override
    public List<MatchedText> recognize(String oriData) {
        return recognize(oriData, TokenierSelectEnum.PunctuationCharTokenier);
    }

    /**
     * Returns null instead of throwing when the inner manager fails on the map; the failure is
     * only logged.
     */
    @Override
    public Strategy selfDefinedDesenStrategy(Map<String, String> desenStrategy) {
        Assert.notNull(desenStrategy, "待脱敏的方法不能为空！");
        try {
            return desenInnerManager.selfDefinedDesenStrategy(desenStrategy);
        } catch (Exception e) {
            RecognizedBuilder.log(Level.SEVERE, e.getMessage());
        }
        return null;
    }

    /**
     * A null level is ignored and the current log setup is kept.
     */
    @Override
    public void setLog(Level level) {
        if (level == null)
            return;
        RecognizedBuilder.createLog(level);
    }

    /**
     * Private, so instances come only from the holder; the inner manager is fetched from
     * DesensitizerBuilder apart from desenManager.
     */
    private DataRecogDesenManager() {
        this.recognizedManager = RecognizedBuilder.build();
        this.desenManager = DesensitizerBuilder.build();
        this.desenInnerManager = DesensitizerBuilder.getDesenInnerManager();
    }

    @Override
    public List<MatchedText> recognize(String oriData, TokenierSelectEnum TokenierAlogrithm) {
        Assert.notNull(oriData, "待识别的原数据不能为空!");
        // 待识别的渠道数据检查
        if (RecognizeDataSizeLimit < oriData.length()) {
            throw new DataRecognizedException("待识别的原数据超出限制10MB");
        }
        try {
            return recognizedManager.recognize(oriData, TokenierAlogrithm);
        } catch (Exception e) {
            RecognizedBuilder.log(Level.SEVERE, e.getMessage());
        }
        // A recognizer failure is logged and reported as null, so callers have to handle null as
        // well as a list.
        return null;
    }

    @Override
    public List<DesenData> dataDesensitive(List<SenDataConfig> configs) {
        Assert.notNull(configs, "待脱敏的原数据不能为空！");
        return desenManager.dataDesensitive(configs);
    }

    @Override
    public List<MatchedText> recognize(String oriData, HashMap<String, HashSet<String>> wordsMap,
                                       HashMap<String, HashSet<String>> extraWordsMap) {
        Assert.notNull(oriData, "待识别的原数据不能为空！");
        // 待识别的渠道数据检查
        if (RecognizeDataSizeLimit < oriData.length()) {
            throw new DataRecognizedException("待识别的原数据超出限制10MB");
        }
        try {
            return recognizedManager.recognize(oriData, wordsMap, extraWordsMap);
        } catch (Exception e) {
            RecognizedBuilder.log(Level.SEVERE, e.getMessage());
        }

        return null;
    }

    @Override
    public String dataRecognizeDesensitive(String oriData) {
        return dataRecognizeDesensitive(oriData, TokenierSelectEnum.PunctuationCharTokenier);
    }

    @Override
    public String dataRecognizeDesensitive(String oriData, TokenierSelectEnum TokenierAlogrithm) {
        Assert.notNull(oriData, "待识别的原数据不能为空");
        // 待识别的渠道数据检查
        if (RecognizeDataSizeLimit < oriData.length()) {
            throw new DataRecognizedException("待识别的原数据超出限制10MB");
        }
        try {
            List<MatchedText> resultList = recognizedManager.recognize(oriData, TokenierAlogrithm);
            if (ListUtil.isNotEmpty(resultList)) {
                // 脱敏处理
                return replace(oriData, resultList, null);
            }
        } catch (Exception e) {
            RecognizedBuilder.log(Level.SEVERE, e.getMessage());
        }
        return oriData;
    }

    /**
     * The only combined entry point that takes a caller strategy. It uses the recognizer's own
     * default tokenizing, treats a null strategy as the default, and logs the stack trace on
     * failure.
     */
    @Override
    public String dataRecognizeDesensitive(String oriData, Strategy strategy) {
        Assert.notNull(oriData, "待识别的原数据不能为空");
        // 待识别的渠道数据检查
        if (RecognizeDataSizeLimit < oriData.length()) {
            throw new DataRecognizedException("待识别的原数据超出限制10MB");
        }
        try {
            List<MatchedText> resultList = recognizedManager.recognize(oriData);
            // An empty or null match list returns the input unchanged.
            if (resultList != null && resultList.size() > 0) {
                // 脱敏处理
                return replace(oriData, resultList, strategy);
            }
        } catch (Exception e) {
            RecognizedBuilder.log(Level.SEVERE, e.getMessage(), e);
        }
        return oriData;
    }

}
