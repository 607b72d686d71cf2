package com.jalrovik.service;

import androidx.lifecycle.ViewModel;

/**
 * Base of the request services of a feature: a subclass creates the Retrofit API interfaces it
 * needs through the network client and exposes them to the feature's tasks. It is a view model,
 * so a screen keeps one instance and its tasks receive it where a view model is expected.
 */
public abstract class BaseService extends ViewModel {
}
