/*
 * Gives a TextView a medium-weight look, using fake bold on older OS builds and the
 * sans-serif-medium typeface otherwise.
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
        // Fake bold is used only when osVersionCode is below 12 and isHighVersion is false;
        // otherwise the typeface path runs, where sans=false restores Typeface.DEFAULT.
        if (BuildFlags.osVersionCode < 12 && !OsVersionUtil.isHighVersion()) {
            textView.getPaint().setFakeBoldText(sans);
        } else {
            Typeface tfMedium = Typeface.create("sans-serif-medium", 0);
            textView.setTypeface(sans ? tfMedium : Typeface.DEFAULT);
        }
    }

}
