/*
 * Supplies one shared fictionalizer that answers every value with a single configured replacement
 * string. getInstance creates the instance lazily under a double-checked lock on the AllMasker
 * class object. setFiction then sets the text that fictionalize and replace return.
 */
package com.oblefen.ssdk.desen.replace.fictionalize;

import com.oblefen.ssdk.desen.replace.masker.AllMasker;

/**
 * 虚拟化
 *
 */
public class CommonFiction implements Fictionalizer {

    /**
     * Single instance
     */
    private static volatile CommonFiction singleton = null;

    /**
     * The fiction string
     */
    private String fiction;

    /**
     * Get a single instance
     *
     * @return instance
     */
    public static CommonFiction getInstance() {
        if (singleton == null) {
            synchronized (AllMasker.class) {
                if (singleton == null) {
                    singleton = new CommonFiction();
                }
            }
        }
        return singleton;
    }

    @Override
    public String fictionalize(String value) {
        // The input is ignored, and until setFiction runs this returns null.
        return fiction;
    }

    public String getFiction() {
        return fiction;
    }

    public void setFiction(String fiction) {
        // The instance is shared, so this changes the result for every caller.
        this.fiction = fiction;
    }

    @Override
    public String replace(String value) {
        return fictionalize(value);
    }

}
