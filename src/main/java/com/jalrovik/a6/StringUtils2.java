package com.jalrovik.a6;

import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Building the strings that trace events and page links carry.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /** The response's code followed by {@code suffix}, e.g. for the error_code of a trace event. */
    public static String buildCodeString(AcNetResponse<?, ?> response, StringBuilder builder, String suffix) {
        return builder.append(response.getCode()).append(suffix).toString();
    }

    /** {@code url} with {@code param} (such as "&processToken=") and {@code value} appended. */
    public static String joinWithParam(String url, String param, String value) {
        return url + param + value;
    }
}
