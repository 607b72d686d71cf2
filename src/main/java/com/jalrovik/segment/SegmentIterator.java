package com.jalrovik.segment;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.entity.SegmentInfo;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Cuts a text into consecutive segments that together give back the whole text, so a caller can
 * rewrite single segments and join them again:
 * <ul>
 * <li>a run of ASCII letters and digits is one segment, typed LETTER (letters only), NUMBER
 * (digits only) or ALPHANUMERIC (both);</li>
 * <li>a run of Chinese characters is one segment, typed CN;</li>
 * <li>any other run (separators such as '=', ':', ',', spaces) is one segment, typed IGNORE.</li>
 * </ul>
 * For example "serialNum=AB12CD" gives "serialNum" (LETTER), "=" (IGNORE), "AB12CD"
 * (ALPHANUMERIC).
 */
public class SegmentIterator implements Iterator<SegmentInfo> {

    private static final int KIND_ALNUM = 0;
    private static final int KIND_CN = 1;
    private static final int KIND_OTHER = 2;

    private final String input;
    private int index = 0;

    public SegmentIterator(String input) {
        this.input = input == null ? "" : input;
    }

    @Override
    public boolean hasNext() {
        return index < input.length();
    }

    @Override
    public SegmentInfo next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int start = index;
        int kind = kindOf(input.charAt(index));
        boolean hasLetter = false;
        boolean hasNumber = false;
        while (index < input.length() && kindOf(input.charAt(index)) == kind) {
            char c = input.charAt(index);
            if (SegmentEnum.LETTER.valid(c)) {
                hasLetter = true;
            } else if (SegmentEnum.NUMBER.valid(c)) {
                hasNumber = true;
            }
            index++;
        }
        SegmentEnum type;
        if (kind == KIND_ALNUM) {
            type = hasLetter && hasNumber ? SegmentEnum.ALPHANUMERIC
                    : (hasLetter ? SegmentEnum.LETTER : SegmentEnum.NUMBER);
        } else if (kind == KIND_CN) {
            type = SegmentEnum.CN;
        } else {
            type = SegmentEnum.IGNORE;
        }
        return new SegmentInfo(type, input.substring(start, index), start);
    }

    private static int kindOf(char c) {
        if (SegmentEnum.LETTER.valid(c) || SegmentEnum.NUMBER.valid(c)) {
            return KIND_ALNUM;
        }
        if (SegmentEnum.CN.valid(c)) {
            return KIND_CN;
        }
        return KIND_OTHER;
    }
}
