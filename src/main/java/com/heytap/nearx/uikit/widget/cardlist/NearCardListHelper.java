package com.heytap.nearx.uikit.widget.cardlist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;

/**
 * Gives list items a card look: items of one group share a rounded card, so the first item gets
 * the top corners, the last one the bottom corners and a lone item all four.
 */
public final class NearCardListHelper {
    /** Not part of a card. */
    public static final int NONE = 0;
    public static final int HEAD = 1;
    public static final int MIDDLE = 2;
    public static final int TAIL = 3;
    /** The only item of its group. */
    public static final int FULL = 4;

    private static final float CORNER_RADIUS_DP = 12f;

    private NearCardListHelper() {
    }

    /** The card position of item {@code position} in a group of {@code count} items. */
    public static int getPositionInGroup(int count, int position) {
        if (count <= 0 || position < 0 || position >= count) {
            return NONE;
        }
        if (count == 1) {
            return FULL;
        }
        if (position == 0) {
            return HEAD;
        }
        if (position == count - 1) {
            return TAIL;
        }
        return MIDDLE;
    }

    /** Sets the item's background to its part of the card (NONE clears the card shape). */
    public static void setItemCardBackground(View itemView, int positionInGroup) {
        if (itemView == null) {
            return;
        }
        int color = cardColor(itemView);
        if (positionInGroup == NONE) {
            itemView.setBackground(new ColorDrawable(color));
            return;
        }
        float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
                itemView.getResources().getDisplayMetrics());
        float top = positionInGroup == HEAD || positionInGroup == FULL ? r : 0f;
        float bottom = positionInGroup == TAIL || positionInGroup == FULL ? r : 0f;
        GradientDrawable card = new GradientDrawable();
        card.setColor(color);
        card.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        itemView.setBackground(card);
    }

    private static int cardColor(View itemView) {
        Drawable background = itemView.getBackground();
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        if (background instanceof GradientDrawable && background.getConstantState() != null
                && ((GradientDrawable) background).getColor() != null) {
            return ((GradientDrawable) background).getColor().getDefaultColor();
        }
        return NearDarkModeUtil.isNightMode(itemView.getContext()) ? Color.rgb(0x26, 0x26, 0x26) : Color.WHITE;
    }
}
