// Stand-in for the card view of the phone maker's widget kit (not served by any registry). It is a
// plain androidx CardView here: rounded background, elevation shadow, compat padding and corner
// overlap settings behave as in CardView.
package com.garberex.appcompat.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class COUICardView extends CardView {

    public COUICardView(Context context) {
        super(context);
    }

    public COUICardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
