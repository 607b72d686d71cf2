package com.heytap.vip.sdk.mvvm.model.data;

/**
 * Stands in for the VIP SDK's member account result (com.heytap.vip.sdk.mvvm.model.data.VIPAccount):
 * only whether the user is signed in.
 */
public class VIPAccount {

    public boolean isLogin;

    public VIPAccount() {
    }

    public VIPAccount(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
