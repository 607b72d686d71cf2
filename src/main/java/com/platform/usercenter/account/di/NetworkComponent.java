/*
 * Exposes a single Retrofit, assembled by DaggerNetworkComponent from CoreNetworkModule.
 */
package com.platform.usercenter.account.di;

import retrofit2.Retrofit;

@NetworkScope
public interface NetworkComponent {

    Retrofit getRetrofit();

}
