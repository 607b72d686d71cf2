/*
 * Declares a final class with no members beyond the default constructor.
 */
package com.jalrovik.camera;

public final class EmptyQuirkHolder {
}
