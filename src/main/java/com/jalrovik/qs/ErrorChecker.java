package com.jalrovik.qs;

import com.jalrovik.resource.Resource;

/**
 * Tells which result codes of a member centre request are failures worth reporting.
 */
public final class ErrorChecker {

    private static final int HTTP_OK = 200;

    private ErrorChecker() {
    }

    /** True for every code except "no error" and HTTP OK. */
    public static boolean isErrorCode(int code) {
        return code != Resource.CODE_NONE && code != HTTP_OK;
    }
}
