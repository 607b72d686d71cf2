package com.jalrovik.camera2;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.camera2.internal.Camera2CameraCaptureResult;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.ConvergenceUtils;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Still-capture pipeline helpers: 3A convergence checks and waiting for a capture result that
 * passes a check.
 */
public final class ViewModelHolder {
    private static final String TAG = "Camera2CapturePipeline";

    private ViewModelHolder() {
    }

    /**
     * Whether auto-focus, auto-exposure and auto-white-balance have converged in the result; a
     * null result is never converged. With isTorchAsFlash the AE state is judged as for torch
     * used as flash.
     */
    public static boolean checkFocusResult(TotalCaptureResult totalCaptureResult, boolean isTorchAsFlash) {
        if (totalCaptureResult == null) {
            return false;
        }
        return ConvergenceUtils.is3AConverged(new Camera2CameraCaptureResult(totalCaptureResult), isTorchAsFlash);
    }

    /**
     * The flash mode of a capture request (ImageCapture.FLASH_MODE_*) and what it means for a
     * given capture result.
     */
    public static final class FocusState {
        /** ImageCapture flash mode: 0 auto, 1 on, 2 off, 3 screen. */
        public final int mode;

        public FocusState(int mode) {
            this.mode = mode;
        }

        /**
         * Flash mode on or screen always needs the flash, off never; auto needs it when the AE
         * state of the result is FLASH_REQUIRED.
         */
        public boolean isFlashRequired(TotalCaptureResult totalCaptureResult) {
            Logger.d(TAG, "isFlashRequired: flashMode = " + mode);
            switch (mode) {
                case 0: {
                    Integer aeState = totalCaptureResult != null
                            ? totalCaptureResult.get(CaptureResult.CONTROL_AE_STATE) : null;
                    Logger.d(TAG, "isFlashRequired: aeState = " + aeState);
                    return aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED;
                }
                case 1:
                case 3:
                    return true;
                case 2:
                    return false;
                default:
                    throw new AssertionError(mode);
            }
        }
    }

    /**
     * Capture result callbacks.
     */
    public interface CaptureCallbacks {
        /**
         * Looks at one capture result; returns true when the result is the one waited for (a
         * result listener is then removed).
         */
        interface Listener {
            boolean onCaptureResult(TotalCaptureResult totalCaptureResult);
        }
    }

    /**
     * Completes {@link #future} with the first capture result that the checker accepts (any
     * result when there is no checker). Register it as a capture result listener of the camera
     * control; it asks to be removed once it has completed.
     */
    public static final class CaptureResultWaiter implements CaptureCallbacks.Listener {
        public CallbackToFutureAdapter.Completer<TotalCaptureResult> completer;
        public final ListenableFuture<TotalCaptureResult> future;
        private final CaptureCallbacks.Listener checker;

        public CaptureResultWaiter(CaptureCallbacks.Listener checker) {
            this.checker = checker;
            this.future = CallbackToFutureAdapter.getFuture(completer -> {
                this.completer = completer;
                return "waitFor3AResult";
            });
        }

        public ListenableFuture<TotalCaptureResult> getFuture() {
            return future;
        }

        @Override
        public boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
            if (checker != null && !checker.onCaptureResult(totalCaptureResult)) {
                return false;
            }
            completer.set(totalCaptureResult);
            return true;
        }
    }
}
