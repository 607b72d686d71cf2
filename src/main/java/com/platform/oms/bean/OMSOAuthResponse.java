/*
 * Builds OAuth outcome objects and delivers them to another component as Android `Message`s
 * through a `Messenger`, along with Parcelable result types for authorization codes and access
 * tokens. The failure and success helpers each fill a fresh `OMSOAuthResponse` and pass it to
 * `sendMessage`, which tags the message with `OAUTH_RESULT_MSG_WHAT` and stores the response in
 * the message bundle under `KEY_OAUTH_RESULT_DATA`. User auth info travels on its own path, with a
 * different what code and key, and is sent without a wrapping response. Receivers tell the two
 * kinds apart by `msg.what` and read the key that pairs with it. The nested result classes parse
 * JSON strings and parcel themselves so they can travel inside the response's `authResult` field.
 */
package com.platform.oms.bean;

import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrovik.json.JsonHelper;
import com.jalrovik.log.Logger2;
import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.oauth.tool.AuthError;

import org.json.JSONException;
import org.json.JSONObject;

public class OMSOAuthResponse implements Parcelable {

    private static final String TAG = OMSOAuthResponse.class.getSimpleName();

    public static final String KEY_OAUTH_RESULT_DATA = "OAUTH_RESULT_DATA";
    public static final String KEY_OAUTH_RESULT_USER_AUTH_INFO_DATA = "OAUTH_RESULT_USER_AUTH_INFO_DATA";

    /**
     * Each what code pairs with one bundle key: `OAUTH_RESULT_MSG_WHAT` with
     * `KEY_OAUTH_RESULT_DATA`, and the user-auth-info code with
     * `KEY_OAUTH_RESULT_USER_AUTH_INFO_DATA`. A receiver must read the key that matches the code
     * it got.
     */
    public static final int OAUTH_RESULT_MSG_WHAT = 487;
    public static final int OAUTH_RESULT_MSG_USER_AUTH_INFO_WAHT = 488;

    public String reuquestTag;
    public boolean success;
    public String errorCode;
    public String errorMsg;

    /**
     * Only the success path sets this; after `sendAuthFailCallback` it stays null. It is parcelled
     * with `writeParcelable`, so the concrete nested class is rebuilt on the receiving side.
     */
    public OMSAuthUrlRequest.BaseAuthResult authResult;

    /**
     * The failure path passes the caller's code and message through unchanged, and leaves
     * `authResult` null.
     */
    public static void sendAuthFailCallback(String errorCode, String errorMsg, String requestTag, Messenger desMessenger) {
        OMSOAuthResponse omsoAuthResponse = new OMSOAuthResponse();
        omsoAuthResponse.success = false;
        omsoAuthResponse.errorCode = errorCode;
        omsoAuthResponse.errorMsg = errorMsg;
        omsoAuthResponse.reuquestTag = requestTag;
        sendMessage(desMessenger, omsoAuthResponse);
    }

    public static void sendAuthSuccessCallback(
            OMSAuthUrlRequest.BaseAuthResult authResult,
            String requestTag,
            Messenger desMessenger) {

        OMSOAuthResponse omsoAuthResponse = new OMSOAuthResponse();
        omsoAuthResponse.success = true;
        // Success also carries the `AuthError` success code, so receivers can check `errorCode`
        // the same way on both paths.
        omsoAuthResponse.errorCode = AuthError.ERROR_AUTH_SUCESS.getErrorCode();
        omsoAuthResponse.errorMsg = "success";
        omsoAuthResponse.reuquestTag = requestTag;
        omsoAuthResponse.authResult = authResult;

        sendMessage(desMessenger, omsoAuthResponse);
    }

