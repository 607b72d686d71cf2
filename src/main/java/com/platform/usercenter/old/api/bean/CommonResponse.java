/*
 * A Gson-mapped envelope for API replies, holding a success flag, a typed data payload and an
 * optional error object. The static fromJson helpers parse text into it and return null for empty
 * or malformed input. The accessors fall back to defaults when no error object was sent.
 */
package com.platform.usercenter.old.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

@Keep
public class CommonResponse<T> {

    @Keep
    public static class ErrorResp {

        /**
         * Accepts either "message" or "msg" as the JSON key for this field.
         */
        @SerializedName(
                alternate = {
                        "msg"
                },
                value = "message"
        )
        public String message;
        public int code;

        /**
         * Returns null for empty input and for JSON that Gson rejects, and logs only the latter.
         */
        public static ErrorResp fromGson(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return new Gson().fromJson(json, ErrorResp.class);
            } catch (JsonSyntaxException e) {
                Logger2.logDebug("fromJson catch exception = " + e.getMessage());
            }
            return null;
        }
    }

    /**
     * Private, yet Gson still fills it from the "success" key; setSuccess lets callers override it
     * after parsing.
     */
    private boolean success;
    public T data;

    public ErrorResp error;

    public int getCode() {
        // Returns 0 when the reply has no error object.
        return error == null ? 0 : error.code;
    }

    public String getMessage() {
        return error == null ? null : error.message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static CommonResponse fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // With the raw class Gson has no type for T, so data is not bound to a concrete class;
            // the Type overload below does that.
            return new Gson().fromJson(json, CommonResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * type should be a full parameterized type such as the one ResponseTypeToken captures; returns
     * null on empty or malformed JSON.
     */
    public static CommonResponse fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
}
