/*
 * Each holder creates its own FamilyShareApi service through the shared network client instance
 * when it is constructed.
 */
package com.jalrovik.service2;

import com.jalrovik.yr.FamilyShareApi;
import com.jalrovik.net.AcNetClient;

public final class ServiceHolder {
    public final FamilyShareApi service;

    public ServiceHolder() {
        String tag = AcNetClient.TAG;
        service = AcNetClient.Holder.INSTANCE
                .createService(FamilyShareApi.class);
    }
}
