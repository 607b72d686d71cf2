/*
 * Lets an already shown progress dialog update itself from a new VerifySysProgressBean.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean;


public interface IRefreshStatus {

    void change(VerifySysProgressBean progress);
    
}
