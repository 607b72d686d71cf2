/*
 * Switches the torch of the controller's camera on or off when run, then records the new state on
 * the controller and completes the future with null; a camera access or argument error fails the
 * future instead.
 */
package com.jalrovik.torch;

import android.hardware.camera2.CameraAccessException;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.jalrovik.camera.TorchController;

/**
 * Sets the torch mode of the controller's camera and completes the future with the outcome.
 */
public final class EnableTorchRunnable implements Runnable {

    public final TorchController controller;
    public final CallbackToFutureAdapter.Completer completer;
    public final boolean enable;

    public EnableTorchRunnable(TorchController controller, CallbackToFutureAdapter.Completer completer, boolean enable) {
        this.controller = controller;
        this.completer = completer;
        this.enable = enable;
    }

    @Override
    public void run() {
        try {
            controller.cameraManager.setTorchMode(controller.cameraId, enable);
            // Set only after setTorchMode returns, so a failed call leaves the controller's
            // recorded torch state unchanged.
            controller.torchEnabled = enable;
            completer.set(null);
        } catch (CameraAccessException | IllegalArgumentException e) {
            completer.setException(e);
        }
    }
}
