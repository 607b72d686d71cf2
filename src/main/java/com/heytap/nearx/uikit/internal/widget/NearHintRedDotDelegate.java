/*
 * Declares a contract for a hint-dot drawer: it is set up from styled attributes, draws a dot or a
 * dot with text into a Canvas at a caller-supplied RectF, and reports the view width and height
 * for either a numeric limit or a text.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

public interface NearHintRedDotDelegate {

  void initDelegate(Context context, AttributeSet attrs, int[] sty,
      int defStyleAttr, int defStyleRes);

  /**
   * The caller passes the margin, stroke, color and target rect on each call rather than the
   * implementation holding them.
   */
  void drawPointWithFadeNumber(Canvas canvas, int contentHeight, int mHintPointMargin,
      int mStrokeStubble, int mDotColor, RectF mDotCenter);

  void drawRedPoint(Canvas canvas, int contentWidth, int mHintPointMargin, RectF mDotCenter);

  void drawRedPoint(Canvas canvas, int contentWidth, int mHintPointMargin,
      RectF mDotCenter, int mHintPointDiameter, int mHintPointDiameter2);

  void drawRedPoint(Canvas canvas, int contentWidth, String redPointText, RectF mDotCenter);

  void drawRedPoint(Canvas canvas, int contentWidth, String redPointText, RectF mDotCenter,
      int mHintPointDiameter, int mDotPaintDiameter);

  /**
   * The size overloads take either a maximum count or the text itself, matching the two kinds of
   * drawRedPoint call.
   */
  int getViewHeight(int contentHeight, int maxHintPointNum);

  int getViewHeight(int contentHeight, String redPointText);

  int getViewWidth(int contentWidth, int maxHintPointNum);

  int getViewWidth(int contentWidth, String redPointText);
}
