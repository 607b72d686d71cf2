/*
 * Declares an empty public class with only a public no-argument constructor.
 */
package com.jalrovik.marker2

public class Stub public constructor() {
}
