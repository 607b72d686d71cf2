/*
 * A span that draws its text unchanged but reports a width one space wider, which leaves a gap
 * after each spanned range.
 */
package com.jalrovik.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class SpacedTextSpan extends ReplacementSpan {
    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Text is drawn from x on baseline y. The extra width from getSize is never painted, so it
        // shows as blank space.
        canvas.drawText(charSequence, start, end, x, y, paint);
    }

    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // text width plus one trailing space
        float measureText = paint.measureText(charSequence, start, end) + paint.measureText(" ");
        // The cast truncates: a 30.0 text width plus a 5.6 space gives 35.
        return (int) measureText;
    }
}
