package com.jalrovik.state;

/**
 * An int state whose changes are handed to a {@link Listener}.
 */
public final class ValueHolder {

    private ValueHolder() {
    }

    /** Told the new value each time the state changes. */
    public interface Listener {
        void onValueChanged(int value);
    }
}
