/*
 * Declares an empty singleton object with no members or state.
 */
package com.jalrovik.config6

object Defaults {

}
