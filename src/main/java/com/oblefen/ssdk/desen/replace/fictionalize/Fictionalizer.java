package com.oblefen.ssdk.desen.replace.fictionalize;

import com.oblefen.ssdk.desen.replace.Replace;

/**
 * 虚拟化
 *
 */
public interface Fictionalizer extends Replace {
    /**
     * Fictionalize the value
     *
     * @param value the value
     * @return fictionalized value
     */
    String fictionalize(String value);

    /**
     * Replacement for a fictionalizer is declared here so implementations route replace through
     * their own fictionalizing logic.
     */
    @Override
    String replace(String value);
}
