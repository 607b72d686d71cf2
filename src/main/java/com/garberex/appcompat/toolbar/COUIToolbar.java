/*
 * Toolbar that adds a centred-title option, a pixel title size and red-dot badges on menu items.
 * The size is kept in a field and pushed onto the title TextView, found by matching its text with
 * getTitle, whenever the size or title is set. Centring moves the title view after the base
 * layout. Red dots are overlay drawables remembered in a tag keyed by the item id.
 */
package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * A Toolbar that can centre its title horizontally and set the title text size in pixels.
 */
public class COUIToolbar extends Toolbar {
    private boolean titleCenterStyle;
    /**
     * -1 means no size has been set; applyTitleTextSize acts only on a positive value and
     * otherwise leaves the theme's size.
     */
    private float titleTextSizePx = -1f;

    public COUIToolbar(Context context) {
        this(context, null);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public COUIToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Centres the title in the whole toolbar width instead of placing it after the navigation icon. */
    public void setIsTitleCenterStyle(boolean center) {
        if (titleCenterStyle != center) {
            titleCenterStyle = center;
            requestLayout();
        }
    }

    /** Sets the title text size in pixels. */
    public void setTitleTextSize(float sizePx) {
        titleTextSizePx = sizePx;
        applyTitleTextSize();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Reapplied after every title change so the size also reaches a title view the base class
        // sets up or refills for the new title.
        applyTitleTextSize();
    }

    /**
     * Shows a red dot with the number on the menu item of the given id, or takes it away when the
     * number is below 0; 0 shows the dot alone.
     */
    public void setRedDot(int menuItemId, int number) {
        View itemView = findViewById(menuItemId);
        if (itemView == null) {
            return;
        }
        // Any dot from an earlier call is removed first, so repeated calls replace the mark
        // instead of stacking drawables in the overlay.
        Object old = itemView.getTag(menuItemId);
        if (old instanceof Drawable) {
            itemView.getOverlay().remove((Drawable) old);
            itemView.setTag(menuItemId, null);
        }
        if (number < 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // A numbered dot is 16dp and a bare dot 8dp; at density 3 that is 48px or 24px.
        int size = Math.round((number > 0 ? 16 : 8) * density);
        // Number text: 100 or more shows as 99+, 1 to 99 as is, and 0 gives null so only the
        // circle is drawn.
        RedDotDrawable dot = new RedDotDrawable(number > 0 ? (number > 99 ? "99+" : String.valueOf(number)) : null,
                10 * density);
        // Bounds are fixed from the item's size at call time, putting the square in the top-right
        // corner inside the padding; overlay drawables are not laid out, so a later resize does
        // not move them.
        int right = itemView.getWidth() - itemView.getPaddingRight();
        int top = itemView.getPaddingTop();
        dot.setBounds(right - size, top, right, top + size);
        itemView.getOverlay().add(dot);
        itemView.setTag(menuItemId, dot);
    }

    /** A red circle with an optional white number in it. */
    private static final class RedDotDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;
        private final float textSize;

        RedDotDrawable(String text, float textSize) {
            this.text = text;
            this.textSize = textSize;
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            paint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, Math.min(getBounds().width(), getBounds().height()) / 2f, paint);
            if (text != null) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(textSize);
                paint.setTextAlign(Paint.Align.CENTER);
                // Subtracting the average of descent and ascent centres the text vertically on cy,
                // since ascent is negative.
                canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    private void applyTitleTextSize() {
        TextView titleView = findTitleView();
        if (titleView != null && titleTextSizePx > 0f) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx);
        }
    }

    /** The child TextView that shows the current title, or null while there is none. */
    private TextView findTitleView() {
        CharSequence title = getTitle();
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), title)) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!titleCenterStyle) {
            return;
        }
        TextView titleView = findTitleView();
        if (titleView == null || titleView.getVisibility() == GONE) {
            return;
        }
        int width = titleView.getMeasuredWidth();
        // For a 1080px toolbar and a 300px title, left is 390 and the title spans 390 to 690; its
        // top and bottom from the base layout are kept.
        int left = (getWidth() - width) / 2;
        titleView.layout(left, titleView.getTop(), left + width, titleView.getBottom());
    }
}
