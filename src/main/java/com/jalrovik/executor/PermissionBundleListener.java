package com.jalrovik.executor;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.result.ExecuteResult;
import com.platform.account.acwebview.executor.ManagePermissionExecutor;

import org.json.JSONObject;

/**
 * Hands the answer of the permission explanation dialog (a fragment result) back to
 * {@link ManagePermissionExecutor}, with the page's fragment, the permissions asked for, the
 * result holder of the request and the permission the dialog was shown for.
 */
public final class PermissionBundleListener implements FragmentResultListener {
    public final ManagePermissionExecutor executor;
    public final JsApiFragment fragment;
    public final String[] permissions;
    public final MutableLiveData<ExecuteResult<JSONObject>> result;
    public final String permission;

    public PermissionBundleListener(ManagePermissionExecutor executor, JsApiFragment fragment, String[] permissions,
            MutableLiveData<ExecuteResult<JSONObject>> result, String permission) {
        this.executor = executor;
        this.fragment = fragment;
        this.permissions = permissions;
        this.result = result;
        this.permission = permission;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        ManagePermissionExecutor.handlePermissionBundle(executor, fragment, permissions, result, permission, requestKey, bundle);
    }
}
