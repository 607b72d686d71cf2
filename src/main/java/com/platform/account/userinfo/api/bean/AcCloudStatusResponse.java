/*
 * Holds the numeric result code and message of a cloud status call.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * @Keep 防止被混淆
 *
 */
@Keep
public class AcCloudStatusResponse {

    public int code;
    public String msg;
}
