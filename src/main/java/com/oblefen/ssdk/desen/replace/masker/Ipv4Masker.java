package com.oblefen.ssdk.desen.replace.masker;

/**
 * IPv4地址脱敏：
 * <p>
 * 遮盖第3、4段，使用*表示
 *
 */
public class Ipv4Masker extends AbstractMasker {
    /**
     * Regex of dot
     */
    private static final String DOT_REGEX = "\\.";
    /**
     * Dot
     */
    private static final String DOT = ".";
    /**
     * Masked string
     */
    private static final String MASKED_STR = "*";

    @Override
    protected String doMask(String value) {
        String[] arr = value.split(DOT_REGEX);
        // Values that do not split into exactly four parts are returned unchanged. split drops
        // trailing empty parts, so "1.2.3." also splits into three.
        if (arr.length == 4) {
            StringBuilder masked = new StringBuilder();
            masked.append(arr[0]);
            for (int i = 1; i < 4; i++) {
                masked.append(DOT);
                if (i == 2 || i == 3) {
                    masked.append(MASKED_STR);
                } else {
                    masked.append(arr[i]);
                }
            }
            value = masked.toString();
        }
        return value;
    }
}
