package com.heytap.nearx.uikit.internal.widget.floatingbutton;

import kotlin.Metadata;

/**
 * Marker type for floating button label theme variants; it declares no methods of its own.
 */
@Metadata
public interface NearFloatingButtonLabelDelegate {
}
