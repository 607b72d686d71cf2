/*
 * Empty class with no fields, methods or declared supertypes.
 */
package com.jalrovik.marker

class MarkerTypeA
