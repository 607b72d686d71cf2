/*
 * An envelope pairing an action string with an AccountLogConfigMsg content; with no setters or
 * constructor, its fields stay null unless something like a JSON parser fills them by reflection.
 */
package com.platform.account.base.log;

import androidx.annotation.Keep;

@Keep
public class AccountPushLogMsg {

    private String action;
    private AccountLogConfigMsg content;

    public String getAction() {
        return action;
    }

    public AccountLogConfigMsg getContent() {
        return content;
    }

}
