/*
 * An empty final class implementing the floating button label delegate.
 */
package com.heytap.nearx.uikit.internal.widget.floatingbutton;


public final class NearFloatingButtonLabelTheme2 implements NearFloatingButtonLabelDelegate {
}
