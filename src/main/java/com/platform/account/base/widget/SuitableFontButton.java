/*
 * Button that adds nothing to its parent class; its one- and two-argument constructors chain to
 * the three-argument one with null attributes and a zero style attribute.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.button.COUIButton;

public class SuitableFontButton extends COUIButton {

    public SuitableFontButton(Context context) {
        this(context, null);
    }

    public SuitableFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitableFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
