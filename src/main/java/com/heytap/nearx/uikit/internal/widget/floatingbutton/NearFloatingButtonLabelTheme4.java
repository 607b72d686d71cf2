/*
 * An empty final class implementing the label delegate, with no members.
 */
package com.heytap.nearx.uikit.internal.widget.floatingbutton;


public final class NearFloatingButtonLabelTheme4 implements NearFloatingButtonLabelDelegate {
}
