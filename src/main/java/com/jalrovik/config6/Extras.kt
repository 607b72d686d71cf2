/*
 * Declares an empty singleton object with no body or members.
 */
package com.jalrovik.config6

object Extras
