/*
 * Declares an empty interface with no members for types to implement.
 */
package com.jalrovik.zl

interface PlaceholderListener
