package com.jalrovik.common;

import com.platform.account.support.trace.AccountTrace;
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider;

import java.util.Map;

/**
 * End of the statistic upload chain: an event is reported through the account trace module once
 * the public statistic provider is there.
 */
public final class ProviderAdapter {

    private final IPublicStatisticProvider provider;

    public ProviderAdapter(IPublicStatisticProvider provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public void upload(Map params) {
        if (provider == null || params == null) {
            return;
        }
        AccountTrace.INSTANCE.upload((Map<String, String>) params);
    }
}
