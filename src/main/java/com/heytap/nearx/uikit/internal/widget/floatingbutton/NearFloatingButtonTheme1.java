/*
 * An empty final class that implements the floating button delegate interface.
 */
package com.heytap.nearx.uikit.internal.widget.floatingbutton;


public final class NearFloatingButtonTheme1 implements NearFloatingButtonDelegate {
}
