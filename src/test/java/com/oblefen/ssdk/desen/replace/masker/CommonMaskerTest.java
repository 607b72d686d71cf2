/*
 * Exercises CommonMasker's two modes: a start/end index pair given as strings, and left/right
 * retain counts, including values shorter than the counts and a missing count.
 */
package com.oblefen.ssdk.desen.replace.masker;

import static org.junit.Assert.assertEquals;

import com.oblefen.ssdk.desen.exception.DesensitizeException;

import org.junit.Test;

/** CommonMasker: an explicit index pair wins; otherwise left/right retain counts decide. */
public class CommonMaskerTest {

    @Test
    public void indexPairKeepsBothEndsAroundTheSymbol() {
        CommonMasker masker = new CommonMasker();
        // Keeps 2 characters at each end of abcdef. The two middle characters cd are replaced by a
        // single '#', so the output is one character shorter than the input.
        masker.setStartIndex("2");
        masker.setEndIndex("2");
        masker.setMaskSymbol("#");
        assertEquals("ab#ef", masker.replace("abcdef"));
    }

    @Test
    public void retainLongerThanValueKeepsOnlyTheFirstCharacter() {
        CommonMasker masker = new CommonMasker();
        masker.setTotalLeftRetain(2);
        masker.setTotalRightRetain(2);
        assertEquals("a**", masker.replace("abc"));
    }

    @Test
    public void singleCharacterIsFullyMaskedWhenRetainIsTooLong() {
        CommonMasker masker = new CommonMasker();
        masker.setTotalLeftRetain(1);
        masker.setTotalRightRetain(1);
        assertEquals("*", masker.replace("a"));
    }

    @Test(expected = DesensitizeException.class)
    public void missingRetainCountsAreAnError() {
        CommonMasker masker = new CommonMasker();
        // A null left count throws instead of being treated as zero.
        masker.setTotalLeftRetain((Integer) null);
        masker.replace("abc");
    }
}
