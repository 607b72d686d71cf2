/*
 * Contract for a log sink that writes entries, flushes, reports file size and notifies a listener.
 */
package com.jalrovik.log2;

import com.jalrovik.loglistener.LogListener;
import com.heytap.log.core.LoganModel;

public interface LogWriter {
    void close();

    void flush(LoganModel.FlushParams params);

    long getFileSize();

    void setListener(LogListener listener);

    void write(String str, String str2, byte b, int i);
}
