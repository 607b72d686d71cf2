package com.heytap.nearx.uikit.internal.widget.floatingbutton;

import kotlin.Metadata;

/**
 * Floating button variant for theme 4; it holds no state or behaviour.
 */
@Metadata
public final class NearFloatingButtonTheme4 implements NearFloatingButtonDelegate {
}
