/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.jalrovik.callback;

public interface StateCallback {
}
