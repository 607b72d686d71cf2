/*
 * Applies a requested active flag to a shared CameraControlState when run, and does nothing if the
 * flag already matches. Turning active consumes a pending restart: it starts an asynchronous
 * request through the controller and schedules a follow-up on the state's executor. Turning
 * inactive fails and drops any waiting completer.
 */
package com.jalrovik.camera.control;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import com.jalrovik.feedback.task.DispatchRunnable;
import androidx.camera.core.impl.utils.futures.FutureChain;
import com.jalrovik.country.CloudCallbackTask;

public final class ActiveStateUpdater implements Runnable {
	public final boolean newActive;
	public final CameraControlState state;

	public ActiveStateUpdater(CameraControlState state, boolean active) {
		this.state = state;
		this.newActive = active;
	}

	@Override
	public final void run() {
		CameraControlState state = this.state;
		boolean current = state.active;
		boolean active = newActive;
		// Only a real transition does any work, so running the same request twice leaves the
		// pending restart and the completer untouched.
		if (current != active) {
			state.active = active;
			if (active) {
				if (state.pendingRestart) {
					Camera2CameraControlImpl controller = state.controller;
					// getClass() throws NullPointerException on a null controller before any
					// future is built.
					controller.getClass();
					FutureChain.from(CallbackToFutureAdapter.getFuture(new CloudCallbackTask(22, controller))).addCallback(new DispatchRunnable(5, state), state.executor);
					// Cleared after scheduling so that a later activation does not start the
					// request again.
					state.pendingRestart = false;
				}
			} else {
				CameraControl.OperationCanceledException canceledException = new CameraControl.OperationCanceledException("The camera control has became inactive.");
				CallbackToFutureAdapter.Completer<Void> completer = state.pendingCompleter;
				if (completer != null) {
					completer.setException(canceledException);
					// Nulling the field keeps a second deactivation from completing the same
					// completer again.
					state.pendingCompleter = null;
				}
			}
		}
	}
}
