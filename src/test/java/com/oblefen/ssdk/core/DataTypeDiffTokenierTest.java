/*
 * Checks DataTypeDiffTokenier, which is read with hasNext and next and returns SegmentInfo words
 * with their start index and the kinds of characters they hold, in order of appearance. Letters
 * and digits that touch form one word, digits joined by hyphens stay one number, and a separator
 * before Chinese text stays with the Chinese word. A tail made only of separators yields one empty
 * IGNORE segment, and null or empty input has no words.
 */
package com.oblefen.ssdk.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.entity.SegmentInfo;

import org.junit.Test;

/** Splitting text into number, letter, alphanumeric and Chinese words. */
public class DataTypeDiffTokenierTest {

    @Test
    public void splitsTextByCharacterKind() {
        // Trace: "abc12" covers indices 0 to 4, letters then digits. The comma at 5 opens the next
        // word, so ",张三" starts at 5 although 张 sits at 6.
        DataTypeDiffTokenier tokenier = new DataTypeDiffTokenier("abc12,张三");
        SegmentInfo first = tokenier.next();
        assertEquals("abc12", first.getWord());
        assertEquals(0, first.getStartIndex());
        assertEquals(asList(SegmentEnum.LETTER, SegmentEnum.NUMBER), first.getWordTypes());
        SegmentInfo second = tokenier.next();
        // the comma before the Chinese word is kept as its prefix and moves its start back
        assertEquals(",张三", second.getWord());
        assertEquals(5, second.getStartIndex());
        assertEquals(asList(SegmentEnum.CN), second.getWordTypes());
        assertFalse(tokenier.hasNext());
    }

    @Test
    public void numbersJoinAcrossSeparators() {
        SegmentInfo info = new DataTypeDiffTokenier("138-0000-0000").next();
        // The hyphens stay in the word, so it keeps all 13 characters of the input.
        assertEquals("138-0000-0000", info.getWord());
        assertEquals(asList(SegmentEnum.NUMBER), info.getWordTypes());
    }

    @Test
    public void numberFollowedByLettersBecomesOneWord() {
        SegmentInfo info = new DataTypeDiffTokenier("12ab 3").next();
        // The space ends the word, leaving the 3 for the next call.
        assertEquals("12ab", info.getWord());
        assertEquals(asList(SegmentEnum.NUMBER, SegmentEnum.LETTER), info.getWordTypes());
    }

    @Test
    public void onlySeparatorsLeftGivesIgnoreSegment() {
        DataTypeDiffTokenier tokenier = new DataTypeDiffTokenier("--");
        // hasNext is true although no real word remains; next then returns the IGNORE segment and
        // uses up the input.
        assertTrue(tokenier.hasNext());
        SegmentInfo info = tokenier.next();
        assertEquals("", info.getWord());
        assertEquals(asList(SegmentEnum.IGNORE), info.getWordTypes());
        assertFalse(tokenier.hasNext());
    }

    @Test
    public void emptyOrNullInputHasNoWords() {
        assertFalse(new DataTypeDiffTokenier("").hasNext());
        assertFalse(new DataTypeDiffTokenier(null).hasNext());
    }
}
