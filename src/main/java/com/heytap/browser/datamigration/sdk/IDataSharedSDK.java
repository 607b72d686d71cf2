/*
 * Declares the operations shared by the public helper and its wrapper, so the helper can forward
 * each call one to one.
 */
package com.heytap.browser.datamigration.sdk;

import android.content.Context;
import android.net.Uri;

import java.util.List;

interface IDataSharedSDK {
    boolean deleteAllFiles(Context context);

    boolean deleteFile(Context context, String name);

    void destroy(Context context);

    void exportLogFiles(Context context);

    List<Uri> getAllFilePath(Context context);

    String getDataMigrationAppVersion(Context context);

    /**
     * The type value goes to the service unchanged; the wrapper returns the reply Base64-decoded.
     */
    String getDeviceMessage(Context context, int type);

    Uri getFilePath(Context context, String name);

    boolean isDataMigrationAppExists(Context context);

    boolean isFileExists(Context context, String name);

    void setDebug(boolean debug);

    void setLogEx(LogEx logEx);

    void setRemoteDebug(Context context, boolean debug);
}
