/*
 * Marker interface with no methods; it serves only as the listener type.
 */
package com.jalrovik.dispatch4;

public interface StepChangeListener {
}
