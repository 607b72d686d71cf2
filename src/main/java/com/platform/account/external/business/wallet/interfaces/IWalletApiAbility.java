/*
 * Base callback that every wallet ability interface shown here extends.
 */
package com.platform.account.external.business.wallet.interfaces;

public interface IWalletApiAbility {
    public void unsupported(String message);
}
