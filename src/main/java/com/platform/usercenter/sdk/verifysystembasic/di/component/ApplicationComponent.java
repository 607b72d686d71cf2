/*
 * Describes the root injector: a Factory builds it from a Context and a network module, and it
 * exposes a shared Retrofit and a factory for per-activity subcomponents.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import android.content.Context;

import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;


import retrofit2.Retrofit;

public interface ApplicationComponent {

    Retrofit getRetrofit();

    // 子模块，跟随activity使用的生命周期
    VerifySystemBasicComponent.Factory provideVerifySystemBasicComponentFactory();

    interface Factory {
        ApplicationComponent create(Context context, VerifySysNetworkModule verifySysNetworkModule);
    }

}
