/*
 * Draws a row of vertical usage bars, each either a single default-valued bar or a stack of up to
 * four colored segments over a background track, with optional dashed guide lines, rounded cut-out
 * corners and a staggered grow-in animation. setChartData copies data and settings from four
 * parameter holders into view state, computes the value that maps to full chart height,
 * precomputes interpolated animation fractions and starts a frame loop that posts tick every 15
 * ms. Each tick advances animIndex, recomputes each column's height factor and invalidates. onDraw
 * then derives any missing bar or gap width from the view width, lays the columns out left to
 * right or right to left, and draws each one through drawColumn. On the first draw after new data,
 * reset or a configuration change, the column centre x values and guide-line y values are
 * collected and handed to the coordinates callback.
 */
package com.oplus.timeusage.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import com.oplus.timeusage.baseui.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 图表View，展示应用使用时长，通过函数传参进行设置：[setChartData]
 *
 */
public final class UsageChartView extends View {
  /**
   * Delay in milliseconds between animation frames; it also divides animDuration to get the frame
   * count, e.g. 750 / 15 = 50 frames.
   */
  private final int frameInterval = 15;
  /**
   * One paint shared by every draw step; color, alpha, stroke, path effect and xfermode are set
   * just before each use.
   */
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF rect = new RectF();
  /**
   * DST_OUT mode used while drawing corners: shapes drawn with it erase the layer pixels under
   * them in proportion to the paint's alpha, so the RGB part of cornerColor never shows.
   */
  private final PorterDuffXfermode xfermode;
  private final int defaultSpacing = 40;
  /**
   * The view's own copy of the bars; setChartData clears and refills it, so later changes to the
   * caller's list are not seen.
   */
  private final List<UsageData> dataList;

  /**
   * Despite the name, the y of the top guide line and the empty band above the tallest bar; it
   * starts at 40dp and is replaced by chartTopPaddingValue when that is given.
   */
  private float bottomPadding;
  /**
   * Value that maps to the full chart height; onDraw divides chartHeight by it.
   */
  private int max = 60;
  private float dashStrokeWidth;

  /**
   * Bar width in pixels; together with dividerWidth, a value of 0 means onDraw derives it from the
   * view width and the other value.
   */
  private float rectWidth;
  /**
   * Widths as passed to the last setChartData, restored by reset so a derived width is computed
   * again for a new view width.
   */
  private float suppliedRectWidth;
  private float suppliedDividerWidth;

  private float dividerWidth;

  private boolean drawCorners = true;

  /**
   * Leftmost and rightmost column edges seen while coordinates were last collected; zeroed at the
   * start of each onDraw.
   */
  private float xLeft;
  private float xRight;
  /**
   * Lower and upper bounds of the per-column height factor; during animation a column grows from
   * minScale to at most maxScale.
   */
  private float minScale = 0.2f;
  private float maxScale = 1f;
  private float cornerRadius;
  private int cornerColor;
  private int timeType;


  private long startTime;

  /**
   * Animation frame counter; column i is at frame animIndex - i of its own grow-in, so columns
   * start one frame apart.
   */
  private int animIndex;
  /**
   * Frame at which the animation ends: the bar count plus animFrameCount, long enough for the last
   * column to finish.
   */
  private int totalFrames;
  private int animDuration = 750;

  private int animFrameCount = animDuration / frameInterval;

  /**
   * Interpolator input step per frame; with 50 frames it is 0.02, so the fractions sample inputs
   * 0.02, 0.04, up to 1.0.
   */
  private float animStep = 1f / animFrameCount;
  private Interpolator interpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
  private long lastFrameTime;
  /**
   * Current height factor of each column, indexed like dataList.
   */
  private List<Float> animValues;
  /**
   * Interpolated progress of one column's grow-in for each of its frames, rebuilt by every
   * setChartData.
   */
  private final List<Float> animFractions;
  /**
   * Column centre x values; with yCoordinates, filled during a draw only while empty and then
   * passed to coordinatesListener.
   */
  private final List<Float> xCoordinates;
  private final List<Float> yCoordinates;

  private float chartHeight;
  private float dashLength;
  private boolean drawDashLine = true;
  private Function2<? super List<Float>, ? super List<Float>, kotlin.Unit> coordinatesListener;
  /**
   * Layout direction taken from the default locale rather than from the view itself; refreshed in
   * onConfigurationChanged.
   */
  private boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL;
  private int dashLineColor = Color.parseColor("#0F000000");
  private Path cornerPath = new Path();
  /**
   * Posted every frameInterval while animating; runs tick on this view.
   */
  private Runnable frameRunnable;
  /**
   * Segment, default-bar and track colors read from resources; setChartData replaces them when a
   * custom IndicatorColor is supplied.
   */
  private IndicatorColor indicatorColors = new IndicatorColor(getResources().getColor(R.color.indicator_first),
    getResources().getColor(R.color.indicator_second), getResources().getColor(R.color.indicator_third),
    getResources().getColor(R.color.indicator_forth), getResources().getColor(R.color.indicator_default),
    getResources().getColor(R.color.indicator_background));

  static {
    // Creates a Companion and discards it; Companion has no state or behavior beyond its
    // constructors.
    new Companion(null);
  }

  /**
   * One animation frame. The finished check comes before updateAnimValues, so the frame that sets
   * animFinished still reposts once; that next run logs the elapsed time and stops the loop. Every
   * run updates the factors and requests a redraw.
   */
  private static void tick(UsageChartView view) {
    if (!view.animFinished) {
      view.postDelayed(view.frameRunnable, view.frameInterval);
    } else {
      Log.d(UsageChartView.class.getSimpleName(), "interval:e " + (System.currentTimeMillis() - view.startTime) + " " + view.animIndex);
    }
    view.lastFrameTime = System.currentTimeMillis();
    view.updateAnimValues();
    view.invalidate();
  }

  public final int getMax() {
    return max;
  }

  /**
   * Returns the live list; the view clears and refills it on later draws.
   */
  public final List<Float> getXCoordinates() {
    return xCoordinates;
  }

