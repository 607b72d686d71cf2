/*
 * Sends an account-and-password verification request as an RSA-encrypted POST body and passes the
 * parsed reply to a caller's callback. requestVerify builds a StringRequest: its getBody encrypts
 * the parameter JSON through encryptWithRsa, and its background hook parses a successful body into
 * the shared result field through parseResult. The success listener then reads that field with
 * getResult, so parsing has to finish before onResponse for the callback to see the current reply.
 * The nested parameter class stores the password only in encrypted form and derives a ciphertext
 * from the account plus that encrypted password. The nested result class turns server JSON into a
 * VerifyPswResult.
 */
package com.platform.usercenter.old;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.account.support.net.toolbox.PerformError;
import com.platform.usercenter.account.support.net.toolbox.Request;
import com.platform.usercenter.account.support.net.toolbox.RequestManager;
import com.platform.usercenter.account.support.net.toolbox.Response;
import com.platform.usercenter.account.support.net.toolbox.StringRequest;
import com.platform.usercenter.account.support.net.toolbox.UserCenterSecurityRequest;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.network.proto.BaseRequestResult;
import com.platform.usercenter.account.support.network.proto.INetParam;
import com.platform.usercenter.account.support.security.MyCoder;
import com.platform.usercenter.account.support.security.RsaCoder;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordVerificationProtocol {

    /**
     * Last parsed reply. parseResult writes it on the background delivery path and the success
     * listener reads it, so overlapping requests on one instance see whichever parse ran last.
     */
    private VerifyPswResult result;

    /**
     * 加密
     *
     * @param strmsg 明文内容
     * @return 密文
     */
    public byte[] encryptWithRsa(String strmsg) {
        // Stays null for a null or empty message, so the request body is null in that case.
        byte[] strmsgbytes = null;
        if (!TextUtils.isEmpty(strmsg)) {
            String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB";
            // The embedded public key is passed to RsaCoder as it stands, and the returned
            // ciphertext string is sent as its bytes in the platform default charset.
            String enMessage = RsaCoder.encrypt(strmsg, publicKey);
            strmsgbytes = enMessage.getBytes();
        }
        return strmsgbytes;
    }

    protected VerifyPswResult getResult() {
        return result;
    }

    /**
     * A body that JSONObject cannot parse still replaces result, here with an error object of code
     * 5001, so an earlier reply is not left in place.
     */
    protected void parseResult(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            result = VerifyPswResult.fromJson(object);
        } catch (JSONException e) {
            e.printStackTrace();
            result = (VerifyPswResult) BaseRequestResult.createErrorObject(5001, VerifyPswResult.class);
        }
    }

    /**
     * 请求校验
     */
    public void requestVerify(int requestCode, final INetParam param, final INetResult<VerifyPswResult> callback) {
        // Bridges network events to the callback: success forwards the result already parsed in
        // doInbackground, and a non-null error is reported as code 3 after its network-status
        // message is looked up for the log.
        Response.IResponseListener<String> listener = new Response.IResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                Logger2.log("callback success onResponse = " + param.getUrl());
                callback.onSuccess(getResult());
            }

            @Override
            public void onErrorResponse(PerformError error) {
                // A null error reaches neither onSuccess nor onFail.
                if (error != null) {
                    final int errorCode = 3;

                    String errorMsg = NoNetworkUtil.getNetStatusMessage(HtClient.get().getContext(), errorCode);
                    Logger2.log("callback onErrorResponse error = " + param.getUrl() + " , errorCode = " + errorCode + " , msg = " + errorMsg);
                    callback.onFail(errorCode);
                }
            }
        };
        StringRequest request = new StringRequest(Request.Method.POST, param.getUrl(), listener) {
            @Override
            protected Response<String> doInbackground(NetworkResponse networkResponse, Response<String> response) {
                // Parsing runs here, before the listener fires, and only for successful responses;
                // a failed response leaves result as it was.
                if (response.isSuccess()) {
                    parseResult(response.result);
                }
                return super.doInbackground(networkResponse, response);
            }

            @Override
            public byte[] getBody() {
                return encryptWithRsa(param.toJSONString());
            }

            @Override
            public Map<String, String> getHeaders() {
                return UserCenterSecurityRequest.buildHtml5Header();
            }
        };
        // Caching is off, so each verification goes to the server, and the request is tagged with
        // the caller's requestCode.
        request.setShouldCache(false);
        request.setTag(requestCode);
        RequestManager.getRequestProtocol().request(request);
    }

    /**
     * Parameters for operation 65; every field is set once in the constructor, and source starts
     * at 1.
     */
    public static class RetrievePswVerificationParam extends INetParam {
        private String account;
        private String password;
        private String ciphertext;
        private String token;
        private int source = 1;

        public RetrievePswVerificationParam(String account, String password, String token) {
            // Assignment order matters: ciphertext is computed from this.account concatenated with
            // the already encrypted this.password, so both must be set before it.
            this.password = MyCoder.encryptPwd(account, password);
            this.account = account;
            this.ciphertext = MyCoder.encryptCertification(this.account + this.password);
            this.token = token;
        }

        @Override
        protected int getOpID() {
            return 65;
        }
    }

    @Keep
    public static class VerifyPswResult extends BaseRequestResult {
        private String verifyCode;

        /**
         * Extracts the server payload with parserServerJson; an empty payload gives an error
         * object with code 5001, otherwise the Gson overload maps it.
         */
        public static VerifyPswResult fromJson(JSONObject jsonObject) {
            String json = BaseRequestResult.parserServerJson(jsonObject);
            // the response carries the verify code, so only its presence is logged
            Logger2.warn("VerifyPswResult", "VerifyPswResult empty = " + TextUtils.isEmpty(json));
            if (TextUtils.isEmpty(json)) {
                return (VerifyPswResult) BaseRequestResult.createErrorObject(5001, VerifyPswResult.class);
            } else {
                return fromJson(json);
            }
        }

        /**
         * Returns null, not an error object, when Gson rejects the JSON.
         */
        public static VerifyPswResult fromJson(String json) {
            try {
                return new Gson().fromJson(json, VerifyPswResult.class);
            } catch (JsonSyntaxException e) {
                Logger2.warn("err", "catch exception = " + e.getMessage());
                return null;
            }
        }
    }
}
