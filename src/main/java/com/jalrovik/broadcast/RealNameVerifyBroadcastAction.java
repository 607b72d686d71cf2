/*
 * Returns a wallet real-name verification result to the requesting package. The JSON is carried as
 * an extra on an intent pinned to pkg and sent from the verify activity, used as the Context,
 * without a permission.
 */
package com.jalrovik.broadcast;

import android.content.Intent;

import com.jalrovik.log.Logger;
import com.platform.account.wallet.ui.VerifyMainActivity;

/**
 * 钱包实名认证
 */
public final class RealNameVerifyBroadcastAction extends BaseBroadcastAction {
    @Override
    public void onRealNameVerify(VerifyMainActivity verifyActivity, String pkg, String json) {
        final Intent intent = new Intent("RESULT_FOR_START_WALLET_REAL_NAME");
        intent.setPackage(pkg);
        intent.putExtra("WALLET_EXTRA_JSON", json);
        sendIntentBroadcast(verifyActivity, intent, null);
        Logger.i("AcRealNameVerifyAction", "sendRealNameVerifyBroadcast success to " + pkg);
    }
}
