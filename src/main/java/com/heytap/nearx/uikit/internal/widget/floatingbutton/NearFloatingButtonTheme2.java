/*
 * An empty final class implementing the floating button delegate.
 */
package com.heytap.nearx.uikit.internal.widget.floatingbutton;


public final class NearFloatingButtonTheme2 implements NearFloatingButtonDelegate {
}
