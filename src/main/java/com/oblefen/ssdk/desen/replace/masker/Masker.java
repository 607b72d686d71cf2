package com.oblefen.ssdk.desen.replace.masker;

import com.oblefen.ssdk.desen.replace.Replace;

/**
 * 脱敏器
 *
 */
public interface Masker extends Replace {

    /**
     * Mask the matched text
     *
     * @param matchText the matched text
     * @return masked value
     */
    String mask(String matchText);

    /**
     * Replacement for a masker is declared here so implementations route replace through their
     * masking logic.
     */
    @Override
    String replace(String matchText);
}