    /**
     * `desMessenger` must be non-null, because a null one throws a `NullPointerException` that is
     * not caught. A `RemoteException` from a dead receiving process is logged and swallowed, so
     * callers get no signal that delivery failed.
     */
    private static void sendMessage(Messenger desMessenger, OMSOAuthResponse omsoAuthResponse) {
        Message msg = Message.obtain();
        msg.what = OAUTH_RESULT_MSG_WHAT;
        // `getData()` creates the message's Bundle on first use, so the parcelable can be put
        // straight into it.
        msg.getData().putParcelable(KEY_OAUTH_RESULT_DATA, omsoAuthResponse);
        try {
            desMessenger.send(msg);
        } catch (RemoteException e) {
            Logger2.error(TAG, e);
        }
    }

    /**
     * This uses the same delivery steps as `sendMessage`, but the payload is the user auth info
     * object itself, stored under its own key and what code. A `RemoteException` is likewise only
     * logged.
     */
    public static void sendUserAuthInfo(OMSUserAuthInfoResponse omsUserAuthInfoResponse, Messenger desMessenger) {
        Message msg = Message.obtain();
        msg.what = OAUTH_RESULT_MSG_USER_AUTH_INFO_WAHT;
        msg.getData().putParcelable(KEY_OAUTH_RESULT_USER_AUTH_INFO_DATA, omsUserAuthInfoResponse);
        try {
            desMessenger.send(msg);
        } catch (RemoteException e) {
            Logger2.error(TAG, e);
        }
    }

    @Override
    public String toString() {
        return "OMSOAuthResponse{" +
                '\n' + "reuquestTag='" + reuquestTag + '\'' +
                '\n' + ", success=" + success +
                '\n' + ", errorCode='" + errorCode + '\'' +
                '\n' + ", errorMsg='" + errorMsg + '\'' +
                '\n' + ", authResult='" + authResult + '\'' +
                '\n' + '}';
    }

