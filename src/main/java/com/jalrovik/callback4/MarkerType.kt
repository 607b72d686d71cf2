/*
 * Declares MarkerType as an empty class with no members or behavior.
 */
package com.jalrovik.callback4

class MarkerType
