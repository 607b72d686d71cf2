package com.jalrovik.thirdbind;

import com.jalrovik.net.AcNetClient;

/**
 * Holds the third-party binding service. The bind, unbind and list tasks build their requests,
 * call {@link #api} and hand the call to {@link AcNetClient}.
 */
public final class ThirdAuthDataSource {

    public final ThirdAuthApi api;

    public ThirdAuthDataSource() {
        api = AcNetClient.Holder.INSTANCE.createService(ThirdAuthApi.class);
    }
}
