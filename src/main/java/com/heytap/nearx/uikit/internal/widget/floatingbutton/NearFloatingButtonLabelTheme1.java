package com.heytap.nearx.uikit.internal.widget.floatingbutton;

import kotlin.Metadata;

/**
 * Label variant for theme 1; it adds no behaviour beyond the marker interface.
 */
@Metadata
public final class NearFloatingButtonLabelTheme1 implements NearFloatingButtonLabelDelegate {
}
