/*
 * Single-method callback that receives an int index together with a String text.
 */
package com.heytap.nearx.uikit.internal.widget.slideselect;


public interface OnSelectChangeListener {
    void onSelectChange(int index, String text);
}
