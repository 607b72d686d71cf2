package com.platform.account.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.platform.account.init.StartApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Wallet real-name verification: each refusal is answered to the calling app by broadcast, and the page closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifyMainActivityTest {

    private static final String CALLER = "com.example.pay";

    /** Opens the page and returns the answer the caller was sent. */
    private static JSONObject verify(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VerifyMainActivity activity = Robolectric.buildActivity(VerifyMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("RESULT_FOR_START_WALLET_REAL_NAME".equals(sent.getAction())) {
                return new JSONObject(sent.getStringExtra("WALLET_EXTRA_JSON"));
            }
        }
        throw new AssertionError("no answer to the caller");
    }

    /** The app's meta-data, with or without the wallet real-name key. */
    private static void configureKey(String key) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        if (key != null) {
            meta.putString("walletRealNameKey", key);
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    @Test
    public void withoutKeyAnswers4001() throws Exception {
        configureKey(null);
        JSONObject answer = verify(new Intent().putExtra("verify_name_package", CALLER));
        assertTrue(answer.toString(), answer.toString().contains("\"4001\"") && answer.toString().contains("is empty"));
    }

    @Test
    public void withoutWalletAnswersNotSupported() throws Exception {
        configureKey("key-1");
        JSONObject answer = verify(new Intent().putExtra("verify_name_package", CALLER));
        assertTrue(answer.toString(), answer.toString().contains("wallet not Support"));
    }

    @Test
    public void withoutCallerAnswers4003() throws Exception {
        configureKey("key-1");
        JSONObject answer = verify(new Intent());
        assertTrue(answer.toString(), answer.toString().contains("\"4003\""));
    }

    @Test
    public void aWalletAnswerWithoutStateIsStillPassedOnToThePage() {
        Intent walletAnswer = new Intent().putExtra("code", "0").putExtra("authCode", "auth-1").putExtra("message", "ok");
        JalroVikApiActivity relay = Robolectric.buildActivity(JalroVikApiActivity.class, walletAnswer).setup().get();
        Intent next = shadowOf(relay).getNextStartedActivity();
        assertEquals(VerifyMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("INIT_TYPE", 0));
        assertTrue(relay.isFinishing());
    }
}
