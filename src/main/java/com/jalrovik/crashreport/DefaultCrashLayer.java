/*
 * Adds nothing to BaseComponent; it only passes 0 to the superclass constructor.
 */
package com.jalrovik.crashreport;

import com.jalrovik.base.BaseComponent;

public final class DefaultCrashLayer extends BaseComponent {

    public DefaultCrashLayer() {
        super(0);
    }
}
