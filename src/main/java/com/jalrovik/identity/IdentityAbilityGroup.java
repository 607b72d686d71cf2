package com.jalrovik.identity;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.biometric.BiometricManager;

import com.jalrovik.identityrequest.CloudIdentityAbilityRequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The identity verify abilities of this device: strong biometrics, weak biometrics (face) and the
 * lock screen credential.
 */
public final class IdentityAbilityGroup {
    public static final String ABILITY_BIOMETRIC = "biometric";
    public static final String ABILITY_FACE = "face";
    public static final String ABILITY_LOCK_SCREEN = "lock_screen";

    private static final String[] ALL = {ABILITY_BIOMETRIC, ABILITY_FACE, ABILITY_LOCK_SCREEN};

    private final Context context;

    public IdentityAbilityGroup(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Answers each requested ability with true or false; an ability the app does not know is false.
     */
    public JSONObject check(CloudIdentityAbilityRequestInfo requestInfo) throws JSONException {
        JSONObject result = new JSONObject();
        if (requestInfo == null || requestInfo.abilityList.isEmpty()) {
            for (String type : ALL) {
                result.put(type, isSupported(type));
            }
        } else {
            for (String type : requestInfo.abilityList) {
                result.put(type, isSupported(type));
            }
        }
        return result;
    }

    public boolean isSupported(String type) {
        if (ABILITY_BIOMETRIC.equals(type)) {
            return canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        }
        if (ABILITY_FACE.equals(type)) {
            return canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        }
        if (ABILITY_LOCK_SCREEN.equals(type)) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return keyguardManager != null && keyguardManager.isDeviceSecure();
        }
        return false;
    }

    private boolean canAuthenticate(int authenticators) {
        return BiometricManager.from(context).canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
