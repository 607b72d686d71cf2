/*
 * Subclasses the AndroidX FileProvider with no changes, under its own class name.
 */
package com.heytap.webview.extension.utils

class FileProvider: androidx.core.content.FileProvider() {
}
