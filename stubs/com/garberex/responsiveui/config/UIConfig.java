// Stand-in for the UI configuration value of the phone maker's responsive UI kit (UIConfig, not
// served by any registry): the window type of the current screen width.
package com.garberex.responsiveui.config;

public class UIConfig {

    /** Window classes by width: SMALL below 600dp, MEDIUM below 840dp, LARGE otherwise. */
    public enum WindowType {
        SMALL, MEDIUM, LARGE
    }

    public final WindowType windowType;

    public UIConfig(WindowType windowType) {
        this.windowType = windowType;
    }

    @Override
    public String toString() {
        return "UIConfig{windowType=" + windowType + "}";
    }
}
