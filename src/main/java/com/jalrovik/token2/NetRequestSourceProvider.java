/*
 * Supplies a BaseNetRequestSource with a fixed package name and version string, and derives each
 * request's source info through BaseAccountInterceptor.buildSourceInfo.
 */
package com.jalrovik.token2;

import com.platform.account.base.data.AcSourceInfo;

import okhttp3.Request;

import com.jalrovik.netsource.NetSourceProvider;

public final class NetRequestSourceProvider extends BaseNetRequestSource {
    public NetRequestSourceProvider(NetSourceProvider netSourceConfig) {
        super(netSourceConfig);
    }

    @Override
    public final AcSourceInfo createSourceInfo(Request request) {
        // This is the same builder TokenConvertInterceptor2 uses for its refresh call.
        return BaseAccountInterceptor.buildSourceInfo(request);
    }

    @Override
    public final String getNetPackageName() {
        return "com.oplus.account.netrequest";
    }

    @Override
    public final String getVersionName() {
        return "3.0.0";
    }
}
