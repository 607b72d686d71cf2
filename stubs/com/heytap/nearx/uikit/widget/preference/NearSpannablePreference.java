// Stand-in for the spannable preference of the phone maker's older (NearX) widget kit (not served by
// any registry): a plain preference row whose summary may carry styled text.
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

public class NearSpannablePreference extends NearPreference {

    public NearSpannablePreference(Context context) {
        super(context);
    }

    public NearSpannablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
