/*
 * SpecBase subclass that only passes its boolean flag to the base constructor.
 */
package com.jalrovik.d80;

import com.jalrovik.z60.SpecBase;

public class FlagResult extends SpecBase {
    public FlagResult(boolean z) {
        super(z);
    }
}
