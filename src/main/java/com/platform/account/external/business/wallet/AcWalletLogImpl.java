/*
 * Forwards each of the d, e, i and w log calls unchanged to AccountLogUtil at the same level;
 * AcWalletManager hands an instance to WltRemoveNfcHelper.
 */
package com.platform.account.external.business.wallet;

import com.jalrovik.nfc.rmcard.a;
import com.platform.account.base.log.AccountLogUtil;

public class AcWalletLogImpl implements a {
    public void d(String s, String s1) {
        AccountLogUtil.d(s, s1);
    }

    @Override
    public void e(String s, String s1) {
        AccountLogUtil.e(s, s1);
    }

    public void i(String s, String s1) {
        AccountLogUtil.i(s, s1);
    }

    @Override
    public void w(String s, String s1) {
        AccountLogUtil.w(s, s1);
    }
}
