package app.lifecycle.hook;

import android.content.Context;

import app.lifecycle.LogRecord;
import app.logger.LogWriter;

/**
 * Writes one info record for each activity resume and stop, naming the activity.
 */
public class ActivityStateListener implements ActivityListener {

	private static final String LIFECYCLE_TAG = "activity_lifecycle";

	private LogWriter listener;

	public ActivityStateListener(LogWriter listener) {
		this.listener = listener;
	}

	@Override
	public void release(Context context) {
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public void onResume(Context context) {
		write(context, "onResume");
	}

	@Override
	public void onStop(Context context) {
		write(context, "onStop");
	}

	private void write(Context context, String state) {
		if (listener == null || context == null) {
			return;
		}
		String content = context.getClass().getName() + " " + state;
		listener.write(new LogRecord(LIFECYCLE_TAG, content, (byte) 3, Thread.currentThread().getName(), null, null));
	}
}
