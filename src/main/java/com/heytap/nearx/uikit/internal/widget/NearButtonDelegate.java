/*
 * Abstract contract that each button theme extends to style a NearButton: two ways to decorate its
 * background, a custom draw hook, setters for disabled and drawable colors, and an enable-state
 * hook. It holds no state itself; all behavior comes from subclasses.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.heytap.nearx.uikit.widget.NearButton;


public abstract class NearButtonDelegate {
    public abstract void decorateBackground(NearButton nearButton, Context context);

    public abstract void decorateBackground(NearButton nearButton, Context context, Paint paint, boolean z);

    public abstract void handleDraw(Canvas canvas, Paint paint, int i, int i2, int i3, int i4, boolean z, float f);

    public abstract void setButtonDisableColor(NearButton nearButton, Context context, int i);

    public abstract void setButtonDrawableColor(NearButton nearButton, Context context, int i);

    public abstract void setEnable(NearButton nearButton, Context context);
}
