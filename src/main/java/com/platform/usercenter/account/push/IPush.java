/*
 * Contract for setting up push on a context and reading the registration ID.
 */
package com.platform.usercenter.account.push;

import android.content.Context;

public interface IPush {
    void initMcs(Context context);
    String getRegisterID();
}
