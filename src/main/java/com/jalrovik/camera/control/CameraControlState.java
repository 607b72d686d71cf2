/*
 * Bundles the state that camera option requests share: a lock object, the sequential executor and
 * controller supplied at construction, and the pending options builder, completer and flags that
 * other code fills in and reads.
 */
package com.jalrovik.camera.control;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.camera2.internal.Camera2CameraControlImpl;

import java.util.concurrent.Executor;

public final class CameraControlState {
	
	public boolean active;
	public final Executor executor;
	public final Object lock;
	public CallbackToFutureAdapter.Completer<Void> pendingCompleter;
	public Camera2ImplConfig.Builder pendingStates;
	public boolean pendingRestart;
	public final Camera2CameraControlImpl controller;
	
	/**
	 * Starts idle, with no restart pending and an empty options builder.
	 */
	public CameraControlState(Camera2CameraControlImpl acExecutorRegistry, Executor sequentialExecutor) {
		this.active = false;
		this.pendingRestart = false;
		this.lock = new Object();
		this.pendingStates = new Camera2ImplConfig.Builder();
		this.controller = acExecutorRegistry;
		this.executor = sequentialExecutor;
	}
}
