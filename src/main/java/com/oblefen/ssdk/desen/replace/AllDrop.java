/*
 * Replaces any input, null included, with the empty string, through one lazily created shared
 * instance.
 */
package com.oblefen.ssdk.desen.replace;

public class AllDrop implements Replace {

    private static volatile AllDrop singleton;

    private AllDrop() {
    }

    public static AllDrop getInstance() {
        // The volatile field and the second null check inside the lock keep concurrent first calls
        // to a single instance.
        if (singleton == null) {
            synchronized (AllDrop.class) {
                if (singleton == null) {
                    singleton = new AllDrop();
                }
            }
        }

        return singleton;
    }

    @Override
    public String replace(String senData) {
        return "";
    }
}
