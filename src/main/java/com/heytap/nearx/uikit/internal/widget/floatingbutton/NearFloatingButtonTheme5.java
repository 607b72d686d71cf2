/*
 * An empty final class that implements the floating button delegate.
 */
package com.heytap.nearx.uikit.internal.widget.floatingbutton;


public final class NearFloatingButtonTheme5 implements NearFloatingButtonDelegate {
}
