/*
 * Lets a page pick one phone contact and returns {"name", "phone"}. handleJsApi checks its inputs
 * and that a contact picker exists, then starts the system PICK intent for a result through a
 * ContactPickCallback. The result comes back through the static handleActivityResult into
 * onPickResult. That method reads the chosen row with getPhoneContact and replies via
 * handleContactCallback, which turns a null row into a failure.
 */
package com.platform.account.acwebview.executor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account.id.ContentProviderHelper;
import com.jalrovik.common.ProviderQuery;
import com.jalrovik.executor.ContactPickCallback;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "pickContact", product = "account")
@Keep
public class PickContactExecutor extends BaseJsApiExecutor {
    private static final String H5_NAME = "name";
    private static final String H5_PHONE = "phone";
    private static final int REQUEST_CODE_PICK_CONTACT = 1000;
    private static final String TAG = "PickContactExecutor";

    /**
     * 0 is Activity.RESULT_CANCELED and answers success with empty name and phone; -1 is RESULT_OK
     * and reads the picked row; any other code fails.
     */
    private void onPickResult(JsonCallback jsonCallback, FragmentActivity fragmentActivity, int i, Intent intent) {
        if (i == 0) {
            handleContactCallback(jsonCallback, new String[]{"", ""});
        } else if (i != -1) {
            invokeFailed(jsonCallback);
        } else {
            handleContactCallback(jsonCallback, getPhoneContact(fragmentActivity, intent.getData()));
        }
    }

    public static void handleActivityResult(PickContactExecutor pickContactExecutor, JsonCallback jsonCallback, FragmentActivity fragmentActivity, int i, Intent intent) {
        pickContactExecutor.onPickResult(jsonCallback, fragmentActivity, i, intent);
    }

    /**
     * Reads only the first row of the returned URI; display_name and data1, the phone number
     * column for Phone rows, fill slots 0 and 1. It returns null when there is no row or the query
     * throws.
     */
    private String[] getPhoneContact(Activity activity, Uri uri) {
        String[] strArr = new String[2];
        try (Cursor cursor = (Cursor) ContentProviderHelper.callProvider(activity, null, uri, new ProviderQuery(uri, null, null, null))) {
            if (cursor != null && cursor.moveToFirst()) {
                strArr[0] = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                strArr[1] = cursor.getString(cursor.getColumnIndexOrThrow("data1"));
                return strArr;
            }
            Logger2.info(TAG, "query contact failed!");
            return null;
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorFromException(e, new StringBuilder("error:"), TAG);
            return null;
        }
    }

    /**
     * A null array, meaning nothing could be read, becomes the failure "contact is null".
     */
    private void handleContactCallback(JsonCallback jsonCallback, String[] strArr) {
        if (strArr == null) {
            invokeFailed(jsonCallback, "contact is null");
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("name", strArr[0]);
            jSONObject.put("phone", strArr[1]);
            invokeSuccess(jsonCallback, jSONObject);
        } catch (JSONException e) {
            invokeFailed(jsonCallback, "check error:" + e.getMessage());
        }
    }

    @Override // com.platform.account.webview.executor.base.BaseJsApiExecutor
    public void handleJsApi(JsApiFragment usedVar, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        if (usedVar == null) {
            Logger2.warn(TAG, "fragment is null");
            invokeFailed(jsonCallback);
            return;
        }
        FragmentActivity activity = usedVar.getActivity();
        if (activity == null) {
            Logger2.warn(TAG, "host activity is null");
            invokeFailed(jsonCallback);
            return;
        } else if (jsonObjectWrapper == null) {
            Logger2.warn(TAG, "jsApiObject is null");
            invokeFailed(jsonCallback);
            return;
        } else {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            // Checks that some activity can handle PICK on phone contacts before starting it, so
            // devices without a usable contacts app get a clear failure instead.
            if (new Intent("android.intent.action.PICK", uri).resolveActivity(activity.getPackageManager()) == null) {
                invokeFailed(jsonCallback, "device is not support PickContact or contacts app is disabled.");
            } else {
                // Request code 1000 matches REQUEST_CODE_PICK_CONTACT; the callback carries this
                // executor, the page callback and the activity so that the result can be routed
                // back.
                usedVar.startActivityForResult(new Intent("android.intent.action.PICK", uri), 1000, new ContactPickCallback(this, jsonCallback, activity));
            }
        }
    }
}
