// Stand-in for com.normelia.fido2sdk.osec.bean.ClientMessageData of the Normelia FIDO2 SDK (not in
// any registry): the payload of an authenticator reply. Reads a JSON object whose byte fields are
// URL-safe Base64 strings.
package com.normelia.fido2sdk.osec.bean;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientMessageData {
    public byte[] attestationObject;
    public byte[] clientDataJson;
    public byte[] credentialId;
    public String[] transports;
    public byte[] devicePubKey;
    public byte[] signature;
    public byte[] authenticatorData;
    public byte[] userHandle;
    public String[] nonSupportCert;
    public byte[] credentialList;

    public static ClientMessageData fromJson(String json) throws JSONException {
        ClientMessageData data = new ClientMessageData();
        if (json == null || json.isEmpty()) {
            return data;
        }
        JSONObject object = new JSONObject(json);
        data.attestationObject = bytes(object, "attestationObject");
        data.clientDataJson = bytes(object, "clientDataJSON");
        data.credentialId = bytes(object, "credentialId");
        data.transports = strings(object, "transports");
        data.devicePubKey = bytes(object, "devicePubKey");
        data.signature = bytes(object, "signature");
        data.authenticatorData = bytes(object, "authenticatorData");
        data.userHandle = bytes(object, "userHandle");
        data.nonSupportCert = strings(object, "nonSupportCert");
        data.credentialList = bytes(object, "credentialList");
        return data;
    }

    private static byte[] bytes(JSONObject object, String key) {
        String value = object.optString(key, null);
        if (value == null || value.isEmpty()) {
            return null;
        }
        return Base64.decode(value, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String[] strings(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }
}
