/*
 * Button theme that leaves most styling to the button itself: background decoration turns on the
 * button's animated color mode, and both color setters pass one color to the button in two forms,
 * then request a redraw. The drawing and enable hooks only null-check their arguments and
 * otherwise do nothing. The four-argument background call passes through to the two-argument one,
 * so both paths behave the same.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.widget.NearButton;


public final class NearButtonTheme1 extends NearButtonDelegate {
    /**
     * Paints nothing here; passing true to startAnimColorMode lets the button handle its own
     * animated colors.
     */
    @Override // com.heytap.nearx.uikit.internal.widget.NearButtonDelegate
    public void decorateBackground(NearButton button, Context context) {
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(context, "context");
        button.startAnimColorMode(true);
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearButtonDelegate
    public void setButtonDisableColor(NearButton button, Context context, int i) {
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(context, "context");
        // valueOf builds a list that yields the same color in every state, and the raw int is
        // stored too, so state-based and direct reads both get the new color; invalidate makes the
        // next draw use it.
        button.setDisableColorStateList(ColorStateList.valueOf(i));
        button.setDisabledColor(i);
        button.invalidate();
    }

    /**
     * Works like setButtonDisableColor, but for the drawable color: a single-state list plus the
     * raw int, then a redraw.
     */
    @Override // com.heytap.nearx.uikit.internal.widget.NearButtonDelegate
    public void setButtonDrawableColor(NearButton button, Context context, int i) {
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(context, "context");
        button.setDrawableColorStateList(ColorStateList.valueOf(i));
        button.setDrawableColor(i);
        button.invalidate();
    }

    /**
     * The paint and flag are ignored; only the null checks run before the call passes through to
     * the two-argument form.
     */
    @Override // com.heytap.nearx.uikit.internal.widget.NearButtonDelegate
    public void decorateBackground(NearButton button, Context context, Paint fillPaint, boolean z) {
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fillPaint, "fillPaint");
        decorateBackground(button, context);
    }

    /**
     * This theme draws nothing custom: the canvas and paint are only null-checked, and the
     * numeric, boolean and float arguments are unused.
     */
    @Override // com.heytap.nearx.uikit.internal.widget.NearButtonDelegate
    public void handleDraw(Canvas canvas, Paint paint, int i, int i2, int i3, int i4, boolean z, float f) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
    }

    /**
     * Nothing changes on enable beyond the null checks.
     */
    @Override // com.heytap.nearx.uikit.internal.widget.NearButtonDelegate
    public void setEnable(NearButton button, Context context) {
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
