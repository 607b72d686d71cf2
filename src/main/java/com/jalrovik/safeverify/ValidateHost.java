/*
 * Empty marker type; ValidateCallback holds its presenter through it and casts it back to
 * VerifyPresenterCallback.
 */
package com.jalrovik.safeverify;

public interface ValidateHost {
}
