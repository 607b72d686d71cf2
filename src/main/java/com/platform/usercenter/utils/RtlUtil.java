/*
 * Tells whether the default locale lays text out right-to-left and, in that case, wraps a name
 * with bidi marks so it displays in the right order.
 */
package com.platform.usercenter.utils;

import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class RtlUtil {
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static String getRtlShowName(String mName){
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if(isRtl){
            mName = BidiFormatter.getInstance().unicodeWrap(mName);
        }
        return mName;
    }
}
