package com.jalrovik.camera;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.jalrovik.log3.ErrorLogSink;

import java.util.concurrent.Executor;

/**
 * Turns the flash unit of one camera on or off as a torch. The change runs on {@link #executor}
 * and the returned future completes once the camera service has taken it.
 */
public final class TorchController {

    public final Executor executor;
    public final CameraManager cameraManager;
    public final String cameraId;

    /** The torch state last set through this controller. */
    public volatile boolean torchEnabled;

    public TorchController(Context context, String cameraId, Executor executor) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.cameraId = cameraId;
        this.executor = executor;
    }

    public ListenableFuture<Void> enableTorch(boolean enable) {
        return CallbackToFutureAdapter.getFuture(new ErrorLogSink(this, enable));
    }
}
