/*
 * Each theme implements this to supply the dot image, the tracking dot color, the default dot
 * color and the stroke-style default for a page indicator.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.widget.ImageView;

public interface NearPageIndicatorDelegate {

  /**
   * 构建指示点背景
   */
  void buildDotBackground(Context context, ImageView dotView, int dotColor,
      boolean initialDotStrokeStyle);

  /**
   * 初始化追踪指示点颜色
   */
  int initTraceDotColor(Context context);

  /**
   * 初始化指示点颜色
   */
  int initDotColor();

  /**
   * 是否使用描边样式
   */
  boolean initStrokeStyle();
}
