package com.jalrovik.token2;

import com.platform.account.base.data.AcSourceInfo;

import okhttp3.Request;

import com.jalrovik.source.NetSourceConfig;

/**
 * Names the account net-request source and derives source info from each request through the
 * shared base-interceptor logic.
 */
public final class NetRequestSourceProvider extends BaseNetRequestSource {
    public NetRequestSourceProvider(NetSourceConfig netSourceConfig) {
        super(netSourceConfig);
    }

    @Override
    public final AcSourceInfo getSourceInfo(Request request) {
        return BaseAccountInterceptor.buildSourceInfo(request);
    }

    @Override
    public final String getSourceName() {
        return "com.oplus.account.netrequest";
    }

    @Override
    public final String getVersion() {
        return "3.0.0";
    }
}
