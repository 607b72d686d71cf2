/*
 * Turns a JSON request string into a parsed request: the "options" object goes to a
 * caller-supplied OptionsParser, and the optional "serverData" string is kept beside it. A null
 * string throws NullPointerException before parsing. A missing "options" key or any JSON error
 * inside the parser becomes a Fido2Exception with the request-conversion status code, while a
 * Fido2Exception thrown by the parser passes through unchanged.
 */
package com.jalrovik.auth;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthRequestParser {
    public String serverData;
    public RequestOptions options;

    public interface OptionsParser {
        RequestOptions parseOptions(JSONObject jsonObject) throws Fido2Exception, JSONException;
    }

    public static AuthRequestParser parse(String json, OptionsParser optionsParser) throws Fido2Exception {
        if (json == null) {
            throw new NullPointerException("Null reference");
        }
        AuthRequestParser authRequestParser = new AuthRequestParser();
        try {
            JSONObject jsonObject = new JSONObject(json);
            authRequestParser.options = optionsParser.parseOptions(jsonObject.getJSONObject("options"));
            authRequestParser.serverData = jsonObject.optString("serverData");
            return authRequestParser;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_CONVERT.getCode(), e.toString());
        }
    }
}
