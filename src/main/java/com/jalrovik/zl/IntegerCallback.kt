/*
 * Declares an abstract function type on Int that also implements Marker.
 */
package com.jalrovik.zl

import com.jalrovik.api2.Marker

abstract class IntegerCallback<T>: (Int) -> Unit, Marker
