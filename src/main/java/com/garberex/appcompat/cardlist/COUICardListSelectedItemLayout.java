package com.garberex.appcompat.cardlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * A list row drawn as part of a rounded card: the first row of a group takes the top corners, the
 * last one the bottom corners, a lone row all four. The card is inset from the row's sides by the
 * horizontal margin and darkens while pressed.
 */
public class COUICardListSelectedItemLayout extends LinearLayout {
    public static final int POSITION_NONE = 0;
    public static final int POSITION_HEAD = 1;
    public static final int POSITION_MIDDLE = 2;
    public static final int POSITION_TAIL = 3;
    public static final int POSITION_FULL = 4;

    private int positionInGroup = POSITION_NONE;
    private int marginHorizontal;
    private final float cornerRadius;
    private final int cardColor;
    private final int pressedColor;

    public COUICardListSelectedItemLayout(Context context) {
        this(context, null);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        marginHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        boolean night = (getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        cardColor = night ? Color.rgb(0x26, 0x26, 0x26) : Color.WHITE;
        pressedColor = night ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xEE, 0xEE, 0xEE);
    }

    /** Sets the row's place in its card (POSITION_*) and redraws the card. */
    public void setPositionInGroup(int positionInGroup) {
        this.positionInGroup = positionInGroup;
        updateBackground();
    }

    public int getPositionInGroup() {
        return positionInGroup;
    }

    /** Sets the card's inset from the row's left and right edges, in pixels. */
    public void setMarginHorizontal(int marginHorizontal) {
        this.marginHorizontal = marginHorizontal;
        updateBackground();
    }

    private void updateBackground() {
        if (positionInGroup == POSITION_NONE) {
            setBackground(null);
            return;
        }
        float top = positionInGroup == POSITION_HEAD || positionInGroup == POSITION_FULL ? cornerRadius : 0f;
        float bottom = positionInGroup == POSITION_TAIL || positionInGroup == POSITION_FULL ? cornerRadius : 0f;
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, card(pressedColor, top, bottom));
        states.addState(new int[]{}, card(cardColor, top, bottom));
        setBackground(new InsetDrawable(states, marginHorizontal, 0, marginHorizontal, 0));
    }

    private static Drawable card(int color, float top, float bottom) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        return drawable;
    }
}
