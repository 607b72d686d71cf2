package com.heytap.nearx.uikit.internal.widget.floatingbutton;

import kotlin.Metadata;

/**
 * Label variant for theme 2; it adds no behaviour beyond the marker interface.
 */
@Metadata
public final class NearFloatingButtonLabelTheme2 implements NearFloatingButtonLabelDelegate {
}
