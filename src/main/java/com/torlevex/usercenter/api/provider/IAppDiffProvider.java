/*
 * ARouter service that starts an update check for an Activity and token; its AppDiffCallback
 * declares no methods.
 */
package com.torlevex.usercenter.api.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @Description 更新检查
 */
public interface IAppDiffProvider extends IProvider {

    /**
     * 检测更新
     */
    void requestAppDiff(Activity activity, String token, AppDiffCallback incrUpgradeCallback);

    interface AppDiffCallback{

    }
}
