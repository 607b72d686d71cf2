/*
 * SpecBase subclass that passes its flag on and keeps a label string.
 */
package com.jalrovik.d80;

import com.jalrovik.z60.SpecBase;

public class LabeledResult extends SpecBase {
    public final String label;

    public LabeledResult(boolean z, String str) {
        super(z);
        this.label = str;
    }
}
