/*
 * Called once network use is allowed, either from the stored choice or after acceptance.
 */
package com.platform.account.cta;

public interface AcCtaNetWorkPermissionCallBack {

    public void netWorkPermissionPass();
}
