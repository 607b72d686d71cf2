/*
 * Contract behind AccountScanLoginApi: it checks QR codes and opens the web login page, returning
 * an int code.
 */
package com.platform.usercenter.account.init;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAccountScanLoginProvider extends IProvider {
    boolean isAccountScan(String qrCode);

    int jumpWebLoginPage(Context context, String qrCode);
}
