/*
 * A LinearLayout that caps its measured width, and its height chosen by the screen's orientation,
 * at pixel limits read from XML attributes. It measures once normally, and if either dimension
 * exceeds its cap it measures again with that dimension forced to exactly the cap.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.heytap.nearx.uikit.R;

public final class NearMaxLinearLayout extends LinearLayout {

  /**
   * A value of 0 disables a limit; that is the attribute default and the state after the
   * one-argument constructor.
   */
  private int mMaxWidth;
  private int mPortraitMaxHeight;
  private int mLandscapeMaxHeight;
  private Context mContext;

  public NearMaxLinearLayout(Context context) {
    super(context);
    mContext = context;
  }


  public NearMaxLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;

    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.NearMaxLinearLayout);

    mMaxWidth =
        typedArray.getDimensionPixelSize(R.styleable.NearMaxLinearLayout_nearMaxWidth,
            0);
    mPortraitMaxHeight =
        typedArray.getDimensionPixelSize(R.styleable.NearMaxLinearLayout_nxPortraitMaxHeight,
            0);
    mLandscapeMaxHeight =
        typedArray.getDimensionPixelSize(R.styleable.NearMaxLinearLayout_nxLandscapeMaxHeight,
            0);
    typedArray.recycle();
  }

  private int getMaxHeight() {
    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    // Orientation comes from the display metrics, not from the view's size, and a square display
    // counts as landscape.
    boolean isPortrait = dm.widthPixels < dm.heightPixels;
    if (isPortrait) {
      return mPortraitMaxHeight;
    }
    return mLandscapeMaxHeight;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The first pass gives the natural size; without it there is nothing to compare against the
    // caps.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int measuredWidth = getMeasuredWidth();
    int measuredHeight = getMeasuredHeight();
    boolean changed = false;

    // Example: a cap of 600 and a natural width of 800 lead to a second pass with an EXACTLY 600
    // spec, while a natural width of 500 is left alone.
    if (mMaxWidth != 0 && measuredWidth > mMaxWidth) {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.EXACTLY);
      changed = true;
    }
    int maxHeight = getMaxHeight();

    if (maxHeight != 0 && measuredHeight > maxHeight) {
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
      changed = true;
    }

    // The second pass runs only when a cap applied; it reuses any spec that was not capped.
    if (changed) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * Sets the maximum width for this view. For best results, use to supply a maximum width in pixels
   * from the calling class; otherwise, use  {@link R.styleable#NearMaxLinearLayout_nearMaxWidth}.
   *
   * @param maxWidth the maximum width in pixels
   */
  public final void setMaxWidth(int maxWidth) {
    // Takes effect the next time onMeasure runs.
    mMaxWidth = maxWidth;
  }
}
