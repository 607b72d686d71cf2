/*
 * Contract for credit requests that compute their own signature field.
 */
package com.platform.usercenter.credits.data.base;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * @Desc 建立与服务端沟通的基础
 */
@Keep
public interface ICreditRequest {
    void generateSign();
}
