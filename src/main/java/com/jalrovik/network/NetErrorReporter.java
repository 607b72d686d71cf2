package com.jalrovik.network;

import com.jalrovik.netsource.NetSourceProvider;
import com.platform.account.base.data.AcSourceInfo;

import java.util.HashMap;

/**
 * Receives a failed network request so that it can be reported to statistics.
 */
public interface NetErrorReporter extends NetSourceProvider {
    /**
     * @param exception    the failure of the request
     * @param acSourceInfo where the request came from (may be null)
     * @param body         extra fields of the report (may be null)
     */
    void reportFailure(Throwable exception, AcSourceInfo acSourceInfo, HashMap body);
}
