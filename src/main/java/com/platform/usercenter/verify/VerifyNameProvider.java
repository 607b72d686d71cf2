/*
 * ARouter provider that answers isNameVerified with JalroVikAuthApi.isSupport. It hands each
 * call's result, module names and context to ARouterProviderInjector; init only reports itself.
 */
package com.platform.usercenter.verify;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.sdk.android.JalroVikAuthApi;
import com.platform.usercenter.api.IVerifyNameProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.Collections;

/**
 * @description:实名对外接口
 */
@Route(path = "/verify/verify_name_provider", name = "实名对外接口")
public final class VerifyNameProvider implements IVerifyNameProvider {
    @Override
    public boolean isNameVerified(@NonNull Context context) {
        // The result is boxed once, so the same Boolean goes to the injector and is unboxed for
        // the return value.
        Boolean isSupport = Boolean.valueOf(JalroVikAuthApi.isSupport(context));
        ARouterProviderInjector.injectProviderApis(isSupport, "Account", "Verify", VerifyNameProvider.class.getSimpleName(), "isWalletSupport", new ArrayList<>(Collections.singletonList(context)));
        return isSupport.booleanValue();
    }

    @Override
    public void init(@NonNull Context context) {
        // init has no result, so null is passed where isNameVerified passes its Boolean.
        ARouterProviderInjector.injectProviderApis(null, "Account", "Verify", VerifyNameProvider.class.getSimpleName(), "init", new ArrayList<>(Collections.singletonList(context)));
    }

}
