/*
 * Lets web page script open one of three native dialog types and get the user's click back. The
 * request object is parsed into DialogParam and handed to the dialog. Its dialogType chooses the
 * fragment, and an unknown type fails with code 4005. Each dialog gets a generated id and its own
 * fragment-result request key. The script is told that id right away, and a later dialog result is
 * sent to the page's callbackFn JavaScript function together with that id.
 */
package com.platform.usercenter.bizuws.executor.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.bizuws.executor.dialog.view.UwsBottomDialogFragment;
import com.platform.usercenter.account.bizuws.executor.dialog.view.UwsBottomPanelDialogFragment;
import com.platform.usercenter.account.bizuws.executor.dialog.view.UwsCenterDialogFragment;
import com.platform.usercenter.account.bizuws.executor.dialog.DialogParam;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = ShowDialogExecutor.SHOW_DIALOG, product = "vip")
@SecurityExecutor(score = 0)
@Keep
public class ShowDialogExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ShowDialogExecutor";
    /**
     * Keys and values read from the page's request JSON and written to the result JSON; clickEvent
     * is also the key read from the dialog's result bundle.
     */
    public static final String JSON_DIALOG_TYPE_KEY = "dialogType";
    public static final String JSON_DIALOG_ID_KEY = "dialogId";
    public static final String JSON_BOTTOM_PANEL_VALUE = "bottomPanel";
    public static final String JSON_BOTTOM_DIALOG_VALUE = "bottomDialog";
    public static final String JSON_CENTER_DIALOG_VALUE = "centerDialog";
    public static final String JSON_CLICK_EVENT_KEY = "clickEvent";
    /**
     * Used as the bundle key for a dialog's request key, and as the prefix of that key.
     */
    public static final String FRAGMENT_CORRESPOND_REQUEST_KEY = "fragment_correspond_request_key";
    public static final String FRAGMENT_BUNDLE_PARAM_KEY = "fragment_bundle_param_key";

    public static final String SHOW_DIALOG = "showDialog";

    @Override
    protected void handleJsApi(IJsApiFragment jsApiFragment,
                               JsApiObject jsApiObject,
                               IJsApiCallback jsApiCallback) throws JSONException, IllegalArgumentException {
        Bundle bundle = generateDialogBundle(jsApiObject);
        DialogFragment dialogFragment;
        // A missing dialogType reads as "", which no case matches, so it takes the failure path
        // below.
        switch (jsApiObject.getString(JSON_DIALOG_TYPE_KEY, "")) {
            case JSON_BOTTOM_PANEL_VALUE:
                dialogFragment = UwsBottomPanelDialogFragment.newInstance(bundle);
                break;
            case JSON_BOTTOM_DIALOG_VALUE:
                dialogFragment = UwsBottomDialogFragment.newInstance(bundle);
                break;
            case JSON_CENTER_DIALOG_VALUE:
                dialogFragment = UwsCenterDialogFragment.newInstance(bundle);
                break;
            default:
                dialogFragment = null;
                break;
        }

        if (null == dialogFragment) {
            invokeFailed(jsApiCallback, 4005, "error dialogType param");
            return;
        }

        // View.generateViewId returns a fresh positive id on each call in the process; it serves
        // as the fragment tag, the key suffix and the id sent to the page.
        final int dialogId = View.generateViewId();
        // Each dialog reports under its own request key, handed over in its arguments, so a newer
        // call does not replace the listener of an older one.
        String requestKey = FRAGMENT_CORRESPOND_REQUEST_KEY + dialogId;
        bundle.putString(FRAGMENT_CORRESPOND_REQUEST_KEY, requestKey);

        FragmentActivity activity = jsApiFragment.getActivity();
        dialogFragment.show(activity.getSupportFragmentManager(), String.valueOf(dialogId));
        // The listener is bound to the activity lifecycle.
        activity.getSupportFragmentManager().setFragmentResultListener(requestKey, activity,
                (key, result) -> {
                     JSONObject callbackResult = new JSONObject();
                     try {
                         // Read when the result arrives, from the original request; a missing name
                         // gives "".
                         String callbackFn = jsApiObject.getString("callbackFn", "");
                         callbackResult.put(JSON_DIALOG_ID_KEY, dialogId);
                         callbackResult.put(JSON_CLICK_EVENT_KEY, result.getString(JSON_CLICK_EVENT_KEY));
                         if (jsApiFragment instanceof WebProFragment) {
                             ((WebProFragment) jsApiFragment).callJsFunction(callbackFn, callbackResult);
                         } else {
                             invokeFailed(jsApiCallback, "fragment is not extends WebExtFragment");
                         }
                     } catch (JSONException e) {
                         // The callback has already reported success for this call by the time
                         // this failure is sent.
                         invokeFailed(jsApiCallback, 5010, e.getMessage());
                         Logger2.error(TAG, e);
                     }
                });

        // Success is sent as soon as the dialog is shown, before any click; the click itself is
        // reported only through callbackFn.
        responseShowDialogSuccess(jsApiCallback, dialogId);
    }

    private Bundle generateDialogBundle(final JsApiObject jsApiObject) {
        Bundle bundle = new Bundle();
        // The whole request is turned back into JSON text and mapped onto DialogParam with Gson;
        // fields that do not match are ignored.
        bundle.putParcelable(FRAGMENT_BUNDLE_PARAM_KEY, new Gson().fromJson(jsApiObject.toString(), DialogParam.class));
        return bundle;
    }

    /**
     * Replies with only the dialog id, so the page can match later callbackFn results to this
     * dialog.
     */
    private void responseShowDialogSuccess(final IJsApiCallback jsApiCallback, final int dialogId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(JSON_DIALOG_ID_KEY, dialogId);
        invokeSuccess(jsApiCallback, jsonObject);
    }
}
