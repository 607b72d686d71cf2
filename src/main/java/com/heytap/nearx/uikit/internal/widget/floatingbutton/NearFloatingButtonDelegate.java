package com.heytap.nearx.uikit.internal.widget.floatingbutton;

import kotlin.Metadata;

/**
 * Marker type for floating button theme variants; it declares no methods, so any implementation
 * satisfies it.
 */
@Metadata
public interface NearFloatingButtonDelegate {
}
