/*
 * Declares how a component reports its business module key.
 */
package com.platform.account.webview.fragment;

public interface IModule {

    /**
     * 获取业务模块标识
     * @return
     */
    String getBusinessModule();
}
