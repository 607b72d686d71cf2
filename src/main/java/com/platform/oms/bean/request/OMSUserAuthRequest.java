/*
 * Describes a user authorization request: a process token, an approved scope, a response type and
 * a request tag. The three-argument constructor stores the token and scope twice, in camelCase and
 * snake_case fields. `fromJson` maps the snake_case JSON keys onto the camelCase fields, and
 * `getRequestTag` always yields a non-null tag.
 */
package com.platform.oms.bean.request;

import android.text.TextUtils;

import com.jalrovik.json.JsonHelper;
import com.jalrovik.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class OMSUserAuthRequest {

    private static final String TAG = "OMSUserAuthRequest";

    public String processToken;
    public String approvedScope;
    public String responseType;
    public String requestTag;

    /**
     * These snake_case copies are set only by the three-argument constructor. The no-argument
     * constructor and `fromJson` leave them null.
     */
    public String process_session_id;
    public String approved_scope;

    public OMSUserAuthRequest() {

    }

    /**
     * For example, ("t1", "s1", "code") sets `processToken` and `process_session_id` to "t1", and
     * `approvedScope` and `approved_scope` to "s1".
     */
    public OMSUserAuthRequest(String processToken, String approvedScope, String responseType) {
        this.processToken = processToken;
        this.approvedScope = approvedScope;
        this.process_session_id = processToken;
        this.approved_scope = approvedScope;
        this.responseType = responseType;
    }

    /**
     * Null or empty input returns null without any parsing.
     */
    public static OMSUserAuthRequest fromJson(String json) {
        OMSUserAuthRequest omsUserAuthRequest = null;
        if (TextUtils.isEmpty(json)) {
            return omsUserAuthRequest;
        }
        omsUserAuthRequest = JsonHelper.fromJson(json, OMSUserAuthRequest.class);
        try {
            JSONObject jsonObject = new JSONObject(json);
            omsUserAuthRequest = new OMSUserAuthRequest();
            // The JSON key "process_session_id" fills `processToken`, and "approved_scope" fills
            // `approvedScope`. `responseType` uses the camelCase key "responseType", and
            // `requestTag` is never read from JSON.
            omsUserAuthRequest.processToken = JsonHelper.getString(jsonObject, "process_session_id");
            omsUserAuthRequest.approvedScope = JsonHelper.getString(jsonObject, "approved_scope");
            omsUserAuthRequest.responseType = JsonHelper.getString(jsonObject, "responseType");
        } catch (JSONException e) {
            Logger2.error(TAG, e);
        }
        return omsUserAuthRequest;
    }

    //防止空指针
    public static final String getRequestTag(OMSUserAuthRequest omsUserAuthRequest) {
        // This returns "" when the request is null or its tag is null or empty. For example, a
        // request whose `requestTag` was never set yields "".
        if (omsUserAuthRequest != null && !TextUtils.isEmpty(omsUserAuthRequest.requestTag)) {
            return omsUserAuthRequest.requestTag;
        }
        return "";
    }

    @Override
    public String toString() {
        return "OMSUserAuthRequest{" +
                "processToken='" + processToken + '\'' +
                ", approvedScope='" + approvedScope + '\'' +
                ", responseType='" + responseType + '\'' +
                ", requestTag='" + requestTag + '\'' +
                '}';
    }

}
