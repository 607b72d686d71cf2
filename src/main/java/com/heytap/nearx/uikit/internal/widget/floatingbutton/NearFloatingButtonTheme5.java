package com.heytap.nearx.uikit.internal.widget.floatingbutton;

import kotlin.Metadata;

/**
 * Floating button variant for theme 5; it holds no state or behaviour.
 */
@Metadata
public final class NearFloatingButtonTheme5 implements NearFloatingButtonDelegate {
}
