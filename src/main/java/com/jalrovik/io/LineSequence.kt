/*
 * Turns a BufferedReader into a lazy Sequence of lines and reads a line only when hasNext or next
 * needs one. Each iterator() call makes a new iterator over the same reader, so a line consumed by
 * one iterator is never seen by another, and the reader is never closed here.
 */
package com.jalrovik.io

import java.io.BufferedReader
import java.util.NoSuchElementException

class LineSequence(
    private val reader: BufferedReader
) : Sequence<String> {

    override fun iterator(): Iterator<String> = LineIterator()

    private inner class LineIterator : Iterator<String> {
        private var pendingLine: String? = null
        private var exhausted = false

        override fun hasNext(): Boolean {
            // Reads ahead at most one line and caches it, so repeated hasNext calls skip no lines;
            // once readLine returns null, the exhausted flag stops any further reads.
            if (pendingLine == null && !exhausted) {
                pendingLine = reader.readLine()
                if (pendingLine == null) {
                    exhausted = true
                }
            }
            return pendingLine != null
        }

        override fun next(): String {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val line = pendingLine!!
            // Clearing the cached line makes the next hasNext read a fresh line.
            pendingLine = null
            return line
        }
    }

}
