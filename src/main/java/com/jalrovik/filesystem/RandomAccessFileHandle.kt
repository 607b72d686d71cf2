/*
 * Backs a FileHandle with a RandomAccessFile, with every method synchronized because access moves
 * the shared file pointer before reading.
 */
package com.jalrovik.filesystem

import java.io.IOException
import java.io.RandomAccessFile

internal class RandomAccessFileHandle(
  private val file: RandomAccessFile
) : FileHandle() {
  @Synchronized @Throws(IOException::class) override fun closeFile() {
    file.close()
  }

  @Synchronized @Throws(IOException::class) override fun size(): Long {
    return file.length()
  }

  @Synchronized @Throws(IOException::class) override fun access(pos: Long, array: ByteArray, off: Int, len: Int): Int {
    file.seek(pos)
    var total = len
    var offset = off
    while (total > 0) {
      val bytesRead = file.read(array, offset, total)
      // At end of file, access returns -1 if nothing has been read yet, otherwise the short count;
      // for example, len 10 with 4 bytes left returns 4.
      if (bytesRead == -1) {
        if (total == len) {
          return -1
        }
        break
      }
      offset += bytesRead
      total -= bytesRead
    }
    return len - total
  }
}
