package com.oblefen.ssdk.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Birthday validation used by the birthday and ID card recognisers. */
public class ReflexParseUtilTest {

    @Test
    public void compactYearMonthDay() {
        assertTrue(ReflexParseUtil.isVaildBirthday("19900215"));
        assertFalse(ReflexParseUtil.isVaildBirthday("19900230"));
        assertTrue(ReflexParseUtil.isVaildBirthday("20000229"));
    }

    @Test
    public void yearsUpToTheLowerLimitAreRejected() {
        assertFalse(ReflexParseUtil.isVaildBirthday("19300101"));
    }

    @Test
    public void compactFormNeedsEightDigits() {
        assertFalse(ReflexParseUtil.isVaildBirthday("1990215"));
    }

    @Test
    public void separatedDatesAreReadYearFirstOrDayFirst() {
        assertTrue(ReflexParseUtil.isVaildBirthday("1990-06-15"));
        assertTrue(ReflexParseUtil.isVaildBirthday("15/06/1990"));
        assertFalse(ReflexParseUtil.isVaildBirthday("1990-13-01"));
    }

    @Test
    public void dottedDateChecksTheMonthLength() {
        assertTrue(ReflexParseUtil.isVaildBirthday("1990.06.30"));
        assertFalse(ReflexParseUtil.isVaildBirthday("1990.06.31"));
    }

    @Test
    public void dayZeroIsRejected() {
        assertFalse(ReflexParseUtil.isVaildBirthday("1990.06.00"));
        assertFalse(ReflexParseUtil.isVaildBirthday("00/06/1990"));
    }

    @Test
    public void chineseDate() {
        assertTrue(ReflexParseUtil.isVaildBirthday("1990年6月15日"));
        assertFalse(ReflexParseUtil.isVaildBirthday("1990年13月1日"));
    }
}
