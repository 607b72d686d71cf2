package com.platform.usercenter.sdk.verifysystembasic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.platform.usercenter.uws.view.UwsCheckWebView;

public class NearxPanelWebView extends UwsCheckWebView {
    private int mFixHeight;

    @Override // android.view.View
    protected void onMeasure(int i, int i2) {
        // A positive fixed height forces an exact height spec, ignoring the parent's height
        // constraint; zero or negative falls back to normal measurement.
        int i3 = this.mFixHeight;
        if (i3 > 0) {
            super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(i3, View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(i, i2);
        }
    }

    /**
     * Takes effect on the next measure pass; callers need to request layout for a change to show.
     */
    public void setFixHeight(int i) {
        this.mFixHeight = i;
    }

    public NearxPanelWebView(Context context) {
        super(context);
    }

    public NearxPanelWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NearxPanelWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
