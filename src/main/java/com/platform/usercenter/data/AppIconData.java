package com.platform.usercenter.data;

import android.graphics.drawable.Drawable;

/**
 *  运营商app icon,name
 * 
 */

public class AppIconData {
    /**
     * app名称
     */
    public String mAppName;
    /**
     * app图标
     */
    public Drawable mIcon;
    
}
