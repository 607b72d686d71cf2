/*
 * Turns a web view result into a fixed chain of subclass callbacks. onResult and onFailed are
 * final, so each outcome goes either through onError2 and then onFinish, or through handleResult.
 * Cancel is checked before empty data, so a cancel result never reaches handleResult even when it
 * carries data. Only a payload that parses as a JSON object reaches handleResult, and on that path
 * onFinish is not called here.
 */
package com.platform.account.acwebview.callback;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.DefaultResultData;

import org.json.JSONObject;

/**
 * @Description h5 jsbridge callback
 */
public abstract class BizProcessWebCallback implements AccountWebViewManager.ResultCallback {
    private static final String TAG = "BizProcessWebCallback";

    public abstract void onError2(String tag, String errorMsg);

    public abstract void onFinish(int status, int code, String msg);


    /**
     * handleOnResult
     */
    public abstract void handleResult(JSONObject jsonObject);

	@Override
    public final void onResult(DefaultResultData result) {
        int code = result.getCode();
        // 2 is the cancel code reported by the h5 page
        if (2 == code) {
            Logger2.info(TAG, "cancel");
            // The tag is the string form of the same negative code that onFinish gets as an int,
            // so the two stay paired: -324001 cancel, -324002 empty data, -324003 parse failure.
            onError2("-324001", "h5  cancel");
            onFinish(BizProcessStatus.CANCEL.getCode(), -324001, "h5 cancel");
            return;
        }

        String resultData = result.getResultData();
        if (TextUtils.isEmpty(resultData)) {
            Logger2.info(TAG, "resultData == null");
            onError2("-324002", "h5  resultData == null");
            onFinish(BizProcessStatus.FAIL.getCode(), -324002, "h5 result data is null");
            return;
        }

        try {
            // A payload that is not a JSON object, such as a JSON array, lands in the catch below.
            // An exception thrown by handleResult itself is also caught there and reported as
            // -324003.
            JSONObject jsonObject = new JSONObject(resultData);
            Logger2.info(TAG, "Result Success");
            handleResult(jsonObject);
        } catch (Exception e) {
            Logger2.error(TAG, "JSONException =" + e.getMessage());
            onError2("-324003", "h5 completion data json exception " + e.getMessage());
            onFinish(BizProcessStatus.FAIL.getCode(), -324003, "h5 result json fail");
        }
    }

    /**
     * 失败回调
     */
    public final void onFailed(int code) {
        Logger2.info(TAG, "onFailed code =" + code);
        // The caller's code passes through unchanged. For example, 404 gives onError2 with tag 404
        // and then onFinish(1, 404, ...).
        onError2(String.valueOf(code), "h5 onFailed errorCode:" + code);
        onFinish(BizProcessStatus.FAIL.getCode(), code, "h5 result fail " + code);
    }
}