  public final float getXLeft() {
    return xLeft;
  }

  public final float getXRight() {
    return xRight;
  }

  public final List<Float> getYCoordinates() {
    return yCoordinates;
  }

  /**
   * Set once animIndex reaches totalFrames, or at once when setChartData is called without
   * animation; tick stops reposting when it is true.
   */
  private boolean animFinished;

  /**
   * Mask 14 sets bits 2, 4 and 8, so attrs, defStyleAttr and defStyleRes all take their defaults.
   */
  public UsageChartView(Context context) {
    this(context, null, 0, 0, 14, null);
  }

  public UsageChartView(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 0, 12, null);
  }

  public UsageChartView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0, 8, null);
  }

  /**
   * 按位掩码选择默认参数
   */
  public UsageChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
    // Each set bit replaces one argument with its default: 2 gives null attrs, 4 and 8 give zero
    // style values; bit 1 is not checked.
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : defStyleRes);
  }

  public UsageChartView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    super(context, attributeSet, defStyleAttr, defStyleRes);
    dataList = new ArrayList<>();
    animValues = new ArrayList<>();
    animFractions = new ArrayList<>();
    xCoordinates = new ArrayList<>();
    yCoordinates = new ArrayList<>();
    xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    // Density scaling turns dp into pixels, e.g. 40dp at density 3 gives a 120 px top band.
    bottomPadding = defaultSpacing * context.getResources().getDisplayMetrics().density;
    dashLength = 1.35f * context.getResources().getDisplayMetrics().density;
    dashStrokeWidth = context.getResources().getDisplayMetrics().density;

    // Created once per view so removeCallbacks and postDelayed always refer to the same instance.
    frameRunnable = () -> tick(UsageChartView.this);
  }

  /**
   * timeType 0 gives a radius of half the current column width, fully rounding each end; other
   * types read the week radius dimension. It reads rect, so it must run after the column's left
   * and right are set.
   */
  private final void updateCornerRadius() {
    float radius;
    if (timeType == 0) {
      radius = Math.abs(rect.right - rect.left) / 2;
    } else {
      radius = getContext().getResources().getDimensionPixelSize(R.dimen.conner_week_radios);
    }
    cornerRadius = radius;
  }

  /**
   * Advances one frame, then recomputes the factor of every column that has started.
   */
  private final void updateAnimValues() {
    animIndex++;
    int size = animValues.size();
    boolean found = false;
    // Skips columns whose total and default are both zero; each skipped column advances the shared
    // frame counter, so every started column also jumps ahead.
    while (!found && animIndex < size) {
      UsageData usageData = dataList.get(animIndex);
      if (usageData.getTotal() == 0f && usageData.getDefaultValue() == 0f) {
        animIndex++;
      } else {
        found = true;
      }
    }
    float max = (maxScale - minScale);
    // Only columns below animIndex are updated. Example: minScale 0.2, maxScale 1 and fraction 0.5
    // give 0.2 + 0.5 * 0.8 = 0.6.
    for (int i = 0; i < size; i++) {
      if (i < animIndex) {
        animValues.set(i, minScale + getFraction(i) * max);
        // Caps the factor at maxScale when an interpolator overshoots 1.
        if (animValues.get(i) >= maxScale) {
          animValues.set(i, maxScale);
        }
      }
    }
    if (animIndex >= totalFrames) {
      animFinished = true;
    }
  }

  /**
   * Called with the DST_OUT xfermode on the paint: each path erases the area between a quarter arc
   * and one of the column's four corners, and the thin rectangles erase one-pixel strips just
   * outside its sides, so the bar shows rounded ends inside its saved layer.
   */
  private final void drawCorners(Canvas canvas, RectF rectF) {
    paint.setColor(cornerColor);

    cornerPath.reset();
    // Top-left corner: a quadratic curve from the top edge, with its control point at the corner,
    // down to radius on the left edge; filling closes the region between curve and corner.
    cornerPath.moveTo(rectF.left + cornerRadius, 0f);
    cornerPath.quadTo(rectF.left , 0f, rectF.left, cornerRadius);
    cornerPath.lineTo(rectF.left -1, cornerRadius);
    cornerPath.lineTo(rectF.left -1, 0f);
    cornerPath.lineTo(rectF.left - cornerRadius, 0f);
    if (canvas != null) {
      canvas.drawPath(cornerPath, paint);
    }

    cornerPath.reset();
    cornerPath.moveTo(rectF.right - cornerRadius, 0f);
    cornerPath.quadTo(rectF.right , 0f, rectF.right, cornerRadius);
    cornerPath.lineTo(rectF.right +1, cornerRadius);
    cornerPath.lineTo(rectF.right +1, 0f);
    cornerPath.lineTo(rectF.right - cornerRadius, 0f);
    if (canvas != null) {
      canvas.drawPath(cornerPath, paint);
    }

    cornerPath.reset();
    // Bottom corners start on the side at height minus radius and curve to the bottom edge,
    // mirroring the top ones.
    cornerPath.moveTo(rectF.left , getHeight() - cornerRadius);
    cornerPath.quadTo(rectF.left , getHeight(), rectF.left + cornerRadius, getHeight());
    cornerPath.lineTo(rectF.left -1, getHeight());
    cornerPath.lineTo(rectF.left -1, getHeight() - cornerRadius);
    cornerPath.lineTo(rectF.left , getHeight() - cornerRadius);
    if (canvas != null) {
      canvas.drawPath(cornerPath, paint);
    }

    cornerPath.reset();
    cornerPath.moveTo(rectF.right , getHeight() - cornerRadius);
    cornerPath.quadTo(rectF.right , getHeight(), rectF.right - cornerRadius, getHeight());
    cornerPath.lineTo(rectF.right +1, getHeight());
    cornerPath.lineTo(rectF.right +1, getHeight() - cornerRadius);
    cornerPath.lineTo(rectF.right , getHeight() - cornerRadius);
    if (canvas != null) {
      canvas.drawPath(cornerPath, paint);
    }

    if (canvas != null) {
      canvas.drawRect(new RectF(rectF.left - 1f, -1f, rectF.left, getHeight() + 1f), paint);
    }
    if (canvas != null) {
      canvas.drawRect(new RectF(rectF.left - 1f, -1f, rectF.right, 0f), paint);
    }
    if (canvas != null) {
      canvas.drawRect(new RectF(rectF.right, -1f, rectF.right + 1f, getHeight() + 1f), paint);
    }
    if (canvas != null) {
      canvas.drawRect(new RectF(rectF.left - 1f, getHeight() + 1f, rectF.left, getHeight() + 1f), paint);
    }
  }

  /**
   * Lines sit at y = bottomPadding and halfway between that and the view bottom; height 500 with
   * padding 100 gives y 100 and 300. The y values are recorded in that order only when
   * needCoordinates is true.
   */
  private final void drawGuideLines(Canvas canvas, boolean needCoordinates) {
    float topY = bottomPadding;
    if (needCoordinates) {
      yCoordinates.add(topY);
    }
    if (drawDashLine) {
      paint.setStrokeWidth(dashStrokeWidth);
      paint.setColor(dashLineColor);
      // Equal dash and gap lengths of 1.35dp each.
      paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0f));
      if (canvas != null) {
        canvas.drawLine(0f, topY, getWidth(), topY, paint);
      }
    }
    float middleY = topY + (getHeight() - topY) / 2;
    if (needCoordinates) {
      yCoordinates.add(middleY);
    }
    if (drawDashLine && canvas != null) {
      canvas.drawLine(0f, middleY, getWidth(), middleY, paint);
    }
  }

  /**
   * Paints the track from the top down to the default value's height, then the default-colored bar
   * from there to the bottom; scale already includes the column's animation factor.
   */
  private final void drawNormalBar(Canvas canvas, float scale, UsageData usageData) {
    paint.setColor(indicatorColors.getBackground());
    rect.top = 0f;
    float height = getHeight() - (usageData.getDefaultValue() * scale);
    rect.bottom = height;
    if (canvas != null) {
      canvas.drawRect(rect, paint);
    }
    paint.setColor(indicatorColors.getDefaultValue());
    rect.top = height;
    rect.bottom = getHeight();
    if (canvas != null) {
      canvas.drawRect(rect, paint);
    }
  }

  /**
   * Stacks segments from the bar top downward in the order forth, third, second, first, under a
   * track. Example with view height 500, scale 10 and total 10 (first 4, second 1, third 3, forth
   * 2): track 0-400, forth 400-420, third 420-450, second 450-460, first 460-500.
   */
  private final void drawStackedBar(Canvas canvas, float scale, UsageData usageData) {
    float total = usageData.getTotal();
    float height = getHeight() - (total * scale);
    paint.setColor(indicatorColors.getBackground());
    rect.top = 0f;
    rect.bottom = height;
    if (canvas != null) {
      canvas.drawRect(rect, paint);
    }
    // Zero segments are skipped, so the next one starts where the previous nonzero one ended.
    if (usageData.getForth() != 0.0f) {
      paint.setColor(indicatorColors.getForth());
      rect.top = height;
      height += (usageData.getForth() * scale);
      rect.bottom = height;
      if (canvas != null) {
        canvas.drawRect(rect, paint);
      }
    }
    if (usageData.getThird() != 0.0f) {
      paint.setColor(indicatorColors.getThird());
      rect.top = height;
      height += (usageData.getThird() * scale);
      rect.bottom = height;
      if (canvas != null) {
        canvas.drawRect(rect, paint);
      }
    }
    if (usageData.getSecond() != 0.0f) {
      paint.setColor(indicatorColors.getSecond());
      rect.top = height;
      height += (usageData.getSecond() * scale);
      rect.bottom = height;
      if (canvas != null) {
        canvas.drawRect(rect, paint);
      }
    }
    // The first segment runs to the view bottom instead of adding its own height, taking whatever
    // remains below the others.
    if (usageData.getFirst() != 0.0f) {
      paint.setColor(indicatorColors.getFirst());
      rect.top = height;
      rect.bottom = getHeight();
      if (canvas != null) {
        canvas.drawRect(rect, paint);
      }
    }
  }

  /**
   * Places column i, records its coordinates when asked, and draws it in its own layer so the
   * corner erasing touches only this column.
   */
  private final void drawColumn(Canvas canvas, float scale, int i, UsageData usageData, boolean needCoordinates, float padding) {
    // Each column advances by bar width, gap and an even share of leftover width. Example: width
    // 700, seven bars of 40 with gaps of 20 use 400 px, so padding is 300 / 7 ≈ 42.9 and step ≈
    // 102.9.
    float step = rectWidth + dividerWidth + padding;
    // 矩形的左边和右边
    float left, right;
    if (isRtl) {
      // Right to left, column 0's right edge meets the view's right edge and later columns move
      // left.
      float startX = getWidth() - (i * step);
      float endX = startX - rectWidth;
      rect.left = endX;
      rect.right = startX;
    } else {
      left = (i * step);
      right = (left + rectWidth);
      rect.left = left;
      rect.right = right;
    }
    if (needCoordinates) {
      xCoordinates.add(rect.centerX());
      // Zero marks an edge as not yet set, so the first column seeds both before min and max widen
      // them.
      if (xLeft == 0.0f) {
        xLeft = rect.left;
      }
      if (xRight == 0.0f) {
        xRight = rect.right;
      }
      xLeft = Math.min(xLeft, rect.left);
      xRight = Math.max(xRight, rect.right);
    }
    paint.setAlpha(255);
    int saveLayer = 0;
    if (canvas != null) {
      // An offscreen layer covering the view; the DST_OUT corners erase only within it, and
      // restoreToCount composites it back.
      saveLayer = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), paint);
    }
    // A zero-total column shows only the full-height track; otherwise a nonzero defaultValue
    // selects the single bar and zero selects the stack.
    if (usageData.getTotal() == 0f) {
      paint.setColor(indicatorColors.getBackground());
      rect.top = 0f;
      rect.bottom = getHeight();
      if (canvas != null) {
        canvas.drawRect(rect, paint);
      }
    } else {
      if (usageData.getDefaultValue() != 0f) {
        drawNormalBar(canvas, scale * getAnimValue(i), usageData);
      }else{
        drawStackedBar(canvas, scale * getAnimValue(i), usageData);
      }
    }

    if (drawCorners) {
      updateCornerRadius();
      paint.setXfermode(xfermode);
      drawCorners(canvas, rect);
      paint.setXfermode(null);
    }
    if (canvas != null) {
      canvas.restoreToCount(saveLayer);
    }
  }

  /**
   * Height factor of column i, or 1 (full height) when animValues has no entry for it.
   */
  private final float getAnimValue(int i) {
    if (animValues.size() > i) {
      return animValues.get(i).floatValue();
    }
    return 1f;
  }

  /**
   * Column i's progress at the current frame: 0 before it starts, the last fraction once its
   * frames are used up, otherwise animFractions[frame - 1]. Example: animIndex 5 and i 2 give
   * frame 3 and animFractions[2]. An empty fraction list yields 1.
   */
  private final float getFraction(int i) {
    int frame = animIndex - i;
    if (frame <= 0) {
      return 0f;
    }
    if (frame > animFractions.size()) {
      return animFractions.isEmpty() ? 1f : kotlin.collections.CollectionsKt.last(animFractions).floatValue();
    }
    return animFractions.get(frame - 1).floatValue();
  }

  /**
   * Clearing the coordinate lists makes the next onDraw recompute and re-report them. Restoring
   * the supplied widths forces the missing one to be derived again from the new view width.
   */
  public final void reset() {
    xCoordinates.clear();
    yCoordinates.clear();
    rectWidth = suppliedRectWidth;
    dividerWidth = suppliedDividerWidth;
    // postInvalidate schedules the redraw and may be called off the UI thread.
    postInvalidate();
  }

  /**
   * 设置图表数据，包括数据、View绘制参数、额外配置
   *
   * @param data：图表数据，数据列表(由[UsageData]组成)、viewType、包版本等
   * @param chartValues：图表参数设置，如：最小/最大缩放值、矩形宽度、分割宽度、顶部留白、图表最大值、是否绘制辅助线等
   * @param chartColorAnim：图表动画和颜色设置，包含动画和颜色等较为常用的配置参数
   * @param callbacks：其他配置，包含计算图表最大值回调和坐标点回调等。计算图表最大值回调，允许用户根据自身需求处理柱状体最大值
   */
  public final void setChartData(ChartDataParam data, ChartValueParam chartValues,
                                 ChartAnimAndColorParam chartColorAnim, ChartCallBack callbacks) {
    // Stops any pending frame so an earlier loop does not keep advancing the counter alongside the
    // new one.
    removeCallbacks(frameRunnable);
    minScale = chartValues.getMinScaleValue();
    maxScale = chartValues.getMaxScaleValue();
    data.getWellBeingApkVersion();
    drawCorners = data.getNeedCorner();
    timeType = data.getTimeType();
    cornerColor = chartColorAnim.getSpaceColor();
    dashLineColor = chartColorAnim.getDashLineColor();
    animDuration = chartColorAnim.getAnimDurationValue();
    // Frame count and step follow the new duration, e.g. 600 ms gives 40 frames and a step of
    // 0.025.
    animFrameCount = animDuration / frameInterval;
    animStep = 1f / animFrameCount;
    // Null keeps the current value, so a top padding from an earlier call stays in effect; the
    // same holds for the interpolator, colors and coordinates callback below.
    Number topPadding = chartValues.getChartTopPaddingValue();
    if (topPadding != null) {
      bottomPadding = topPadding.floatValue();
    }
    Interpolator customInterpolator = chartColorAnim.getAnimInterpolatorValue();
    if (customInterpolator != null) {
      interpolator = customInterpolator;
    }
    IndicatorColor customColors = chartColorAnim.getIndicatorColorValue();
    if (customColors != null) {
      indicatorColors = customColors;
    }
    Function2 coordinatesCallback = callbacks.getCoordinatesCallback();
    if (coordinatesCallback != null) {
      this.coordinatesListener = coordinatesCallback;
    }
    // Example: 7 bars and 50 frames give 57; the last column starts 6 frames late and reaches its
    // 50th frame at 56.
    totalFrames = data.getDataListValue().size() + animFrameCount;
    dataList.clear();
    dataList.addAll(data.getDataListValue());
    // At least one width is required; onDraw derives the other from the view width.
    if (chartValues.getRectWidthValue() == null && chartValues.getDividerWidthValue() == null) {
      throw new IllegalArgumentException("RectWidth and DividerWidth can't be null at same time.");
    }
    Float rectWidthValue = chartValues.getRectWidthValue();
    // A missing width becomes 0, which onDraw treats as a width to derive.
    rectWidth = (rectWidthValue == null) ? 0.0f : rectWidthValue.floatValue();
    Float dividerWidthValue = chartValues.getDividerWidthValue();
    dividerWidth = (dividerWidthValue == null) ? 0.0f : dividerWidthValue.floatValue();
    suppliedRectWidth = rectWidth;
    suppliedDividerWidth = dividerWidth;
    // Emptied so the next draw collects and reports coordinates for the new data.
    xCoordinates.clear();
    yCoordinates.clear();
    // Animated start: every column begins at minScale with animIndex 0.
    if (chartColorAnim.getAnim()) {
      List<UsageData> values = data.getDataListValue();
      List<Float> startValues = new ArrayList<>(values.size());
      for (int i = 0; i < values.size(); ++i) {
        startValues.add(minScale);
      }
      animValues = startValues;
      animFinished = false;
      animIndex = 0;
    } else {
      // Without animation values start at 1 and animIndex jumps to totalFrames; the
      // updateAnimValues call below then sets each to minScale plus the last fraction times the
      // range, capped at maxScale.
      List<UsageData> values = data.getDataListValue();
      List<Float> fullValues = new ArrayList<>(values.size());
      for (int i = 0; i < values.size(); ++i) {
        fullValues.add(Float.valueOf(1.0f));
      }
      animValues = fullValues;
      animFinished = true;
      animIndex = totalFrames;
    }
    // Without an explicit maxValue the largest total is truncated to an int but kept at 1 when
    // positive: totals 0.4 and 3.7 give 3, a lone 0.4 gives 1, and all-zero or empty data gives 0.
    int max;
    Integer maxValue = chartValues.getMaxValue();
    if (maxValue == null) {
      Collection<Float> totals = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(dataList, 10));
      Iterator<UsageData> it = dataList.iterator();
      while (it.hasNext()) {
        totals.add(Float.valueOf(it.next().getTotal()));
      }
      Float largest = kotlin.collections.CollectionsKt.maxOrNull(totals);
      if (largest == null) {
        max = 0;
      } else {
        max = Math.max((int) largest.floatValue(), largest.floatValue() > 0f ? 1 : 0);
      }
      // 柱状体最大值回调，如有则使用回调数据，无则使用柱状体中最大值
      Function1 maxValueComputer = callbacks.getMaxValueComputer();
      if (maxValueComputer != null) {
        // The computer receives that max, and a non-null result replaces it.
        Object computed = maxValueComputer.invoke(max);
        if (computed != null) {
          max = (Integer) computed;
        }
      }
    } else {
      max = maxValue;
    }
    this.max = max;
    Boolean drawDashLineValue = chartValues.getDrawDashLineValue();
    if (drawDashLineValue != null) {
      drawDashLine = drawDashLineValue;
    }

    // One interpolated fraction per frame, computed once so frames never call the interpolator;
    // with 50 frames the inputs run 0.02 to 1.0.
    animFractions.clear();
    for (int i = 0; i < animFrameCount; i++) {
      animFractions.add(Float.valueOf(interpolator.getInterpolation((i + 1) * animStep)));
    }
    // One immediate step puts animIndex at 1, so column 0 shows its first fraction on the first
    // draw.
    updateAnimValues();
    invalidate();
    long currentTimeMillis = System.currentTimeMillis();
    lastFrameTime = currentTimeMillis;
    startTime = currentTimeMillis;
    Log.d(UsageChartView.class.getSimpleName(), Intrinsics.stringPlus("interval:s ", Long.valueOf(lastFrameTime)));
    invalidate();
    // The first tick runs even without animation; it then finds animFinished set and stops.
    postDelayed(frameRunnable, frameInterval);
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The locale may change with the configuration, and reset rederives widths and coordinates for
    // a possibly new size.
    isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL;
    reset();
  }

  /**
   * detach之后，移除帧动画回调
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(frameRunnable);
  }

  /**
   * 测量绘制
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Nothing is drawn until the view has a size and data.
    if (getWidth() == 0) {
      return;
    }
    if (getHeight() == 0) {
      return;
    }
    List<UsageData> dataListCopy = dataList;
    // 柱状体数量
    int dataSize;
    if (dataListCopy == null || dataListCopy.isEmpty()) {
      return;
    }
    dataSize = dataList.size();

    // Derives the missing width. Width 700, 7 bars and gap 10 give bar (700 - 60) / 7 ≈ 91.4;
    // width 700 and bar 40 give gap (700 - 280) / 6 = 70. The result is stored and reused until
    // reset or setChartData restores the supplied widths; with one bar and no gap the gap stays 0.
    if (dividerWidth > 0f && rectWidth == 0f) {
      rectWidth = ((getWidth() - dividerWidth * (dataSize - 1)) / dataSize);
    } else if (dividerWidth == 0f && dataSize != 1) {
      dividerWidth = ((getWidth() - rectWidth * dataSize) / (dataSize - 1));
    }

    // Height left for bars below the top band; scale turns one unit of value into pixels, e.g. 400
    // px over max 60 gives about 6.67 px per unit.
    chartHeight = (getHeight() - bottomPadding);
    // 每单位数值对应的高度
    float scale = (chartHeight * 1.0f / max);
    // Coordinates are collected only while the list is empty, i.e. on the first draw after
    // setChartData, reset or a configuration change.
    boolean isNeedCalCoordinate = xCoordinates.size() == 0;
    // Span of the bars and inner gaps; sPadding spreads the leftover width over the columns and is
    // 0 when a derived width already fills the view.
    float totalWidth = rectWidth + (rectWidth + dividerWidth) * (dataSize - 1);
    float sPadding = (getWidth() - totalWidth) / dataSize;
    xLeft = 0f;
    xRight = 0f;

    int i = 0;
    for(Iterator<UsageData> dataIt = dataList.iterator();dataIt.hasNext();){
      UsageData usageData = dataIt.next();
      drawColumn(canvas, scale, i, usageData, isNeedCalCoordinate, sPadding);
      i++;
    }

    // Drawn after the bars, so the guide lines lie on top of them.
    if (drawDashLine) {
      drawGuideLines(canvas, isNeedCalCoordinate);
    }
    // Passes the view's own lists, which keep their contents until the next clear.
    if(isNeedCalCoordinate && coordinatesListener!=null){
      coordinatesListener.invoke(xCoordinates, yCoordinates);
    }
  }

  /**
   * 图表数据参数
   */
  public static final class ChartDataParam{
    // 数据列表
    private List<UsageData> dataListValue;
    // view类型
    private int viewType;
    private int wellBeingApkVersion;
    // 时间类型，为0时圆角半径取矩形宽度的一半
    private int timeType;
    // 是否绘制圆角
    private boolean needCorner;

    /**
     * Keeps the list reference as given; setChartData copies its elements into the view.
     */
    public ChartDataParam(
            List<UsageData> dataListValue,
            int viewType,
            int wellBeingApkVersion,
            int timeType,
            boolean needCorner) {
        this.dataListValue = dataListValue;
        this.viewType = viewType;
        this.wellBeingApkVersion = wellBeingApkVersion;
        this.timeType = timeType;
        this.needCorner = needCorner;
    }

    public final List<UsageData> getDataListValue() {
        return dataListValue;
    }

    public final boolean getNeedCorner() {
        return needCorner;
    }

    public final int getTimeType() {
        return timeType;
    }

    public final int getWellBeingApkVersion() {
        return wellBeingApkVersion;
    }

    /**
     * Compares all five fields, the same ones hashCode combines.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChartDataParam)) {
            return false;
        }
        ChartDataParam other = (ChartDataParam)obj;
        if(!Intrinsics.areEqual(dataListValue, other.dataListValue)){
            return false;
        }
        if(viewType!= other.viewType){
            return false;
        }
        if(wellBeingApkVersion!= other.wellBeingApkVersion){
            return false;
        }
        if(timeType!= other.timeType){
            return false;
        }
        if (needCorner != other.needCorner) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 combination of every field, with needCorner adding 1 or 0 last.
        int code = ((((dataListValue.hashCode()) * 31 + viewType) * 31 + wellBeingApkVersion) * 31 + timeType) * 31;
        return (needCorner ? 1 : 0) + code;
    }

    @Override
    public String toString() {
        return "ChartDataParam(dataListValue=" + dataListValue + ", viewType=" + viewType
                + ", wellBeingApkVersion=" + wellBeingApkVersion
                + ", timeType=" + timeType
                + ", needCorner=" + needCorner + ")";
    }
}

  /**
   * 默认参数设置
   */
  public static final class ChartValueParam {
    /**
     * Bounds for each column's animated height factor.
     */
    private float minScaleValue;
    private float maxScaleValue;
    /**
     * Bar width and gap in pixels; null means onDraw derives that one, but both may not be null
     * together.
     */
    private Float rectWidthValue;
    private Float dividerWidthValue;
    /**
     * Top band in pixels; null keeps the view's current value.
     */
    private Float chartTopPaddingValue;
    /**
     * Fixed chart maximum; null means compute it from the data and the max-value callback.
     */
    private Integer maxValue;
    private Boolean drawDashLineValue;

    public ChartValueParam(float minScaleValue, float maxScaleValue, Float rectWidthValue, Float dividerWidthValue, Float chartTopPaddingValue, Integer maxValue, Boolean drawDashLineValue) {
        this.minScaleValue = minScaleValue;
        this.maxScaleValue = maxScaleValue;
        this.rectWidthValue = rectWidthValue;
        this.dividerWidthValue = dividerWidthValue;
        this.chartTopPaddingValue = chartTopPaddingValue;
        this.maxValue = maxValue;
        this.drawDashLineValue = drawDashLineValue;
    }

    /**
     * 按位掩码选择默认参数
     */
    public ChartValueParam(float minScaleValue, float maxScaleValue, Float rectWidthValue, Float dividerWidthValue, Float chartTopPaddingValue, Integer maxValue, Boolean drawDashLineValue, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 default the scale bounds to 0.2 and 1.0; bits 4 through 0x40 make the
        // remaining values null.
        this((mask & 1) != 0 ? 0.2f : minScaleValue, (mask & 2) != 0 ? 1.0f : maxScaleValue,
                (mask & 4) != 0 ? null : rectWidthValue, (mask & 8) != 0 ? null : dividerWidthValue,
                (mask & 0x10) != 0 ? null : chartTopPaddingValue, (mask & 0x20) != 0 ? null : maxValue,
                (mask & 0x40) == 0 ? drawDashLineValue : null);
    }

    public ChartValueParam() {
        // Mask 127 sets all seven bits, so both widths are null and setChartData rejects this
        // object with IllegalArgumentException.
        this(0.0f, 0.0f, null, null, null, null, null, 127, null);
    }

    public final Float getChartTopPaddingValue() {
      return chartTopPaddingValue;
    }

    public final Float getDividerWidthValue() {
      return dividerWidthValue;
    }

    public final Boolean getDrawDashLineValue() {
      return drawDashLineValue;
    }

    public final float getMaxScaleValue() {
      return maxScaleValue;
    }

    public final Integer getMaxValue() {
      return maxValue;
    }

    public final float getMinScaleValue() {
      return minScaleValue;
    }

    public final Float getRectWidthValue() {
      return rectWidthValue;
    }

   @Override
   public boolean equals(Object other){
       if(this == other){
           return true;
       }
       if(!(other instanceof ChartValueParam)){
           return false;
       }
       ChartValueParam chartValueParam = (ChartValueParam)other;
       // The floats are boxed, so comparison follows Float.equals: NaN equals NaN and 0.0 differs
       // from -0.0.
       if(!Intrinsics.areEqual((Object) minScaleValue, chartValueParam.minScaleValue)){
           return false;
       }
       if(!Intrinsics.areEqual((Object) maxScaleValue, chartValueParam.maxScaleValue)){
           return false;
       }
       if(!Intrinsics.areEqual(rectWidthValue, chartValueParam.rectWidthValue)){
           return false;
       }
       if(!Intrinsics.areEqual(dividerWidthValue, chartValueParam.dividerWidthValue)){
           return false;
       }
       if(!Intrinsics.areEqual(chartTopPaddingValue, chartValueParam.chartTopPaddingValue)){
           return false;
       }
       if(!Intrinsics.areEqual(maxValue, chartValueParam.maxValue)){
           return false;
       }
       if(!Intrinsics.areEqual(drawDashLineValue, chartValueParam.drawDashLineValue)){
           return false;
       }
       return true;
   }

   @Override
   public int hashCode(){
    // Uses float bit patterns, matching the Float.equals comparison in equals.
    int result = (Float.floatToIntBits(minScaleValue) * 31 + Float.floatToIntBits(maxScaleValue)) * 31;
    result = (result + (rectWidthValue == null ? 0 : rectWidthValue.hashCode())) * 31;
    result = (result + (dividerWidthValue == null ? 0 : dividerWidthValue.hashCode())) * 31;
    result = (result + (chartTopPaddingValue == null ? 0 : chartTopPaddingValue.hashCode())) * 31;
    result = (result + (maxValue == null ? 0 : maxValue.hashCode())) * 31;
    return result + (drawDashLineValue == null ? 0 : drawDashLineValue.hashCode());
   }

  @Override
  public String toString(){
      return "ChartValueParam(minScaleValue=" + minScaleValue + ", maxScaleValue=" + maxScaleValue
              + ", rectWidthValue=" + rectWidthValue
              + ", dividerWidthValue=" + dividerWidthValue
              + ", chartTopPaddingValue=" + chartTopPaddingValue
              + ", maxValue=" + maxValue
              + ", drawDashLineValue=" + drawDashLineValue + ")";
  }
}
  /**
   * 动画颜色设置
   */
  public static final class ChartAnimAndColorParam {
    /**
     * Duration in ms; setChartData divides it by 15 to get the frame count.
     */
    private int animDurationValue;
    private Interpolator animInterpolatorValue;
    /**
     * When false setChartData shows finished bars with no grow-in.
     */
    private boolean anim;
    private IndicatorColor indicatorColorValue;
    /**
     * Only its alpha matters, since corners are erased with DST_OUT.
     */
    private int spaceColor;
    private int dashLineColor;

    public ChartAnimAndColorParam(int animDurationValue, Interpolator animInterpolatorValue, boolean anim, IndicatorColor indicatorColorValue, int spaceColor, int dashLineColor) {
      this.animDurationValue = animDurationValue;
      this.animInterpolatorValue = animInterpolatorValue;
      this.anim = anim;
      this.indicatorColorValue = indicatorColorValue;
      this.spaceColor = spaceColor;
      this.dashLineColor = dashLineColor;
    }

    /**
     * 按位掩码选择默认参数
     */
    public ChartAnimAndColorParam(int animDurationValue, Interpolator animInterpolatorValue, boolean anim, IndicatorColor indicatorColorValue, int spaceColor, int dashLineColor, int mask, DefaultConstructorMarker marker) {
      // Defaults: 750 ms, no interpolator, animation on, no custom colors, and -1 (opaque white)
      // for both color ints.
      this((mask & 1) != 0 ? 750 : animDurationValue, (mask & 2) != 0 ? null : animInterpolatorValue,
        (mask & 4) != 0 ? true : anim, (mask & 8) == 0 ? indicatorColorValue : null,
        (mask & 0x10) != 0 ? -1 : spaceColor, (mask & 0x20) != 0 ? -1 : dashLineColor);
    }

    public ChartAnimAndColorParam() {
      // Mask 63 sets all six bits, so every value takes its default.
      this(0, null, false, null, 0, 0, 63, null);
    }

    public final boolean getAnim() {
      return anim;
    }

    public final int getAnimDurationValue() {
      return animDurationValue;
    }

    public final Interpolator getAnimInterpolatorValue() {
      return animInterpolatorValue;
    }

    public final int getDashLineColor() {
      return dashLineColor;
    }

    public final IndicatorColor getIndicatorColorValue() {
      return indicatorColorValue;
    }

    public final int getSpaceColor() {
      return spaceColor;
    }

    public final void setDashLineColor(int color) {
      this.dashLineColor = color;
    }

    public final void setIndicatorColorValue(IndicatorColor indicatorColor) {
      this.indicatorColorValue = indicatorColor;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof ChartAnimAndColorParam)) {
        return false;
      }
      ChartAnimAndColorParam chartAnimAndColorParam = (ChartAnimAndColorParam) obj;
      return this.animDurationValue == chartAnimAndColorParam.animDurationValue && Intrinsics.areEqual(this.animInterpolatorValue, chartAnimAndColorParam.animInterpolatorValue) && this.anim == chartAnimAndColorParam.anim && Intrinsics.areEqual(this.indicatorColorValue, chartAnimAndColorParam.indicatorColorValue) && this.spaceColor == chartAnimAndColorParam.spaceColor && this.dashLineColor == chartAnimAndColorParam.dashLineColor;
    }

    @Override
    public int hashCode() {
      int hashCode = this.animDurationValue;
      Interpolator interpolator = this.animInterpolatorValue;
      int hashCode2 = ((hashCode * 31) + (interpolator == null ? 0 : interpolator.hashCode())) * 31;
      int i = this.anim ? 1 : 0;
      IndicatorColor indicatorColor = this.indicatorColorValue;
      return ((((((hashCode2 + i) * 31) + (indicatorColor != null ? indicatorColor.hashCode() : 0)) * 31) + this.spaceColor) * 31) + this.dashLineColor;
    }

    @Override
    public String toString() {
      return "ChartAnimAndColorParam(animDurationValue=" + this.animDurationValue + ", animInterpolatorValue=" + this.animInterpolatorValue + ", anim=" + this.anim + ", indicatorColorValue=" + this.indicatorColorValue + ", spaceColor=" + this.spaceColor + ", dashLineColor=" + this.dashLineColor + ')';
    }
  }

  /**
   * 回调设置，包含图表最大值计算和坐标点回调
   */
  public static final class ChartCallBack {
    /**
     * Given the max computed from the data, returns the max to use; a null result keeps the
     * computed one.
     */
    private Function1<? super Integer, Integer> maxValueComputer;
    /**
     * Receives the column centre x list and the guide-line y list after a draw that collected
     * them.
     */
    private Function2<? super List<Float>, ? super List<Float>, kotlin.Unit> coordinatesCallback;

    public ChartCallBack(final Function1<? super Integer, Integer> maxValueComputer, final Function2<? super List<Float>, ? super List<Float>, kotlin.Unit> coordinatesCallback) {
      this.maxValueComputer = maxValueComputer;
      this.coordinatesCallback = coordinatesCallback;
    }

    /**
     * 按位掩码选择默认参数
     */
    public ChartCallBack(Function1 maxValueComputer, Function2 coordinatesCallback, int mask, DefaultConstructorMarker marker) {
      // Bit 1 drops the computer and bit 2 the callback.
      this((mask & 1) != 0 ? null : maxValueComputer, (mask & 2) != 0 ? null : coordinatesCallback);
    }

    public ChartCallBack() {
      this(null, null, 3, null);
    }

    public final Function2<List<Float>, List<Float>, kotlin.Unit> getCoordinatesCallback() {
      // Unchecked casts that narrow the stored wildcard types.
      return (Function2<List<Float>, List<Float>, kotlin.Unit>) (Function2) this.coordinatesCallback;
    }

    public final Function1<Integer, Integer> getMaxValueComputer() {
      return (Function1<Integer, Integer>) this.maxValueComputer;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof ChartCallBack)) {
        return false;
      }
      ChartCallBack chartCallBack = (ChartCallBack) obj;
      return Intrinsics.areEqual(this.maxValueComputer, chartCallBack.maxValueComputer) && Intrinsics.areEqual(this.coordinatesCallback, chartCallBack.coordinatesCallback);
    }

    @Override
    public int hashCode() {
      Function1<? super Integer, Integer> computer = this.maxValueComputer;
      int hashCode = (computer == null ? 0 : computer.hashCode()) * 31;
      Function2<? super List<Float>, ? super List<Float>, kotlin.Unit> callback = this.coordinatesCallback;
      return hashCode + (callback != null ? callback.hashCode() : 0);
    }

    @Override
    public String toString() {
      return "ChartCallBack(maxValueComputer=" + this.maxValueComputer + ", coordinatesCallback=" + this.coordinatesCallback + ')';
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * 单个柱状体的数据，default为0时总值为其余四项之和
   */
  public static final class UsageData {
    private final float first;
    private final float second;
    private final float third;
    private final float forth;
    private final float defaultValue;
    /**
     * Not used in drawing; it takes part in equals, hashCode and toString.
     */
    private final String text;

    public UsageData(float first, float second, float third, float forth, float defaultValue, String text) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.forth = forth;
      this.defaultValue = defaultValue;
      this.text = text;
    }

    public final float getDefaultValue() {
      return defaultValue;
    }

    public final float getFirst() {
      return this.first;
    }

    public final float getForth() {
      return this.forth;
    }

    public final float getSecond() {
      return this.second;
    }

    public final float getThird() {
      return this.third;
    }

    /**
     * Example: default 0 with segments 1, 2, 0 and 0.5 gives 3.5; default 6 gives 6 whatever the
     * segments hold.
     */
    public final float getTotal() {
      float value = defaultValue;
      if (value == 0f) {
        return first + second + third + forth;
      }
      return value;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof UsageData)) {
        return false;
      }
      UsageData usageData = (UsageData) obj;
      // Floats are boxed, so comparison follows Float.equals.
      return Intrinsics.areEqual((Object) this.first, usageData.first) && Intrinsics.areEqual((Object) this.second, usageData.second) && Intrinsics.areEqual((Object) this.third, usageData.third) && Intrinsics.areEqual((Object) this.forth, usageData.forth) && Intrinsics.areEqual((Object) this.defaultValue, usageData.defaultValue) && Intrinsics.areEqual((Object) this.text, usageData.text);
    }

    @Override
    public int hashCode() {
      return (((((Float.floatToIntBits(this.first) * 31 + Float.floatToIntBits(this.second)) * 31 + Float.floatToIntBits(this.third)) * 31 + Float.floatToIntBits(this.forth)) * 31 + Float.floatToIntBits(this.defaultValue))
              * 31) + (this.text == null ? 0 : this.text.hashCode());
    }

    @Override
    public String toString() {
      return "UsageData(first=" + this.first + ", second=" + this.second + ", third=" + this.third + ", forth=" + this.forth + ", default=" + this.defaultValue + ", text=" + this.text + ')';
    }
  }

  /**
   * 标尺颜色
   */
  public static final class IndicatorColor {
    /**
     * ARGB ints for the four stacked segments, the default bar and the track.
     */
    private final int first;
    private final int second;
    private final int third;
    private final int forth;
    private final int defaultValue;
    private final int background;

    public IndicatorColor(int first, int second, int third, int forth, int defaultValue, int background) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.forth = forth;
      this.defaultValue = defaultValue;
      this.background = background;
    }

    /**
     * 按位掩码选择默认颜色
     */
    public IndicatorColor(int first, int second, int third, int forth, int defaultValue, int background, int mask, DefaultConstructorMarker marker) {
      // Each set bit replaces the matching color with its built-in default.
      this((mask & 1) != 0 ? Color.parseColor("#2660F5") : first, (mask & 2) != 0 ? Color.parseColor("#18A0FB") : second,
        (mask & 4) != 0 ? Color.parseColor("#FFBB0E") : third, (mask & 8) != 0 ? Color.parseColor("#D6D6D6") : forth,
        (mask & 0x10) != 0 ? Color.parseColor("#2EC84E") : defaultValue,
        (mask & 0x20) != 0 ? Color.parseColor("#F5F5F5F5") : background);
    }

    /**
     * Mask 63 selects all six default colors.
     */
    public IndicatorColor() {
      this(0, 0, 0, 0, 0, 0, 63, null);
    }

    public final int getBackground() {
      return background;
    }

    public final int getDefaultValue() {
      return defaultValue;
    }

    public final int getFirst() {
      return first;
    }

    public final int getForth() {
      return forth;
    }

    public final int getSecond() {
      return second;
    }

    public final int getThird() {
      return third;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof IndicatorColor)) {
        return false;
      }
      IndicatorColor indicatorColor = (IndicatorColor) obj;
      return this.first == indicatorColor.first && this.second == indicatorColor.second && this.third == indicatorColor.third && this.forth == indicatorColor.forth && this.defaultValue == indicatorColor.defaultValue && this.background == indicatorColor.background;
    }

    @Override
    public int hashCode() {
      return (((((this.first * 31 + this.second) * 31 + this.third) * 31 + this.forth) * 31 + this.defaultValue) * 31 + this.background);
    }

    @Override
    public String toString() {
      return "IndicatorColor(first=" + this.first + ", second=" + this.second + ", third=" + this.third + ", forth=" + this.forth + ", default=" + this.defaultValue + ", background=" + this.background + ')';
    }
  }
}
