/*
 * Bridges a result-less future callback to a CallbackToFutureAdapter completer: success completes
 * the future with the held CameraX instance, and failure passes the throwable through unchanged.
 */
package com.jalrovik.camera2

import androidx.camera.core.CameraX
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.camera.core.impl.utils.futures.FutureCallback

internal class CompleterCallback constructor(private val completer: CallbackToFutureAdapter.Completer<CameraX>, private val cameraX: CameraX) :
    FutureCallback<Void> {
    override fun onSuccess(result: Void?) {
        completer.set(cameraX)
    }

    override fun onFailure(throwable: Throwable) {
        completer.setException(throwable)
    }
}
