/*
 * AppCompatTextView subclass whose constructors all chain to the three-argument form, passing null
 * attributes and a zero default style attribute when omitted, and which declares a listener type
 * for count-down status.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GetVoiceCodeTextView extends AppCompatTextView {

    public GetVoiceCodeTextView(Context context) {
        this(context, null);
    }

    public GetVoiceCodeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetVoiceCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountDownStatusListener(CountDownStatusListener listener) {

    }

    public interface CountDownStatusListener {

    }
}
