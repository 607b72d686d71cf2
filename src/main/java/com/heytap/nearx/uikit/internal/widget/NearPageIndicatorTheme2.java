/*
 * Gives the page indicator one theme's look: buildDotBackground loads the shared dot drawable,
 * tints it with the caller's color and sets it on the dot view, while the init methods return
 * fixed default colors and a false stroke flag.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;

public final class NearPageIndicatorTheme2 implements NearPageIndicatorDelegate {

  public NearPageIndicatorTheme2() {
  }

  @Override
  public void buildDotBackground(Context context, ImageView dotView, int dotColor,
      boolean initialDotStrokeStyle) {
    Drawable mDot = NearDrawableUtil.getCompatDrawable(context, R.drawable.nx_page_indicator_dot);
    // On API 21 and up the drawable is tinted through the framework; older releases go through
    // DrawableCompat.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // A null drawable leaves the view's current image in place.
      if (mDot != null) {
        mDot.setTint(dotColor);
        dotView.setImageDrawable(mDot);
      }
    } else {
      if (mDot != null) {
        DrawableCompat.setTint(mDot, dotColor);
        dotView.setImageDrawable(mDot);
      }
    }
  }


  @Override
  public int initTraceDotColor(Context context) {
    // Black at alpha 200 of 255, about 78% opaque.
    return Color.argb(/* alpha= */200, 0, 0, 0);
  }

  @Override
  public int initDotColor() {
    return -3355444;
  }

  @Override
  public boolean initStrokeStyle() {
    return false;
  }
}
