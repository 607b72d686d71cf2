package com.heytap.nearx.track.internal.common;

import kotlin.Metadata;

@Metadata
public interface IGoBackGroundListener {
    /**
     * Called when the app moves to the background.
     */
    void gotoBackground();
}
