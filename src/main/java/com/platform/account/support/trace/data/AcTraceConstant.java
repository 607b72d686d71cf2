/*
 * Shared string keys and values for trace events: event type names, map keys for type, event id,
 * log tag, result and request/response bodies, result values, and two error types.
 */
package com.platform.account.support.trace.data;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AcTraceConstant {

    public static final String EVENT_TYPE_CLICK = "click";
    public static final String EVENT_TYPE_VIEW = "view";
    public static final String EVENT_TYPE_ERROR = "error";
    public static final String EVENT_TYPE_NETWORK = "network";
    public static final String EVENT_TYPE_DATABASE = "database";
    public static final String EVENT_TYPE_BACKGROUND = "background";
    public static final String EVENT_TYPE_SDK = "sdk";
    public static final String EVENT_TYPE_WEB = "web";


    public static final String TYPE = "type";
    public static final String EVENT_ID = "event_id";
    public static final String LOG_TAG = "log_tag";
    public static final String KEY_RESULT_ID = "result_id";
    public static final String KEY_REQ_BODY = "requestBody";
    public static final String KEY_RES_BODY = "responseBody";

    /**
     * With source retention the StringDef check is applied by lint at build time only; at runtime
     * any String can still be passed where EventType is expected.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({EVENT_TYPE_CLICK, EVENT_TYPE_VIEW, EVENT_TYPE_ERROR, EVENT_TYPE_NETWORK, EVENT_TYPE_DATABASE, EVENT_TYPE_BACKGROUND, EVENT_TYPE_SDK, EVENT_TYPE_WEB})
    public @interface EventType {
    }

    //result_id
    public static final String VAL_RESULT_SUCCESS = "success";
    public static final String VAL_RESULT_FAIL = "fail";
    public static final String VAL_RESULT_CANCEL = "cancel";


    public static final String ERROR_TYPE_LOCAL = "local_error"; // 本地错误
    public static final String ERROR_TYPE_NETWORK = "network_error"; // 网络错误

    /**
     * TraceError likewise limits, at lint time only, annotated parameters to the two error type
     * strings above.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ERROR_TYPE_LOCAL, ERROR_TYPE_NETWORK})
    public @interface TraceError {
    }
}
