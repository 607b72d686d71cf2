/*
 * Checks the check-digit validators in RecognizeUtil. For each rule there is one valid value and a
 * copy with the check character changed, plus length and null edge cases.
 */
package com.oblefen.ssdk.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Check-digit rules behind the bank card, ID card and IMEI recognisers. */
public class RecognizeUtilTest {

    @Test
    public void bankCardPassesLuhnForOddAndEvenLengths() {
        // Doubling every second digit of 79927398713 from the right, subtracting 9 from any result
        // over 9, gives 28. The other digits add to 42, and 70 is a multiple of 10. Ending in 0
        // instead of 3 makes 67, so that value fails.
        assertTrue(RecognizeUtil.BankCardLuhnCheck("79927398713"));
        assertTrue(RecognizeUtil.BankCardLuhnCheck("4111111111111111"));
        assertFalse(RecognizeUtil.BankCardLuhnCheck("79927398710"));
    }

    @Test
    public void emptyBankCardIsRejected() {
        // Rejected even though an empty digit sum of 0 would be a multiple of 10.
        assertFalse(RecognizeUtil.BankCardLuhnCheck(""));
    }

    @Test
    public void luhnWithParityDoublesTheRightPositions() {
        // Even length: positions 0,2,4... are doubled; odd length: positions 1,3,5...
        assertTrue(RecognizeUtil.LUHNCheck("4111111111111111", false));
        assertTrue(RecognizeUtil.LUHNCheck("490154203237518", true));
        assertFalse(RecognizeUtil.LUHNCheck("4111111111111112", false));
    }

    @Test
    public void imeiCheckDigit() {
        assertTrue(RecognizeUtil.isIMEI("490154203237518"));
        assertFalse(RecognizeUtil.isIMEI("490154203237519"));
    }

    @Test
    public void chineseIdCardMod11CheckAcceptsXInEitherCase() {
        // Weighting the first 17 digits by 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2 gives 167, and 167
        // mod 11 = 2. Remainder 2 maps to the check character X. Lower-case x is accepted too, and
        // ending in 1 fails.
        assertTrue(RecognizeUtil.IDCheck("11010519491231002X"));
        assertTrue(RecognizeUtil.IDCheck("11010519491231002x"));
        assertFalse(RecognizeUtil.IDCheck("110105194912310021"));
    }

    @Test
    public void hongKongIdWithOneLetter() {
        assertTrue(RecognizeUtil.isHongKongIdCarsd("A123456(3)"));
        assertFalse(RecognizeUtil.isHongKongIdCarsd("A123456(4)"));
    }

    @Test
    public void hongKongIdWithTwoLetters() {
        assertTrue(RecognizeUtil.isHongKongIdCarsd("AB987654(3)"));
    }

    @Test
    public void hongKongCheckValueTenIsWrittenA() {
        assertTrue(RecognizeUtil.isHongKongIdCarsd("A123458(A)"));
    }

    @Test
    public void hongKongIdShorterThanTenIsRejected() {
        // Without the bracketed check digit the value is under 10 characters, and it fails on
        // length alone.
        assertFalse(RecognizeUtil.isHongKongIdCarsd("A123456"));
    }

    @Test
    public void hongKongRemainderZeroNeedsCheckDigitZero() {
        assertTrue(RecognizeUtil.isHongKongIdCarsd("A123452(0)"));
        assertFalse(RecognizeUtil.isHongKongIdCarsd("A123452(5)"));
    }

    @Test
    public void singaporeIdNeedsNineChars() {
        assertFalse(RecognizeUtil.IDCardValidateSingapore("S1234567"));
        assertFalse(RecognizeUtil.IDCardValidateSingapore(null));
    }

    @Test
    public void singaporeCheckLetter() {
        // 2*1+7*2+6*3+5*4+4*5+3*6+2*7 = 106, 106 % 11 = 7, 11 - 7 = 4 -> D
        assertTrue(RecognizeUtil.IDCardValidateSingapore("S1234567D"));
        assertFalse(RecognizeUtil.IDCardValidateSingapore("S1234567G"));
    }
}
