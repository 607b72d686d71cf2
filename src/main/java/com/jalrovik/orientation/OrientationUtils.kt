/*
 * Declares an empty class with no fields, methods or state.
 */
package com.jalrovik.orientation

class OrientationUtils
