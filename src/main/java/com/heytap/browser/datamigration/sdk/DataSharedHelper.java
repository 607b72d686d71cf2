/*
 * Gives callers one shared entry point to the data-migration service: each call is forwarded to
 * the one DataSharedWrapper built with the singleton. Calls that may bind to or talk with the
 * remote service are refused on the main thread first. Calls that only read package info or set
 * logging pass straight through, and destroy can run on any thread. Callers therefore need a
 * worker thread for file, log, device-message and remote-debug operations.
 */
package com.heytap.browser.datamigration.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import java.util.List;

public class DataSharedHelper implements IDataSharedSDK {
    private final DataSharedWrapper mWrapper;

    /**
     * Built eagerly, so getInstance needs no locking and every caller shares one wrapper and one
     * service binding.
     */
    private static final DataSharedHelper sHelper = new DataSharedHelper();

    /**
     * Throws rather than blocking the UI, since the forwarded calls can wait up to three seconds
     * for a service connection.
     */
    private void checkMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Can't run on main thread !");
        }
    }

    private DataSharedHelper() {
        mWrapper = new DataSharedWrapper();
    }

    public static DataSharedHelper getInstance() {
        return sHelper;
    }

    @Override
    public boolean deleteAllFiles(Context context) {
        checkMainThread();
        return mWrapper.deleteAllFiles(context);
    }

    @Override
    public boolean deleteFile(Context context, String name) {
        checkMainThread();
        return mWrapper.deleteFile(context, name);
    }

    @Override
    public void destroy(Context context) {
        mWrapper.destroy(context);
    }

    @Override
    public void exportLogFiles(Context context) {
        checkMainThread();
        mWrapper.exportLogFiles(context);
    }

    @Override
    public List<Uri> getAllFilePath(Context context) {
        checkMainThread();
        return mWrapper.getAllFilePath(context);
    }

    @Override
    public String getDataMigrationAppVersion(Context context) {
        return mWrapper.getDataMigrationAppVersion(context);
    }

    @Override
    public String getDeviceMessage(Context context, int type) {
        checkMainThread();
        return mWrapper.getDeviceMessage(context, type);
    }

    @Override
    public Uri getFilePath(Context context, String name) {
        checkMainThread();
        return mWrapper.getFilePath(context, name);
    }

    @Override
    public boolean isDataMigrationAppExists(Context context) {
        return mWrapper.isDataMigrationAppExists(context);
    }

    @Override
    public boolean isFileExists(Context context, String name) {
        checkMainThread();
        return mWrapper.isFileExists(context, name);
    }

    @Override
    public void setDebug(boolean debug) {
        mWrapper.setDebug(debug);
    }

    @Override
    public void setLogEx(LogEx logEx) {
        mWrapper.setLogEx(logEx);
    }

    @Override
    public void setRemoteDebug(Context context, boolean debug) {
        checkMainThread();
        mWrapper.setRemoteDebug(context, debug);
    }
}
