/*
 * Feeds word sets to the static formatNameMatcher and checks the map it returns, which is keyed by
 * word length with one set per length.
 */
package com.oblefen.ssdk.recognize.regex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

/** Name dictionary grouping: trimmed words are grouped by length 1 to 4. */
public class NameRegexRecognizerTest {

    @Test
    public void wordsAreTrimmedAndGroupedByLength() {
        // The one-character word is given with spaces around it and comes back trimmed, so
        // trimming happens before the length is measured.
        Map<Integer, HashSet<String>> groups = NameRegexRecognizer.formatNameMatcher(
                new HashSet<>(Arrays.asList(" 张 ", "李四", "王小明", "欧阳娜娜")));
        assertEquals(Collections.singleton("张"), groups.get(1));
        assertEquals(Collections.singleton("李四"), groups.get(2));
        assertEquals(Collections.singleton("王小明"), groups.get(3));
        assertEquals(Collections.singleton("欧阳娜娜"), groups.get(4));
    }

    @Test
    public void blankAndOverlongWordsAreDroppedAndEmptyGroupsHaveNoKey() {
        // A blank word trims to nothing and a five-character word is over the limit of 4, so both
        // are dropped. Only length 2 gets a key, and no key holds an empty set.
        Map<Integer, HashSet<String>> groups = NameRegexRecognizer.formatNameMatcher(
                new HashSet<>(Arrays.asList("  ", "司马相如甲", "李四")));
        assertEquals(Collections.singleton(2), groups.keySet());
        assertFalse(groups.containsKey(5));
    }
}
