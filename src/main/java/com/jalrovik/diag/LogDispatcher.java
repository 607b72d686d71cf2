/*
 * Routes log calls to two outputs: the Android console through printLog, gated by a configurable
 * threshold, and a write pipeline held in httpMethod. The pipeline receives a LogRecord whenever
 * it exists and reports itself enabled. d, i, w and e print first and then write, using levels 2,
 * 3, 4 and 5; logError does the same at level 5 with a fixed tag. emitLogEntry bypasses the
 * console and sends a typed record to the pipeline, falling back to fallbackSink.
 */
package com.jalrovik.diag;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.logconfig.LogConfigHolder;
import com.jalrovik.logging2.Logger2;
import com.jalrovik.logmodel.LogMessage;
import com.jalrovik.logwriter.LogFallback;
import com.jalrovik.logwriter.LogPipeline;
import com.jalrovik.logwriter.LogRecord;
import com.heytap.log.Settings;
import com.heytap.log.dto.TraceConfigDto;

public final class LogDispatcher implements Logger2 {
    /**
     * Supplies the console threshold; when null, printLog prints every non-empty message.
     */
    public Object logConfig;
    public Object fallbackSink;
    public Object httpMethod;
    public Object spare;
    public Object spare2;

    /**
     * Any value other than 2 stores the default method name; 2 clears the spare fields instead.
     */
    public LogDispatcher(int i) {
        if (i != 2) {
            this.httpMethod = "POST";
            return;
        }
        this.spare = null;
        this.spare2 = null;
        System.currentTimeMillis();
    }

    /**
     * Builds a synchronous, same-process record of type 104 tagged with the calling thread; if
     * neither the pipeline nor the fallback is set, the message is dropped.
     */
    public final void emitLogEntry(LogMessage logMessage) {
        LogRecord logRecord = new LogRecord();
        logRecord.async = false;
        logRecord.crossProcess = false;
        logRecord.message = logMessage;
        logRecord.type = 104;
        logRecord.priority = 1;
        logRecord.threadName = Thread.currentThread().getName();
        logRecord.threadId = Process.myTid();
        LogPipeline logPipeline = (LogPipeline) this.httpMethod;
        if (logPipeline != null) {
            logPipeline.write(logRecord);
        } else {
            LogFallback logFallback = (LogFallback) this.fallbackSink;
            if (logFallback != null) {
                logFallback.log(logMessage, 104);
            }
        }
    }

    public final void logError(String str) {
        printLog(5, "NearX-HLog_MultiConfigManager", str, false);
        LogPipeline logPipeline = (LogPipeline) this.httpMethod;
        if (logPipeline == null || !logPipeline.isEnabled()) {
            return;
        }
        logPipeline.write(new LogRecord("NearX-HLog_MultiConfigManager", str, (byte) 5));
    }

    /**
     * Replaces a null or empty value with POST before returning it.
     */
    public final String getHttpMethod() {
        if (TextUtils.isEmpty((String) this.httpMethod)) {
            this.httpMethod = "POST";
        }
        return (String) this.httpMethod;
    }

    @Override
    public final void d(String str, String str2) {
        printLog(2, str, str2, false);
        LogPipeline logPipeline = (LogPipeline) this.httpMethod;
        if (logPipeline == null || !logPipeline.isEnabled()) {
            return;
        }
        logPipeline.write(new LogRecord(str, str2, (byte) 2));
    }

    @Override
    public final void e(String str, String str2, boolean z) {
        // The flag z is passed to printLog, where it forces console output past the threshold, and
        // it is also stored in the record.
        printLog(5, str, str2, z);
        LogPipeline logPipeline = (LogPipeline) this.httpMethod;
        if (logPipeline == null || !logPipeline.isEnabled()) {
            return;
        }
        logPipeline.write(new LogRecord(str, str2, z, (byte) 5));
    }

    /**
     * Levels 1 to 5 map to verbose, debug, info, warn and error; any other level prints nothing.
     */
    public final void printLog(int i, String str, String str2, boolean z) {
        int i2 = 1;
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            str = "hlog";
        }
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        LogConfigHolder logConfigHolder = (LogConfigHolder) this.logConfig;
        if (logConfigHolder != null) {
            TraceConfigDto traceConfigDto = logConfigHolder.effortConfig;
            // An active effort config takes precedence over the regular config for the threshold.
            if (traceConfigDto == null || !traceConfigDto.isEffort()) {
                // The regular config is loaded lazily on first use, from the settings' console and
                // file levels, or from 3 and 3 when no settings exist.
                if (logConfigHolder.config == null) {
                    Settings settings = logConfigHolder.settingsHolder.settings;
                    if (settings != null) {
                        logConfigHolder.load(settings.consoleLevel, settings.fileLevel);
                    } else {
                        logConfigHolder.load(3, 3);
                    }
                }
                // A message is printed only when threshold <= level < 6; with threshold 3, level 2
                // (debug) is suppressed and level 5 (error) is printed.
                i2 = (i < logConfigHolder.config.getConsole() || i >= 6) ? 0 : 1;
            } else {
                i2 = (i < logConfigHolder.effortConfig.getConsole() || i >= 6) ? 0 : 1;
            }
        }
        // Forced output ignores the threshold result.
        if (!z && i2 == 0) {
            return;
        }
        if (i == 1) {
            Log.v(str, str2);
        } else if (i == 2) {
            Log.d(str, str2);
        } else if (i == 3) {
            Log.i(str, str2);
        } else if (i == 4) {
            Log.w(str, str2);
        } else if (i != 5) {
        } else {
            Log.e(str, str2);
        }
    }

    @Override
    public final void i(String str, String str2, boolean z) {
        printLog(3, str, str2, z);
        LogPipeline logPipeline = (LogPipeline) this.httpMethod;
        if (logPipeline == null || !logPipeline.isEnabled()) {
            return;
        }
        logPipeline.write(new LogRecord(str, str2, z, (byte) 3));
    }

    @Override
    public final void w(String str, String str2, boolean z) {
        printLog(4, str, str2, z);
        LogPipeline logPipeline = (LogPipeline) this.httpMethod;
        if (logPipeline == null || !logPipeline.isEnabled()) {
            return;
        }
        logPipeline.write(new LogRecord(str, str2, z, (byte) 4));
    }

    @Override
    public final void d(String str, String str2, boolean z) {
        printLog(2, str, str2, z);
        LogPipeline logPipeline = (LogPipeline) this.httpMethod;
        if (logPipeline == null || !logPipeline.isEnabled()) {
            return;
        }
        logPipeline.write(new LogRecord(str, str2, z, (byte) 2));
    }

    /**
     * Leaves every field null, so the logging methods print only to the console and emitLogEntry
     * drops its message.
     */
    public LogDispatcher() {
    }
}
