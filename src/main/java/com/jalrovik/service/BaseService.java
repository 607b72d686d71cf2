package com.jalrovik.service;

/**
 * Base of the request services of a feature: a subclass creates the Retrofit API interfaces it
 * needs through the network client and exposes them to the feature's tasks.
 */
public abstract class BaseService {
}
