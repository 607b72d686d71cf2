package com.platform.account.verify.verifysystembasic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.jsapi.VerifyCallback;
import com.platform.account.api.IVerifySystemProvider;
import com.platform.account.init.StartApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The verify entry page, opened by the verification provider for a caller: it reads the request from its screen's
 * intent, gathers the environment, asks the account server for the verify configuration and, when it gets none (here
 * the request stops at the network check), reports a failed verification of the caller's business back to the caller
 * and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifySysMainFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void noVerifyConfigFromTheServerReportsAFailureToTheCaller() throws Exception {
        IVerifySystemProvider<Object> provider =
                (IVerifySystemProvider<Object>) ARouter.getInstance().build("/verify_system/provider").navigation();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] answer = new String[1];
        provider.verifyWithSystem(caller, new JSONObject().put("appId", "app1").put("bizk", "k").put("bizs", "s")
                .put("businessId", "b1").put("processToken", "pt-1"), new VerifyCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = ((com.platform.account.base.data.UserLoginVerityEvent) result).originResult;
            }

            @Override
            public void onFailure(String code, String message) {
                answer[0] = "failure " + code;
            }
        });
        Intent started = shadowOf(caller).getNextStartedActivity();
        VerifySystemBasicMainActivity page = Robolectric.buildActivity(VerifySystemBasicMainActivity.class, started)
                .setup().get();

        for (int i = 0; i < 300 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the caller got the verify result", answer[0]);
        JSONObject result = new JSONObject(answer[0]);
        assertEquals("VERIFY_RESULT_CODE_FAILED", result.optString("code"));
        assertEquals("b1", result.optString("businessId"));
        assertTrue("the verify screen closes", page.isFinishing());
    }
}
