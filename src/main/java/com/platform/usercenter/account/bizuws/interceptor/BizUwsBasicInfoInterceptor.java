package com.platform.usercenter.account.bizuws.interceptor;

import android.content.Context;

import com.heytap.webpro.jsbridge.interceptor.impl.BasicInfoInterceptor;

/**
 * The basic-info interceptor of the business web pages; the app supplies its own entries.
 */
public abstract class BizUwsBasicInfoInterceptor extends BasicInfoInterceptor {

    @Override
    protected abstract void handleCustomBasicInfo(Context context);
}
