/*
 * End icon delegate that only shows its drawable: applyEndIcon sets the stored drawable id on the
 * layout and clears both the click and the long-click listener, so the icon reacts to neither.
 */
package com.jalrovik.dc;

import com.google.android.material.textfield.TextInputLayout;

public final class FixedEndIconDelegate extends EndIconDelegate {
    public FixedEndIconDelegate(TextInputLayout textInputLayout, int i) {
        super(textInputLayout, i);
    }

    @Override
    public final void applyEndIcon() {
        int i = this.endIconDrawableId;
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setEndIconDrawable(i);
        textInputLayout.setEndIconOnClickListener(null);
        textInputLayout.setEndIconOnLongClickListener(null);
    }
}
