/*
 * Represents one segmented word: its text, its start index in the sentence and the word types
 * attached to it. The no-argument and single-type constructors create their own type list, while
 * the list constructor keeps the caller's.
 */
package com.oblefen.ssdk.entity;

import com.oblefen.ssdk.constant.SegmentEnum;

import java.util.ArrayList;
import java.util.List;

public class SegmentInfo {
    /**
     * 分词结果代表的词的属性
     */
    private List<SegmentEnum> wordTypes;

    /**
     * 分词结果
     */
    private String word;
    /**
     * 该分词结果在一句话中的开始下标
     */
    private int startIndex;

    public SegmentInfo() {
        this.wordTypes = new ArrayList<>(6);
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getWord() {
        return word;
    }

    public List<SegmentEnum> getWordTypes() {
        return wordTypes;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordTypes(List<SegmentEnum> wordTypes) {
        this.wordTypes = wordTypes;
    }

    @Override
    public String toString() {
        return "WordInfo{" +
                "wordType=" + wordTypes +
                ", word='" + word + '\'' +
                ", startIndex=" + startIndex +
                '}';
    }

    /**
     * The list finally stored is the caller's own object, so adding types through getWordTypes
     * also changes the caller's list, and passing null leaves wordTypes null.
     */
    public SegmentInfo(List<SegmentEnum> wordTypes, String word, int startIndex) {
        this.wordTypes = new ArrayList<>(6);
        this.wordTypes = wordTypes;
        this.word = word;
        this.startIndex = startIndex;
    }

    /**
     * Wraps the single type in a new list, so later types can be added through getWordTypes.
     */
    public SegmentInfo(SegmentEnum wordType, String word, int startIndex) {
        this.wordTypes = new ArrayList<>(6);
        this.word = word;
        this.startIndex = startIndex;
        wordTypes.add(wordType);
    }
}
