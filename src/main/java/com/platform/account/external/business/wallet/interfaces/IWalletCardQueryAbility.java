/*
 * Callback contract that receives the result of a wallet card query.
 */
package com.platform.account.external.business.wallet.interfaces;

import com.jalrovik.nfc.rmcard.bean.WltQueryResult;

public interface IWalletCardQueryAbility extends IWalletApiAbility{
    public void onQueryResult(WltQueryResult wltQueryResult);
}
