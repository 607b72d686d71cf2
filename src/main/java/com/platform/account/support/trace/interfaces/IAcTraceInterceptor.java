/*
 * A single step that receives an event's parameters and returns a non-null parameter map.
 */
package com.platform.account.support.trace.interfaces;

import androidx.annotation.NonNull;

import java.util.Map;

public interface IAcTraceInterceptor {

    @NonNull
    Map<String, String> intercept(String eventId, String eventType, Map<String, String> params);
}
