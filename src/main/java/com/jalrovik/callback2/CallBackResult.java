/*
 * Mutable result record for an asynchronous command, holding the command, its content, the app
 * package, a response code and a mini-program package, as a BaseMode whose getType returns a fixed
 * code.
 */
package com.jalrovik.callback2;

import com.heytap.msp.push.mode.BaseMode;

public final class CallBackResult extends BaseMode {
    /**
     * 异步命令
     */
    public int command;
    /**
     * 异步的内容
     */
    public String content;
    /**
     * 应用包名
     */
    public String appPackage;
    /**
     * Stays -2 until a caller sets a response.
     */
    public int responseCode = -2;
    public String miniProgramPkg;

    @Override
    public int getType() {
        return 4105;
    }

    @Override
    public String toString() {
        // Register ID and SDK version print as the literal text null, not from any field.
        return "CallBackResult{, mRegisterID='" +
                "null" +
                "', mSdkVersion='" +
                "null" +
                "', mCommand=" +
                this.command +
                "', mContent='" +
                this.content +
                "', mAppPackage=" +
                this.appPackage +
                "', mResponseCode=" +
                this.responseCode +
                ", miniProgramPkg=" +
                this.miniProgramPkg +
                '}';
    }
}
