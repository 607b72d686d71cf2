/*
 * Wraps an empty nested Response type that carries no fields.
 */
package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

@Keep
public class LogoutForTicketNoBean {
    @Keep
    public static class Response {
    }
}
