/*
 * Implements FileSystem on top of java.io.File, covering directory listing, basic metadata and
 * read-only file handles. list and listOrNull both delegate to listEntries, whose flag decides
 * whether a failure throws or yields null. Entries come back resolved against the directory and
 * sorted. metadataOrNull reports only type, size and last-modified time. source opens a
 * RandomAccessFileHandle in read mode.
 */
package com.jalrovik.filesystem

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile

public open class JvmFileSystem
  : FileSystem() {
  @Throws(IOException::class)
  final override fun list(dir: Path): List<Path> {
    // With throwOnFailure true, listEntries either throws or returns a list, so the assertion
    // cannot fail.
    return listEntries(dir, true)!!
  }

  @Throws(IOException::class)
  final override fun listOrNull(dir: Path): List<Path>? {
    return listEntries(dir, false)
  }

  @Throws(IOException::class)
  private fun listEntries(dir: Path, throwOnFailure: Boolean): MutableList<Path>? {
    val file = File(dir.toString())
    val entries = file.list()
    // File.list returns null both for a missing path and for one that cannot be listed, and
    // exists() tells the two apart for the thrown exception.
    if (entries == null) {
      if (throwOnFailure) {
        if (file.exists()) {
          throw IOException("failed to list $dir")
        } else {
          throw FileNotFoundException("no such file: $dir")
        }
      } else {
        return null
      }
    }

    var result = mutableListOf<Path>()
    for (entry in entries) {
      result.add(dir.resolve(entry))
    }

    result.sort()
    return result
  }

  @Throws(IOException::class)
  override fun metadataOrNull(path: Path): FileMetadata? {
    val file = File(path.toString())
    val isRegularFile = file.isFile
    val isDirectory = file.isDirectory
    val lastModifiedAtMillis = file.lastModified()
    val size = file.length()

    // java.io.File reports false and 0 for a missing file, so exists() is consulted only when
    // every other value already looks absent.
    if (!isRegularFile && !isDirectory &&
    lastModifiedAtMillis == 0L && size == 0L && !file.exists()) {
      return null
    }

    return FileMetadata(
      isRegularFile, isDirectory, null, size, null, lastModifiedAtMillis, null)
  }

  @Throws(FileNotFoundException::class)
  final override fun source(file: Path): FileHandle {
    return RandomAccessFileHandle(RandomAccessFile(File(file.toString()), "r"))
  }

  override fun toString(): String = "JvmSystemFileSystem"
}
