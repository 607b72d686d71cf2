/*
 * Carries a login result as four values, an int code and three strings, and moves them across
 * process boundaries in two forms. The Parcelable form writes the values in a fixed order in
 * writeToParcel and reads them back in that same order in the Parcel constructor, with CREATOR as
 * the entry point. The JSON form stores them under the four KEY_ constants, which both toJson and
 * fromJson use.
 */
package com.platform.account.signin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login / token result handed to SDK callers: a result code (30001001 is success), its message,
 * the user name and the token. Sent either as a Parcelable or as JSON in a broadcast extra.
 */
@Keep
public class UserEntity implements Parcelable {
    /**
     * These key names are shared by toJson and fromJson, so renaming one makes fromJson miss the
     * value that toJson wrote under the old name.
     */
    private static final String KEY_RESULT = "result";
    private static final String KEY_RESULT_MSG = "resultMsg";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_AUTH_TOKEN = "authToken";

    private int result;
    private String resultMsg;
    private String username;
    private String authToken;

    public UserEntity(int result, String resultMsg, String username, String authToken) {
        this.result = result;
        this.resultMsg = resultMsg;
        this.username = username;
        this.authToken = authToken;
    }

    protected UserEntity(Parcel in) {
        // The read order (int, then resultMsg, username, authToken) must match writeToParcel
        // exactly; changing only one side shifts every later value into the wrong field.
        this.result = in.readInt();
        this.resultMsg = in.readString();
        this.username = in.readString();
        this.authToken = in.readString();
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            // The returned array holds only nulls until the Parcel machinery fills it.
            return new UserEntity[size];
        }
    };

    /**
     * JSON form of the entity; a null entity gives an empty string.
     */
    public static String toJson(UserEntity entity) {
        if (entity == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null resultMsg, username
            // or authToken leaves no entry in the output.
            json.put(KEY_RESULT, entity.result);
            json.put(KEY_RESULT_MSG, entity.resultMsg);
            json.put(KEY_USERNAME, entity.username);
            json.put(KEY_AUTH_TOKEN, entity.authToken);
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    /**
     * Parses the form written by {@link #toJson(UserEntity)}; returns null for empty or malformed
     * input.
     */
    public static UserEntity fromJson(String jsonStr) {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Missing keys fall back to 0 for result and "" for the strings, so a field that was
            // null when written comes back as "": {"result":30001001} parses to resultMsg "".
            return new UserEntity(json.optInt(KEY_RESULT), json.optString(KEY_RESULT_MSG),
                    json.optString(KEY_USERNAME), json.optString(KEY_AUTH_TOKEN));
        } catch (JSONException e) {
            return null;
        }
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the order read by the Parcel constructor.
        dest.writeInt(result);
        dest.writeString(resultMsg);
        dest.writeString(username);
        dest.writeString(authToken);
    }
}
