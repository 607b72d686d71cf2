package com.jalrovik.onekey;

/**
 * The combined state that decides the one-key login page: whether the component config has been
 * queried (or fallen back to the local one) and whether one-key login is to be shown. Either may
 * still be unknown (null); nothing is decided until both are known.
 */
public final class ShowOneKeyState {

    private final Boolean configQueried;
    private final Boolean showOneKey;

    public ShowOneKeyState(Boolean configQueried, Boolean showOneKey) {
        this.configQueried = configQueried;
        this.showOneKey = showOneKey;
    }

    public Boolean getConfigQueried() {
        return configQueried;
    }

    public Boolean getShowOneKey() {
        return showOneKey;
    }

    /** The config is in and one-key login is to be shown. */
    public boolean shouldStartLogin() {
        return Boolean.TRUE.equals(configQueried) && Boolean.TRUE.equals(showOneKey);
    }

    /** The config is in and one-key login is not to be shown, so the page closes. */
    public boolean shouldFinish() {
        return Boolean.TRUE.equals(configQueried) && Boolean.FALSE.equals(showOneKey);
    }
}
