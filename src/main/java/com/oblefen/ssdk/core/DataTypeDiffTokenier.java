/*
 * Splits a string into runs of one character class, reading from a shared cursor so each next()
 * call resumes where the previous one stopped. A run is numeric, letter or Chinese and widens to
 * alphanumeric where letters and digits meet; connector characters either lead the run or are
 * absorbed into it.
 */
package com.oblefen.ssdk.core;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.entity.SegmentInfo;

import java.util.List;

/**
 * 根据内容类型分词器
 */
public class DataTypeDiffTokenier implements Tokenier {

    private final String input;

    private int index = 0;

    public DataTypeDiffTokenier(String input) {
        this.input = input;
    }

    @Override
    public boolean hasNext() {
        if (this.input == null) {
            return false;
        }

        if (this.input.length() == 0) {
            return false;
        }

        return index < input.length();
    }

    @Override
    public SegmentInfo next() {
        StringBuilder bd = new StringBuilder();
        SegmentInfo result = new SegmentInfo();
        List<SegmentEnum> wordTypes = result.getWordTypes();
        Integer startIndex = null;

        SegmentEnum segmentEnum = null;
        // Skip to the first number, letter or Chinese character, tested in that order; connectors
        // met on the way are kept as a prefix of the word and the first one fixes the start. The
        // typed character itself is not consumed here.
        while (index < input.length()) {
            char c = input.charAt(index);
            if (SegmentEnum.NUMBER.valid(c)) {
                segmentEnum = SegmentEnum.NUMBER;
                wordTypes.add(segmentEnum);
                break;
            } else if (SegmentEnum.LETTER.valid(c)) {
                segmentEnum = SegmentEnum.LETTER;
                wordTypes.add(segmentEnum);
                break;
            } else if (SegmentEnum.CN.valid(c)) {
                segmentEnum = SegmentEnum.CN;
                wordTypes.add(segmentEnum);
                break;
            } else if (SegmentEnum.CONNECTOR.valid(c)) {
                bd.append(c);
                if (startIndex == null) {
                    startIndex = index;
                }
            }

            index++;
        }

        // Input ran out with no typed character: the cursor is now at the end, so hasNext()
        // becomes false after this IGNORE result.
        if (segmentEnum == null) {
            return new SegmentInfo(SegmentEnum.IGNORE, "", 0);
        }

        // With a leading connector at index 3 and the first typed character at 5, the word starts
        // at 3.
        result.setStartIndex(startIndex == null ? index : startIndex);

        while (index < input.length()) {
            char c = input.charAt(index);
            if (segmentEnum.valid(c)) {
                bd.append(c);
                index++;
                continue;
            } else if (segmentEnum.isConnectSign(c)) {
                bd.append(c);
                index++;
                continue;
            } else if (segmentEnum.equals(SegmentEnum.LETTER) &&
                SegmentEnum.NUMBER.valid(c)) {
                segmentEnum = SegmentEnum.ALPHANUMERIC;
                wordTypes.add(SegmentEnum.getEnumByChar(c));
                continue;
            } else if (segmentEnum.equals(SegmentEnum.NUMBER) &&
                SegmentEnum.LETTER.valid(c)) {
                segmentEnum = SegmentEnum.ALPHANUMERIC;
                wordTypes.add(SegmentEnum.getEnumByChar(c));
                continue;
            } else {
                // Any other character ends the word and is left unconsumed for the next call.
                break;
            }
        }
        result.setWord(bd.toString());

        return result;
    }

    @Override
    public SegmentInfo next(SegmentEnum segmentEnum) {
        return null;
    }
}
