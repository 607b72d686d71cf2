/*
 * Answers the page's managePermission call in two modes: "isGranted" reports whether every
 * requested permission is held, and "requestPermission" asks the system for the permissions and
 * reports the outcome for each one. handleJsApi first drops permissions the app does not declare.
 * It then either answers at once or gets a LiveData from requestPermission, which it observes with
 * the activity. In experience mode an authority dialog runs before the system prompt, and its
 * fragment result comes back through handlePermissionBundle and onAuthorityResult. The system
 * result lands in onPermissionsResult, which posts to the same LiveData or hands the result to a
 * denied-permission dialog, and dispatchResult turns the final ExecuteResult into a JSON or
 * error-code callback.
 */
package com.platform.account.acwebview.executor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.cloudsync.CallbackDispatcher;
import com.jalrovik.account.id.AgeUtils;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.dialog.AuthorityDialogFragment;
import com.jalrovik.dialog.PermissionDialogHelper;
import com.jalrovik.executor.PermissionBundleListener;
import com.jalrovik.family.ResultDispatcher2;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.result.ExecuteResult;
import com.heytap.usercenter.R;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "managePermission", product = "vip")
@Keep
public class ManagePermissionExecutor extends BaseJsApiExecutor {
    /**
     * Key under which a failure code is stored; dispatchResult reads it back, so a refused
     * authority dialog reaches the page as code 5050 rather than the default 5000.
     */
    private static final String CODE = "code";
    private static final int ERROR_CODE = 5050;
    private static final String TAG = "ManagePermissionExecutor";
    /**
     * Names of all public Manifest.permission constants, filled by init; hasPermission uses the
     * set to tell platform permissions from other names. It is shared by every call on this
     * instance and only ever grows.
     */
    private final Set<String> mPermissions = new HashSet();
    /**
     * Request code passed with every system permission request made here.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    /**
     * Optional keys in the page's JSON that override the authority dialog's title, body and button
     * text; any that are empty fall back to string resources.
     */
    private static final String DIALOG_TITLE = "dialogTitle";
    private static final String DIALOG_CONTENT = "dialogContent";
    private static final String DIALOG_BUTTON = "dialogButton";

    // Result of the authority dialog: continue with the system request only when the user agreed
    private void onAuthorityResult(JsApiFragment usedVar, String[] strArr, MutableLiveData<ExecuteResult<JSONObject>> mutableResultData, String str, String str2, Bundle bundle) {
        // A missing key reads as false, so a dialog closed without an answer is treated like a
        // refusal and ends in code 5050.
        if (bundle.getBoolean("authority_bundle_key", false)) {
            requestPermissions(usedVar, strArr, mutableResultData, str);
        } else {
            setInvoke(mutableResultData, CODE, ERROR_CODE, false, "fail");
        }
    }

    /**
     * LiveData.setValue is synchronous and must run on the main thread, as must every other
     * setValue in this class.
     */
    private static void postResult(MutableLiveData<ExecuteResult<JSONObject>> mutableResultData, ExecuteResult<JSONObject> executeResult) {
        mutableResultData.setValue(executeResult);
    }

    /**
     * Maps each permission name to whether its grant result was 0
     * (PackageManager.PERMISSION_GRANTED); for example, [CAMERA, RECORD_AUDIO] with [0, -1] gives
     * {CAMERA:true, RECORD_AUDIO:false}. Only the key permission str decides the branch: if it was
     * granted, success is posted at once; if it was denied, the success result goes to a
     * CallbackDispatcher and the denied-permission dialog is shown instead of posting here.
     */
    private static void onPermissionsResult(String str, MutableLiveData<ExecuteResult<JSONObject>> mutableResultData, JsApiFragment usedVar, String[] strArr, int[] iArr) {
        JSONObject jSONObject = new JSONObject();
        for (int i = 0; i < strArr.length; i++) {
            try {
                jSONObject.put(strArr[i], iArr[i] == 0);
            } catch (JSONException e) {
                Logger2.error(TAG, e);
            }
        }
        // An empty result, such as when no names come back from the request, is reported as a
        // failure rather than as an empty success.
        if (jSONObject.names() == null || jSONObject.names().length() <= 0) {
            mutableResultData.setValue(new ExecuteResult<>(false, null, "fail"));
            return;
        }
        ExecuteResult<JSONObject> executeResult = new ExecuteResult<>(true, jSONObject, "success");
        // optBoolean yields false when str is absent, so a key permission missing from the result
        // takes the denied path.
        if (jSONObject.optBoolean(str)) {
            mutableResultData.setValue(executeResult);
            return;
        }
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(3, mutableResultData, executeResult);
        PermissionDialogHelper.showPermissionDeniedDialog(usedVar.getActivity(), callbackDispatcher, str);
    }

