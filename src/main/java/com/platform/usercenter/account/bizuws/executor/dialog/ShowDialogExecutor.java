/*
 * Handles the web page's "showDialog" call: it maps the whole request onto a DialogParam inside a
 * Bundle, picks one of three dialog fragments by "dialogType" and shows it on the hosting
 * activity. A generated id serves as the dialog's fragment tag, as the suffix of its result key
 * and as the dialogId returned to the page at once. A fragment result listener on that key later
 * receives the dialog's click event and passes it, with the same id, to the page's JavaScript
 * function named in "callbackFn". An unknown or missing type fails with code 4005 and shows
 * nothing.
 */
package com.platform.usercenter.account.bizuws.executor.dialog;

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
import com.platform.usercenter.account.bizuws.executor.dialog.view.UwsBottomDialogFragment;
import com.platform.usercenter.account.bizuws.executor.dialog.view.UwsBottomPanelDialogFragment;
import com.platform.usercenter.account.bizuws.executor.dialog.view.UwsCenterDialogFragment;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 对应UWS "showDialog"接口，处理逻辑
 */
@Keep
@JsApi(method = ShowDialogExecutor.SHOW_DIALOG, product = "vip")
@SecurityExecutor(score = 0)
public class ShowDialogExecutor extends BaseJsApiExecutor {

    /**
     * JavaScript API方法名
     */
    public static final String SHOW_DIALOG = "showDialog";

    /**
     * 对话框ID的JSON键
     */
    public static final String JSON_DIALOG_ID_KEY = "dialogId";

    /**
     * 对话框类型的JSON键
     */
    public static final String JSON_DIALOG_TYPE_KEY = "dialogType";

    /**
     * 点击事件的JSON键
     */
    public static final String JSON_CLICK_EVENT_KEY = "clickEvent";

    /**
     * 底部对话框的类型值
     */
    public static final String JSON_BOTTOM_DIALOG_VALUE = "bottomDialog";

    /**
     * 中心对话框的类型值
     */
    public static final String JSON_CENTER_DIALOG_VALUE = "centerDialog";

    /**
     * 底部面板对话框的类型值
     */
    public static final String JSON_BOTTOM_PANEL_VALUE = "bottomPanel";

    /**
     * 片段请求结果的键
     */
    public static final String FRAGMENT_CORRESPOND_REQUEST_KEY = "fragment_correspond_request_key";

    /**
     * 片段绑定参数的键
     */
    public static final String FRAGMENT_BUNDLE_PARAM_KEY = "fragment_bundle_param_key";

    private static final String TAG = "ShowDialogExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment targetFragment, JsApiObject jsApiObject,
                               IJsApiCallback jsApiCallback)
            throws JSONException, IllegalArgumentException {
        // The Bundle is built before the type is checked, so the request is parsed even when the
        // type turns out invalid.
        Bundle dialogBundle = generateDialogBundle(jsApiObject);
        // A missing type becomes the empty string, which matches no case and leads to the 4005
        // failure.
        String dialogType = jsApiObject.getString(JSON_DIALOG_TYPE_KEY, "");
        DialogFragment dialogFragment = null;
        switch (dialogType) {
            case JSON_BOTTOM_PANEL_VALUE:
                dialogFragment = UwsBottomPanelDialogFragment.newInstance(dialogBundle);
                break;
            case JSON_BOTTOM_DIALOG_VALUE:
                dialogFragment = UwsBottomDialogFragment.newInstance(dialogBundle);
                break;
            case JSON_CENTER_DIALOG_VALUE:
                dialogFragment = UwsCenterDialogFragment.newInstance(dialogBundle);
                break;
            default:
        }
        if (dialogFragment != null) {
            // View.generateViewId returns a fresh id on each call; for example 7 gives fragment
            // tag "7", request key "fragment_correspond_request_key7" and dialogId 7.
            final int correspondRequestID = View.generateViewId();
            // Each dialog reports on its own request key, handed over in its arguments, so a newer
            // dialog's listener does not replace that of one still open.
            String correspondRequestKey = FRAGMENT_CORRESPOND_REQUEST_KEY + correspondRequestID;
            // The key goes into the same Bundle object passed to newInstance, after the fragment
            // is created and before it is shown.
            dialogBundle.putString(FRAGMENT_CORRESPOND_REQUEST_KEY, correspondRequestKey);
            FragmentActivity activity = targetFragment.getActivity();
            // The dialog is added to the activity's support fragment manager, which is the parent
            // manager that returnBtnClickEvent sets its result on, so both sides meet on the same
            // key.
            dialogFragment.show(activity.getSupportFragmentManager(), String.valueOf(correspondRequestID));
            // With the activity as lifecycle owner, the listener fires only while the activity is
            // at least started and is removed when it is destroyed.
            activity.getSupportFragmentManager().setFragmentResultListener(correspondRequestKey,
                    activity,
                    (requestKey, result) -> {
                        JSONObject object = new JSONObject();
                        try {
                            String callbackSlotName = jsApiObject.getString("callbackFn", "");
                            object.put(JSON_DIALOG_ID_KEY, correspondRequestID);
                            object.put(JSON_CLICK_EVENT_KEY, result.getString(JSON_CLICK_EVENT_KEY));
                            // The listener runs after responseShowDialogSuccess has already
                            // answered the call, so the click reaches the page through
                            // callJsFunction.
                            if (targetFragment instanceof WebProFragment) {
                                WebProFragment jsApiFragment = (WebProFragment) targetFragment;
                                jsApiFragment.callJsFunction(callbackSlotName, object);
                            } else {
                                invokeFailed(jsApiCallback, "fragment is not extends WebExtFragment");
                            }
                        } catch (JSONException e) {
                            invokeFailed(jsApiCallback, 5010, e.getMessage());
                            Logger2.error(TAG, e);
                        }
                    });
            // The page gets the dialogId as soon as show is requested, before any click.
            responseShowDialogSuccess(jsApiCallback, correspondRequestID);
        } else {
            invokeFailed(jsApiCallback, 4005, "error dialogType param");
        }
    }

    /**
     * 当成功显示对话框时，向JavaScript回调返回成功的响应
     *
     * @param jsApiCallback 用于回调的JavaScript API回调接口
     * @param dialogId      已显示的对话框的ID
     * @throws JSONException 如果constructing JSONObject时发生错误
     */
    private void responseShowDialogSuccess(IJsApiCallback jsApiCallback, int dialogId)
            throws JSONException {
        JSONObject resultObject = new JSONObject();
        resultObject.put(JSON_DIALOG_ID_KEY, dialogId);
        invokeSuccess(jsApiCallback, resultObject);
    }

    /**
     * 根据JsApiObject生成对话框的Bundle对象
     *
     * @param jsApiObject 用于生成对话框Bundle的JsApiObject对象
     * @return 生成的对话框Bundle对象
     */
    private Bundle generateDialogBundle(JsApiObject jsApiObject) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        // Gson fills DialogParam from the request keys whose names match its fields and ignores
        // the rest.
        DialogParam dialogParam = gson.fromJson(jsApiObject.toString(), DialogParam.class);
        bundle.putParcelable(FRAGMENT_BUNDLE_PARAM_KEY, dialogParam);
        return bundle;
    }

}
