/*
 * Declares the provider that initialises push with a Context and returns a registration ID string.
 */
package com.platform.usercenter.common.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;


public interface IPushProvider extends IProvider {

    void initMcs(Context context);

    String getRegisterID();

}
