/*
 * Upgrade service supplied by the host: it checks for a new version, manually or automatically,
 * and reports whether one exists.
 */
package com.platform.account.interfaces;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能描述:对外的升级服务接口
 *
 */
public interface IAcUpgrade extends com.jalrovik.callback.StateCallback {

    int MANUAL = 0;
    int AUTO = 1;

    /**
     * Source-retained annotation marking checkUpgrade's mode parameter; MANUAL is 0 and AUTO is 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface type {
    }

    /**
     * 功能描述：版本升级检查
     *
     * @param context 发起升级检查的Context
     */
    void checkUpgrade(Context context, @type int type);

    /**
     * 功能描述：是否有新版本
     *
     * @param context 发起升级检查的Context
     */
    boolean hasUpgrade(Context context);

}
