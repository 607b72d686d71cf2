/*
 * An empty final class implementing the floating button delegate, with no members.
 */
package com.heytap.nearx.uikit.internal.widget.floatingbutton;


public final class NearFloatingButtonTheme4 implements NearFloatingButtonDelegate {
}
