/*
 * Turns a result Message from the web container into a TeenageAuthResultData and posts it to the
 * LiveData given at construction. The JSON text sits under a string key in the message's data
 * Bundle, and fields missing from it become empty strings.
 */
package com.jalrovik.userinfo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jalrovik.util.JsonUtils;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;

import org.json.JSONObject;

public final class TeenageAuthMessageHandler extends Handler {
    public final MutableLiveData liveDataHolder;

    public TeenageAuthMessageHandler(MutableLiveData liveDataHolder) {
        this.liveDataHolder = liveDataHolder;
    }

    @Override
    public final void handleMessage(Message message) {
        MutableLiveData liveDataHolder = this.liveDataHolder;
        try {
            // A missing extra or malformed JSON throws here and lands in the catch, which posts
            // the failed-code result instead.
            JSONObject jSONObject = new JSONObject(message.getData().getString("KEY_REQUEST_INTENT_EXTRA_RESULT"));
            String stringOrEmpty = JsonUtils.getStringOrEmpty("ticket", jSONObject);
            String stringOrEmpty2 = JsonUtils.getStringOrEmpty("msg", jSONObject);
            String stringOrEmpty3 = JsonUtils.getStringOrEmpty("code", jSONObject);
            String stringOrEmpty4 = JsonUtils.getStringOrEmpty("originalCode", jSONObject);
            // An empty ticket is only logged; the result is still posted with whatever code,
            // originalCode and msg came back.
            if (TextUtils.isEmpty(stringOrEmpty)) {
                Logger2.info("UserInfoViewDetailModel", "has no ticket invokeFail");
            }
            // postValue hands the value to the main thread, so it works whichever thread this
            // handler's looper runs on.
            liveDataHolder.postValue(new TeenageAuthResultData(stringOrEmpty3, stringOrEmpty4, stringOrEmpty2, stringOrEmpty));
        } catch (Exception unused) {
            Logger2.error("UserInfoViewDetailModel", "has no ticket ex invokeFail");
            liveDataHolder.postValue(new TeenageAuthResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED", "TEENAGE_VERIFY_RESULT_CODE_FAILED", "", ""));
        }
    }
}
