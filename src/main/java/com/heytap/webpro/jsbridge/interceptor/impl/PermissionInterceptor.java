/*
 * Answers the "managePermission" JS API in the "vip" namespace: it reads a "type" and a list of
 * permission names, then either reports whether all of them pass or asks the page's fragment to
 * request them and passes the result to the JS callback. The constructor fills a set from the
 * public fields of Manifest.permission, and any name outside that set passes without a grant.
 * Checks run intercept, then isPermissionGranted, then hasPermission for each name.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 判断、申请权限接口
 */
public class PermissionInterceptor extends BaseJsApiInterceptor {
    public static final String TAG = "PermissionInterceptor";
    /**
     * Permission names found on Manifest.permission, filled once in the constructor; hasPermission
     * uses it to decide which names need a real grant.
     */
    private final Set<String> mPermissions = new HashSet<>();

    public PermissionInterceptor() {
        super("vip", "managePermission");
        //获取所有权限名字
        Field[] fields = Manifest.permission.class.getFields();
        for (Field f : fields) {
            String permission = null;
            try {
                // The fields are static, so the object passed to get is ignored.
                permission = (String) f.get("");
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Logger.e(TAG, "Could not access field!", e);
            }

            mPermissions.add(permission);
        }
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject request, @NonNull IJsApiCallback callback) throws Throwable {
        JSONObject jsonObject = request.asObject();
        // getString and getJSONArray throw JSONException when the key is missing, so such requests
        // fail before the ParamException check.
        String type = jsonObject.getString("type");
        JSONArray jsonArr = jsonObject.getJSONArray("permissions");
        if (TextUtils.isEmpty(type) || jsonArr.length() == 0) {
            throw new ParamException("param error");
        }
        String[] permissions = new String[jsonArr.length()];
        for (int i = 0; i < jsonArr.length(); i++) {
            permissions[i] = jsonArr.getString(i);
        }
        JSONObject responseObject = new JSONObject();
        if (type.equals("isGranted")) {
            boolean hasPermission = isPermissionGranted(fragment.getActivity(), permissions);
            responseObject.put("hasPermission", hasPermission);
            onSuccess(callback, responseObject);
        } else if (type.equals("requestPermission")) {
            // The reply arrives later through the LiveData, observed for the lifetime of the
            // activity, while intercept returns true at once.
            requestPermission(fragment, permissions, jsonObject).observe(fragment.getActivity(), response -> {
                //用户交互操作
                if (response.success) {
                    onSuccess(callback, (JSONObject) response.data);
                } else {
                    // The error code is the "code" from the response data, or 5000 when there is
                    // no data or no such key.
                    onFailed(callback, response.data == null ? 5000 : ((JSONObject) response.data).optInt("code", 5000), response.msg);
                }
            });
        } else {
            throw new ParamException("type is not implemented");
        }
        return true;
    }

    /**
     * 检测权限是否通过，每个权限满足以下任一条件即视为通过
     * 1.权限不在系统权限列表范围内
     * 2.手机已授予该权限
     * @param context               上下文
     * @param perms                 待检测权限
     * @return                      所有权限都通过才通过
     */
    public boolean isPermissionGranted(Context context,  String[] perms) {
        if (context == null) {
            return false;
        }
        boolean hasAllPermissions = true;
        for (String permission : perms) {
            // The &= does not stop early, so every name is checked even after one fails.
            hasAllPermissions &= hasPermission(context, permission);
        }
        return hasAllPermissions;
    }

    public synchronized boolean hasPermission(@Nullable Context context, @NonNull String perm){
        // A null context always fails; for example "my.custom.PERM", absent from the set, passes
        // even if never granted.
        return context != null &&
                (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED
                        || !mPermissions.contains(perm));
    }

    public LiveData<CommonResponse<JSONObject>> requestPermission(IJsApiFragment fragment, String[] perms, JSONObject object) {
        return fragment.requestPermission(perms);
    }
}
