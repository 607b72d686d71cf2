/*
 * Replaces any non-empty value with a fixed all-asterisk eight-group pattern.
 */
package com.oblefen.ssdk.desen.replace.masker;

/**
 * IPv6地址脱敏:
 * <p>
 * 遮盖所有，保留符号
 *
 */
public class Ipv6Masker extends AbstractMasker {
    @Override
    protected String doMask(String value) {
        return "*:*:*:*:*:*:*:*";
    }
}
