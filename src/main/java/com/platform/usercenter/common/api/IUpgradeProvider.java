/*
 * Declares the provider for upgrade checks on a named package, either automatic from an Activity
 * or manual from a Context.
 */
package com.platform.usercenter.common.api;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;


public interface IUpgradeProvider extends IProvider {
    void checkUpgradeAuto(Activity activity, String packageName);

    void checkUpgradeManual(Context context, String packageName);
}
