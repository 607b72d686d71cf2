// Stand-in for the scroll view of the phone maker's older (NearX) widget kit (not served by any
// registry). It is a plain ScrollView here, without the kit's spring over-scroll.
package com.heytap.nearx.uikit.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NearScrollView extends ScrollView {

    public NearScrollView(Context context) {
        super(context);
    }

    public NearScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
