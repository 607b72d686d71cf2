package com.heytap.nearx.uikit.internal.widget.floatingbutton;

import kotlin.Metadata;

/**
 * Label variant for theme 4; it adds no behaviour beyond the marker interface.
 */
@Metadata
public final class NearFloatingButtonLabelTheme4 implements NearFloatingButtonLabelDelegate {
}
