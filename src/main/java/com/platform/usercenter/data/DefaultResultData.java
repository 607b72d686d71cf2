/*
 * Generic result carrying a string payload, an int code and a message. It implements LiveEvent so
 * it can be handled as an event type. The code defaults to 0 and the strings to null until set.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.liveeventbus.core.LiveEvent;

@Keep
public final class DefaultResultData implements LiveEvent {
    private String resultData;
    private int code;
    private String message;

    /**
     * Get the resultData.
     */
    public final String getResultData() {
        return resultData;
    }

    /**
     * Get the code.
     */
    public final int getCode() {
        return code;
    }

    /**
     * Set the code.
     */
    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Get the message.
     */
    public final String getMessage() {
        return message;
    }

    /**
     * Set the message.
     */
    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * Set the resultData.
     */
    public final void setResultData(String resultData) {
        this.resultData = resultData;
    }
}
