/*
 * Declares SyncConstants as a final class with no fields or methods.
 */
package com.jalrovik.sync;

public final class SyncConstants {}
