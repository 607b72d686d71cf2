package com.platform.account.sign.logout.data;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

/**
 * @Description 第三方应用信息实体类
 *
 */
@Keep
public class ThirdModuleBean {
    /**
     * 包名
     */
    public String packageName = null;
    /**
     * 应用名
     */
    public String moduleName = null;
    /**
     * 应用Icon
     */
    public Drawable moduleIcon = null;
}
