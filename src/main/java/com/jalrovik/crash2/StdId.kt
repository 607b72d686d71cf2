/*
 * Holds two nullable identifier strings, duid and ouid, as one value.
 */
package com.jalrovik.crash2

data class StdId(val duid: String?, val ouid: String?)
