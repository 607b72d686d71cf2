/*
 * Replaces any non-empty value with a fixed masked six-pair pattern.
 */
package com.oblefen.ssdk.desen.replace.masker;

/**
 * Mac地址脱敏：
 * <p>
 * 保留符号，所有字符使用*替换
 *
 */
public class MacAddrMasker extends AbstractMasker {
    @Override
    protected String doMask(String value) {
        return "**-**-**-**-**-**";
    }
}
