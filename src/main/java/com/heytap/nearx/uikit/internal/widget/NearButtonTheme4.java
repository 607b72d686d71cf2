/*
 * Implements the button delegate for one theme by putting the button into its animated color mode
 * and pushing single colors straight into it. Both decorateBackground overloads end in the same
 * call, because the four-argument form forwards to the two-argument form without using the paint
 * or the flag. The two color setters wrap the color in a ColorStateList, store the raw int as
 * well, then invalidate so the next draw sees both. handleDraw and setEnable only check their
 * arguments.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.widget.NearButton;


/**
 * theme 4
 */
public final class NearButtonTheme4 extends NearButtonDelegate {
    @Override
    public void decorateBackground(NearButton button, Context context) {
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(context, "context");
        button.startAnimColorMode(true);
    }

    @Override
    public void setButtonDisableColor(NearButton button, Context context, int disableColor) {
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(context, "context");
        button.setDisableColorStateList(ColorStateList.valueOf(disableColor));
        button.setDisabledColor(disableColor);
        // Invalidating after both setters have run makes the redraw pick up the list and the int
        // together rather than one of them.
        button.invalidate();
    }

    @Override
    public void setButtonDrawableColor(NearButton button, Context context, int color) {
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(context, "context");
        button.setDrawableColorStateList(ColorStateList.valueOf(color));
        button.setDrawableColor(color);
        button.invalidate();
    }

    @Override
    public void decorateBackground(NearButton button, Context context, Paint fillPaint, boolean useFillColor) {
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fillPaint, "fillPaint");
        this.decorateBackground(button, context);
    }

    @Override
    public void handleDraw(Canvas canvas, Paint paint, int offsetX, int offsetY, int width, int height, boolean useBgColor, float radius) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
    }

    @Override
    public void setEnable(NearButton button, Context context) {
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
