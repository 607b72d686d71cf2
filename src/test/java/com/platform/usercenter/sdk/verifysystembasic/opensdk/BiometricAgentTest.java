/*
 * Points the app-wide context at the Robolectric application and steers the shadow
 * BiometricManager through two cases in turn. With authentication refused, the agent's LiveData
 * must hold either the no-support or the none-enrolled result, and the authenticate helper must
 * report no biometric entered. With strong biometrics allowed, it must hold the support result.
 * Each check drains the main looper before reading the LiveData value, so a value set by a posted
 * task is in place.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.biometrics.BiometricManager;

import androidx.lifecycle.LiveData;

import com.jalrovik.app.AppContext;
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil;
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;

/** BiometricAgent: whether strong biometrics can be used, through the biometric module that it loads by name. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BiometricAgentTest {

    @Test
    public void supportFollowsTheDeviceBiometrics() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        ShadowBiometricManager manager = Shadow.extract(app.getSystemService(BiometricManager.class));

        manager.setCanAuthenticate(false);
        LiveData<BiometricResult> noneData = BiometricAgent.INSTANCE.checkBiometricSupport();
        ShadowLooper.idleMainLooper();
        BiometricResult none = noneData.getValue();
        // Either error is accepted for the refused case, and the failure message is the result's
        // string form, so a wrong value shows which one came back.
        assertTrue(String.valueOf(none), none == BiometricResult.BIOMETRIC_ERROR_NO_SUPPORT
                || none == BiometricResult.BIOMETRIC_ERROR_NONE_ENROLLED);
        assertTrue(AuthenticateUtil.INSTANCE.isNotInPutBiometric());

        manager.setCanAuthenticate(true);
        manager.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        LiveData<BiometricResult> strong = BiometricAgent.INSTANCE.checkBiometricSupport();
        ShadowLooper.idleMainLooper();
        assertEquals(BiometricResult.SUPPORT_BIOMETRIC, strong.getValue());
    }
}
