package com.platform.usercenter.old.webview;

import com.jalrovik.util.JsonUtils;

/**
 * The account state sent back to the caller as JSON: a result code and message, and the signed-in
 * account's name, shown user name, and whether it still has to bind and whether its name was
 * changed.
 */
public class AccountResult {

    private int resultCode;
    private String resultMsg;
    private String accountName;
    private String oldUserName;
    private boolean needBind;
    private boolean nameModified;

    public AccountResult() {
    }

    /** A result with the given code and message that carries the account fields of {@code result}. */
    public AccountResult(int resultCode, String resultMsg, AccountResult result) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        if (result != null) {
            this.accountName = result.accountName;
            this.oldUserName = result.oldUserName;
            this.needBind = result.needBind;
            this.nameModified = result.nameModified;
        }
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setOldUserName(String oldUserName) {
        this.oldUserName = oldUserName;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public void setNameModified(boolean nameModified) {
        this.nameModified = nameModified;
    }

    public static String toJson(AccountResult result) {
        return JsonUtils.toJson(result);
    }
}
