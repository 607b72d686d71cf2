/*
 * Base for strategies that need an Android Context, stored once at construction.
 */
package com.jalrovik.freqcontrol;

import android.content.Context;

public abstract class FreqStrategyBase implements FreqStrategy {
    public final Context context;

    public FreqStrategyBase(Context context) {
        this.context = context;
    }
}
