/*
 * Logging helpers that put a common prefix on every tag, plus parsers that copy WebAuthn-style
 * JSON request fields into SDK parameter objects. parseRequestOptions sets the challenge,
 * extensions and timeout on a PublicKeyCredentialOptions. parseCredentialDescriptors builds the
 * list of allowed credential descriptors. parseExtensionValue converts one extension value and
 * recurses into arrays. info and error simply delegate to logInfo and logError.
 */
package com.jalrovik.fido;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.parameter.AttestationConveyancePreference;
import com.normelia.fido2sdk.parameter.AuthenticatorTransport;
import com.normelia.fido2sdk.parameter.ExtensionsDevicePublicKey;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialDescriptor;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util logger.
 */
public final class Logger2 {

    private static final String TAG = "Fido2S-";

    public static void parseRequestOptions(final PublicKeyCredentialOptions credentialOptions, final JSONObject options) throws Fido2Exception {
        // A null options object leaves credentialOptions unchanged.
        if (options == null) {
            return;
        }
        final String challenge = options.optString("challenge");
        // optString returns an empty string for a missing key, so an absent challenge leaves the
        // current one in place.
        if (!TextUtils.isEmpty(challenge)) {
            // Flag 11 is URL_SAFE, NO_WRAP and NO_PADDING (8 + 2 + 1), which decodes unpadded
            // base64url text.
            credentialOptions.setChallenge(null == challenge ? null : Base64.decode(challenge, 11));
        }
        final JSONObject extensions = options.optJSONObject("extensions");
        if (extensions != null) {
            final HashMap<String, Object> extensionMap = new HashMap<>();
            Iterator<String> keys = extensions.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values that cannot be converted come back null and are logged and skipped; an
                // extensions object with no usable entries still sets an empty map.
                Object value = parseExtensionValue(extensions.opt(key), key);
                if (value != null) {
                    extensionMap.put(key, value);
                } else {
                    Log.w(TAG + "ServerDataParse", "extensions parse failed,key=" + key);
                }

            }
            credentialOptions.setExtensions(extensionMap);
        }

        // optInt returns 0 when the key is absent or not numeric, so the timeout is applied only
        // when it is positive.
        final int timeout = options.optInt("timeout");
        if (timeout > 0) {
            // Milliseconds are cut down to whole seconds: 59999 becomes 59.0, and 999 becomes 0.0
            // even though it passed the check above.
            credentialOptions.setTimeoutSeconds((double) TimeUnit.MILLISECONDS.toSeconds(timeout));
        }
    }

    /**
     * Parse allow credentials from json.
     *
     * @param allowArray JSONArray.
     * @return List allow.
     * @throws Fido2Exception Exception error.
     * @throws JSONException  Exception error.
     */
    public static ArrayList<PublicKeyCredentialDescriptor> parseCredentialDescriptors(final JSONArray allowArray) throws Fido2Exception, JSONException {
        final ArrayList<PublicKeyCredentialDescriptor> allowList;
        // A null or empty array yields null, not an empty list.
        if (null != allowArray && allowArray.length() != 0) {
            allowList = new ArrayList<>();
            for (int index = 0; index < allowArray.length(); ++index) {
                final JSONObject object = allowArray.getJSONObject(index);

                final String id_base64 = object.optString("id");

                final JSONArray allowTransports = object.optJSONArray("transports");
                final ArrayList<AuthenticatorTransport> allowTransportList;
                // Blank transport strings are skipped; a missing or empty transports array gives
                // null rather than an empty list.
                if (allowTransports != null && allowTransports.length() > 0) {
                    allowTransportList = new ArrayList<>();
                    for (int index2 = 0; index2 < allowTransports.length(); ++index2) {
                        final String transport = allowTransports.optString(index2);
                        if (!TextUtils.isEmpty(transport)) {
                            allowTransportList.add(AuthenticatorTransport.decode(transport));
                        }
                    }
                } else {
                    allowTransportList = null;
                }

                final PublicKeyCredentialDescriptor current = new PublicKeyCredentialDescriptor(
                        null == id_base64 ? null : Base64.decode(id_base64, 11), PublicKeyCredentialType.PUBLIC_KEY, allowTransportList);
                allowList.add(current);
            }
        } else {
            allowList = null;
        }
        return allowList;
    }

    /**
     * Parse extension value(same web).
     *
     * @param value JSONObject value.
     * @param key   key name.
     * @return Object for extension.
     */
    public static Object parseExtensionValue(Object value, String key) throws Fido2Exception {
        // Scalar JSON values are returned unchanged.
        if (value instanceof String
                || value instanceof Boolean
                || value instanceof Integer
                || value instanceof Long
                || value instanceof Short
                || value instanceof Double
                || value instanceof Byte
                || value instanceof Character) {
            return value;
        } else if (value instanceof JSONArray) {
            ArrayList arrayList = new ArrayList();

            // Array elements are converted under the same key and unsupported ones are dropped;
            // for example, [true, {}, 3] under key "x" becomes [true, 3].
            for (int index = 0; index < ((JSONArray) value).length(); ++index) {
                final Object element = parseExtensionValue((((JSONArray) value).opt(index)), key);
                if (element != null) {
                    arrayList.add(element);
                }
            }
            return arrayList;
        } else if (value instanceof JSONObject && "devicePubKey".equals(key)) {
            final JSONObject object = (JSONObject) value;
            final AttestationConveyancePreference attestationMode = AttestationConveyancePreference.fromString(object.optString("attestation"));
            final JSONArray attestationFormatsJson = object.optJSONArray("attestationFormats");
            String[] attestationFormats = null;
            if (attestationFormatsJson != null) {
                attestationFormats = new String[attestationFormatsJson.length()];
                for (int index = 0; index < attestationFormatsJson.length(); ++index) {
                    Object element = parseExtensionValue(attestationFormatsJson.opt(index), key);
                    if (element instanceof String) {
                        // A non-string format leaves a null slot at its index, so the result has
                        // the same length as the JSON array.
                        attestationFormats[index] = (String) element;
                    }
                }
            }
            return new ExtensionsDevicePublicKey(attestationMode, attestationFormats);
        } else {
            return null;
        }
    }

    /**
     * The tag is the prefix plus the given tag; for example, logInfo("Net", m) logs under
     * "Fido2S-Net".
     */
    public static void logInfo(final String tag, final String msg) {
        Log.i(TAG + tag, msg);
    }

    public static void logError(final String tag, final String msg) {
        Log.e(TAG + tag, msg);
    }

    public static void logDebug(final String tag, final String msg) {
        Log.d(TAG + tag, msg);
    }

    public static void info(final String tag, final String msg) {
        logInfo(tag, msg);
    }

    public static void error(final String tag, final String msg) {
        logError(tag, msg);
    }
}
