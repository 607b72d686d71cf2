/*
 * Masks the local part of an email address, the text before its first @, and leaves the @ and the
 * domain untouched.
 */
package com.oblefen.ssdk.desen.replace.masker;

import com.oblefen.ssdk.desen.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Email地址脱敏：
 * <p>
 * 遮盖掉xxx@符号前面的字符，但保留第一个字符
 *
 */
public class EmailMasker extends AbstractMasker {

    private final Matcher matcherP = Pattern.compile("@").matcher("");

    @Override
    protected String doMask(String value) {
        Matcher matcher = matcherP.reset(value);
        // Input without an @ is rejected with IllegalArgumentException.
        if (!matcher.find()) {
            throw new IllegalArgumentException("mask regex error");
        }
        int index = matcher.start();
        if (index == 1) {
            return StringUtils.left(value, 0).concat("*").concat(StringUtils.right(value, value.length() - index));
        }
        return StringUtils.left(value, 1).concat(StringUtils.getMultiSymbol("*", index - 1)).concat(StringUtils.right(value, value.length() - index));
    }
}
