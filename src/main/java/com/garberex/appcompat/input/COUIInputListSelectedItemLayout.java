package com.garberex.appcompat.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;

/**
 * The card row of an input list item: its children sit side by side, vertically centred, and the
 * card keeps a horizontal margin to the screen edges that can be changed with
 * {@link #setMarginHorizontal(int)}.
 */
public class COUIInputListSelectedItemLayout extends COUICardListSelectedItemLayout {
    private int marginHorizontal = -1;

    public COUIInputListSelectedItemLayout(Context context) {
        this(context, null);
    }

    public COUIInputListSelectedItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIInputListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Sets the start and end margin of the card, in pixels. */
    public void setMarginHorizontal(int margin) {
        marginHorizontal = margin;
        applyMargin();
    }

    public int getMarginHorizontal() {
        return marginHorizontal;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        applyMargin();
    }

    private void applyMargin() {
        if (marginHorizontal < 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams marginParams = (MarginLayoutParams) params;
            if (marginParams.getMarginStart() != marginHorizontal || marginParams.getMarginEnd() != marginHorizontal) {
                marginParams.setMarginStart(marginHorizontal);
                marginParams.setMarginEnd(marginHorizontal);
                marginParams.leftMargin = marginHorizontal;
                marginParams.rightMargin = marginHorizontal;
                requestLayout();
            }
        }
    }
}
