package com.jalrovik.biometric;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.usercenter.R;
import com.platform.account.third.biometric.data.PromptInfo;

import org.json.JSONObject;

/**
 * What the page asks of account.call_biometric_task: the key domain the prompt unlocks and the
 * texts and authenticators of the system prompt.
 */
public final class BiometricConfig {
    /** BIOMETRIC_STRONG in androidx.biometric terms. */
    public static final int DEFAULT_AUTHENTICATORS = 15;
    /** DEVICE_CREDENTIAL in androidx.biometric terms: the lock screen PIN, pattern or password. */
    public static final int DEVICE_CREDENTIAL = 32768;
    public static final String DEFAULT_DOMAIN = "account_biometric";

    public final String domain;
    public final String title;
    public final String subtitle;
    public final String description;
    public final String negativeButtonText;
    public final int allowedAuthenticators;
    public final boolean confirmationRequired;

    public BiometricConfig(String domain, String title, String subtitle, String description,
                           String negativeButtonText, int allowedAuthenticators, boolean confirmationRequired) {
        this.domain = domain;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeButtonText = negativeButtonText;
        this.allowedAuthenticators = allowedAuthenticators;
        this.confirmationRequired = confirmationRequired;
    }

    public static BiometricConfig fromJson(JSONObject json) {
        JSONObject config = json == null ? new JSONObject() : json;
        return new BiometricConfig(
                config.optString("domain", DEFAULT_DOMAIN),
                config.optString("title"),
                config.optString("subtitle"),
                config.optString("description"),
                config.optString("negativeButtonText"),
                config.optInt("allowedAuthenticators", DEFAULT_AUTHENTICATORS),
                config.optBoolean("confirmationRequired", false));
    }

    /**
     * Texts the page left empty fall back to the app's own biometric prompt texts. A prompt that
     * allows the device credential has no negative button, as the system prompt requires.
     */
    public PromptInfo toPromptInfo(Context context) {
        PromptInfo.Builder builder = new PromptInfo.Builder()
                .setTitle(TextUtils.isEmpty(title) ? context.getString(R.string.ac_string_ui_biometric_login_tip) : title)
                .setSubtitle(subtitle)
                .setDescription(description)
                .setAllowedAuthenticators(allowedAuthenticators)
                .setConfirmationRequired(confirmationRequired);
        if ((allowedAuthenticators & DEVICE_CREDENTIAL) == 0) {
            builder.setNegativeButtonText(TextUtils.isEmpty(negativeButtonText)
                    ? context.getString(R.string.ac_string_ui_cancel) : negativeButtonText);
        }
        return builder.build();
    }
}
