/*
 * Declares a rendering contract for a switch view: the host passes itself, its state flags and a
 * NearSwitchPropertyBean into the setup, measure, draw and state-change calls, so the
 * implementation can keep its paint and animator state apart from the view.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public interface NearSwitchDelegate {

  <T extends View> void animateWhenStateChanged(T v, boolean animate, boolean success,
      NearSwitchPropertyBean animator);

  /**
   * Returns the rect the implementation uses for the switch's circle.
   */
  RectF getCircleRect();

  <T extends View> void initAnimator(T v);

  void initPaint();

  void modifyWhenStateChanged(boolean newState, NearSwitchPropertyBean animator);

  void onDraw(Canvas canvas, boolean enable, boolean pressed, boolean enabled,
      NearSwitchPropertyBean animator);

  void onJumpDrawablesToCurrentState();

  void onMeasureInit(boolean firstLoad, View v, NearSwitchPropertyBean animator);
}
