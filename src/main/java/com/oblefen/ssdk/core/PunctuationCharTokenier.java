/*
 * Splits an input string into segments one call at a time, using a single cursor into the string
 * that hasNext and both next methods share. next() cuts at punctuation, line breaks and spaces,
 * and returns segments that RecognizeUtil can classify. It skips the other segments until input
 * runs out. next(SegmentEnum) skips ahead to the first character of a requested type, grows a word
 * by that type's character and connector rules, and drops words that fail the count rules in
 * validSegmentData. Both methods only advance the cursor, so calls can be mixed and each one
 * resumes where the last stopped.
 */
package com.oblefen.ssdk.core;

import com.oblefen.ssdk.constant.DataReconizedWay;
import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.entity.SegmentInfo;
import com.oblefen.ssdk.util.RecognizeUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 根据标点符号分词器
 */
public class PunctuationCharTokenier implements Tokenier {

    private final String input;

    /**
     * Shared cursor into input. It only ever increases, so nothing rewinds a scan and each call
     * continues from the previous call's stopping point.
     */
    private int index = 0;

    private int limitSegDataSize = 1000;

    public PunctuationCharTokenier(String input) {
        this.input = input;
    }

    private HashMap<SegmentEnum, SegmentInfo> segmentData(String text) {
        char[] charArray = text.toCharArray();
        for (char c : charArray) {
            if (SegmentEnum.CN.valid(c)) {

            } else if (SegmentEnum.NUMBER.valid(c)) {

            } else if (SegmentEnum.LETTER.valid(c)) {

            }
        }
        return null;
    }

