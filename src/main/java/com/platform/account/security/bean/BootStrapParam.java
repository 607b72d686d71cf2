/*
 * Parameter body holding one currentCompletionTypes string, set only through the constructor and
 * with no getter.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

@Keep
public class BootStrapParam {

    private String currentCompletionTypes;

    public BootStrapParam(String currentCompletionTypes) {
        this.currentCompletionTypes = currentCompletionTypes;
    }
}
