/*
 * Base for maskers whose mask hands null and empty input back unchanged, so subclasses' doMask
 * only ever sees non-empty text; replace just delegates to mask.
 */
package com.oblefen.ssdk.desen.replace.masker;


/**
 * 抽象脱敏器
 *
 */
public abstract class AbstractMasker implements Masker {

    @Override
    public String mask(String value) {
        if (value != null && !value.isEmpty()) {
            return doMask(value);
        }
        return value;
    }

    /**
     * 具体的脱敏实现
     *
     * @param value 原文本
     * @return 脱敏文本
     */
    protected abstract String doMask(String value);

    @Override
    public String replace(String value) {
        return mask(value);
    }
}