    /**
     * Counts the characters that segmentEnum.valid accepts, plus digit, letter and Chinese counts
     * for the mixed types, and then applies minimum counts per type. Any type without a case in
     * the second switch returns false.
     */
    private boolean validSegmentData(SegmentEnum segmentEnum, String text) {
        int cnCount =0, numberCount = 0, letterCount =0;
        char[] charArray = text.toCharArray();
        int targetCount = 0;
        for (char c : charArray) {
            switch (segmentEnum) {
                case ALPHANUMERIC :
                    if (segmentEnum.valid(c)) {
                        targetCount++;
                    }
                    break;
                case NUMBER:
                    if (segmentEnum.valid(c)) {
                        targetCount++;
                    }
                    break;
                case LETTER:
                    if (segmentEnum.valid(c)) {
                        targetCount++;
                    }
                    break;
                case CN:
                    if (segmentEnum.valid(c)) {
                        targetCount++;
                    }
                    break;
                // With no break, this case runs on into CN_NUMBER while segmentEnum is still
                // CN_ALPHANUMERIC. A matching character therefore adds two to targetCount and a
                // digit adds two to numberCount. For this type only the contains check and
                // letterCount, cnCount and numberCount decide the result.
                case CN_ALPHANUMERIC:
                    if (segmentEnum.valid(c)) {
                        targetCount++;
                    }

                    if (SegmentEnum.NUMBER.valid(c)) {
                        numberCount ++;
                    }

                    if (SegmentEnum.LETTER.valid(c)) {
                        letterCount ++;
                    }

                    // 继续按 CN_NUMBER 统计，以便计入中文字符
                case CN_NUMBER:
                    if (segmentEnum.valid(c)) {
                        targetCount++;
                    }

                    if (SegmentEnum.NUMBER.valid(c)) {
                        numberCount ++;
                    }

                    if (SegmentEnum.CN.valid(c)) {
                        cnCount ++;
                    }
                    break;
                default:
                    ;
            }
        }

        // Minimum match counts are 6 for ALPHANUMERIC and NUMBER, 4 for LETTER and 2 for CN. For
        // example, a NUMBER word with 5 matching characters fails and one with 6 passes.
        switch (segmentEnum) {
            case ALPHANUMERIC:
                if (targetCount < 6) {
                    return false;
                }
                break;
            case NUMBER:
                if (targetCount < 6) {
                    return false;
                }
                break;
            case LETTER:
                if (targetCount < 4) {
                    return false;
                }
                break;
            case CN:
                if (targetCount < 2) {
                    return false;
                }
                break;
            // The type passes outright when the word contains 字第. Otherwise it needs at least one
            // letter, one Chinese character and one digit, and the empty branch then falls through
            // to return true.
            case CN_ALPHANUMERIC:
                // 证件号中常见的"字第"
                if (text.contains("字第")) {
                    return true;
                } else  if (letterCount >=1 && cnCount >=1 && numberCount >=1) {

                } else {
                    return false;
                }
                break;
            case CN_NUMBER:
                // A word containing all of 年, 月 and 日 passes. Otherwise letterCount must be 0, and
                // it never grows for this type. The word also needs at least two Chinese
                // characters, at least two digits, and a Chinese-to-digit ratio of at least 0.9.
                // For example, 3 to 3 gives 1.0 and passes, while 2 to 3 gives about 0.67 and
                // fails.
                if (!text.contains("年") || !text.contains("月") || !text.contains("日")) {
                    if (letterCount == 0 && cnCount > 1 && numberCount > 1 && (float) cnCount / numberCount >= 0.9) {

                    } else {
                        return false;
                    }
                }
                break;
            default:
                return false;
        }

        return true;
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
        // Each pass cuts one segment starting at the cursor and has it classified. An unclassified
        // segment is skipped by looping, and each pass builds a fresh SegmentInfo, so startIndex
        // is reset.
        while (true) {
        StringBuilder bd = new StringBuilder();
        SegmentInfo result = new SegmentInfo();
        List<SegmentEnum> wordTypes = result.getWordTypes();
        result.setStartIndex(index);

        while (index < input.length()) {
            char c = input.charAt(index);

            //标点符号
            if (c == ',' || c == ';' || c == '。' || c == '；' || c == '，' || c == '\r' || c == '\n' || c == ' ') {
                bd.append(c);
                index++;
                break;
            }

            // A '.' or '$' ends the segment only when CN.valid accepts the character before it and
            // it is neither the first nor the last character of input. Anywhere else it stays
            // inside the word.
            if (c == '.' || c == '$') {
                if (index >=1 && index < input.length() -1) {
                    if (SegmentEnum.CN.valid(input.charAt(index -1))) {
                        bd.append(c);
                        index++;
                        break;
                    }
                }
            }

            bd.append(c);
            index++;
        }

        // wordTypes is handed to RecognizeUtil and later stored on the result. The returned flag
        // decides whether the segment is kept.
        boolean provability = RecognizeUtil.getSegmentDataWorkType(DataReconizedWay.TEXT_DATA, bd.toString(), wordTypes);

        // At the end of input an unclassified segment is returned with no word set, so callers get
        // a result with an empty word rather than a scan past the end.
        if (!provability && index >= input.length()) {
            result.setWordTypes(wordTypes);
            return result;
        }

        // Unclassified segments are skipped and scanning continues with the next segment.
        if (!provability) {
            continue;
        }

        result.setWord(bd.toString());
        result.setWordTypes(wordTypes);

        return result;
        }
    }

