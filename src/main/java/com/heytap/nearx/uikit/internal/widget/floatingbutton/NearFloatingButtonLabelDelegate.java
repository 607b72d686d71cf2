/*
 * Declares an empty interface that the floating button label theme classes implement.
 */
package com.heytap.nearx.uikit.internal.widget.floatingbutton;


public interface NearFloatingButtonLabelDelegate {
}
