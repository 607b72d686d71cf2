/*
 * Calls the UserDefinedMask singleton with a value, its sensitive type and a start/end pair, where
 * the tests pass 0,0 when no range is wanted and the type decides the mask.
 */
package com.oblefen.ssdk.desen.replace.masker;

import static org.junit.Assert.assertEquals;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;

import org.junit.Test;

/** UserDefinedMask: default and ranged masking, short values by type, visible separators. */
public class UserDefinedMaskTest {

    private static String mask(String value, SensitiveTypeEnum type, int start, int end) {
        return UserDefinedMask.getInstance().replace(value, type, start, end);
    }

    @Test
    public void rangeUsesOneBasedInclusivePositions() {
        // Positions 3 to 6, counted from 1 with both ends included, are the characters 2345. Four
        // '*' replace them and the rest is kept.
        assertEquals("01****6789", mask("0123456789", SensitiveTypeEnum.CommonText, 3, 6));
    }

    @Test
    public void commonNumberKeepsOnlyTheFirstDigit() {
        assertEquals("1*****", mask("123456", SensitiveTypeEnum.CommonNumber, 0, 0));
    }

    @Test
    public void twoCharacterNameKeepsTheSurname() {
        assertEquals("张*", mask("张三", SensitiveTypeEnum.Name, 0, 0));
    }

    @Test
    public void twoCharacterDegreeIsFullyMasked() {
        assertEquals("**", mask("硕士", SensitiveTypeEnum.Degree, 0, 0));
    }

    @Test
    public void singleCharacterIsAlwaysMasked() {
        assertEquals("*", mask("x", SensitiveTypeEnum.Name, 1, 1));
    }

    @Test
    public void ipv4DotsStayVisibleInTheMaskedSpan() {
        // The first octet 192 stays. In 168.1.1 each digit becomes '*' while the dots are kept,
        // giving ***.*.*.
        assertEquals("192.***.*.*", mask("192.168.1.1", SensitiveTypeEnum.Ipv4, 0, 0));
    }
}
