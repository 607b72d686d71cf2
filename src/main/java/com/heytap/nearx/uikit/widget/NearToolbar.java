package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/**
 * A Toolbar with an optional centred title, a title size in pixels and a thin divider line along
 * its bottom edge (shown by default; colour and side margins can be set).
 */
public class NearToolbar extends Toolbar {
    /** Whether the bottom divider is drawn; parsers may set it directly. */
    public boolean mIsShowDivider = true;
    /** Start margin of the title in pixels; applied on the next measure when changed directly. */
    public int mTitleMarginStart;
    /** Largest height in pixels of the navigation and menu buttons; 0 or less leaves them as laid out. */
    public int mMaxButtonHeight;

    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerHeight;
    private int dividerMargin;
    private boolean titleCenterStyle;
    private float titleTextSizePx = -1f;
    private int itemSpacing = -1;
    private int moreButtonMarginStart = -1;
    private float minTitleTextSizePx = -1f;
    private boolean sameSide;

    public NearToolbar(Context context) {
        this(context, null);
    }

    public NearToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public NearToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitleMarginStart = getTitleMarginStart();
        dividerHeight = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.33f,
                getResources().getDisplayMetrics()));
        dividerPaint.setColor(Color.argb(0x1F, 0, 0, 0));
        setWillNotDraw(false);
    }

    public void hideDivider() {
        mIsShowDivider = false;
        invalidate();
    }

    public boolean hasShowDivider() {
        return mIsShowDivider;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /** Sets the colour behind the bottom divider line. */
    public void setBottomDividerBackground(int color) {
        setDividerColor(color);
    }

    /** Sets the thickness of the bottom divider line, in pixels. */
    public void setBottomDividerHeight(int height) {
        dividerHeight = height;
        invalidate();
    }

    /** Sets the divider's inset from the left and right edges, in pixels. */
    public void setDividerMargin(int margin) {
        dividerMargin = margin;
        invalidate();
    }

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
        applyTitleTextSize();
    }

    private void applyTitleTextSize() {
        TextView titleView = findTitleView();
        if (titleView != null && titleTextSizePx > 0f) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx);
        }
    }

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

    /** Sets the gap in pixels between neighbouring menu items. */
    public void setItemSpacing(int spacingPx) {
        itemSpacing = spacingPx;
        requestLayout();
    }

    /**
     * Sets the smallest title text size in pixels: a title too long for its room is shrunk step
     * by step down to this size.
     */
    public void setMinTitleTextSize(float sizePx) {
        minTitleTextSizePx = sizePx;
        requestLayout();
    }

    /** Places the menu on the same (start) side as the title, right after it, instead of at the end. */
    public void setIsSameSide(boolean same) {
        if (sameSide != same) {
            sameSide = same;
            requestLayout();
        }
    }

    private boolean shrinkTitleToFit() {
        TextView titleView = findTitleView();
        if (titleView == null || minTitleTextSizePx <= 0f || titleView.getMeasuredWidth() <= 0) {
            return false;
        }
        boolean changed = false;
        float size = titleView.getTextSize();
        float room = titleView.getMeasuredWidth() - titleView.getPaddingLeft() - titleView.getPaddingRight();
        while (size > minTitleTextSizePx
                && titleView.getPaint().measureText(titleView.getText().toString()) > room) {
            size = Math.max(minTitleTextSizePx, size - 1f);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            changed = true;
        }
        return changed;
    }

    /** Sets the start margin in pixels of the overflow ("more") button of the menu. */
    public void setMoreButtonMerginStart(float marginPx) {
        moreButtonMarginStart = (int) marginPx;
        requestLayout();
    }

    /**
     * Tints the icons of the current menu items with the title's text colour, or takes the tint
     * off when {@code tint} is false.
     */
    public void setMenuIconIsTint(boolean tint) {
        for (int i = 0; i < getMenu().size(); i++) {
            Drawable icon = getMenu().getItem(i).getIcon();
            if (icon != null) {
                getMenu().getItem(i).setIcon(tinted(icon, tint));
            }
        }
    }

    /** Sets the navigation icon, tinted with the title's text colour when {@code tint} is true. */
    public void setNavigationIconIsTint(Drawable icon, boolean tint) {
        setNavigationIcon(icon == null ? null : tinted(icon, tint));
    }

    private Drawable tinted(Drawable icon, boolean tint) {
        Drawable wrapped = DrawableCompat.wrap(icon.mutate());
        TextView titleView = findTitleView();
        DrawableCompat.setTintList(wrapped, tint && titleView != null ? titleView.getTextColors() : null);
        return wrapped;
    }

    private void applyButtonLimits() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mMaxButtonHeight > 0 && (child instanceof ImageButton || child instanceof ActionMenuView)) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp != null && (lp.height < 0 || lp.height > mMaxButtonHeight)) {
                    lp.height = mMaxButtonHeight;
                }
            }
            if (moreButtonMarginStart >= 0 && child instanceof ActionMenuView) {
                ActionMenuView menuView = (ActionMenuView) child;
                for (int j = 0; j < menuView.getChildCount(); j++) {
                    ViewGroup.LayoutParams lp = menuView.getChildAt(j).getLayoutParams();
                    if (lp instanceof ActionMenuView.LayoutParams && ((ActionMenuView.LayoutParams) lp).isOverflowButton) {
                        ((ActionMenuView.LayoutParams) lp).setMarginStart(moreButtonMarginStart);
                    }
                }
            }
        }
    }

    private void applyItemSpacing() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ActionMenuView)) {
                continue;
            }
            ActionMenuView menuView = (ActionMenuView) child;
            for (int j = 0; j < menuView.getChildCount(); j++) {
                ViewGroup.LayoutParams lp = menuView.getChildAt(j).getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).setMarginStart(j == 0 ? 0 : itemSpacing);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mTitleMarginStart != getTitleMarginStart()) {
            setTitleMarginStart(mTitleMarginStart);
        }
        if (itemSpacing >= 0) {
            applyItemSpacing();
        }
        applyButtonLimits();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shrinkTitleToFit()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (sameSide) {
            layoutMenuBesideTitle();
        }
        if (!titleCenterStyle) {
            return;
        }
        TextView titleView = findTitleView();
        if (titleView == null || titleView.getVisibility() == GONE) {
            return;
        }
        int width = titleView.getMeasuredWidth();
        int left = (getWidth() - width) / 2;
        titleView.layout(left, titleView.getTop(), left + width, titleView.getBottom());
    }

    private void layoutMenuBesideTitle() {
        TextView titleView = findTitleView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ActionMenuView && child.getVisibility() != GONE && titleView != null) {
                int width = child.getMeasuredWidth();
                if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    int right = titleView.getLeft();
                    child.layout(right - width, child.getTop(), right, child.getBottom());
                } else {
                    int left = titleView.getRight();
                    child.layout(left, child.getTop(), left + width, child.getBottom());
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mIsShowDivider) {
            int bottom = getHeight();
            canvas.drawRect(dividerMargin, bottom - dividerHeight, getWidth() - dividerMargin, bottom, dividerPaint);
        }
    }
}
