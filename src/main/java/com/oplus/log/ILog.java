/*
 * Logger contract with five pairs of one-letter methods. Each pair takes a tag and a message, and
 * one method of each pair adds a boolean force flag. The other methods cover init, settings, flush
 * and exit, plus uploads through an uploader set up with initUploaderManager, with a listener for
 * upload results.
 */
package com.oplus.log;

import android.content.Context;

import com.oplus.log.uploader.IHttpDelegate;
import com.oplus.log.uploader.UploadManager;

import java.util.Map;

public interface ILog {
    void checkUpload(String type, Map<String, String> params);

    void d(String tag, String msg);

    void d(String tag, String msg, boolean force);

    void e(String tag, String msg);

    void e(String tag, String msg, boolean force);

    void exit();

    void flush(boolean force);

    void i(String tag, String msg);

    void i(String tag, String msg, boolean force);

    void init(Context context);

    void initUploaderManager(IHttpDelegate httpDelegate);

    void setSettings(Settings settings);

    void setUploaderListener(UploadManager.UploaderListener uploaderListener);

    /**
     * These three deprecated methods are still abstract, so every implementation must still
     * provide them.
     */
    @Deprecated
    void statAppenderFlush(boolean force);

    @Deprecated
    void statAppenderOpen(String name);

    @Deprecated
    void statWrite(String msg);

    /**
     * This overload picks logs by an id. The next one uses a params map plus an extra string. Both
     * take a start and end time and a force flag.
     */
    void upload(String type, String id, long startTime, long endTime, boolean force);

    void upload(String type, Map<String, String> params, long startTime, long endTime, boolean force, String extra);

    void v(String tag, String msg);

    void v(String tag, String msg, boolean force);

    void w(String tag, String msg);

    void w(String tag, String msg, boolean force);
}
