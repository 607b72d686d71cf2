/*
 * An ImageSpan that places its drawable midway between the font's ascent and descent lines rather
 * than on the baseline.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span that draws its drawable vertically centered on the text's font metrics.
 */
public class NearImageSpan extends ImageSpan {

  public NearImageSpan(Drawable b) {
    super(b);
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
      float x, int top, int y, int bottom, Paint paint) {
    Drawable b = getDrawable();
    Paint.FontMetricsInt fm = paint.getFontMetricsInt();
    // Example: y=100, ascent=-40, descent=10 gives (200 - 30) / 2 = 85, and a drawable with bounds
    // bottom 20 is drawn from 85 - 10 = 75, covering 75 to 95.
    int transY = ((y + y + fm.descent + fm.ascent) / 2) - b.getBounds().bottom / 2;
    // Save and restore keep the translation from affecting later drawing on the same canvas.
    canvas.save();
    canvas.translate(x, transY);
    b.draw(canvas);
    canvas.restore();
  }
}
