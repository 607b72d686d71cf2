/*
 * Host callbacks the trace code relies on: push id, login state and event upload.
 */
package com.platform.account.support.trace.interfaces;

import java.util.Map;

public interface IAcTraceHelper {

    String getPushId();

    boolean isLogin();

    void upload(String tag, String eventId, Map<String, String> requestMap);
}
