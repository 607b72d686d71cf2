package com.heytap.nearx.uikit.internal.widget.floatingbutton;

import kotlin.Metadata;

/**
 * Floating button variant for theme 2; it holds no state or behaviour.
 */
@Metadata
public final class NearFloatingButtonTheme2 implements NearFloatingButtonDelegate {
}
