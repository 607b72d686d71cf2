/*
 * Contract that takes a string map of trace parameters and returns a string map.
 */
package com.platform.usercenter.sdk.verifysystembasic.trace.rumtime;

import java.util.Map;


public interface ITraceInterceptor {
    Map<String, String> intercept(Map<String, String> params);
}
