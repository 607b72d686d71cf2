package com.jalrovik.defaults;

import com.jalrovik.safeverify.PswValidator;

/**
 * Keeps the validator that several verification screens share. Requests sent through it are
 * tagged with its hash code, so cancelling the shared validator's requests reaches every screen
 * that used it.
 */
public final class DefaultHolder {

    /** The shared validator, made once when this class is loaded. */
    public static final PswValidator DEFAULT = new PswValidator();

    private DefaultHolder() {
    }
}
