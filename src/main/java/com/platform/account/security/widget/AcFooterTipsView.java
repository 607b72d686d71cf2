/*
 * One tip row for AcFingerprintFooterPreference: both constructors inflate the footer item layout
 * into this FrameLayout, where the preference then looks up the text and dot views.
 */
package com.platform.account.security.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.usercenter.R;

public class AcFooterTipsView extends FrameLayout {
    public AcFooterTipsView(Context context) {
        super(context);
        View.inflate(context, R.layout.ac_layout_activity_userinfo_security_fingerprintlockscreen_footer_item, this);
    }

    public AcFooterTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.ac_layout_activity_userinfo_security_fingerprintlockscreen_footer_item, this);
    }
}
