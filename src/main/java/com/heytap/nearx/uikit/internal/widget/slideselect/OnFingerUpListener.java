package com.heytap.nearx.uikit.internal.widget.slideselect;

import kotlin.Metadata;

@Metadata
public interface OnFingerUpListener {
    /**
     * index is the position the finger was lifted on.
     */
    void onUpEvent(int index);
}
