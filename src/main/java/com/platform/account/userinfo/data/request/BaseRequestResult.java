/*
 * Holds the numeric result and message shared by request results, with static helpers around them.
 * One helper builds an error instance of a given subclass by reflection and fills its message from
 * string resources through the application-wide context. Another checks an RSA signature over a
 * JSON "response" field, then Base64-decodes that field into UTF-8 text. Both helpers return null
 * instead of throwing when construction, parsing or verification fails.
 */
package com.platform.account.userinfo.data.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.jalrovik.crypto.RsaCoder;
import com.jalrovik.log.Logger2;
import com.jalrovik.context.AppContextHolder;
import com.heytap.usercenter.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class BaseRequestResult {

    private static final String TAG = "BaseRequestResult";

    public int result;

    public String resultMsg;

    /**
     * cls needs an accessible no-argument constructor; the cast to T is unchecked, so a cls that
     * does not match T only fails where the caller uses the result.
     */
    public static <T extends BaseRequestResult> T createErrorObject(int result, Class<?> cls) {
        try {
            T instance = (T) cls.newInstance();
            instance.result = result;
            // Passes empty content, so the message always comes from the string that embeds the
            // code, not the server-tips one.
            instance.resultMsg = getErrorMsg(AppContextHolder.Holder.INSTANCE.context, result, "");

            return instance;
        } catch (InstantiationException e) {
            Logger2.e(TAG, e);
        } catch (IllegalAccessException e) {
            Logger2.e(TAG, e);
        }
        // Reached only after a reflection failure has been logged.
        return null;
    }


    public static String getErrorMsg(Context context, int errorCode, String content) {

        // Non-empty content picks the server-tips string; otherwise the message includes both
        // the content and the error code as text.
        String message = !TextUtils.isEmpty(content) ?
                context.getString(R.string.ac_string_error_tips_from_server, content) :
                context.getString(R.string.ac_string_cord_error_tips_unknow, content, String.valueOf(errorCode));

        return message;
    }

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Returns null when the object is null, when either key is missing, or when the signature
     * fails against the still-encoded response.
     */
    public static String parserServerJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            String result = jsonObject.getString("response");
            String signature = jsonObject.getString("sign");

            // The signature covers the Base64 text as received, so it is checked before decoding.
            if (!RsaCoder.verifySignature(result, signature)) {
                return null;
            }

            return new String(Base64.decode(result, Base64.DEFAULT), "UTF-8");

        } catch (JSONException e) {
            Logger2.e("err", "catch exception = " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logger2.e("err", "catch exception = " + e.getMessage());
        }
        return null;
    }
}
