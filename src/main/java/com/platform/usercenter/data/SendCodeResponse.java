/*
 * Wraps the payload of a send-code reply, which carries only the code length.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SendCodeResponse {
    @Keep
    public static class Data {
        public int length;
    }
}
