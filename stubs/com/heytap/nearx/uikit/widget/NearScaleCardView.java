// Stand-in for the press-scaling card view of the phone maker's older (NearX) widget kit (not
// served by any registry). It is a plain androidx CardView here, without the press-scale animation:
// rounded background, elevation and click handling behave as in CardView.
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class NearScaleCardView extends CardView {

    public NearScaleCardView(Context context) {
        super(context);
    }

    public NearScaleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearScaleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
