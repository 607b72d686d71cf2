package app.logger;

import app.lifecycle.LogRecord;

/**
 * Takes log records (crash reports, activity events, snapshots) and writes them to the log.
 */
public interface LogWriter {

    void write(LogRecord record);
}
