/*
 * ARouter contract for starting push registration and reading the current push registration ID.
 */
package com.platform.usercenter.push.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushProvider extends IProvider {

    void initPush(Context context);

    String getRegisterID();
}
