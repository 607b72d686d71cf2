/*
 * Installs itself as the process-wide default uncaught-exception handler when init runs, keeping
 * the handler it replaced. On a crash it writes the stack trace as a log record through the
 * listener, then passes the throwable on to the earlier handler so that handler's usual behavior
 * still runs. release is empty, so the handler stays installed.
 */
package app.lifecycle.hook;

import android.content.Context;

import app.lifecycle.LogRecord;
import app.logger.LogWriter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Application Crash handler.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler, ComponentLifecycle {

	private Thread.UncaughtExceptionHandler defaultHandler;

	private LogWriter listener;

	private static final String CRASH_TAG = "crash_info";

	/**
	 * Constructor
	 */
	public CrashHandler(LogWriter listener) {
		this.listener = listener;
	}

	@Override
	public void release(Context context) {
	}

	@Override
	public void init(Context context) {
		// Saved before replacing it so crashes can be chained; if there was no earlier handler,
		// the crash ends here after logging.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// With no listener the crash is not logged but is still passed to the earlier handler.
		if (listener == null) {
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
			return;
		}
		String stackTrace = stackTraceToString(ex);
		// The title is the fixed crash tag, the content is the full printed trace, and the thread
		// is the crashing one.
		LogRecord crashLog = new LogRecord(CRASH_TAG, stackTrace, (byte) 5, thread.getName(), null, null);

		// Written before delegating, since the earlier handler may end the process.
		listener.write(crashLog);

		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	public void setListener(LogWriter listener) {
		this.listener = listener;
	}

	private String stackTraceToString(Throwable throwable) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}

}
