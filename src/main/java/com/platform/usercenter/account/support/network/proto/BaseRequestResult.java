/*
 * Base result type carrying an integer code and a message, plus static helpers. The
 * createErrorObject overloads build a subclass instance reflectively and fill in the code,
 * together with either a supplied message or one built by ErrorStringProvider. parserServerJson
 * verifies a signed server envelope and decodes its payload.
 */
package com.platform.usercenter.account.support.network.proto;

import android.util.Base64;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.security.RsaCoder;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestResult {
    private static final String TAG = "BaseRequestResult";

    public int result;

    public String resultMsg;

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

    @SuppressWarnings("unchecked")
    public static <T extends BaseRequestResult> T createErrorObject(int result, Class<?> cls) {

        try {
            // Needs an accessible no-argument constructor; otherwise the exception is logged and
            // null is returned. The cast is unchecked, so a class outside the caller's T fails
            // only where the caller uses the result.
            T tResult = (T) cls.newInstance();
            tResult.result = result;
            // Passes an empty message, so ErrorStringProvider picks its empty-message template,
            // with the code as text.
            tResult.resultMsg = ErrorStringProvider.getErrorMsg(AppContext.context, result, "");
            return tResult;

        } catch (InstantiationException e) {
            Logger2.exception(TAG, e);
        } catch (IllegalAccessException e) {
            Logger2.exception(TAG, e);
        }

        return null;
    }

    public static String parserServerJson(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }

        try {

            // Both keys are required; a missing one throws JSONException and the method returns
            // null.
            String encryData = jsonObject.getString("response");
            String sign = jsonObject.getString("sign");

            // The signature is checked against the still-encoded response string, before Base64
            // decoding.
            boolean check = RsaCoder.doCheck(encryData,sign, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB");
            // A failed check falls through to the null return, the same result as a parse error.
            if (check) {
                byte[] result = Base64.decode(encryData, Base64.DEFAULT);
                String json = new String(result, "utf-8");
                return json;
            }

        } catch (JSONException e) {
            Logger2.error("err", "catch exception = " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logger2.error("err", "catch exception = " + e.getMessage());
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseRequestResult> T createErrorObject(int result, final String resultMsg, Class<?> cls) {
        try {
            // Same reflective rules as the other overload, but the message is used exactly as
            // given.
            T tResult = (T) cls.newInstance();
            tResult.result = result;
            tResult.resultMsg = resultMsg;
            return tResult;
        } catch (InstantiationException e) {
            Logger2.exception(TAG, e);
        } catch (IllegalAccessException e) {
            Logger2.exception(TAG, e);
        }
        return null;
    }
}
