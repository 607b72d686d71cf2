/*
 * Holds the request parameters and the parsed result for one secondary-password verification. The
 * parameter class encrypts the password and derives a Base64 MD5 digest from the account and the
 * encrypted password. The result class turns server JSON into a result object, or into an error
 * object with code 5001 when the payload is empty.
 */
package com.platform.account.userinfo;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.jalrovik.crypto.Md5Util;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.StringUtil;
import com.jalrovik.util2.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.account.userinfo.data.request.BaseRequestResult;
import com.platform.usercenter.old.net.toolbox.INetParam;

import org.json.JSONObject;

public final class RetrievePasswordVerificationProtocol {
    /**
     * The response listener reads this and passes it to the callback, which dereferences it, so it
     * must hold a result before onResponse runs.
     */
    public VerifyPswResult verifyResult;

    //验证二级密码
    @Keep
    public static class VerifyPswResult extends BaseRequestResult {

        private String verifyCode;

        public static VerifyPswResult fromJson(JSONObject jsonObject) {
            String resultJsonString = BaseRequestResult.parserServerJson(jsonObject);
            Logger2.error("VerifyPswResult", "VerifyPswResult = " + (TextUtils.isEmpty(resultJsonString) ? "empty" : "received"));
            VerifyPswResult cloudResult = null;
            if (TextUtils.isEmpty(resultJsonString)) {
                // Code 5001 makes the callback show its network-error toast for an empty payload.
                cloudResult = (VerifyPswResult) BaseRequestResult.createErrorObject(5001, VerifyPswResult.class);
            } else {
                cloudResult = VerifyPswResult.fromJson(resultJsonString);
            }
            return cloudResult;
        }

        public static VerifyPswResult fromJson(String data) {
            VerifyPswResult t = null;
            try {
                // Returns null instead of throwing when Gson rejects the text.
                t = new Gson().fromJson(data, VerifyPswResult.class);
            } catch (JsonSyntaxException e) {
                Logger2.error("err", "catch exception = " + e.getMessage());
            }
            return t;
        }

    }

    @Keep
    public static class RetrievePswVerificationParam extends INetParam {

        private int source = 1;

        private String password;
        private String account;

        private String ciphertext;

        private String token;

        public RetrievePswVerificationParam(String name, String psw, String token) {
            //加密密码
            this.password = CommonUtils.encryptData(name, psw);
            //用户昵称或者登录帐号
            this.account = name;
            // The digest covers the account followed by the already encrypted password, not the
            // plain one. The MD5 bytes are Base64-encoded without line breaks.
            this.ciphertext = StringUtil.bytesToUtf8String(Base64.encode(Md5Util.md5Digest((this.account + this.password).getBytes()), Base64.NO_WRAP));
            this.token = token;
        }

        @Override
        public int getOpID() {
            return 0;
        }
    }
}
