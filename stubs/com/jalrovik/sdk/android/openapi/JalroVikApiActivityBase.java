// Stand-in for the callback activity base of the phone maker's wallet SDK (not served by any registry). The wallet
// app starts the caller's subclass with the auth result; the base reads it from the intent and hands it to onResp.
// The wallet stand-in (JalroVikAuthApi) sends no requests on this host, so no result ever arrives.
package com.jalrovik.sdk.android.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalrovik.sdk.android.bean.AuthResponse;

public abstract class JalroVikApiActivityBase extends Activity {

    private static final String TAG = "JalroVikApiActivityBase";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        AuthResponse response = AuthResponse.fromIntent(intent);
        if (response == null) {
            Log.w(TAG, "no auth response in the intent");
            finish();
            return;
        }
        onResp((Object) response);
    }

    /** Receives the auth result; by default passes it on to {@link #onResp(AuthResponse)}. */
    public void onResp(Object resp) {
        if (resp instanceof AuthResponse) {
            onResp((AuthResponse) resp);
        }
    }

    /** Receives the auth result as the typed bean. */
    public void onResp(AuthResponse resp) {
    }
}
