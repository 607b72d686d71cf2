// Stand-in for the plugin base of the phone maker's backup & restore SDK (not served by any registry). The backup
// app creates a plugin, calls onCreate with its handler and configuration, then the preview / prepare / run /
// destroy steps; files under the backup folders are opened through getFileDescriptor.
package com.oplus.backup.sdk.component.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPlugin {

    private static final String TAG = "BRPlugin";

    private Context context;
    private BRPluginHandler pluginHandler;
    private BREngineConfig engineConfig;
    /** Opened files stay referenced so their descriptors are not closed while the plugin uses them. */
    private final List<ParcelFileDescriptor> openFiles = new ArrayList<>();

    public void onCreate(Context context, BRPluginHandler pluginHandler, BREngineConfig engineConfig) {
        this.context = context;
        this.pluginHandler = pluginHandler;
        this.engineConfig = engineConfig;
    }

    public Context getContext() {
        return context;
    }

    public BRPluginHandler getPluginHandler() {
        return pluginHandler;
    }

    public BREngineConfig getEngineConfig() {
        return engineConfig;
    }

    /** Opens the file for writing, creating it and its folders; null when it cannot be opened. */
    public FileDescriptor getFileDescriptor(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Log.w(TAG, "cannot create folder " + parent);
            return null;
        }
        return getFileDescriptor(path, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY
                | ParcelFileDescriptor.MODE_TRUNCATE);
    }

    /** Opens the file with the given ParcelFileDescriptor mode; null when it cannot be opened. */
    public FileDescriptor getFileDescriptor(String path, int mode) {
        try {
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(path), mode);
            synchronized (openFiles) {
                openFiles.add(pfd);
            }
            return pfd.getFileDescriptor();
        } catch (IOException e) {
            Log.w(TAG, "cannot open " + path + ": " + e.getMessage());
            return null;
        }
    }

    public abstract Bundle onPreview(Bundle data);

    public abstract Bundle onPrepare(Bundle data);

    public abstract void onContinue(Bundle data);

    public abstract void onPause(Bundle data);

    public abstract void onCancel(Bundle data);

    public abstract Bundle onDestroy(Bundle data);
}
