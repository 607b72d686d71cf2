/*
 * Accepts only files named exactly "TapManifest", used to find the plugin manifest.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import java.io.File
import java.io.FileFilter

internal object TapManifestFilter : FileFilter {
    override fun accept(file: File): Boolean = file.name == "TapManifest"
}
