package com.jalrovik.base;

/**
 * Base of the crash-report components (the crash layer and the exception reporter). Each keeps
 * the level it was created with; 0 is the default level.
 */
public abstract class BaseComponent {

    private final int level;

    protected BaseComponent(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return level;
    }
}
