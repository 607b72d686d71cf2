/*
 * Single-method callback that receives an int index through onUpEvent.
 */
package com.heytap.nearx.uikit.internal.widget.slideselect;


public interface OnFingerUpListener {
    void onUpEvent(int index);
}
