package com.garberex.appcompat.poplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small floating menu shown next to a view. It wraps its content, takes focus so a touch
 * outside or the back key closes it, and has an elevation so it stands above the page.
 */
public class COUIPopupWindow extends PopupWindow {

    /** Elevation of the window, in dp. */
    private static final float ELEVATION_DP = 8f;

    public COUIPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setElevation(ELEVATION_DP * context.getResources().getDisplayMetrics().density);
    }

    /** Shows the window with the given content just below the anchor. */
    public void show(View content, View anchor) {
        setContentView(content);
        showAsDropDown(anchor);
    }
}
