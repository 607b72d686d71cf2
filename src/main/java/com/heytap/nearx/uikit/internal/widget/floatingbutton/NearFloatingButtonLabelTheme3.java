package com.heytap.nearx.uikit.internal.widget.floatingbutton;

import kotlin.Metadata;

/**
 * Label variant for theme 3; it adds no behaviour beyond the marker interface.
 */
@Metadata
public final class NearFloatingButtonLabelTheme3 implements NearFloatingButtonLabelDelegate {
}
