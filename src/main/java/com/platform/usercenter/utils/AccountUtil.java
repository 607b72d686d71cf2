package com.platform.usercenter.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicsCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.open.OpenClient;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * Helpers of the login and register screens: region, display forms of account names, and the
 * user name typed in a login session, kept so a recreated screen can show it again.
 */
public final class AccountUtil {
    private static final String TAG = "AccountUtil";
    private static final String KEY_DISABLE_AREA = "disableArea";
    private static final Pattern MOBILE_SHAPE = Pattern.compile("^\\+?[0-9]{4,20}$");

    /**
     * ISO 3166 codes of the European Union member states.
     */
    private static final Set<String> EU_REGIONS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE")));

    /**
     * What the user typed in a session, per session view model; dropped with the view model.
     */
    private static final Map<SessionViewModel, SessionInput> SESSION_INPUT = new WeakHashMap<>();

    private AccountUtil() {
    }

    /**
     * The region of the device as the open configuration gives it.
     */
    public static String getCurRegion() {
        return OpenClient.get().getOpen().getCurRegion();
    }

    /**
     * True when the host runs the account screens as an open SDK.
     */
    public static boolean isOpen() {
        return OpenClient.get().getOpen().isOpen();
    }

    public static boolean isEU(String region) {
        return !TextUtils.isEmpty(region) && EU_REGIONS.contains(region.toUpperCase(Locale.US));
    }

    /**
     * True when the current region is in the "disableArea" list of the cloud config (a JSON array
     * of region codes), where the account services are not offered.
     */
    public static boolean isDisableArea() {
        String region = getCurRegion();
        if (TextUtils.isEmpty(region)) {
            return false;
        }
        try {
            String config = UcConfigManager.getInstance().getValue(KEY_DISABLE_AREA, "", String.class);
            if (TextUtils.isEmpty(config)) {
                return false;
            }
            List<String> areas = new Gson().fromJson(config, new TypeToken<List<String>>() {
            }.getType());
            if (areas == null) {
                return false;
            }
            for (String area : areas) {
                if (region.equalsIgnoreCase(area)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isDisableArea: " + e.getMessage());
        }
        return false;
    }

    /**
     * Keeps an account name (phone number, email) left to right inside right-to-left text.
     */
    public static String rtlString(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristicsCompat.LTR);
    }

    /**
     * The number with its country calling code in front ("+86 138..."); the number alone when the
     * code is empty.
     */
    public static String joinMobileCountryCallingCode(String mobile, String countryCallingCode) {
        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        if (TextUtils.isEmpty(countryCallingCode)) {
            return mobile;
        }
        String code = countryCallingCode.trim();
        if (!code.startsWith("+")) {
            code = "+" + code;
        }
        return code + " " + mobile;
    }

    /**
     * Remembers the user name typed in the session.
     */
    public static void saveInputPhone(String userName, SessionViewModel sessionViewModel) {
        if (sessionViewModel == null) {
            return;
        }
        synchronized (SESSION_INPUT) {
            inputOf(sessionViewModel).userName = userName;
        }
    }

    /**
     * Remembers the country calling code chosen in the session.
     */
    public static void saveInputCountryCode(String countryCode, SessionViewModel sessionViewModel) {
        if (sessionViewModel == null) {
            return;
        }
        synchronized (SESSION_INPUT) {
            inputOf(sessionViewModel).countryCode = countryCode;
        }
    }

    public static boolean restoreUserNameIfNecessary(AccountUserNameEditText userNameEdit,
                                                     SessionViewModel sessionViewModel) {
        return restoreUserNameIfNecessary(userNameEdit, sessionViewModel, false);
    }

    /**
     * Puts the user name (and country code) saved in the session back into the field. With
     * mobileOnly only a phone-shaped name is restored. Returns whether a name was restored.
     */
    public static boolean restoreUserNameIfNecessary(AccountUserNameEditText userNameEdit,
                                                     SessionViewModel sessionViewModel, boolean mobileOnly) {
        if (userNameEdit == null || sessionViewModel == null) {
            return false;
        }
        String userName;
        String countryCode;
        synchronized (SESSION_INPUT) {
            SessionInput input = SESSION_INPUT.get(sessionViewModel);
            if (input == null) {
                return false;
            }
            userName = input.userName;
            countryCode = input.countryCode;
        }
        if (TextUtils.isEmpty(userName)) {
            return false;
        }
        if (mobileOnly && !MOBILE_SHAPE.matcher(userName).matches()) {
            return false;
        }
        userNameEdit.setUsernameText(userName);
        if (!TextUtils.isEmpty(countryCode)) {
            userNameEdit.setCountryCodeText(countryCode);
        }
        return true;
    }

    private static SessionInput inputOf(SessionViewModel sessionViewModel) {
        SessionInput input = SESSION_INPUT.get(sessionViewModel);
        if (input == null) {
            input = new SessionInput();
            SESSION_INPUT.put(sessionViewModel, input);
        }
        return input;
    }

    private static final class SessionInput {
        String userName;
        String countryCode;
    }
}