    /**
     * On success the data object goes straight to the page; on failure the message is sent with
     * the object's code field, falling back to 5000 when there is no data or no code. For example,
     * setInvoke(CODE, 5050, false, "fail") becomes onEvent("fail", 5050).
     */
    private static void dispatchResult(JsonCallback jsonCallback, ExecuteResult<JSONObject> executeResult) {
        boolean success = executeResult.success;
        JSONObject data = executeResult.data;
        if (success) {
            jsonCallback.onJson(data);
        } else {
            Integer num = data != null ? data.optInt(CODE, 5000) : 5000;
            jsonCallback.onEvent(executeResult.message, num);
        }
    }

    /**
     * Public static forwarder to postResult for callers outside this class.
     */
    public static void completeRequest(MutableLiveData<ExecuteResult<JSONObject>> mutableResultData, ExecuteResult<JSONObject> executeResult) {
        postResult(mutableResultData, executeResult);
    }

    /**
     * Public static entry to the private onAuthorityResult; the executor is passed in explicitly
     * because this method is static.
     */
    public static void handlePermissionBundle(ManagePermissionExecutor managePermissionExecutor, JsApiFragment usedVar, String[] strArr, MutableLiveData<ExecuteResult<JSONObject>> mutableResultData, String str, String str2, Bundle bundle) {
        managePermissionExecutor.onAuthorityResult(usedVar, strArr, mutableResultData, str, str2, bundle);
    }

    /**
     * Public static forwarder to dispatchResult.
     */
    public static void invokeCallback(JsonCallback jsonCallback, ExecuteResult<JSONObject> executeResult) {
        dispatchResult(jsonCallback, executeResult);
    }

