/*
 * An empty final class that implements the floating button label delegate.
 */
package com.heytap.nearx.uikit.internal.widget.floatingbutton;


public final class NearFloatingButtonLabelTheme5 implements NearFloatingButtonLabelDelegate {
}
