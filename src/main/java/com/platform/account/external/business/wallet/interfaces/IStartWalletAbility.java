/*
 * Callback contract for opening a wallet, with an unsupported path inherited from
 * IWalletApiAbility.
 */
package com.platform.account.external.business.wallet.interfaces;

import com.jalrovik.nfc.rmcard.bean.WltOpenResult;

public interface IStartWalletAbility extends IWalletApiAbility{
    public void onStartWalletForResult(WltOpenResult wltOpenResult);
}
