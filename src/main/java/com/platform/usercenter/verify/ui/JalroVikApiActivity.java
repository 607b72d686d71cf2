/*
 * Relays the authorization result that this activity receives in its onResp override to the wallet
 * real-name screen, then closes itself. onResp copies the response code, auth code and message
 * into a VerifyAuthResponse, parses the JSON state into a WalletStateBean, and puts both into an
 * intent. It launches that intent through IPCInjector and then finishes. Each lifecycle override
 * reports the callback to ActivityInjector with the same "Account"/"Verify"/"JalroVikApiActivity"
 * tags before calling the base implementation.
 */
package com.platform.usercenter.verify.ui;

import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.jalrovik.json.JsonHelper;
import com.jalrovik.log.Logger;
import com.jalrovik.sdk.android.bean.AuthResponse;
import com.jalrovik.sdk.android.openapi.JalroVikApiActivityBase;
import com.platform.usercenter.data.VerifyAuthResponse;
import com.platform.usercenter.data.WalletStateBean;
import com.platform.usercenter.tracker.inject.IPCInjector;

public final class JalroVikApiActivity extends JalroVikApiActivityBase {
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }

    /**
     * The state string is parsed as JSON into WalletStateBean; if it parses to null, its fields
     * are not forwarded below.
     */
    @Override
    public void onResp(AuthResponse authResponse) {
        Logger.info("JalroVikApiActivity", "onResp**** success");
        String code = authResponse.code;
        String authCode = authResponse.authCode;
        String message = authResponse.message;
        // Only code, authCode and message go into VerifyAuthResponse; the state string is not part
        // of it and is handled separately below.
        VerifyAuthResponse verifyAuthResponse = new VerifyAuthResponse(code, authCode, message);
        StringBuilder sb = new StringBuilder();
        sb.append("state = ");
        sb.append(authResponse.state);
        // The raw state is logged before parsing, so it is recorded even when it fails to parse
        // into a bean.
        Logger.info("JalroVikApiActivity", sb.toString());
        WalletStateBean walletStateBean = (WalletStateBean) JsonHelper.fromJson(authResponse.state, WalletStateBean.class);
        // The receiving screen is chosen only by this action string, and the extras below form the
        // contract it reads.
        Intent intent = new Intent("com.usercenter.action.activity.START_WALLET_REAL_NAME");
        intent.putExtra("INIT_TYPE", 10);
        intent.putExtra("AuthResponse", verifyAuthResponse);
        // A state that does not parse leaves both verify_name extras unset, so the receiver gets
        // only INIT_TYPE and AuthResponse.
        if (walletStateBean != null) {
            intent.putExtra("verify_name_need_face", walletStateBean.getNeedFaceVerify());
            intent.putExtra("verify_name_package", walletStateBean.getPackageName());
        }
        // The start goes through IPCInjector with the same tags that the lifecycle hooks use,
        // rather than calling startActivity directly.
        IPCInjector.injectStartActivity(this, intent, "Account", "Verify",
                "JalroVikApiActivity", "startActivity", false);
        // The activity closes as soon as the intent is handed off, so it does not stay on the back
        // stack behind the wallet screen.
        finish();
    }

    @Override
    protected void onCreate(android.os.Bundle bundle) {
        // The injector sees the launch extras before super.onCreate runs; getExtras returns null
        // when the intent carries no extras.
        com.platform.usercenter.tracker.inject.ActivityInjector.INSTANCE.injectOnCreate("Account", "Verify", "JalroVikApiActivity", getIntent().getExtras());
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        com.platform.usercenter.tracker.inject.ActivityInjector.INSTANCE.injectOnDestroy("Account", "Verify", "JalroVikApiActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        com.platform.usercenter.tracker.inject.ActivityInjector.INSTANCE.injectOnPause("Account", "Verify", "JalroVikApiActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        com.platform.usercenter.tracker.inject.ActivityInjector.INSTANCE.injectOnResume("Account", "Verify", "JalroVikApiActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        com.platform.usercenter.tracker.inject.ActivityInjector.INSTANCE.injectOnStart("Account", "Verify", "JalroVikApiActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        com.platform.usercenter.tracker.inject.ActivityInjector.INSTANCE.injectOnStop("Account", "Verify", "JalroVikApiActivity");
        super.onStop();
    }

}
