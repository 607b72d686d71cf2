/*
 * Holds two flags, login and logout; @Keep stops code shrinking from removing or renaming them.
 */
package com.platform.usercenter.msgbox.entity;

import androidx.annotation.Keep;

@Keep
public class MessageBoxConfig {
    public boolean login;
    public boolean logout;

}
