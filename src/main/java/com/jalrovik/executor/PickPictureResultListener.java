/*
 * Holds what the picture request had at launch (the executor, the page's callback, the fragment
 * manager and the activity). When the picker's fragment result arrives, it passes that context,
 * with the request key and result bundle, to the executor's static handler.
 */
package com.jalrovik.executor;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.jalrovik.jsonutil.JsonCallback;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;

/**
 * Hands the picture the picker fragment returned (a fragment result) back to
 * {@link PickPictureExecutor}, which encodes it and answers the page.
 */
public final class PickPictureResultListener implements FragmentResultListener {
    /**
     * Kept public so that the result handler can reach the request's context.
     */
    public final PickPictureExecutor executor;
    public final JsonCallback callback;
    public final FragmentManager fragmentManager;
    public final FragmentActivity activity;

    public PickPictureResultListener(PickPictureExecutor executor, JsonCallback callback, FragmentManager fragmentManager,
            FragmentActivity activity) {
        this.executor = executor;
        this.callback = callback;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        // Request key and bundle are passed through unchanged; the executor reads the picture out
        // of the bundle and answers the page through the callback.
        PickPictureExecutor.invokeActivityResult(executor, callback, fragmentManager, activity, requestKey, result);
    }
}
