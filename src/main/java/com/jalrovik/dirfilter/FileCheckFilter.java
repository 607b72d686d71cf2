/*
 * Adapts DirConfig.d to FileFilter, so a directory listing keeps exactly the files it returns true
 * for.
 */
package com.jalrovik.dirfilter;

import com.heytap.nearx.tangramconfig.datasource.DirConfig;

import java.io.File;
import java.io.FileFilter;

public final class FileCheckFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return DirConfig.d(file);
    }
}
