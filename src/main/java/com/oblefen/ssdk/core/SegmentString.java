/*
 * Splits a string into runs of digits, letters or Chinese characters and hands them out one at a
 * time through hasNext and next. Adjacent digit and letter runs are also chained into one
 * alphanumeric segment kept in alphanumericSeg. When the chain breaks, that segment is parked on
 * bufSegmentInfoStack and returned ahead of any new scanning on the following call. Digit, letter
 * and buffered alphanumeric segments shorter than MIN_ALPHANUMERIC_SIZE come back retyped as
 * IGNORE, while Chinese runs are returned as scanned. The last chain is flushed only by hasNext,
 * so callers loop on hasNext before each next.
 */
package com.oblefen.ssdk.core;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.entity.SegmentInfo;

import java.util.Stack;

/**
 * 分词器实现
 */
@Deprecated
public class SegmentString implements Tokenier{

    private final String input;

    /**
     * Kind of the run about to be read; findCurrentWord sets it, and it is cleared to null after
     * every segment that next scans.
     */
    private SegmentEnum currentWord;
    /**
     * Scan position in input; it only moves forward.
     */
    private int index = 0;

    public static final int MIN_ALPHANUMERIC_SIZE = 6;

    /**
     * Holds at most one segment, because every push happens only after the stack was seen empty
     * and each path pushes once.
     */
    private Stack<SegmentInfo> bufSegmentInfoStack = new Stack<>() ;

    private SegmentInfo alphanumericSeg;

    public SegmentString(String str) {
        this.input = str;
    }

    private SegmentInfo checkMinLength(SegmentInfo info) {
        if (info.getWord().length() < MIN_ALPHANUMERIC_SIZE) {
            return new SegmentInfo(SegmentEnum.IGNORE, info.getWord(), info.getStartIndex());
        }
        return info;
    }

    /**
     * Two segments join when b starts where a ends, or when both start at the same index, which is
     * the case for a chain just opened by initAlphanumericSeg with an empty word.
     */
    private boolean connected(SegmentInfo a, SegmentInfo b) {
        int aIndex = a.getStartIndex();
        int bIndex = b.getStartIndex();
        if (aIndex == bIndex) {
            return true;
        }
        return aIndex + a.getWord().length() == bIndex;
    }

    /**
     * Skips characters that fit none of NUMBER, LETTER or CN, tested in that order, and leaves
     * index on the first one that fits.
     */
    private boolean findCurrentWord() {
        while (index < input.length()) {
            char n = input.charAt(index);
            if (SegmentEnum.NUMBER.valid(n)) {
                currentWord = SegmentEnum.NUMBER;
                break;
            } else if (SegmentEnum.LETTER.valid(n)) {
                currentWord = SegmentEnum.LETTER;
                break;
            } else if (SegmentEnum.CN.valid(n)) {
                currentWord = SegmentEnum.CN;
                break;
            }
            index++;
        }
        return currentWord == null ? false : true;
    }

    private void initAlphanumericSeg(String word, int startIndex) {
        // Pushing any open chain first means that opening a new one never drops the old one.
        if (alphanumericSeg != null) {
            bufSegmentInfoStack.push(alphanumericSeg);
        }

        alphanumericSeg = new SegmentInfo();
        alphanumericSeg.getWordTypes().add(SegmentEnum.ALPHANUMERIC);
        alphanumericSeg.setWord(word);
        alphanumericSeg.setStartIndex(startIndex);
    }

    private boolean isNumberOrLetter(SegmentEnum currentWord) {
        return currentWord.equals(SegmentEnum.NUMBER) || currentWord.equals(SegmentEnum.LETTER);
    }

    @Override
    public boolean hasNext() {
        if (input == null) {
            return false;
        } else if (input.length() == 0) {
            return false;
        }
        if (bufSegmentInfoStack.size() > 0) {
            return true;
        }

        if (index >= input.length()) {
            if (alphanumericSeg != null) {
                bufSegmentInfoStack.push(alphanumericSeg);
                alphanumericSeg = null;
                return true;
            }
            return false;
        }

        // Only unclassified characters remain, so the open chain is flushed as the last segment.
        if (!findCurrentWord() && alphanumericSeg != null) {
            bufSegmentInfoStack.push(alphanumericSeg);
            alphanumericSeg = null;
            return true;
        }
        return currentWord != null;
    }

    @Override
    public SegmentInfo next() {
        if (bufSegmentInfoStack.size() > 0) {
            return checkMinLength(bufSegmentInfoStack.pop());
        }

        StringBuilder sb = new StringBuilder();
        SegmentInfo segment = new SegmentInfo();
        if (currentWord == null) {
            if (findCurrentWord() == false) {
                return new SegmentInfo(SegmentEnum.NUMBER, "", 0);
            }
        }
        segment.setStartIndex(index);
        // The run also takes the current kind's connect signs, so a word can span them as well as
        // valid characters.
        while (index < input.length()) {
            char n = input.charAt(index);
            boolean isConnectSign = currentWord.isConnectSign(n);
            if (currentWord.valid(n) || isConnectSign) {
                sb.append(n);
                index++;
            } else {
                break;
            }
        }
        String word =  sb.toString();
        segment.setWord(word);

        segment.getWordTypes().add(currentWord);

        // Example with "ab12": the first call reads LETTER "ab" at 0, opens a chain at 0 and joins
        // it to "ab". The second call reads NUMBER "12" at 2, and since 0+2 equals 2 the chain
        // becomes "ab12". hasNext then flushes the chain at the end of input. All three segments
        // come back as IGNORE because each is under six characters.
        if (isNumberOrLetter(currentWord)) {
            if (alphanumericSeg == null) {
                initAlphanumericSeg("", segment.getStartIndex());
            }

            if (connected(alphanumericSeg, segment)) {
                alphanumericSeg.setWord(alphanumericSeg.getWord() + word);
            } else {
                // Cleared before initAlphanumericSeg so that the old chain is not pushed a second
                // time.
                bufSegmentInfoStack.push(alphanumericSeg);
                alphanumericSeg = null;
                initAlphanumericSeg(word, segment.getStartIndex());
            }

            currentWord = null;

            return checkMinLength(segment);
        }
        // A Chinese run breaks the chain, so the chain is buffered and returned by the following
        // next call.
        if (alphanumericSeg != null) {
            bufSegmentInfoStack.push(alphanumericSeg);
            alphanumericSeg = null;
        }

        currentWord = null;

        return segment;
    }

    @Override
    public SegmentInfo next(SegmentEnum se) {
        return null;
    }
}
