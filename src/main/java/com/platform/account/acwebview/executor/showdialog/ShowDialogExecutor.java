/*
 * Serves the "showDialog" JS API for an H5 page: Gson maps the call's parameters onto a
 * DialogParam, which is stored in a Bundle, and the "dialogType" value picks which of three dialog
 * fragments to show. The dialog is shown under a freshly generated view id, and the caller is
 * answered at once with that id. When the dialog later posts a fragment result under its request
 * key, handleJsApiCallback calls the page's named JS function with the id and click event. The
 * result listener must use the same request key that was placed in the dialog's arguments.
 */
package com.platform.account.acwebview.executor.showdialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog4.ButtonDialogFragment;
import com.jalrovik.dialog4.MessageDialogFragment;
import com.jalrovik.dialog4.StatementDialogFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.google.gson.Gson;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "showDialog", product = "vip")
@Keep
public class ShowDialogExecutor extends BaseJsApiExecutor {

	private static final String TAG = "ShowDialogExecutor";

	/**
	 * dialog参数key值
	 */
	public static final String FRAGMENT_BUNDLE_PARAM_KEY = "fragment_bundle_param_key";

	/**
	 * dialog 交互params requestKey
	 */
	public static final String FRAGMENT_CORRESPOND_REQUEST_KEY = "fragment_correspond_request_key";

	/**
	 * 展示的fragment类型参数
	 */
	public static final String JSON_DIALOG_TYPE_KEY = "dialogType";
	/**
	 * The three values map to fragments in handleJsApi: centerDialog to ButtonDialogFragment,
	 * bottomPanel to MessageDialogFragment and bottomDialog to StatementDialogFragment.
	 */
	public static final String JSON_CENTER_DIALOG_VALUE = "centerDialog";
	public static final String JSON_BOTTOM_PANEL_VALUE = "bottomPanel";
	public static final String JSON_BOTTOM_DIALOG_VALUE = "bottomDialog";

	/**
	 * 返回给h5的dialogId
	 */
	public static final String JSON_DIALOG_ID_KEY = "dialogId";

	/**
	 * 交互信息返回
	 */
	public static final String JSON_CLICK_EVENT_KEY = "clickEvent";

	private Bundle generateDialogBundle(JsonObjectWrapper params) {
		Bundle bundle = new Bundle();
		// The whole H5 parameter object is mapped onto DialogParam, so keys it has no field for
		// are dropped, and any field whose key is absent keeps its default.
		DialogParam dialogParam = new Gson().fromJson(params.toString(), DialogParam.class);
		bundle.putParcelable(FRAGMENT_BUNDLE_PARAM_KEY, dialogParam);
		return bundle;
	}

	/**
	 *
	 * @param params 从h5获取到的参数
	 * @param dialogId 本地生成的id
	 * @param webext 创建该dialog的webext
	 * @param callback dialog返回h5的js消息
	 */
	public void handleJsApiCallback(JsonObjectWrapper params, int dialogId, JsApiFragment webext,
		JsonCallback callback, String requestKey, Bundle bundle) {
		JSONObject jsonObject = new JSONObject();
		try {
			// js函数名称
			String jsMethod = params.getString(
				"callbackFn", "");
			jsonObject.put(JSON_DIALOG_ID_KEY, dialogId);
			// The click event comes from the dialog's result Bundle. If it is null, org.json's put
			// removes the key, so the page then receives only the dialogId.
			jsonObject.put(JSON_CLICK_EVENT_KEY,
				bundle.getString(JSON_CLICK_EVENT_KEY));
			if (webext instanceof WebExtFragment) {
				WebExtFragment fragment = (WebExtFragment) webext;
				fragment.callJsFunction(jsMethod, jsonObject);
			} else {
				invokeFailed(callback, "fragment is not extends WebExtFragment");
			}
		} catch (JSONException e) {
			// 5010 reports a failure while building the JSON reply to the page.
			invokeFailed(callback,
				5010, e.getMessage());
			Logger2.errorWithException(TAG, e);
		}
	}

	private void responseShowDialogSuccess(JsonCallback callback, int fragmentId) throws JSONException {
		JSONObject data = new JSONObject();
		data.put(JSON_DIALOG_ID_KEY, fragmentId);
		invokeSuccess(callback, data);
	}

	@Override
	public void handleJsApi(JsApiFragment webext, JsonObjectWrapper params, JsonCallback callback) {
		Bundle bundle = generateDialogBundle(params);
		String dialogType = params.getString(JSON_DIALOG_TYPE_KEY, "");
		androidx.fragment.app.DialogFragment fragment = null;
		// A missing dialogType arrives as the empty string and, like any unknown value, falls to
		// default and leaves fragment null.
		switch (dialogType) {
			case JSON_BOTTOM_DIALOG_VALUE:
				fragment = new StatementDialogFragment();
				fragment.setArguments(bundle);
				break;
			case JSON_CENTER_DIALOG_VALUE:
				fragment = new ButtonDialogFragment();
				fragment.setArguments(bundle);
				break;
			case JSON_BOTTOM_PANEL_VALUE:
				fragment = new MessageDialogFragment();
				fragment.setArguments(bundle);
				break;
			default:
				break;
		}

		if (fragment == null) {
			// 4005 tells the caller that dialogType matched none of the three supported values.
			invokeFailed(callback,
				4005, "error dialogType param");
			return;
		}
		// The id serves both as the fragment tag and as the request-key suffix. For example, id 7
		// gives tag "7" and key "fragment_correspond_request_key7".
		int fragmentId = View.generateViewId();
		// Each dialog reports under its own request key, handed over in its arguments, so dialogs
		// shown at the same time keep their own listeners.
		String correspondRequestKey = FRAGMENT_CORRESPOND_REQUEST_KEY + fragmentId;
		// The Bundle was already passed to setArguments, so the fragment reads this key only
		// because it holds that same Bundle instance when it is shown.
		bundle.putString(FRAGMENT_CORRESPOND_REQUEST_KEY, correspondRequestKey);
		FragmentActivity activity = webext.getActivity();
		fragment.show(activity.getSupportFragmentManager(),
			String.valueOf(fragmentId));
		// Being bound to the activity, the listener receives results only while the activity is
		// alive.
		activity.getSupportFragmentManager().setFragmentResultListener(
			correspondRequestKey, activity,
			(requestKey, result) -> handleJsApiCallback(params,
				fragmentId, webext, callback, requestKey, result));
		try {
			// Success is reported right after showing, before any click, so the page learns the
			// dialogId it will later see in the JS callback.
			responseShowDialogSuccess(callback, fragmentId);
		} catch (JSONException e) {
			invokeFailed(callback, e);
		}
	}
}
