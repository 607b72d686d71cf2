/*
 * Holds one boxed cacheDuration, which stays null when no value has been set.
 */
package com.platform.account.ipc.beans;

import androidx.annotation.Keep;

@Keep
public class UserInfoSyncConfig {
    public Long cacheDuration;
}
