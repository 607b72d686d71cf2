/*
 * Answers the isSupportPickContact JS call with a boolean that is true when some activity can
 * handle a PICK intent on phone contacts. It replies with a failure when the fragment or its
 * activity is null, or when the JSON put throws.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "isSupportPickContact", product = "account")
@Keep
public class IsSupportPickContactExecutor extends BaseJsApiExecutor {
private static final String H5_IS_SUPPORT_PICK_CONTACT = "isSupportPickContact";
    private static final String TAG = "IsSupportPickContactExecutor";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        // The fragment is checked before getActivity is called on it, and the activity is checked
        // before its package manager is used.
        if (fragment == null) {
            Logger2.warn(TAG, "fragment is null");
            invokeFailed(jsonCallback);
            return;
        }
        Context activity = fragment.getActivity();
        if (activity == null) {
            Logger2.warn(TAG, "host activity is null");
            invokeFailed(jsonCallback);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // resolveActivity returns null when nothing handles the intent, so a device with no
            // contact picker yields false rather than an error.
            jsonObject.put(H5_IS_SUPPORT_PICK_CONTACT, new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI).resolveActivity(activity.getPackageManager()) != null);
            invokeSuccess(jsonCallback, jsonObject);
        } catch (JSONException e) {
            invokeFailed(jsonCallback, "check error:" + e.getMessage());
        }
    }
}