    public OMSOAuthResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; reordering either side
        // shifts every later read.
        dest.writeString(this.reuquestTag);
        // The boolean travels as one byte, 1 for true, and is read back as true for any non-zero
        // value.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeParcelable(this.authResult, flags);
    }

    protected OMSOAuthResponse(Parcel in) {
        this.reuquestTag = in.readString();
        this.success = in.readByte() != 0;
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        // The `BaseAuthResult` class loader resolves the concrete result class that
        // `writeParcelable` named in the parcel.
        this.authResult = in.readParcelable(OMSAuthUrlRequest.BaseAuthResult.class.getClassLoader());
    }

    /**
     * The Parcelable framework uses this to rebuild responses taken out of a Bundle.
     */
    public static final Creator<OMSOAuthResponse> CREATOR = new Creator<OMSOAuthResponse>() {
        @Override
        public OMSOAuthResponse createFromParcel(Parcel source) {
            return new OMSOAuthResponse(source);
        }

        @Override
        public OMSOAuthResponse[] newArray(int size) {
            return new OMSOAuthResponse[size];
        }
    };

    /**
     * Result of the authorization-code flow: the code and the redirect URI it was issued for.
     */
    public static class OMSAuthCodeResult implements OMSAuthUrlRequest.BaseAuthResult, Parcelable {

        public String code;
        public String redirect_uri;

        public OMSAuthCodeResult() {
        }

        /**
         * This returns null for null or empty input, and also when the JSON is malformed, because
         * `result` is only assigned after the `JSONObject` parses. For example, "{" throws a
         * `JSONException`, which is logged, and the method returns null.
         */
        public static OMSAuthCodeResult fromJson(String json) {
            OMSAuthCodeResult result = null;
            if (TextUtils.isEmpty(json)) {
                return result;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                result = new OMSAuthCodeResult();
                result.code = JsonHelper.getString(jsonObject, "code");
                result.redirect_uri = JsonHelper.getString(jsonObject, "redirect_uri");
            } catch (JSONException e) {
                Logger2.error(TAG, e);
            }
            return result;
        }

        @Override
        public Class<?> getClazz() {
            return OMSAuthCodeResult.class;
        }

        @Override
        public String toString() {
            return "OMSAuthCodeResult{" +
                    "code='" + code + '\'' +
                    ", redirect_uri='" + redirect_uri + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The two strings are written in the order code, then `redirect_uri`, and the Parcel
            // constructor reads them back in that order.
            dest.writeString(this.code);
            dest.writeString(this.redirect_uri);
        }

        protected OMSAuthCodeResult(Parcel in) {
            this.code = in.readString();
            this.redirect_uri = in.readString();
        }

        public static final Creator<OMSAuthCodeResult> CREATOR = new Creator<OMSAuthCodeResult>() {
            @Override
            public OMSAuthCodeResult createFromParcel(Parcel source) {
                return new OMSAuthCodeResult(source);
            }

            @Override
            public OMSAuthCodeResult[] newArray(int size) {
                return new OMSAuthCodeResult[size];
            }
        };
    }

    /**
     * Result of the token flow: the access token with its type, lifetime, scope, redirect URI and
     * ID token.
     */
    public static class OMSAuthTokenResult implements OMSAuthUrlRequest.BaseAuthResult, Parcelable {

        public String access_token;
        public String token_type;
        public long expires_in;
        public String scope;
        public String redirect_uri;
        public String id_token;

        public OMSAuthTokenResult() {
        }

        /**
         * This follows the same null rules as `OMSAuthCodeResult.fromJson`: empty or malformed
         * input yields null.
         */
        public static OMSAuthTokenResult fromJson(String json) {
            OMSAuthTokenResult result = null;
            if (TextUtils.isEmpty(json)) {
                return result;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                result = new OMSAuthTokenResult();
                result.access_token = JsonHelper.getString(jsonObject, "access_token");
                // A response that carries only "code" still fills `access_token`. For example,
                // {"code":"abc"} gives `access_token` "abc".
                if (TextUtils.isEmpty(result.access_token)) {
                    result.access_token = JsonHelper.getString(jsonObject, "code");//兼容code类型
                }
                result.token_type = JsonHelper.getString(jsonObject, "token_type");
                // `expires_in` is a long here, and it is parcelled as a long in the third slot.
                result.expires_in = JsonHelper.getLong(jsonObject, "expires_in");
                result.scope = JsonHelper.getString(jsonObject, "scope");
                result.redirect_uri = JsonHelper.getString(jsonObject, "redirect_uri");
                result.id_token = JsonHelper.getString(jsonObject, "id_token");
            } catch (JSONException e) {
                Logger2.error(TAG, e);
            }
            return result;
        }

        @Override
        public Class<?> getClazz() {
            return OMSAuthTokenResult.class;
        }

        @Override
        public String toString() {
            return "OMSAuthTokenResult{" +
                    "access_token='" + access_token + '\'' +
                    ", token_type='" + token_type + '\'' +
                    ", expires_in=" + expires_in +
                    ", scope='" + scope + '\'' +
                    ", redirect_uri='" + redirect_uri + '\'' +
                    ", id_token='" + id_token + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is access_token, token_type, expires_in (long), scope, redirect_uri,
            // id_token. The Parcel constructor must read in this exact order.
            dest.writeString(this.access_token);
            dest.writeString(this.token_type);
            dest.writeLong(this.expires_in);
            dest.writeString(this.scope);
            dest.writeString(this.redirect_uri);
            dest.writeString(this.id_token);
        }

        protected OMSAuthTokenResult(Parcel in) {
            this.access_token = in.readString();
            this.token_type = in.readString();
            this.expires_in = in.readLong();
            this.scope = in.readString();
            this.redirect_uri = in.readString();
            this.id_token = in.readString();
        }

        public static final Creator<OMSAuthTokenResult> CREATOR = new Creator<OMSAuthTokenResult>() {
            @Override
            public OMSAuthTokenResult createFromParcel(Parcel source) {
                return new OMSAuthTokenResult(source);
            }

            @Override
            public OMSAuthTokenResult[] newArray(int size) {
                return new OMSAuthTokenResult[size];
            }
        };
    }
}
