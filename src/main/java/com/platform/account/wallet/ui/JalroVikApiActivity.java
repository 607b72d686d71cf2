/*
 * Takes the authorization result returned through the SDK base activity and passes it on to
 * VerifyMainActivity. onResp packs the result code, auth code and message into an
 * AcVerifyAuthResponse. It also parses the state string into a WalletStateBean and forwards its
 * fields when parsing succeeds. Then it finishes, so this activity only relays the result.
 */
package com.platform.account.wallet.ui;

import android.content.Intent;

import com.jalrovik.log.Logger2;
import com.jalrovik.sdk.android.bean.AuthResponse;
import com.jalrovik.sdk.android.openapi.JalroVikApiActivityBase;
import com.jalrovik.util.JsonUtils;
import com.platform.account.wallet.api.bean.AcVerifyAuthResponse;

public class JalroVikApiActivity extends JalroVikApiActivityBase {
    private static final String TAG = "JalroVikApiActivity";

    @Override
    public final void onResp(Object obj) {
        // The callback object is cast straight to AuthResponse, so another type here throws a
        // ClassCastException.
        AuthResponse authResponse = (AuthResponse) obj;

        Logger2.logInfo(TAG, "onResp**** success");

        AcVerifyAuthResponse data = new AcVerifyAuthResponse(authResponse.getCode(),
                authResponse.getAuthCode(), authResponse.getMessage());

        Logger2.logInfo(TAG, "state = " + authResponse.getState());
        // The state string is parsed as JSON; if parsing yields null, its fields are not
        // forwarded below.
        AcVerifyAuthResponse.WalletStateBean walletStateBean = (AcVerifyAuthResponse.WalletStateBean) JsonUtils.parseObject(AcVerifyAuthResponse.WalletStateBean.class, authResponse.getState());

        Intent intent = new Intent(JalroVikApiActivity.this, VerifyMainActivity.class);
        // INIT_TYPE 10 is read by VerifyMainActivity to pick how it starts; the auth data travels
        // under the "AuthResponse" key.
        intent.putExtra("INIT_TYPE", 10);
        intent.putExtra("AuthResponse", data);
        if (walletStateBean != null) {
            intent.putExtra("verify_name_need_face", walletStateBean.needFaceVerify);
            intent.putExtra("verify_name_package", walletStateBean.packageName);
        }
        startActivity(intent);
        // Finishing after startActivity keeps this relay activity off the back stack.
        finish();
    }

}
