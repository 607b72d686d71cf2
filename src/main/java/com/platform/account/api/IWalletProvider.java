/*
 * Router-provided service contract that reports whether the wallet is available.
 */
package com.platform.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWalletProvider extends IProvider {

    /**
     * wallet is available.
     */
    boolean isWalletAvailable();

}
