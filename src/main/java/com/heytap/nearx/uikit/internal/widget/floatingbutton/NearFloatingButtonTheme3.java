package com.heytap.nearx.uikit.internal.widget.floatingbutton;

import kotlin.Metadata;

/**
 * Floating button variant for theme 3; it holds no state or behaviour.
 */
@Metadata
public final class NearFloatingButtonTheme3 implements NearFloatingButtonDelegate {
}
