/*
 * Kept empty bean that also exposes a shared placeholder string constant.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

/**
 * Desc: Empty bean
 */
@Keep
public class Empty {
    public static final String EMPTY_STR = "empty";
}
