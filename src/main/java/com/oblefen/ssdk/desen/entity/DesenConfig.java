/*
 * Holds one desensitization rule: the word types it covers, a type name, the replace methods,
 * their parameters and a sensitivity level. The list-like fields each have a typed setter and a
 * String setter that parses comma-separated text, so a rule can be filled from code or from text
 * settings.
 */
package com.oblefen.ssdk.desen.entity;

import com.oblefen.ssdk.constant.SegmentEnum;

import java.util.Arrays;
import java.util.List;

public class DesenConfig {

    /**
     * 待处理词的类型，见 {@link SegmentEnum}
     */
    private SegmentEnum[] wordTypes;

    /**
     * 脱敏类型
     */
    private String desenType;

    /**
     * 使用那些替换方法进行脱敏
     */
    private List<String> replaceMethods;

    /**
     * 替换参数
     */
    private ReplaceParam replaceParam;

    /**
     * 敏感级别
     */
    private int senLevel = 1;

    public DesenConfig(String desenType) {
        this.desenType = desenType;
    }

    public String getDesenType() {
        return desenType;
    }

    public List<String> getReplaceMethods() {
        return replaceMethods;
    }

    public ReplaceParam getReplaceParam() {
        return replaceParam;
    }

    public int getSenLevel() {
        return senLevel;
    }

    public SegmentEnum[] getWordTypes() {
        return wordTypes;
    }

    public void setDesenType(String desenType) {
        this.desenType = desenType;
    }

    public void setReplaceMethods(List<String> replaceMethods) {
        this.replaceMethods = replaceMethods;
    }

    public void setReplaceParam(ReplaceParam replaceParam) {
        this.replaceParam = replaceParam;
    }

    public void setSenLevel(int senLevel) {
        this.senLevel = senLevel;
    }

    public void setWordTypes(SegmentEnum[] wordTypes) {
        this.wordTypes = wordTypes;
    }

    public void setReplaceMethods(String replaceMethods) {
        // Splits on commas without trimming, so "a, b" yields "a" and " b". Trailing empty entries
        // are dropped. The list comes from Arrays.asList, so it is fixed-size and add or remove on
        // it throws.
        this.replaceMethods = Arrays.asList(replaceMethods.split(","));
    }

    public void setSenLevel(String senLevel) {
        // Throws NumberFormatException for text that is not a plain integer, such as " 2" or
        // "2.0".
        this.senLevel = Integer.parseInt(senLevel);
    }

    public void setWordTypes(String wordTypes) {
        this.wordTypes = SegmentEnum.names2Enums(wordTypes.split(","));
    }
}
