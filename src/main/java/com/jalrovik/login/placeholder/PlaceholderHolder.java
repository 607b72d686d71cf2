/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalrovik.login.placeholder;

public final class PlaceholderHolder {
}