    /**
     * Returns true when the system reports the permission granted. When it is not granted, the
     * result is true only for names absent from mPermissions: a denied platform permission gives
     * false, while a name that is not a Manifest.permission constant gives true. The method is
     * synchronized on the executor because it reads the shared set.
     */
    private synchronized boolean hasPermission(Context context, String str) {
        boolean z = true;
        if (context == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, str) != 0) {
            z = true ^ this.mPermissions.contains(str);
        }
        return z;
    }

    /**
     * Reflectively copies the value of every public field of Manifest.permission into
     * mPermissions; the fields are static, so the object passed to get is ignored. This runs on
     * every handleJsApi call, and the HashSet discards repeats.
     */
    private void init() {
        for (Field field : Manifest.permission.class.getFields()) {
            String str = null;
            try {
                str = (String) field.get("");
            } catch (IllegalAccessException e) {
                Logger2.warn("PermissionInterceptor", "Could not access field! exception:" + e.getMessage());
            }
            this.mPermissions.add(str);
        }
    }

    /**
     * ANDs hasPermission over every name without stopping early, and a null context gives false.
     * The array is never empty here because handleJsApi rejects an empty filtered list.
     */
    private boolean isPermissionGranted(Context context, String[] strArr) {
        if (context == null) {
            return false;
        }
        boolean z = true;
        for (String str : strArr) {
            z &= hasPermission(context, str);
        }
        return z;
    }

    /**
     * If AcPermissionsManager reports all names granted, {firstName: true} is posted at once.
     * Otherwise, in experience mode an authority dialog is shown and the system request waits for
     * its result; outside experience mode the request is made straight away. A value set before
     * handleJsApi starts observing is still delivered, because LiveData keeps its latest value.
     */
    private LiveData<ExecuteResult<JSONObject>> requestPermission(JsApiFragment usedVar, String[] strArr, JSONObject jSONObject) {
        MutableLiveData<ExecuteResult<JSONObject>> mutableResultData = new MutableLiveData<>();
        FragmentActivity activity = usedVar.getActivity();
        // The first name is the key permission whose grant decides success; handleJsApi guarantees
        // the array is not empty.
        String str = strArr[0];
        if (!areAllGranted(activity, strArr)) {
            if (AgeUtils.isExperience()) {
                String optString = jSONObject.optString(DIALOG_TITLE);
                if (TextUtils.isEmpty(optString)) {
                    optString = activity.getString(R.string.ac_string_ui_authority_dialog_title);
                }
                String optString2 = jSONObject.optString(DIALOG_CONTENT);
                // The content is used as a format string whose argument is the app's label, with a
                // default name resource used when the label is empty.
                if (!TextUtils.isEmpty(optString2)) {
                    try {
                        PackageManager packageManager = activity.getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                        if (packageInfo != null) {
                            String charSequence = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                            if (TextUtils.isEmpty(charSequence)) {
                                charSequence = activity.getResources().getText(R.string.ac_string_userinfo_user_login_status_manager_device_default_app_name).toString();
                            }
                            optString2 = String.format(optString2, charSequence);
                        }
                    } catch (PackageManager.NameNotFoundException | IllegalFormatException e) {
                        Logger2.error(TAG, e);
                    }
                }
                String optString3 = jSONObject.optString(DIALOG_BUTTON);
                AuthorityDialogFragment newInstanceWithArgs = AuthorityDialogFragment.newInstanceWithArgs(optString, optString2, TextUtils.isEmpty(optString3) ? activity.getString(R.string.ac_string_ui_know) : optString3);
                // The listener is registered before the dialog is shown and is tied to the
                // activity's lifecycle, so the result under this key reaches onAuthorityResult
                // through PermissionBundleListener.
                activity.getSupportFragmentManager().setFragmentResultListener("authority_request_key", usedVar.getActivity(), new PermissionBundleListener(this, usedVar, strArr, mutableResultData, str));
                newInstanceWithArgs.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
            } else {
                requestPermissions(usedVar, strArr, mutableResultData, str);
            }
        } else {
            setInvoke(mutableResultData, str, Boolean.TRUE, true, "success");
        }
        return mutableResultData;
    }

    /**
     * Stops at the first name that AcPermissionsManager reports as not granted; this check, not
     * hasPermission, decides whether requestPermission prompts.
     */
    private static boolean areAllGranted(FragmentActivity activity, String[] strArr) {
        for (String permission : strArr) {
            if (!AcPermissionsManager.isPermissionGranted(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The callback captures the key permission str and the LiveData, so onPermissionsResult posts
     * to the same observer that handleJsApi attached.
     */
    private static void requestPermissions(JsApiFragment usedVar, String[] strArr, MutableLiveData<ExecuteResult<JSONObject>> mutableResultData, String str) {
        usedVar.requestPermissions(PERMISSION_REQUEST_CODE, strArr, (strArr2, iArr) -> onPermissionsResult(str, mutableResultData, usedVar, strArr2, iArr));
    }

    /**
     * Posts a one-entry object {str: obj} with the given success flag and message. If building it
     * throws JSONException, a failure with null data is posted instead, which dispatchResult
     * reports with code 5000.
     */
    private void setInvoke(MutableLiveData<ExecuteResult<JSONObject>> mutableResultData, String str, Object obj, boolean z, String str2) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(str, obj);
            mutableResultData.setValue(new ExecuteResult<>(z, jSONObject, str2));
        } catch (JSONException e) {
            Logger2.logError(e.getMessage());
            mutableResultData.setValue(new ExecuteResult<>(false, null, "fail"));
        }
    }

    @Override // com.platform.account.webview.executor.base.BaseJsApiExecutor
    public void handleJsApi(JsApiFragment usedVar, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        // Called on each invocation, so mPermissions is filled before any hasPermission check.
        init();
        try {
            JSONObject json = jsonObjectWrapper.getValueJson();
            // getString and getJSONArray throw JSONException when the key is missing or has the
            // wrong type; that exception is caught below and reported as a failure.
            String string = json.getString("type");
            JSONArray jSONArray = json.getJSONArray("permissions");
            if (!TextUtils.isEmpty(string) && jSONArray.length() != 0) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    // Keeps only names the app declares; if none remain, the call fails instead of
                    // asking for anything.
                    if (AcPermissionsManager.isPermissionDeclared(usedVar.getActivity(), jSONArray.getString(i))) {
                        arrayList.add(jSONArray.getString(i));
                    }
                }
                if (arrayList.isEmpty()) {
                    invokeFailed(jsonCallback, "no permissions need request");
                    return;
                }
                String[] strArr = (String[]) arrayList.toArray(new String[0]);
                JSONObject jSONObject = new JSONObject();
                if (string.equals("isGranted")) {
                    jSONObject.put("hasPermission", isPermissionGranted(usedVar.getActivity(), strArr));
                    jsonCallback.onJson(jSONObject);
                    return;
                } else if (!string.equals("requestPermission")) {
                    throw new IllegalArgumentException("type is not implemented");
                } else {
                    // With the activity as lifecycle owner, ResultDispatcher2 receives each posted
                    // ExecuteResult only while the activity is at least started.
                    requestPermission(usedVar, strArr, json).observe(usedVar.getActivity(), new ResultDispatcher2(8, jsonCallback));
                    return;
                }
            }
            invokeFailed(jsonCallback, "param error");
        } catch (JSONException e) {
            invokeFailed(jsonCallback, e);
        }
    }
}
