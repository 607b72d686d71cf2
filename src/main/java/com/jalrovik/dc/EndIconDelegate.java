/*
 * Base for a TextInputLayout's end icon delegates. The constructor caches the layout, its context,
 * its end icon view and a drawable id, and subclasses implement applyEndIcon to put their icon in
 * place.
 */
package com.jalrovik.dc;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {

    public final TextInputLayout textInputLayout;

    public final Context context;

    public final CheckableImageButton endIconView;

    public final int endIconDrawableId;

    public EndIconDelegate(TextInputLayout textInputLayout, int i) {
        this.textInputLayout = textInputLayout;
        this.endIconDrawableId = i;
        this.endIconView = textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
        this.context = textInputLayout.getContext();
    }

    public abstract void applyEndIcon();

    /**
     * By default every value is accepted and endIconChanged does nothing.
     */
    public boolean isEventAccepted(int value) {
        return true;
    }

    public void onEndIconChanged(boolean endIconChecked) {
    }
}
