// Stand-in for the card-style single input row of the phone maker's older (NearX) widget kit (not
// served by any registry). It is a vertical LinearLayout holding one NearEditText (the kit's edit
// text with a top hint and a delete icon), which getEditText() hands out.
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class NearCardSingleInputView extends LinearLayout {

    private final NearEditText editText;

    public NearCardSingleInputView(Context context) {
        this(context, null);
    }

    public NearCardSingleInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearCardSingleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        editText = new NearEditText(context);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public NearEditText getEditText() {
        return editText;
    }

    /** Focus goes to the edit text, where the input happens. */
    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }
}
