/*
 * Switches a TextView between medium-weight and regular text: older systems get a synthetic bold
 * on the paint, newer ones get the sans-serif-medium family or the default typeface.
 */
package com.platform.usercenter.account.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.jalrovik.os.BuildFlags;
import com.jalrovik.os.OsVersionUtil;

/**
 * 字体工具类
 */
public class FontUtils {

    /**
     * 低版本系统使用伪粗体，其余使用 sans-serif-medium 字体
     */
    public static void setSansTypeface(TextView textView, boolean sans) {
        // Fake bold is used only when the version code is below 12 and the high-version check is
        // also false.
        if (BuildFlags.osVersionCode < 12 && !OsVersionUtil.isHighVersion()) {
            textView.getPaint().setFakeBoldText(sans);
        } else {
            // The weight comes from the family name.
            Typeface tfMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            textView.setTypeface(sans ? tfMedium : Typeface.DEFAULT);
        }
    }

}
