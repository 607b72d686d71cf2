/*
 * An empty final class that fulfils the floating button delegate interface.
 */
package com.heytap.nearx.uikit.internal.widget.floatingbutton;


public final class NearFloatingButtonTheme3 implements NearFloatingButtonDelegate {
}
