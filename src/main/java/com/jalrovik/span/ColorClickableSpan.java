package com.jalrovik.span;

import com.platform.usercenter.utils.TouchableSpan;

/**
 * Link span of the agreement and feedback texts: drawn in color, in pressedColor while
 * LinkTouchMovementMethod reports it pressed, without underline; subclasses handle the click.
 */
public abstract class ColorClickableSpan extends TouchableSpan {

    public ColorClickableSpan(int color, int pressedColor) {
        super(color, pressedColor);
    }
}
