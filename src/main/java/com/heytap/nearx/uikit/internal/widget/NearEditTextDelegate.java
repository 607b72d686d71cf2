/*
 * Contract for theming a NearEditText: a default focused stroke color, extra setup from layout
 * attributes, and hooks for stroke color, error state, enabled state, focus reset and the cursor
 * drawable.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.edittext.NearEditText;


public interface NearEditTextDelegate {

    int getDefaultFocusedStrokeColor(Context context);

    void otherInit(NearEditText editText, AttributeSet attributeSet, int defStyleAttr);

    void setFocusedStrokeColor(int color);

    void resetErrorStatus();

    void setErrorStatus();

    void setEnabled(boolean enabled);

    void resetUI(boolean hasFocus);

    void setCursorDrawableRes();

}
