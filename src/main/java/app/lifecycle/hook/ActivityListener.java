/*
 * Lifecycle listener that also receives activity resume and stop events.
 */
package app.lifecycle.hook;

import android.content.Context;

public interface ActivityListener extends ComponentLifecycle {
	
	public void onResume(Context context);
	
	public void onStop(Context context);
}
