/*
 * An empty final class that implements the label delegate interface.
 */
package com.heytap.nearx.uikit.internal.widget.floatingbutton;


public final class NearFloatingButtonLabelTheme1 implements NearFloatingButtonLabelDelegate {
}
