/*
 * Overrides metadata lookup with java.nio basic attributes read without following symbolic links,
 * so a link reports its own type and its target path. Listing and opening files stay inherited
 * from JvmFileSystem.
 */
package com.jalrovik.filesystem

import com.jalrovik.filesystem.Path.Companion.toPath
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Paths
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

internal class NioFileSystem
  : JvmFileSystem() {
  @Throws(IOException::class)
  override fun metadataOrNull(path: Path): FileMetadata? {
    // Maps an epoch time of zero to null, so an unset timestamp is reported as absent rather than
    // as the epoch.
    fun FileTime.toMillisOrNull() = toMillis().takeIf { it != 0L }

    val nioPath = Paths.get(path.toString())
    val nioAttributes = try {
      Files.readAttributes(nioPath, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
    } catch (fse: FileSystemException) {
      return null
    }

    // The link target is read only for symbolic links and is converted to a Path without
    // normalizing.
    val symlinkTarget =
      if (nioAttributes.isSymbolicLink) Files.readSymbolicLink(nioPath) else null

    return FileMetadata(
      isRegularFile = nioAttributes.isRegularFile,
      isDirectory = nioAttributes.isDirectory,
      symlinkTarget = symlinkTarget?.toString()?.toPath(normalize = false),
      size = nioAttributes.size(),
      createdAtMillis = nioAttributes.creationTime()?.toMillisOrNull(),
      lastModifiedAtMillis = nioAttributes.lastModifiedTime()?.toMillisOrNull(),
      lastAccessedAtMillis = nioAttributes.lastAccessTime()?.toMillisOrNull()
    )
  }

  override fun toString() = "NioSystemFileSystem"
}