    @Override
    public SegmentInfo next(SegmentEnum segmentEnum) {
        // Each pass has two phases: it skips to the first character the requested type accepts,
        // then grows a word from there. If the word fails validSegmentData, the pass repeats from
        // where growing stopped, with a fresh result.
        while (true) {
        StringBuilder bd = new StringBuilder();
        SegmentInfo result = new SegmentInfo();
        List<SegmentEnum> wordTypes = result.getWordTypes();

        SegmentEnum curSegmentEnum = null;
        // Each case tests the type it is named for, so this loop finds the first position where
        // segmentEnum.valid holds and adds that type to wordTypes once. A type with no case here,
        // such as IGNORE, never matches, and the scan runs to the end.
        while (index < input.length()) {
            char c = input.charAt(index);
           switch (segmentEnum) {
               case CN_ALPHANUMERIC:
                   SegmentEnum cnalpha = SegmentEnum.CN_ALPHANUMERIC;
                   if (cnalpha.valid(c)) {
                       curSegmentEnum = cnalpha;
                       wordTypes.add(SegmentEnum.CN_ALPHANUMERIC);
                   }
                   break;
               case CN_NUMBER:
                   SegmentEnum cnnum = SegmentEnum.CN_NUMBER;
                   if (cnnum.valid(c)) {
                       curSegmentEnum = cnnum;
                       wordTypes.add(SegmentEnum.CN_NUMBER);
                   }
                   break;
               case CN:
                   SegmentEnum cn = SegmentEnum.CN;
                   if (cn.valid(c)) {
                       curSegmentEnum = cn;
                       wordTypes.add(SegmentEnum.CN);
                   }
                   break;
               case ALPHANUMERIC :
                   SegmentEnum aln = SegmentEnum.ALPHANUMERIC;
                   if (aln.valid(c)) {
                       curSegmentEnum = aln;
                       wordTypes.add(SegmentEnum.ALPHANUMERIC);
                   }
                   break;
               case NUMBER:
                   SegmentEnum num = SegmentEnum.NUMBER;
                   if (num.valid(c)) {
                       curSegmentEnum = num;
                       wordTypes.add(SegmentEnum.NUMBER);
                   }
                   break;
               case LETTER:
                   SegmentEnum let = SegmentEnum.LETTER;
                   if (let.valid(c)) {
                       curSegmentEnum = let;
                       wordTypes.add(SegmentEnum.LETTER);
                   }
                   break;
           }

            if(curSegmentEnum != null) {
                break;
            }

            index++;
        }

        // No start character was found, so the cursor is at the end. Returning an IGNORE segment
        // with an empty word is also how the retry loop ends once input runs out.
        if (curSegmentEnum == null) {
            return new SegmentInfo(SegmentEnum.IGNORE, "", 0);
        }

        // startIndex marks the first accepted character, not the cursor position where this call
        // began.
        result.setStartIndex(index);

        while (index < input.length()) {
            char c = input.charAt(index);
            boolean invalidChar = false;

            if (segmentEnum.valid(c)) {
                bd.append(c);
                index++;
                continue;
            }

            // A rejected character is handled differently by type. LETTER, NUMBER and CN take a
            // connector sign as the final character and then stop. ALPHANUMERIC takes connector
            // signs and keeps going. CN_NUMBER and CN_ALPHANUMERIC stop at a connector sign but
            // take any other character and continue.
            switch (segmentEnum) {
                case LETTER:
                    if (segmentEnum.isConnectSign(c)) {
                        bd.append(c);
                        index++;
                    }
                    invalidChar = true;
                    break;
                case NUMBER:
                    if (segmentEnum.isConnectSign(c)) {
                        bd.append(c);
                        index++;
                    }
                    invalidChar = true;
                    break;
                case CN:
                    if (segmentEnum.isConnectSign(c)) {
                        bd.append(c);
                        index++;
                    }
                    invalidChar = true;
                    break;
                case ALPHANUMERIC:
                    if (segmentEnum.isConnectSign(c)) {
                        bd.append(c);
                        index++;
                    } else {
                        invalidChar = true;
                    }
                    break;
                case CN_NUMBER:
                    if (segmentEnum.isConnectSign(c)) {
                        invalidChar = true;
                    } else {
                        bd.append(c);
                        index++;
                    }
                    break;
                case CN_ALPHANUMERIC:
                    if (segmentEnum.isConnectSign(c)) {
                        invalidChar = true;
                    } else {
                        bd.append(c);
                        index++;
                    }
                    break;
                default:
                    bd.append(c);
                    index++;
            }

            // A stopping character that was not appended stays under the cursor. The next pass's
            // skip phase then passes over it, because valid already rejected it.
            if (invalidChar) {
                break;
            }
        }

        // A word that fails the type's length rules is dropped, and the search resumes from the
        // current index by looping.
        boolean validData = validSegmentData(segmentEnum, bd.toString());
        if (!validData) {
            continue;
        }

        // Unlike next(), the word has no trailing delimiter. wordTypes holds only the entry added
        // when the start character was found.
        result.setWord(bd.toString());

        return result;
        }
    }
}
