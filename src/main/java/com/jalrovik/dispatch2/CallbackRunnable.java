package com.jalrovik.dispatch2;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.jalrovik.jsonutil.JsonCallback;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;

/**
 * Posts the answer of a picture executor back on the main thread. The action is chosen by
 * {@code kind}: {@link #KIND_PICTURE_ENCODED} hands the Base64 text of the picked picture to
 * {@link PickPictureExecutor}, which answers the page.
 */
public final class CallbackRunnable implements Runnable {
    private static final String TAG = "CallbackRunnable";

    /** The picture was encoded; {@code value} holds its Base64 text. */
    public static final int KIND_PICTURE_ENCODED = 3;

    public final PickPictureExecutor executor;
    public final String value;
    public final JsonCallback callback;
    public final FragmentManager fragmentManager;
    public final int kind;

    public CallbackRunnable(PickPictureExecutor executor, String value, JsonCallback callback,
            FragmentManager fragmentManager, int kind) {
        this.executor = executor;
        this.value = value;
        this.callback = callback;
        this.fragmentManager = fragmentManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == KIND_PICTURE_ENCODED) {
            PickPictureExecutor.invokeBase64Success(executor, value, callback, fragmentManager);
        } else {
            Log.w(TAG, "unknown callback kind " + kind);
        }
    }
}
