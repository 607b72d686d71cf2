/*
 * Declares an interface with an empty body, imposing nothing on implementers.
 */
package com.jalrovik.orientation

interface RotationCallback {

}
