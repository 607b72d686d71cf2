/*
 * Defines a generic response envelope that holds a status code, an error message, a typed payload,
 * a retry delay and one more string. Its toString gives a log line and does not fail when data is
 * null.
 */
package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

@Keep
public class CloudBaseResponse<T> {

    public int code;

    public String errmsg;

    public T data;

    public long delayRetryTime;

    public String mgc;

    @Override
    public String toString() {
        // Text values are wrapped in single quotes, and data is quoted too, so a missing payload
        // prints as 'null'.
        return "CloudBaseResponse{" +
                "code=" + code +
                ", errmsg='" + errmsg + '\'' +
                ", data='" + (data != null ? data.toString() : data) + '\'' +
                ", delayRetryTime=" + delayRetryTime +
                ", mgc='" + mgc + '\'' +
                '}';
    }
}
