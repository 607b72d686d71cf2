/*
 * Holds a single java.util.logging Logger, looked up once by name and shared across the filesystem
 * package.
 */
package com.jalrovik.filesystem

import java.util.logging.Logger

internal object FileSystemLogger {
  val logger: Logger = Logger.getLogger("okio.Okio")
}
