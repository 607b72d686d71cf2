/*
 * Handles a web page's permission request by showing an explanatory bottom dialog before asking
 * the system. The outcome is posted through a SingleLiveData. It answers success at once when
 * nothing needs asking. It answers failure with code 5050 when the user declines the dialog.
 * Otherwise it answers with the system request's response, sometimes after a denied-permission
 * dialog. Dialog title, content and button text come from the request JSON, and the content may
 * hold a format placeholder that is filled with the app's label.
 */
package com.platform.usercenter.account.uws;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.log.Logger2;
import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsbridge.interceptor.impl.PermissionInterceptor;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.usercenter.account.util.CheckPermissionUtils;
import com.platform.usercenter.uws.util.SingleLiveData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.IllegalFormatException;

public class UwsPermissionInterceptorImpl extends PermissionInterceptor {

    /**
     * JSON keys read from the request (title, content, button) and used in the failure result
     * (code).
     */
    public static String DIALOG_TITLE = "dialogTitle";

    public static String DIALOG_CONTENT = "dialogContent";

    public static String DIALOG_BUTTON = "dialogButton";

    public static String CODE = "code";

    /**
     * Reported under CODE when the user declines the explanatory dialog.
     */
    public static int errorCode = 5050;

    /**
     * Wraps a single key and value as the response data. Example: key "android.permission.CAMERA"
     * with value true yields data {"android.permission.CAMERA":true}. If put fails, a generic
     * CommonResponse.fail() is posted instead.
     */
    private void setInvoke(SingleLiveData<CommonResponse<JSONObject>> responseLiveData, String key, Object value, boolean success, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put(key, value);
            responseLiveData.setValue(new CommonResponse<>(success, result, message));
        } catch (JSONException e) {
            Logger2.logErrorMessage(e.getMessage());
            responseLiveData.setValue(CommonResponse.fail());
        }
    }

    @Override
    public LiveData<CommonResponse<JSONObject>> requestPermission(IJsApiFragment iJsApiFragment, String[] permissions, JSONObject requestJson) {
        SingleLiveData<CommonResponse<JSONObject>> result = new SingleLiveData<>();
        FragmentActivity activity = iJsApiFragment.getActivity();
        // Only the first permission is reported on, and an empty array throws here.
        String permission = permissions[0];
        // Answers success immediately when each permission is either not applicable here or already
        // granted; no dialog is shown.
        boolean allGranted = true;
        for (String perm : permissions) {
            // Example: with two permissions, one not applicable (true) and one applicable but not
            // granted (false), allGranted ends false and the dialog path runs.
            allGranted &= !CheckPermissionUtils.hasPermission(activity, perm) || CheckPermissionUtils.checkPermission(activity, perm);
        }
        if (allGranted) {
            setInvoke(result, permission, true, true, "success");
            return result;
        }
        String title = requestJson.optString(DIALOG_TITLE);
        String content = requestJson.optString(DIALOG_CONTENT);
        // Formatting happens only for non-empty content. Example: "%s needs the camera" becomes
        // "<app label> needs the camera". A lookup failure or bad format string is logged, and the
        // raw content is shown.
        if (!TextUtils.isEmpty(content)) {
            try {
                PackageManager packageManager = activity.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                if (packageInfo != null) {
                    String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    if (TextUtils.isEmpty(appName)) {
                        // Falls back to a string resource when the app label is empty.
                        appName = activity.getResources().getText(R.string.ac_userinfo_user_login_status_manager_device_default_app_name).toString();
                    }
                    content = String.format(content, appName);
                }
            } catch (PackageManager.NameNotFoundException | IllegalFormatException e) {
                Logger2.logException(PermissionInterceptor.class.getSimpleName(), e);
            }
        }
        BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance(title, content, requestJson.optString(DIALOG_BUTTON));
        // The listener is registered before the dialog is shown and is tied to the activity's
        // lifecycle. A missing "authority_bundle_key" counts as declined.
        activity.getSupportFragmentManager().setFragmentResultListener("authority_request_key", iJsApiFragment.getActivity(),
                (requestKey, bundle) -> {
                    boolean authory = bundle.getBoolean("authority_bundle_key", false);
                    if (authory) {
                        // Only after the user accepts the dialog is the system permission request
                        // made, and its response is observed on the activity.
                        iJsApiFragment.requestPermission(permissions).observe(activity, commonPermissionResponse -> {
                            if (commonPermissionResponse.success) {
                                // Only the first permission's entry decides the outcome. When it
                                // is denied, the response is posted once the denied dialog's
                                // callback runs.
                                boolean allow = commonPermissionResponse.data.optBoolean(permission);
                                if (allow) {
                                    result.setValue(commonPermissionResponse);
                                } else {
                                    UcPermissionDialogHelper.showPermissionDeniedDialog(activity,
                                            () -> result.setValue(commonPermissionResponse), permission);
                                }
                            }
                        });
                    } else {
                        // Declining yields success false with data {"code":5050}.
                        setInvoke(result, CODE, errorCode, false, "fail");
                    }
                });
        // The dialog is shown under this tag; the result is posted later from the listener.
        dialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
        return result;
    }

}
