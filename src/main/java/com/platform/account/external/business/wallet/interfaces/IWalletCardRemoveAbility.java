/*
 * Callback contract for removing a wallet card: onRemove reports progress along the way and
 * onCompleted reports the final result.
 */
package com.platform.account.external.business.wallet.interfaces;

import com.jalrovik.nfc.rmcard.bean.WltRemoveProgress;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;

public interface IWalletCardRemoveAbility extends IWalletApiAbility{
    public void onRemove(WltRemoveProgress wltRemoveProgress);
    public void onCompleted(WltRemoveResult wltRemoveResult);
}
