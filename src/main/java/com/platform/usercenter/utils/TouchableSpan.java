/*
 * Clickable text span whose color depends on a pressed flag set from outside; subclasses supply
 * onClick. setPressed only stores the flag, and the color changes when the text is next drawn.
 */
package com.platform.usercenter.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击的Span
 */
public abstract class TouchableSpan extends ClickableSpan {
    // 是否点击
    private boolean mIsPressed;
    // 字体颜色
    private int mNormalTextColor;
    // 点击后的字体颜色
    private int mPressedTextColor;

    public TouchableSpan(int normalTextColor, int pressedTextColor) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
    }

    /**
     * @description 设置是否点击状态
     */
    public void setPressed(boolean pressed) {
        mIsPressed = pressed;
    }

    /**
     * 绘制文字颜色
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super so the fixed colors replace the default link color and the default
        // underline is removed.
        ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        ds.setUnderlineText(false);
    }
}
