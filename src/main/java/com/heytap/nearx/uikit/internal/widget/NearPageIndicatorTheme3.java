/*
 * A page-indicator theme that picks a stroked or filled dot drawable by flag and takes its
 * tracking color from the nxColorPrimary theme attribute.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.widget.ImageView;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.utils.NearThemeUtil;

public final class NearPageIndicatorTheme3 implements NearPageIndicatorDelegate {

  public NearPageIndicatorTheme3() {
  }

  @Override
  public void buildDotBackground(Context context, ImageView dotView, int dotColor,
      boolean initialDotStrokeStyle) {
    // dotColor is not used here; only initialDotStrokeStyle picks between the stroked and filled
    // drawable.
    dotView.setImageDrawable(NearDrawableUtil.getCompatDrawable(context,
        initialDotStrokeStyle ? R.drawable.nx_page_indicator_dot_stroke
            : R.drawable.nx_page_indicator_dot));
  }


  @Override
  public int initTraceDotColor(Context context) {
    return NearThemeUtil.getAttrColor(context, R.attr.nxColorPrimary, 0);
  }

  @Override
  public int initDotColor() {
    // Returns a fixed packed color int; this theme's buildDotBackground does not apply it.
    return -1;
  }

  @Override
  public boolean initStrokeStyle() {
    // Stroke style is on by default, so buildDotBackground picks the stroked drawable unless the
    // caller overrides the flag.
    return true;
  }
}
