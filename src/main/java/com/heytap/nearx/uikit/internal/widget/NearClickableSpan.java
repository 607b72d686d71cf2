package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span for statement text: drawn in the given link colour without underline, and reporting
 * clicks to its SpannableStrClickListener.
 */
public class NearClickableSpan extends ClickableSpan {

    /** Told when the spanned text is clicked. */
    public interface SpannableStrClickListener {
        void onClick();
    }

    private final Context context;
    private ColorStateList clickTextColor;
    private SpannableStrClickListener listener;

    public NearClickableSpan(Context context) {
        this.context = context;
    }

    /** The link colour; null keeps the paint's link colour. */
    public void setClickTextColor(ColorStateList color) {
        this.clickTextColor = color;
    }

    public void setStatusBarClickListener(SpannableStrClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (clickTextColor != null) {
            ds.setColor(clickTextColor.getColorForState(ds.drawableState, clickTextColor.getDefaultColor()));
        } else {
            ds.setColor(ds.linkColor);
        }
        ds.setUnderlineText(false);
    }
}
