/*
 * Declares an empty marker type; DelegatingAdapter casts its delegate to it only to test for null.
 */
package com.jalrovik.session2;

public interface ConsentHolder {
}
