// Stand-in for the menu view of the bottom navigation bar of the NearX widget kit
// (BottomNavigationMenuView, not served by any registry). It is a plain horizontal LinearLayout
// whose children are the item views; the icon tint, label colours, label size, item height and
// item background set here are applied to every item, now and to items added later.
package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomNavigationMenuView extends LinearLayout {

    /** Length of the bar's enter and item selection animations, in ms. */
    public static final long ACTIVE_ANIMATION_DURATION_MS = 115L;

    private ColorStateList iconTintList;
    private ColorStateList itemTextColor;
    private int itemTextSize;
    private int itemHeight;
    private int itemBackgroundRes;

    public BottomNavigationMenuView(Context context) {
        this(context, null);
    }

    public BottomNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIconTintList(ColorStateList tint) {
        iconTintList = tint;
        applyToItems();
    }

    public void setItemTextColor(ColorStateList color) {
        itemTextColor = color;
        applyToItems();
    }

    /** Label size in px; 0 keeps each label's own size. */
    public void setItemTextSize(int sizePx) {
        itemTextSize = sizePx;
        applyToItems();
    }

    /** Height of each item in px; 0 keeps each item's own height. */
    public void setItemHeight(int heightPx) {
        itemHeight = heightPx;
        applyToItems();
    }

    /** Background drawable resource of each item; 0 keeps each item's own background. */
    public void setItemBackgroundRes(int resId) {
        itemBackgroundRes = resId;
        applyToItems();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        applyToItem(child);
    }

    private void applyToItems() {
        for (int i = 0; i < getChildCount(); i++) {
            applyToItem(getChildAt(i));
        }
    }

    private void applyToItem(View item) {
        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = item.getLayoutParams();
            if (params != null && params.height != itemHeight) {
                params.height = itemHeight;
                item.setLayoutParams(params);
            }
        }
        if (itemBackgroundRes != 0) {
            item.setBackgroundResource(itemBackgroundRes);
        }
        style(item);
    }

    private void style(View view) {
        if (view instanceof ImageView) {
            if (iconTintList != null) {
                ((ImageView) view).setImageTintList(iconTintList);
            }
        } else if (view instanceof TextView) {
            TextView label = (TextView) view;
            if (itemTextColor != null) {
                label.setTextColor(itemTextColor);
            }
            if (itemTextSize > 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                style(group.getChildAt(i));
            }
        }
    }
}
