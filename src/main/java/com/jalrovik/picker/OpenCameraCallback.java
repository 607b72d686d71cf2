/*
 * Captures an activity, its fragment manager, a JSON result handler and an executor, and on each
 * fragment result passes all four, with the request key and bundle, to the executor's static
 * invokeActivityResult.
 */
package com.jalrovik.picker;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.jalrovik.jsonutil.JsonCallback;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;

/**
 * 概述：打开相机额结果回掉
 */
public final class OpenCameraCallback implements FragmentResultListener {

    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final JsonCallback resultHandler;
    public final OpenCameraExecutor executor;

    public OpenCameraCallback(FragmentActivity activity, FragmentManager fragmentManager, JsonCallback resultHandler, OpenCameraExecutor executor) {
        this.executor = executor;
        this.resultHandler = resultHandler;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    @Override
    public final void onFragmentResult(String path, Bundle bundle) {
        // path is the request key the fragment framework passes in.
        OpenCameraExecutor.invokeActivityResult(executor, resultHandler, fragmentManager, activity, path, bundle);
    }
}
