package com.platform.usercenter.common.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Metadata;

/**
 * Push provider; initMcs should run before getRegisterID returns a usable id.
 */
@Metadata
public interface IPushProvider extends IProvider {

    void initMcs(Context context);

    String getRegisterID();

}
