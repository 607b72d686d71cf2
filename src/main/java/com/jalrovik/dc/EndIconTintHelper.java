/*
 * Static helpers that tint a text field's end icon and set how it reacts to input. Both tint
 * methods merge the layout's drawable state with the icon's own state, look up the color for that
 * merged state and set it as a single-color tint on a mutated drawable. setIconInteractivity
 * derives the icon's focus, click, press, long-click and accessibility settings from which
 * listeners exist.
 */
package com.jalrovik.dc;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalrovik.p1.TintUtils;
import com.jalrovik.x1.ViewState;
import com.jalrovik.x1.ViewStateRegistry;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class EndIconTintHelper {
    /**
     * Tints the end icon with the color for the combined drawable states of the layout and the icon.
     *
     * @param textInputLayout TextField
     * @param endIconView     End icon view
     * @param endIconColor    ColorStateList
     */
    public static void applyIconTintForState(TextInputLayout textInputLayout, CheckableImageButton endIconView, ColorStateList endIconColor) {
        Drawable drawable = endIconView.getDrawable();
        // A null drawable, a null list or a list that is not stateful leaves the icon as it is.
        if (endIconView.getDrawable() != null && endIconColor != null && endIconColor.isStateful()) {
            int[] drawableState = textInputLayout.getDrawableState();
            int[] drawableState2 = endIconView.getDrawableState();
            int length = drawableState.length;
            // The layout's states come first and the icon's are appended at offset length, so
            // layout {focused} and icon {checked} give {focused, checked}.
            int[] copyOf = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
            System.arraycopy(drawableState2, 0, copyOf, length, drawableState2.length);
            int colorForState = endIconColor.getColorForState(copyOf, endIconColor.getDefaultColor());
            // Mutating first keeps the tint from reaching other drawables that share this one's
            // constant state.
            Drawable mutate = drawable.mutate();
            // The tint is a one-color list, so it will not follow later state changes; the method
            // has to run again after them.
            TintUtils.setTintList(mutate, ColorStateList.valueOf(colorForState));
            endIconView.setImageDrawable(mutate);
        }
    }

    /**
     * Example: no click listener and a non-null long-click listener give focusable true, clickable
     * and pressable false, and long-clickable true; the listener is only checked for null here.
     */
    public static void setIconInteractivity(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        WeakHashMap<View, ViewState> weakHashMap = ViewStateRegistry.viewStates;
        boolean z = true;
        boolean z2 = checkableImageButton.hasOnClickListeners();
        boolean z3 = false;
        if (onLongClickListener != null) {
            z3 = true;
        }
        if (!z2 && !z3) {
            z = false;
        }
        checkableImageButton.setFocusable(z);
        checkableImageButton.setClickable(z2);
        checkableImageButton.setPressable(z2);
        checkableImageButton.setLongClickable(z3);
        // Importance 1 is IMPORTANT_FOR_ACCESSIBILITY_YES and 2 is NO, so an icon with no
        // listeners is hidden from accessibility services.
        checkableImageButton.setImportantForAccessibility(z ? 1 : 2);
    }

    /**
     * Set end icon drawable and tint
     *
     * @param textInputLayout TextField
     * @param endIconView     End icon view
     * @param endIconColor    ColorStateList
     * @param mode            PorterDuff Mode
     */
    public static void applyIconTint(
            TextInputLayout textInputLayout, CheckableImageButton endIconView,
            ColorStateList endIconColor, PorterDuff.Mode mode) {

        Drawable drawable = endIconView.getDrawable();
        if (drawable != null) {
            drawable = drawable.mutate();
            if (endIconColor == null || !endIconColor.isStateful()) {
                TintUtils.setTintList(drawable, endIconColor);
            } else {
                int[] drawableState = textInputLayout.getDrawableState();
                int[] drawableState2 = endIconView.getDrawableState();
                int length = drawableState.length;
                int[] copyOf = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
                System.arraycopy(drawableState2, 0, copyOf, length, drawableState2.length);
                TintUtils.setTintList(drawable, ColorStateList.valueOf(endIconColor.getColorForState(copyOf, endIconColor.getDefaultColor())));
            }
            if (mode != null) {
                TintUtils.setTintMode(drawable, mode);
            }
        }

        // mutate() may return a new object, and only then is it set on the view; a null drawable
        // matches and sets nothing.
        if (endIconView.getDrawable() != drawable) {
            endIconView.setImageDrawable(drawable);
        }
    }
}
