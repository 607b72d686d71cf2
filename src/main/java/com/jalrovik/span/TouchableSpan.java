package com.jalrovik.span;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A link span in the theme's accent colour (the link colour when the theme has no accent), never
 * underlined. A click clears the text selection, so the link leaves no highlight behind;
 * subclasses call super and then act on the click.
 */
public abstract class TouchableSpan extends ClickableSpan {
    private final int linkColor;

    public TouchableSpan(Context context) {
        this.linkColor = resolveLinkColor(context);
    }

    private static int resolveLinkColor(Context context) {
        TypedArray array = context.obtainStyledAttributes(
                new int[]{android.R.attr.colorAccent, android.R.attr.textColorLink});
        try {
            int accent = array.getColor(0, 0);
            return accent != 0 ? accent : array.getColor(1, 0);
        } finally {
            array.recycle();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (linkColor != 0) {
            ds.setColor(linkColor);
        }
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (widget instanceof TextView) {
            CharSequence text = ((TextView) widget).getText();
            if (text instanceof Spannable) {
                Selection.removeSelection((Spannable) text);
            }
        }
    }
}
