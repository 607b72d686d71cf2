package com.heytap.nearx.uikit.internal.widget.floatingbutton;

import kotlin.Metadata;

/**
 * Label variant for theme 5; it adds no behaviour beyond the marker interface.
 */
@Metadata
public final class NearFloatingButtonLabelTheme5 implements NearFloatingButtonLabelDelegate {
}
