package com.garberex.appcompat.clickablespan;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A link span drawn in the theme's accent colour without underline. Subclasses handle the click
 * and call super.onClick, which clears the selection the tap left on the text.
 */
public class COUIClickableSpan extends ClickableSpan {

    private final int mLinkColor;

    public COUIClickableSpan(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            mLinkColor = array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (widget instanceof TextView) {
            CharSequence text = ((TextView) widget).getText();
            if (text instanceof Spannable) {
                Selection.removeSelection((Spannable) text);
            }
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        if (mLinkColor != 0) {
            ds.setColor(mLinkColor);
        }
        ds.setUnderlineText(false);
    }
}
