package com.jalrovik.useragent;

import android.content.Context;

/**
 * User agent builder of the account web pages.
 */
public class AccountUaBuilder extends UaBuilder {

    /** The device hardware type sent in the user agent, worked out once and then reused. */
    public static String hardwareType;

    public AccountUaBuilder(Context context, String defaultUa) {
        super(context, defaultUa);
    }
}
