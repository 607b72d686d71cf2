/*
 * An empty final class that fulfils the label delegate interface.
 */
package com.heytap.nearx.uikit.internal.widget.floatingbutton;


public final class NearFloatingButtonLabelTheme3 implements NearFloatingButtonLabelDelegate {
}
