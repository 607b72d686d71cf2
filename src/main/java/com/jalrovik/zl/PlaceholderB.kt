/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.jalrovik.zl

class PlaceholderB
