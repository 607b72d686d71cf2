/*
 * Handles a broadcast that carries a Base64-encoded JSON result for the deep-link service, then
 * stops that service. The payload is stored in the service's placeholder field. If placeholder
 * already holds a value, the broadcast is ignored and the service is left running, so only the
 * first payload is processed. When the decoded JSON has result 30001001 and the service has an
 * extraUrl, the browser is reopened at that URL. Once a broadcast is accepted, stopSelf runs
 * whatever the decoding outcome, including JSON errors.
 */
package com.jalrovik.deeplink2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.crypto.CipherUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.deeplink.ui.service.AccountDeepLinkService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 唤醒深度
 **/
public final class DeepLinkReceiver extends BroadcastReceiver {

    private static final int CODE_PULL_UP_BROWSER = 30001001;

    public final AccountDeepLinkService service;

    public DeepLinkReceiver(AccountDeepLinkService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (intent == null || !TextUtils.isEmpty(service.placeholder)) {
            return;
        }
        try {
            // A thrown exception is only logged. Placeholder then keeps its earlier empty value,
            // decoding is skipped and the service is still stopped below.
            service.placeholder = intent.getStringExtra("extra_broadcast_action_userentity_key");
        } catch (Exception e) {
            Logger2.logError("DeepLinkService", e);
        }
        String placeholder = service.placeholder;
        if (!TextUtils.isEmpty(placeholder)) {
            String result = CipherUtils.base64DecodeUtf8(placeholder);
            try {
                JSONObject resultJSONObject = new JSONObject(result);
                // A missing or null "result" counts as 0, so only an explicit 30001001 reopens the
                // browser with the service's extraUrl, when the service was given one.
                int resultCode = JsonUtils.isNullOrAbsent("result", resultJSONObject) ? 0 : resultJSONObject.getInt("result");
                if (resultCode == CODE_PULL_UP_BROWSER && service.extraUrl != null) {
                    Intent backToBrowserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(service.extraUrl));
                    // NEW_TASK is needed because startActivity is called on a Service rather than
                    // an Activity.
                    backToBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(backToBrowserIntent);
                }
            } catch (JSONException e) {
                Logger2.logError("DeepLinkService", e);
            }
        }
        service.stopSelf();
    }

}
