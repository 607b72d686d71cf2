/*
 * ARouter provider contract that exposes a push registration ID and processes a JSON message
 * string.
 */
package com.platform.usercenter.account.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushProvider extends IProvider {
    String getRegisterID();

    void processMessage(Context context, String json);
}
