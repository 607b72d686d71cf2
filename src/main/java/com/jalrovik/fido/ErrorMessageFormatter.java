package com.jalrovik.fido;

import android.text.TextUtils;

/**
 * Error text of a failed authenticator reply: replies with a response code below 200 are described
 * by their codes, the others by the message the authenticator sent.
 */
public final class ErrorMessageFormatter {

    private ErrorMessageFormatter() {
    }

    public static final class CodeFormatter {
        public String format(ClientResponse response) {
            return "resultCode=" + response.resultCode + ",responseCode=" + response.responseCode;
        }
    }

    public static final class MessageFormatter {
        public String format(ClientResponse response) {
            if (TextUtils.isEmpty(response.message)) {
                return new CodeFormatter().format(response);
            }
            return "responseCode=" + response.responseCode + ",message=" + response.message;
        }
    }
}
