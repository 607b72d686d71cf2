package com.jalrovik.plugin;

import com.heytap.nearx.tangramconfig.datasource.task.PluginFileHandlerCloudTask;

import java.io.File;
import java.io.FileFilter;

/**
 * Acceptance is decided entirely by PluginFileHandlerCloudTask.isTapManifest.
 */
public final class PluginFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return PluginFileHandlerCloudTask.isTapManifest(file);
    }
}
